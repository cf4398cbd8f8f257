package impl.ngb.toolkit.search;

import java.util.ArrayList;

import org.ixnelix.toolkit.search.AutoCompleteSearchResultList;

/**
 * List of auto-complete items that also acts as its own cursor. nextIndex lies between 0 and size
 * and points at the element next() would return.
 */
public class AutoCompleteSearchResultListImpl implements AutoCompleteSearchResultList {
    private ArrayList<AutoCompleteSearchResultItemImpl> list;
    private int nextIndex;

    public AutoCompleteSearchResultListImpl() {
	list = new ArrayList<AutoCompleteSearchResultItemImpl>();
	nextIndex = 0;
    }

    /**
     * Adds element to <code>ArrayList</code>.
     * @param e element only of <code>AutoCompleteSearchResultItemImpl</code> type
     */
    public void add(Object e) {
	// Anything else, including null, is silently ignored.
	if(e instanceof AutoCompleteSearchResultItemImpl) {
	    list.add((AutoCompleteSearchResultItemImpl) e);
	}
    }

    /**
     * Returns <code>true</code> if this list iterator has more elements when traversing 
     * the list in the forward direction. (In other words, returns <code>true</code> if 
     * <code>nextIndex</code> is smaller than 
     * <code>list.size()</code> of the <code>ArrayList</code> which has this iterator)
     * @return <code>true</code> if <code>nextIndex</code> is smaller than 
     * <code>list.size()</code> of <code>ArrayList</code>
     */
    public boolean hasNext() {
	return nextIndex < list.size();
    }

    /**
     * Returns <code>true</code> if this list iterator has more elements when traversing the 
     * list in the reverse direction. (In other words, returns <code>true</code> if 
     * <code>nextIndex</code> is bigger than 0)
     * @return <code>true</code> if <code>nextIndex</code> is bigger than 0. 
     * If the return value of this method is <code>false</code>, 
     * calling <code>previous()</code> returns <code>null</code>.
     */
    public boolean hasPrevious() {
	return nextIndex > 0;
    }

    /**
     * Returns the next element in the list. This method may be called repeatedly to iterate 
     * through the list, or intermixed with calls to <code>previous()</code> to go back and 
     * forth. (Note that alternating calls to <code>next()</code> and <code>previous()</code> 
     * will return the same element repeatedly.)
     * @return the next element in the list (if previously there was a call to previous(), 
     * it returns the same element); if there are no more elements in the list, 
     * <code>list.get(nextIndex++)</code> throws an <code>IndexOutOfBoundsException</code>.
     */
    public Object next() {
	// Nothing guards this; at the end of the list ArrayList throws IndexOutOfBoundsException.
	return list.get(nextIndex++);
    }

    /**
     * Returns the index of the element that would be returned by a subsequent call to <code>next()</code>. 
     * (Returns list size if the list iterator is at the end of the list.)
     * @return <code>nextIndex</code>
     */
    public int nextIndex() {
	return nextIndex;
    }

    /**
     * Returns the previous element in the list. This method may be called repeatedly to iterate 
     * through the list backwards, or intermixed with calls to <code>next()</code> to go back and 
     * forth. (Note that alternating calls to <code>next()</code> and <code>previous()</code> will 
     * return the same element repeatedly.)
     * @return the previous element(<code>list.get(--nextIndex)</code>) in the list (if previously 
     * there was a call to next(),it returns the same element,this should be considered with the 
     * above 'next()'), 'null' if there is no previous element.
     */
    public Object previous() {
	if(hasPrevious()) {
	    return list.get(--nextIndex);
	} else {
	    return null;
	}
    }

    /**
     * Returns the index of the element that would be returned by a subsequent call to 
     * <code>previous()</code>. (Returns -1 if the list iterator is at the beginning of the list.)
     * @return <code>nextIndex - 1</code>
     */
    public int previousIndex() {
	return nextIndex - 1;
    }

    /**
     * Removes from the list the element at <code>nextIndex</code>, if there is one. 
     * <code>nextIndex</code> is left unchanged.
     */
    public void remove() {
	// This removes the element next() would return, not the one last returned. Later elements
	// shift down one place.
	if(nextIndex >= 0 && nextIndex < list.size())
		list.remove(nextIndex);
    }

    /**
     * Replaces the element at <code>nextIndex</code> with the specified element.
     * @param e element to store at <code>nextIndex</code>, 
     * only of <code>AutoCompleteSearchResultItemImpl</code> type.
     */
    public void set(Object e) {
	if(e instanceof AutoCompleteSearchResultItemImpl) {
	    // When nextIndex equals size, as it does after a full forward pass, ArrayList throws
	    // IndexOutOfBoundsException.
	    list.set(nextIndex, (AutoCompleteSearchResultItemImpl) e);
	}
    }

	@Override
	public void removeAll() {
		list.clear();
		// The cursor is reset so that hasNext and previous stay consistent with the emptied list.
		nextIndex = 0;
	}

}
