/*
 * Settings for a global session, passed to SearchManager.getGlobalSearchSession, which rejects
 * subclasses from other implementations. Every setter declares IllegalArgumentException for
 * unusable values.
 */
package org.ixnelix.toolkit.search;

/**
 * What a global search looks at. Search field: 0 any, 1 synopsis, 2 title, 3 title then synopsis.
 * Source and content type: bit flags, 0 for all. Criteria flags: 1 HD, 2 SD, 4 3D, 32 scrambled,
 * 64 clear, 0 for all. Content nibble: a DVB content nibble byte, whose low four bits 0 match the
 * whole level-1 class. Time limit in milliseconds, 0 for none.
 */
public abstract class GlobalSearchFilter {

	public abstract void setSource(int sourceType) throws IllegalArgumentException;

	public abstract int getSource();

	/**
	 * Caps how many hits the session keeps, while the threshold sets the earlier count at which
	 * the listener is told.
	 */
	public abstract void setMaxResults(int maxResults) throws IllegalArgumentException;

	public abstract int getMaxResults();

	/**
	 * The count of hits at which the listener is told, before the search completes.
	 */
	public abstract void setThreshold(int threshold) throws IllegalArgumentException;

	public abstract int getThreshold();

	/**
	 * For example, 3000 ends the search after three seconds with error 4 on the listener, while 0
	 * lets it run to completion.
	 */
	public abstract void setTimeLimit(int timeLimit) throws IllegalArgumentException;

	public abstract int getTimeLimit();

	/**
	 * An ISO 639 code, such as "eng" or "chi".
	 */
	public abstract void setSearchLanguage(String iso639code) throws IllegalArgumentException;

	public abstract String getSearchLanguage();

	public abstract void setSearchField(int searchField) throws IllegalArgumentException;

	public abstract int getSearchField();

	/**
	 * For example, the value 65 sets both the HD flag (1) and the clear flag (64).
	 */
	public abstract void setCriteriaFlags(long criteriaFlags) throws IllegalArgumentException;

	public abstract long getCriteriaFlags();

	/**
	 * For example, 0x10 has its low four bits at 0, so it matches every genre under level-1 class
	 * 1, while 0x12 matches only level-2 value 2 in that class.
	 */
	public abstract void setContentNibble(int contentNibble) throws IllegalArgumentException;

	public abstract int getContentNibble();

	public abstract void setContentType(int contentType) throws IllegalArgumentException;

	public abstract int getContentType();
}
