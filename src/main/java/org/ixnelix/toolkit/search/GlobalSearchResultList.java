/*
 * Cursor list holding one page; size counts only the items on this page, while getResultCount
 * gives the session's total.
 */
package org.ixnelix.toolkit.search;

/**
 * One page of global search results (GlobalSearchResultItem), with its own cursor.
 */
public interface GlobalSearchResultList {

	void add(Object item);

	boolean hasNext();

	boolean hasPrevious();

	Object next();

	int nextIndex();

	Object previous();

	int previousIndex();

	void remove();

	void set(Object item);

	void removeAll();

	int size();
}
