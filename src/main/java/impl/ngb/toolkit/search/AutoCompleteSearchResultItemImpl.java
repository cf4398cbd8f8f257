package impl.ngb.toolkit.search;

import org.ixnelix.toolkit.search.AutoCompleteSearchResultItem;

/**
 * One auto-complete hit. It holds the matched text, its source flags and a similarity score.
 */
public class AutoCompleteSearchResultItemImpl implements AutoCompleteSearchResultItem, Comparable<AutoCompleteSearchResultItemImpl>{
	
    private String text;
    private int sourceType;
    private int distance;
    
    public AutoCompleteSearchResultItemImpl(String text,int sourceType,int distance) {
    	this.text = text;
    	this.sourceType = sourceType;
    	this.distance = distance;
    }

	public String getString() {
		return text;
	}

	public int getSource() {
		return sourceType;
	}
	
	protected int getDistance(){
		return distance;
	}

	/**
	 * Sorts in ascending order of distance. The session fills it with a Levenshtein distance, so
	 * closer matches come first: "news today" against "news" scores 6.
	 */
	public int compareTo(AutoCompleteSearchResultItemImpl o) {
		return this.distance-o.distance;
	}

}
