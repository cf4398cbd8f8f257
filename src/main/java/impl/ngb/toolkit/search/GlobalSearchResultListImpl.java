/*
 * Stores global search result items in an ArrayList and walks them with one cursor, nextIndex,
 * which next, previous, remove and set all share. next reads and then advances, while previous
 * steps back and then reads, so alternating the two returns the same item.
 */
package impl.ngb.toolkit.search;

import java.util.ArrayList;

import org.ixnelix.toolkit.search.GlobalSearchResultList;

public class GlobalSearchResultListImpl implements GlobalSearchResultList {
    private ArrayList<GlobalSearchResultItemImpl> list;
    private int nextIndex;

    public GlobalSearchResultListImpl() {
	list = new ArrayList<GlobalSearchResultItemImpl>();
	nextIndex = 0;
    }

    /**
     * Adds element to ArrayList
     * @param e element only of "GlobalSearchResultItemImpl" type
     */
    public void add(Object e) {
	// Objects of any other type are dropped without notice.
	if(e instanceof GlobalSearchResultItemImpl)
	    list.add((GlobalSearchResultItemImpl) e);
    }

    public boolean hasNext() {
	return nextIndex < list.size();
    }

    public boolean hasPrevious() {
	return nextIndex > 0;
    }

    public Object next() {
	// Past the end, list.get throws IndexOutOfBoundsException.
	return list.get(nextIndex++);
    }

    public int nextIndex() {
	return nextIndex;
    }

    @Override
    public Object previous() {
	if(hasPrevious())
	    return list.get(--nextIndex);
	else
	    return null;
    }

    @Override
    public int previousIndex() {
	return nextIndex - 1;
    }

    @Override
    public void remove() {
	// The cursor stays put, so the following item shifts into its slot and next returns it.
	if(nextIndex >= 0 && nextIndex < list.size()) 
	    list.remove(nextIndex);
    }

    @Override
    public void set(Object e) {
	// When nextIndex equals the size, list.set throws.
	if(e instanceof GlobalSearchResultItemImpl) 
	    list.set(nextIndex, (GlobalSearchResultItemImpl) e);
    }

    public void removeAll() {
	list.clear();
	nextIndex = 0;
    }
    
    public int size(){
    	return list.size();
    }

}
