/*
 * Checked search failure carrying an int code, which is also built into the message; for example,
 * code 104 gives the message "search error 104".
 */
package org.ixnelix.toolkit.search;

/**
 * A search operation that failed. The code 104 tells that there is no page in the direction asked.
 */
public class SearchException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public SearchException(int errorCode) {
		super("search error " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
