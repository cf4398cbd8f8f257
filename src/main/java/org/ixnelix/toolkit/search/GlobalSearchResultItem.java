package org.ixnelix.toolkit.search;

/**
 * One hit of a global search.
 */
public interface GlobalSearchResultItem {

	/**
	 * The programme found.
	 */
	Object getContent();
}
