/*
 * Global search session. Set the page size before startSearch, then page through the results with
 * retrievePage and read each page through getSearchResultList. saveRecentSearchQuery records the
 * query in the history, and dispose ends the session.
 */
package org.ixnelix.toolkit.search;

/**
 * One global search over the programmes of the guide. Results come in pages; the page shown is
 * moved with retrievePage.
 */
public interface GlobalSearchSession {

	/**
	 * Searches on a thread of its own; the listener hears the start and the completion.
	 */
	void startSearch(String searchString) throws SearchException, IllegalArgumentException;

	void stopSearch() throws SearchException;

	void dispose() throws SearchException;

	/**
	 * @throws IllegalArgumentException once a search has started.
	 */
	void setPageSize(int pageSize) throws IllegalArgumentException;

	/**
	 * Items per page; fixed once a search has started.
	 */
	int getPageSize();

	/**
	 * 0 the first page, 1 the next, 2 the previous.
	 * @throws SearchException (104) when there is no next or previous page.
	 */
	void retrievePage(int retrievalDirection) throws SearchException, IllegalArgumentException;

	/**
	 * Total hits over all pages. For example, 45 results with a page size of 20 make three pages
	 * of 20, 20 and 5, and retrievePage(1) from the third page fails with 104.
	 */
	int getResultCount() throws SearchException;

	/**
	 * The current page.
	 */
	GlobalSearchResultList getSearchResultList() throws SearchException;

	/**
	 * Adds the last query, with this session's filter and sort criteria, to the search history.
	 */
	void saveRecentSearchQuery() throws SearchException;
}
