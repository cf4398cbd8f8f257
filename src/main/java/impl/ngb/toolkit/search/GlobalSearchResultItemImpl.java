package impl.ngb.toolkit.search;

import java.util.Comparator;
import java.util.Date;

import org.ixnelix.toolkit.search.GlobalSearchResultItem;

/**
 * One global search hit. sortType picks the ordering compareTo uses.
 */
public class GlobalSearchResultItemImpl implements GlobalSearchResultItem, Comparable<GlobalSearchResultItemImpl>{
	
	private Object content;
	private int distance;
	private int sortType;
	
	public GlobalSearchResultItemImpl(Object content, int distance, int sortType) {
		this.content = content;
		this.distance = distance;
		this.sortType = sortType;
	}

	public Object getContent() {
		return content;
	}

	public int compareTo(GlobalSearchResultItemImpl o) {
		Comparator<String> comparator = new StrokeComparator();
		// Orderings: 1 by title stroke order, 2 by start date, 15 by content type. These apply
		// only when both contents are ProgramClass; otherwise, and for any other sort, items go by
		// ascending distance.
		if (sortType == 1) {
			if ((this.content instanceof ProgramClass)
					&& (o.content instanceof ProgramClass)) {
				return comparator.compare(((ProgramClass) this.content)
						.getTitle(), ((ProgramClass) o.content).getTitle());
			} else {
				return this.distance - o.distance;
			}
		} else if (sortType == 2) {
			if ((this.content instanceof ProgramClass)
					&& (o.content instanceof ProgramClass)) {
				return dateSort(((ProgramClass) this.content).getStartDate(),
						((ProgramClass) o.content).getStartDate());
			} else {
				return this.distance - o.distance;
			}
		}else if(sortType == 15){ 
			if ((this.content instanceof ProgramClass)
					&& (o.content instanceof ProgramClass)) {
				return typeSort(((ProgramClass) this.content), ((ProgramClass) o.content));
			} else {
				return this.distance - o.distance;
			}
		}
		else {
			return this.distance - o.distance;
		}

	}

	/**
	 * Earlier dates first; equal instants compare as 0.
	 */
	private int dateSort(Date d1,Date d2){
		if(d1.before(d2))
			return -1;
		else if(d1.after(d2))
			return 1;
		else 
			return 0;
	}
	
	// content type 2 sorts first, then 1, then 0
	private int typeSort(ProgramClass p1,ProgramClass p2){
		// The order is 2, then 1, then 0. For example, p1 of type 1 against p2 of type 0 gives -1.
		if(p1.getContentType() == p2.getContentType()){
			return 0;
		}else if(p1.getContentType() == 2){
			return -1;
		}else if((p1.getContentType() == 1)&&(p2.getContentType() == 0)){
			return -1;
		}else{
			return 1;
		}
		
	}
	
	@Override
	public String toString() {
		// Delegates to the content, so a null content throws here.
		return getContent().toString();
	}
}
