package impl.ngb.toolkit.search;

import org.ixnelix.toolkit.search.SearchHistoryList;

public class SearchHistoryListImpl implements SearchHistoryList {

	/**
	 * Each list returned by getSearchHistory has its own cursor, from 0. lastIndex is the item
	 * that next or previous last returned, which set and remove act on; -1 after remove.
	 */
	private int nextIndex ;
	private int lastIndex = -1;

	
	protected SearchHistoryListImpl() 
	{
		nextIndex = 0;
	}

	@Override
	public void add(Object e) 
	{
		if(e instanceof SearchHistoryItemImpl)
			SearchManagerImpl.getInstance().getHistory().add((SearchHistoryItemImpl) e);
		
	}

	@Override
	public boolean hasNext() 
	{
		// This is a view over the manager's history list, so changes made through it alter that
		// list.
		return nextIndex < SearchManagerImpl.getInstance().getHistory().size();
	}

	@Override
	public boolean hasPrevious() 
	{
		return nextIndex > 0;
	}

	@Override
	public Object next() 
	{
		return SearchManagerImpl.getInstance().getHistory().get(lastIndex = nextIndex++);
	}

	@Override
	public int nextIndex() 
	{
		return nextIndex;
	}

	@Override
	public Object previous()  
	{
		if( hasPrevious() )
		{
			return SearchManagerImpl.getInstance().getHistory().get(lastIndex = --nextIndex);
		}
		else
			return null;
	}

	@Override
	public int previousIndex() {
		return nextIndex-1;
	}

	@Override
	public void remove()  
	{
		// Deletes, once, the element that next() or previous() last returned; next() then returns
		// the element it would have returned before.
		if(lastIndex >= 0 && lastIndex <SearchManagerImpl.getInstance().getHistory().size())
		{
			SearchManagerImpl.getInstance().getHistory().remove(lastIndex);
			if(lastIndex < nextIndex)
				nextIndex--;
			lastIndex = -1;
		}
	}

	@Override
	public void set(Object e) {
		if(e instanceof SearchHistoryItemImpl)
			SearchManagerImpl.getInstance().getHistory().set(lastIndex,(SearchHistoryItemImpl)e);
		
	}

	@Override
	public void removeAll() {
		SearchManagerImpl.getInstance().getHistory().clear();
		nextIndex = 0;
		lastIndex = -1;
	}

	@Override
	public int size() {
		return SearchManagerImpl.getInstance().getHistory().size();
	}

}
