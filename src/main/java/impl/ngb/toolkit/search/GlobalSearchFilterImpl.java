package impl.ngb.toolkit.search;

import org.ixnelix.toolkit.search.GlobalSearchFilter;

/**
 * Filter for global searches. Every setter stores its value as given, with no range check, and the
 * language here has no fallback for null or empty.
 */
public class GlobalSearchFilterImpl extends GlobalSearchFilter {
    // Default values
    public static final int	DEFAULT_MAX_GLOBAL_SEARCH_RESULTS = 50;
    
    private int	sourceType;
    private int	maxResults;
    private int	thresholdLimit;
    private int	timeLimit;
    private String language;
    private int searchField;
    private long criteriaFlags;
    private int contentNibble;
    private int contentType;

    /**
     * Constructor of class (minimal filter)
     */
    protected GlobalSearchFilterImpl() {
        // contentNibble is not set here and keeps the Java default 0.
        sourceType = 0;	//all source types
        // Up to 50 results unless setMaxResults is called.
        maxResults = DEFAULT_MAX_GLOBAL_SEARCH_RESULTS;
        thresholdLimit = 0;
        timeLimit = 0;
        language = "chi";	// Chinese language
        searchField = 0;		// Any field
        criteriaFlags = 0;
        contentType = 0;
    }

    /**
     * Creates a new instance of GlobalSearchFilterImpl
     * @return instance of object
     */
    public static GlobalSearchFilterImpl getGlobalSearchFilter() {
	return new GlobalSearchFilterImpl();
    }

    /**
     * The method set source type to filter program content.
     * @param sourceType Valid values defined in <code>GlobalSearchFilter</code> class 
     */
    public void setSource(int sourceType) throws IllegalArgumentException {
	this.sourceType = sourceType;
    }

    /**
     * The method returns set source type.
     * @return One of the valid values defined in <code>GlobalSearchFilter</code> class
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
     * The method returns the max limit of results number defined by the <code>DEFAULT_MAX_GLOBAL_SEARCH_RESULTS</code> by default
     * @return the max limit of results, valid values greater than zero
     */
    public int getMaxResults() {
	return maxResults;
    }

    /**
     * The method set the threshold limit.
     * By default threshold limit is set to zero.
     * @param threshold threshold limit value
     */
    public void setThreshold(int threshold) throws IllegalArgumentException {
	this.thresholdLimit = threshold;
    }

    /**
     * The method returns set threshold limit.
     * @return threshold limit of value
     */
    public int getThreshold() {
	return thresholdLimit;
    }

    /**
     * The method set the time limit of a search session.
     * By default time limit is set to zero (no time limit).
     * @param timeLimit zero means normal operation will not stop; Values greater than zero interpreted as time limit in milliseconds.
     */
    public void setTimeLimit(int timeLimit) throws IllegalArgumentException {
	this.timeLimit = timeLimit;
    }

    /**
     * The method returns the internal session time limit.
     * @return time limit of operation (zero means no time limit).
     */
    public int getTimeLimit() {	
	return timeLimit;
    }

    /**
     * The method set the OID of preferred search language in ASCII format, for example "eng" or "chi".
     * @param iso639code OID of a language
     */
    public void setSearchLanguage(String iso639code) throws IllegalArgumentException {
	language = iso639code;
    }

    /**
     * The method returns set search language in OID ASCII format.
     * @return language value in ISO639 notation
     */
    public String getSearchLanguage() {
	return language;
    }

    /**
     * The method set the search field 
     * @param searchField field for which content we search for.
     */
    public void setSearchField(int searchField) throws IllegalArgumentException {
	this.searchField = searchField;
    }

    /**
     * The method returns the search field using flags to identify those fields.
     * @return searchField the search field value
     */
    public int getSearchField() {
	return searchField;
    }

    /**
     * The method set criteria flags, identifying logic operations for search to look for. Criteria flags can be set to one of the flags defined in <code>GlobalSearchFilter</code> class or any combination of those flags applied in logical "OR".
     * @param criteriaFlags masking criteria flags
     */
    public void setCriteriaFlags(long criteriaFlags) throws IllegalArgumentException {
	// A long, so flags can be OR-combined beyond 32 bits.
	this.criteriaFlags = criteriaFlags;
    }

    /**
     * The method returns criteria flags, identifying applied logic operations for search.
     * @return criteria set
     */
    public long getCriteriaFlags() {
	return criteriaFlags;
    }

    /**
     * The method set a nibble scoop of programs locations for filtering search results.
     * @param contentNibble content nibble value used to filter programs characteristics
     */
    public void setContentNibble(int contentNibble) throws IllegalArgumentException {
	this.contentNibble = contentNibble;
    }

    /**
     * The method returns the content nibble set.
     * @return set nibble used to filter search result programs
     */
    public int getContentNibble() {
	return contentNibble;
    }

    /**
     * The method set content nibble type that value is used as a scoop of characteristics applied to the search result programs.
     * @param contentType content type to be applied as search result scoop.
     */
    public void setContentType(int contentType) throws IllegalArgumentException {
	this.contentType = contentType;
    }

    /**
     * The method returns set content nibble type or scoop of programs.
     * @return returns content nibble type set
     */
    public int getContentType() {
	return contentType;
    }
}
