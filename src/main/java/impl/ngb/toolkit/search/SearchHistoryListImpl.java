package impl.ngb.toolkit.search;

import org.ixnelix.toolkit.search.SearchHistoryList;

public class SearchHistoryListImpl implements SearchHistoryList {

	/**
	 * Static, so every list returned by getSearchHistory shares one cursor, and creating a new
	 * list resets it to 0.
	 */
	private static int nextIndex ;

	
	protected SearchHistoryListImpl() 
	{
		nextIndex = 0;
	}

	@Override
	public void add(Object e) 
	{
		if(e instanceof SearchHistoryItemImpl)
			SearchManagerImpl.getInstance().getList().add((SearchHistoryItemImpl) e);
		
	}

	@Override
	public boolean hasNext() 
	{
		// This is a view over the manager's history list, so changes made through it alter that
		// list.
		return nextIndex < SearchManagerImpl.getInstance().getList().size();
	}

	@Override
	public boolean hasPrevious() 
	{
		return nextIndex > 0;
	}

	@Override
	public Object next() 
	{
		return SearchManagerImpl.getInstance().getList().get(nextIndex++);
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
			return SearchManagerImpl.getInstance().getList().get(--nextIndex);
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
		// Deletes the element that next() would return, not the one it last returned.
		if(nextIndex >= 0 && nextIndex <SearchManagerImpl.getInstance().getList().size())
			SearchManagerImpl.getInstance().getList().remove(nextIndex);
	}

	@Override
	public void set(Object e) {
		if(e instanceof SearchHistoryItemImpl)
			SearchManagerImpl.getInstance().getList().set(nextIndex,(SearchHistoryItemImpl)e);
		
	}

	@Override
	public void removeAll() {
		SearchManagerImpl.getInstance().getList().clear();
		nextIndex = 0;
	}

	@Override
	public int size() {
		return SearchManagerImpl.getInstance().getList().size();
	}

}
