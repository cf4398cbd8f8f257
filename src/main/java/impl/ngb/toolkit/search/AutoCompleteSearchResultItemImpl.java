package impl.ngb.toolkit.search;

import org.ixnelix.toolkit.search.AutoCompleteSearchResultItem;

/**
 * One auto-complete hit. It holds the matched text, its source flags and a similarity score.
 */
public class AutoCompleteSearchResultItemImpl implements AutoCompleteSearchResultItem, Comparable<AutoCompleteSearchResultItemImpl>{
	
    private String result;
    private int sourceType;
    private int similar;
    
    public AutoCompleteSearchResultItemImpl(String result,int sourceType,int similar) {
    	this.result = result;
    	this.sourceType = sourceType;
    	this.similar = similar;
    }

	public String getString() {
		return result;
	}

	public int getSource() {
		return sourceType;
	}
	
	protected int getSimilar(){
		return similar;
	}

	/**
	 * Sorts in ascending order of similar. The session fills it with a Levenshtein distance, so
	 * closer matches come first: "news today" against "news" scores 6.
	 */
	public int compareTo(AutoCompleteSearchResultItemImpl o) {
		return this.similar-o.similar;
	}

}
