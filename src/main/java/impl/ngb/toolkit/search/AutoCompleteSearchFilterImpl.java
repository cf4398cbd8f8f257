package impl.ngb.toolkit.search;

import org.ixnelix.toolkit.search.AutoCompleteSearchFilter;

/**
 * Filter for auto-complete sessions. The session reads it on each pass. Source and search field
 * default to 0, which the session treats as "any".
 */
public class AutoCompleteSearchFilterImpl extends AutoCompleteSearchFilter {
    private int			sourceType = 0;
    private int			maxResults;
    private int			timeLimit;
    private String		language;
    private int			searchField = 0;

    protected AutoCompleteSearchFilterImpl() {
	timeLimit = 0;
	// Until setSearchLanguage is called the code stays "chi". The session compares it with each
	// program's language by exact equals, so the spelling must match the program data.
	language = "chi";	// Chinese language
	maxResults = 10;
    }

    public static AutoCompleteSearchFilterImpl getAutoCompleteSearchFilter() {
	return new AutoCompleteSearchFilterImpl();
    }

    /**
     * The method set source type to filter program content.
     * @param sourceType Valid values defined in <code>AutoCompleteSearchFilter</code> class 
     */
    public void setSource(int sourceType) throws IllegalArgumentException {
	this.sourceType = sourceType;
    }
    
    /**
     * The method returns set source type.
     * @return One of the valid values defined in <code>AutoCompleteSearchFilter</code> class
     */
    public int getSource() {
	return sourceType;
    }

    /**
     * The method set the max results limit number.
     * @param maxResults The max limit of results, valid values greater than zero
     */
    public void setMaxResults(int maxResults) throws IllegalArgumentException {
	this.maxResults = maxResults;
    }
    
    /**
     * The method returns the max limit of results number
     * @return the max limit of results, valid values greater than zero
     */
    public int getMaxResults() {
	return maxResults;
    }

    /**
     * The method set the time limit, after which the session is stopped internally and generates <code>SEARCH_TIMEOUT</code> error.
     * By default time limit is set to zero milliseconds (no time limit).
     * @param timeLimit zero means normal operation will not stop; Values greater than zero interpret as time limit in milliseconds, after which the operation generates a timeout error.
     */
    public void setTimeLimit(int timeLimit) throws IllegalArgumentException {
	this.timeLimit = timeLimit;
    }

    /**
     * The method returns the internal session time limit.
     * @return time limit in milliseconds.
     */
    public int getTimeLimit() {
	return timeLimit;
    }

    /**
     * The method set the <code>iso639code</code> code of preferred search language, for example "eng" or "chi".
     * @param iso639code OID of a language
     */
    public void setSearchLanguage(String iso639code) throws IllegalArgumentException {
	// A null or empty code falls back to "zho", not to the constructor's "chi". Any other string
	// is stored as given.
	if(iso639code == null || iso639code.length() == 0)
	    language = "zho";	// Language not set, default is Chinese, in iso639 code is "zho".
	else
	    language = iso639code;
    }

    /**
     * The method returns set search language in iso639 notation
     * @return iso639 OID of a language string
     */
    public String getSearchLanguage() {
	return language;
    }

    /**
     * The method set the search field using flags to identify those fields.
     * @param searchField field for which content to search for, 0 by default
     */
    public void setSearchField(int searchField) throws IllegalArgumentException {
	// The session rewrites this field while it runs. For 0 or 3 it sets 2, then 1, and leaves 0
	// afterwards.
	this.searchField = searchField;
    }

    /**
     * The method returns the search field set.
     * @return searchField the search field value
     */
    public int getSearchField() {
	return searchField;
    }

}
