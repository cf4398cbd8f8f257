/*
 * Settings for an auto-complete session. Every setter declares IllegalArgumentException for
 * unusable input, and SearchManager accepts only its own subclass. For example, source 0 searches
 * everything, search field 3 covers both title and synopsis, and a time limit of 5000 ends the
 * search after five seconds with error 4 on the listener.
 */
package org.ixnelix.toolkit.search;

/**
 * What an auto-complete search looks at. Search field: 0 any, 1 synopsis, 2 title, 3 both.
 * Source: bit flags, 0 for all. Time limit in milliseconds, 0 for none.
 */
public abstract class AutoCompleteSearchFilter {

	public abstract void setSource(int sourceType) throws IllegalArgumentException;

	public abstract int getSource();

	/**
	 * Caps how many completions the result list holds.
	 */
	public abstract void setMaxResults(int maxResults) throws IllegalArgumentException;

	public abstract int getMaxResults();

	public abstract void setTimeLimit(int timeLimit) throws IllegalArgumentException;

	public abstract int getTimeLimit();

	/**
	 * An ISO 639 code, such as "eng" or "chi".
	 */
	public abstract void setSearchLanguage(String iso639code) throws IllegalArgumentException;

	public abstract String getSearchLanguage();

	public abstract void setSearchField(int searchField) throws IllegalArgumentException;

	public abstract int getSearchField();
}
