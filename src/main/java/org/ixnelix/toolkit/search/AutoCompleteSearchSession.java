/*
 * Life of one auto-complete search: startSearch with the text, read getSearchResultList,
 * stopSearch to halt, and dispose to end the session.
 */
package org.ixnelix.toolkit.search;

/**
 * One auto-complete search: the titles, synopses and saved queries that hold the text.
 */
public interface AutoCompleteSearchSession {

	void startSearch(String searchString) throws SearchException, IllegalArgumentException;

	void stopSearch() throws SearchException;

	void dispose() throws SearchException;

	AutoCompleteSearchResultList getSearchResultList() throws SearchException;
}
