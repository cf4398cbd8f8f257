/*
 * Holds the settings of one saved search (content type, criteria flags, search field, query, sort
 * criteria and sources) as saveRecentSearchQuery builds them, and returns them unchanged through
 * its getters.
 */
package impl.ngb.toolkit.search;

import org.ixnelix.toolkit.search.SearchHistoryItem;
import org.ixnelix.toolkit.search.SortCriteria;

public class SearchHistoryItemImpl implements SearchHistoryItem {
	private int contentType;
	/**
	 * Stored as a long, unlike the int fields around it.
	 */
	private long criteriaFlags;
	private int searchField;
	private String searchString ;
	private SortCriteria sortCriteria;
	/**
	 * Returned by getSources.
	 */
	private int sourceType ;
	
	public SearchHistoryItemImpl(int contentType, long criteriaFlags,
			int searchField, String searchString, SortCriteria sortCriteria,
			int sourceType) {
		this.contentType = contentType;
		this.criteriaFlags = criteriaFlags;
		this.searchField = searchField;
		this.searchString = searchString;
		this.sortCriteria = sortCriteria;
		this.sourceType = sourceType;
	}


	@Override
	public int getContentType() {
		return contentType;
	}

	@Override
	public long getCriteriaFlags() {
		return criteriaFlags;
	}

	@Override
	public int getSearchField() {
		return searchField;
	}

	@Override
	public String getSearchString() {
		return searchString;
	}

	@Override
	public SortCriteria getSortCriteria() {
		return sortCriteria;
	}

	@Override
	public int getSources() {
		return sourceType;
	}


}
