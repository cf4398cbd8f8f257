package impl.ngb.toolkit.search;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.ixnelix.toolkit.search.AutoCompleteSearchFilter;
import org.ixnelix.toolkit.search.AutoCompleteSearchListener;
import org.ixnelix.toolkit.search.AutoCompleteSearchResultList;
import org.ixnelix.toolkit.search.AutoCompleteSearchSession;
import org.ixnelix.toolkit.search.SearchException;
import org.ixnelix.toolkit.search.SearchHistoryList;

/**
 * Runs one auto-complete search on its own thread. started is the shared stop flag: stopSearch,
 * the timer task and completion all clear it, and each loop checks it to end early. lastIsOver
 * gates the next startSearch and dispose.
 */
public class AutoCompleteSearchSessionImpl implements Runnable, AutoCompleteSearchSession {
	private AutoCompleteSearchFilter filter;
	private AutoCompleteSearchListener listener;
	private AutoCompleteSearchResultListImpl resultList;
	private String searchStr;
	private volatile boolean started;

	private volatile boolean lastIsOver;
	private Thread thread;
	private Timer timer;
	private int completedCount = 0;
	private int emptySearchCount = 0;
	private TimeLimitTask timerTask;

	public AutoCompleteSearchSessionImpl(AutoCompleteSearchFilter filter,
			AutoCompleteSearchListener listener) 
	{
		this.filter = filter;
		this.listener = listener;
		this.resultList = new AutoCompleteSearchResultListImpl();
		this.started = false;
		this.timer = new Timer(true);
		this.lastIsOver = true;
		this.timerTask = new TimeLimitTask();
	}
	
	public void run() 
	{
		// started is set here on the worker thread, not in startSearch.
		started = true;
		Vector<AutoCompleteSearchResultItemImpl> result = new Vector<AutoCompleteSearchResultItemImpl>();
		if (started) 
		{
			Vector<ProgramClass> programs = SearchManagerImpl.getInstance().getPrograms();
			int count = 0;

			// for search from program list
			for (int i = 0; i < programs.size() && started; i++) 
			{
				ProgramClass program = programs.get(i);
				AutoCompleteSearchResultItemImpl hit = null;
				if (searchLanguage(program) && searchSourceType(program)) 
				{
					// getResultItem only knows fields 2 and 1 and reads them from the filter. For
					// "any" (0) or 3 it runs twice, so one program can add both a title and a
					// synopsis hit.
					if(filter.getSearchField() == 0||filter.getSearchField() == 3){
						int field = filter.getSearchField();
						filter.setSearchField(2);// set for title
						hit = getResultItem(program, searchStr);
						if (hit != null) 
						{
							result.add(hit);
							count++;
						}
						filter.setSearchField(1);// set for synopsis
						hit = getResultItem(program, searchStr);
						if (hit != null) 
						{
							result.add(hit);
							count++;
						}
						filter.setSearchField(field);// reset search_all or 3
					}else
					{
						hit = getResultItem(program, searchStr);
						if (hit != null) 
						{
							result.add(hit);
							count++;
						}
					}
					
				}
			}
			if (started) 
			{
				try {
					// get search history list
					SearchHistoryList historyList = SearchManagerImpl
							.getInstance().getSearchHistory();
					// History items skip the language check; only their source flags are tested.
					while (historyList.hasNext() && started) 
					{
						SearchHistoryItemImpl historyItem = (SearchHistoryItemImpl) historyList
								.next();
						if (searchSourceType(historyItem)) 
						{
							AutoCompleteSearchResultItemImpl hit = getHistoryResultItem(historyItem, searchStr);
							if (hit != null) 
							{
								result.add(hit);	
							}
						}
					}
					if (started) 
					{
						// Ascending distance, then at most getMaxResults items. A value of 0 or
						// less adds none.
						Collections.sort(result);
						for (int i = 0; i < result.size()&& started && i < filter.getMaxResults(); i++) 
						{
							AutoCompleteSearchResultItemImpl item = result.get(i);
							resultList.add(item);
						} 
						if (started) 
						{
							completedCount++;
							// started is cleared before the listener is told, so a stopSearch made
							// from the callback does not clear the results.
							started = false;
							System.out.println("@@@@@@@@@" + this+ "completeindex=" + completedCount);
							listener.onAutoCompleteSearchStart(this, 2);
						}
					}
				} catch (SearchException e) 
				{
					e.printStackTrace();
				}
			}
		}
		// Reached on every normal exit, including a stopped or timed-out run, so a waiting
		// startSearch can continue.
		lastIsOver = true;
	}

	public void startSearch(String searchStr) throws SearchException,
			IllegalArgumentException
	{
		// wait until the previous search has finished
		while (!lastIsOver) {
		}
		resultList.removeAll();
		// An empty string reports at once and starts no thread. A null string throws
		// NullPointerException here.
		if (searchStr.length() == 0) {
			emptySearchCount++;
			System.out.println("@@@@@@@@@" + this + "nullindex=" + emptySearchCount);
			listener.onAutoCompleteSearchStart(this, 2);
			return;
		}
		if (!started) {
			// the last search's task must not end this one
			timer.cancel();
			this.searchStr = searchStr;
			lastIsOver = false;
			thread = new Thread(this);
			thread.start();
			// A new Timer is made per search. The task fires once after getTimeLimit milliseconds;
			// 0 or less means no limit.
			timer = new Timer(true);
			if (filter.getTimeLimit() > 0) 
			{
				timerTask = new TimeLimitTask();
				timer.schedule(timerTask, filter.getTimeLimit());
			}
		} else 
		{
			listener.onAutoCompleteSearchStart(this, 6);
		}
	}

	public void stopSearch() throws SearchException 
	{
		// Only a running search is stopped, so the listener hears at most one stop per run.
		if (started) 
		{
			started = false;
			resultList.removeAll();
			listener.onAutoCompleteSearchStop(this, 7);
		}
	}

	public void dispose() throws SearchException 
	{
		// Stop comes first, while listener is still set. After dispose, getSearchResultList
		// returns null.
		stopSearch();
		// A worker still between its checks of started reads the fields cleared below.
		while (!lastIsOver && thread != Thread.currentThread()) {
		}
		filter = null;
		resultList = null;
		listener.onAutoCompleteSearchDestroy(this, 9);
		listener = null;
	}

	public AutoCompleteSearchResultList getSearchResultList()
			throws SearchException 
	{
		return resultList;
	}

	/**
	 * @param item
	 * @param searchStr
	 * @return the result item if the history string contains searchStr and matches the search field, else null.
	 */
	private AutoCompleteSearchResultItemImpl getHistoryResultItem(
			SearchHistoryItemImpl item, String searchStr) 
	{
		// Field 0 accepts every history item; any other value needs at least one bit shared with
		// the item's field. The match is a case-sensitive substring test.
		if (filter.getSearchField() == 0) 
		{
			if (item.getSearchString().indexOf(searchStr) > -1) 
			{
				return new AutoCompleteSearchResultItemImpl(item.getSearchString(),item.getSources(),StringUtils.getLevenshteinDistance(item.getSearchString(), searchStr));
			}else
			{
				return null;
			}
		}else if((filter.getSearchField()&item.getSearchField())!=0){
			if (item.getSearchString().indexOf(searchStr) > -1) 
			{
				return new AutoCompleteSearchResultItemImpl(item.getSearchString(),item.getSources(),StringUtils.getLevenshteinDistance(item.getSearchString(), searchStr));
			}else
			{
				return null;
			}
		}
		return null;

	}

	/**
	 * 
	 * @param program
	 * @param searchStr
	 * @return AutoCompleteSearchResultItemImpl, the result item, if result item is null then there is no similar search result.
	 */
	private AutoCompleteSearchResultItemImpl getResultItem(ProgramClass program, String searchStr) 
	{
		// Only 2 (title) and 1 (synopsis) match; any other field value yields null. The source
		// recorded is the filter's, not the program's.
		if (filter.getSearchField() == 2) 
		{
			if (program.getTitle().indexOf(searchStr) > -1) 
			{
				return new AutoCompleteSearchResultItemImpl(program.getTitle(),filter.getSource(),StringUtils.getLevenshteinDistance(program.getTitle(), searchStr));
			}else{
				return null;
			}
		} else if (filter.getSearchField() == 1) 
		{
			if (program.getSynopsis().indexOf(searchStr) > -1) {
				return new AutoCompleteSearchResultItemImpl(program.getSynopsis(),filter.getSource(),StringUtils.getLevenshteinDistance(program.getSynopsis(),searchStr));
			}else{
				return null;
			}
		}
		return null;
	}

	/**
	 * 
	 * @param program
	 * @return true if program language is same as filter, else false.
	 */
	private boolean searchLanguage(ProgramClass program) 
	{
		// With no filter language every program is excluded, not included.
		if (filter.getSearchLanguage() == null|| filter.getSearchLanguage().length() == 0) 
		{
			return false;
		} else 
		{
			if (filter.getSearchLanguage().equals(program.getLanguage())) 
			{
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 
	 * @param program
	 * @return true if filter source is 0 or shares a flag with the program source type, else false.
	 */
	private boolean searchSourceType(ProgramClass program) 
	{
		int filterSources = filter.getSource();
		int programSources = program.getSourceType();
		// Source 0 accepts everything; otherwise one shared bit is enough. With filter 0b0101 and
		// program 0b0100, the program matches.
		if (filterSources == 0) 
		{
			return true;
		} else if ((filterSources & programSources) != 0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * historyItem do not judge language.
	 */
	private boolean searchSourceType(SearchHistoryItemImpl item) 
	{
		int filterSources = filter.getSource();
		int itemSources = item.getSources();
		if (filterSources == 0) 
		{
			return true;
		} else if ((filterSources & itemSources) != 0)
		{
			return true;
		}
		return false;
	}

	class TimeLimitTask extends TimerTask 
	{
		public void run() 
		{
			if (started) 
			{
				System.out.println("**************####################");
				started = false;
				listener.onAutoCompleteSearchError(
						AutoCompleteSearchSessionImpl.this,
						4);
			}
		}

	}

}
