/*
 * Holds the two integers that set a search's ordering, each written and read through a plain
 * accessor. Both start at 0, which the class comment reads as similarity order kept as it is.
 */
package org.ixnelix.toolkit.search;

/**
 * How a global search orders its results. Type 1 sorts by the strokes of the titles, 2 by start
 * date, 15 by content type, any other by similarity to the query. Order 0 or 1 keeps that order;
 * any other reverses it.
 */
public class SortCriteria {

	private int order;

	private int type;

	public SortCriteria() {
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
