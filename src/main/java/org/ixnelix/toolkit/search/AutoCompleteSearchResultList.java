/*
 * Cursor list in the style of java.util.ListIterator, plus removeAll. Items are typed Object, so
 * callers cast them to AutoCompleteSearchResultItem.
 */
package org.ixnelix.toolkit.search;

/**
 * The completions of an auto-complete search (AutoCompleteSearchResultItem), closest first, with
 * their own cursor.
 */
public interface AutoCompleteSearchResultList {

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
}
