/*
 * Cursor list of the saved queries that SearchManager.getSearchHistory returns. Items are typed
 * Object, so callers cast them to SearchHistoryItem.
 */
package org.ixnelix.toolkit.search;

/**
 * The saved queries (SearchHistoryItem), with a cursor.
 */
public interface SearchHistoryList {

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
