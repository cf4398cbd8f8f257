/*
 * Abstract entry point to search. Its static getInstance always delegates to SearchManagerImpl, so
 * every caller shares that class's single manager. Sessions come from the two factory methods, and
 * saved queries are read or cleared through the history methods.
 */
package org.ixnelix.toolkit.search;

import impl.ngb.toolkit.search.SearchManagerImpl;

/**
 * Entry point of search: sessions over the programmes of the guide, and the history of the queries
 * that global sessions saved.
 */
public abstract class SearchManager {

	/**
	 * The one manager of the box.
	 */
	public static SearchManager getInstance() {
		// The manager comes from SearchManagerImpl.getInstance, not from this class, so all of its
		// state lives in that implementation.
		return SearchManagerImpl.getInstance();
	}

	/**
	 * @throws IllegalArgumentException for a filter of another implementation or a null listener.
	 */
	public abstract AutoCompleteSearchSession getAutoCompleteSearchSession(AutoCompleteSearchFilter filter,
			AutoCompleteSearchListener listener) throws IllegalArgumentException;

	/**
	 * @throws IllegalArgumentException for a filter of another implementation, or a null criteria or
	 *             listener.
	 */
	public abstract GlobalSearchSession getGlobalSearchSession(GlobalSearchFilter filter,
			SortCriteria sortCriteria, GlobalSearchListener listener) throws IllegalArgumentException;

	/**
	 * The saved queries, oldest first.
	 */
	public abstract SearchHistoryList getSearchHistory() throws SearchException;

	public abstract void clearHistory() throws SearchException;
}
