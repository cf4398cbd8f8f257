/*
 * Read-only record of one saved global query, keeping the string together with the field, source,
 * content type, criteria and sort values it was searched with.
 */
package org.ixnelix.toolkit.search;

/**
 * A saved query and the filter and sort criteria it was searched with.
 */
public interface SearchHistoryItem {

	int getContentType();

	long getCriteriaFlags();

	int getSearchField();

	String getSearchString();

	SortCriteria getSortCriteria();

	int getSources();
}
