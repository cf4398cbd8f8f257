/*
 * Runs one text search over the programs that SearchManagerImpl holds on a background thread, then
 * splits the sorted hits into pages that the caller steps through. startSearch resets the page
 * state, sets the volatile started flag and starts run on a new thread. If the filter has a time
 * limit, it also schedules TimeLimitTask, which clears started. run keeps a program only if it
 * passes the language, source, content nibble, criteria and content type checks, scores it with
 * getResultItem, then sorts the hits and fills pages of pageSize items. It reports progress
 * through listener.onGlobalSearchStart. stopSearch, dispose and the timer all clear started, and
 * the worker then ends at its next check; retrievePage moves pageIndex, which getSearchResultList
 * reads.
 */
package impl.ngb.toolkit.search;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.ixnelix.toolkit.search.GlobalSearchFilter;
import org.ixnelix.toolkit.search.GlobalSearchListener;
import org.ixnelix.toolkit.search.GlobalSearchResultList;
import org.ixnelix.toolkit.search.GlobalSearchSession;
import org.ixnelix.toolkit.search.SearchException;
import org.ixnelix.toolkit.search.SortCriteria;

public class GlobalSearchSessionImpl implements Runnable, GlobalSearchSession 
{

	private GlobalSearchFilter filter;
	private SortCriteria sortCriteria;
	private GlobalSearchListener listener;
	/**
	 * Holds one GlobalSearchResultListImpl per page, in page order. resultList is the last page,
	 * the one run is filling. Every add here comes with pageCount++, so pageCount follows the size
	 * of this vector.
	 */
	private Vector <GlobalSearchResultListImpl>resultLists;
	private GlobalSearchResultListImpl resultList;
	private String searchStr;
	private int pageSize;
	/**
	 * Written by the caller's thread, the worker and the timer thread, so it is volatile; each
	 * loop in run checks it to stop early.
	 */
	private volatile boolean started;
	private Thread thread;
	private Timer timer;

	public static final int DEFAULT_PAGE_SIZE=6;

	private int pageIndex =0;
	private int pageCount =0;
	private int resultCount =0;

	/**
	 * Set by startSearch and cleared only by stopSearch and dispose, not when run completes; while
	 * it is set, setPageSize throws.
	 */
	private boolean hasStarted = false;

	public GlobalSearchSessionImpl(GlobalSearchFilter filter,SortCriteria sortCriteria,GlobalSearchListener listener)
	{
		this.filter=filter;
		this.sortCriteria=sortCriteria;
		this.listener=listener;
		resultLists=new Vector <GlobalSearchResultListImpl>();
		started=false;
		// The timer is a daemon so it does not keep the JVM alive. startSearch replaces it,
		// because a cancelled Timer accepts no more tasks.
		timer=new Timer(true);
		pageSize=10;
		pageCount=0;
		pageIndex = 0;
		resultCount=0;
	}

	@Override
	public void run() 
	{
			GlobalSearchResultItemImpl hit;
			Vector <GlobalSearchResultItemImpl>result=new Vector <GlobalSearchResultItemImpl>();
			// started is tested again after the first callback, because the listener may call
			// stopSearch from inside it.
			if(started)
			{
				listener.onGlobalSearchStart(this,0);
				if(started)
				{
					// This is the singleton's shared list; it is read by index while the loop
					// runs.
					Vector<ProgramClass> programs = SearchManagerImpl.getInstance().getPrograms();
						
					//search in content title and synopsis for each program
					resultList=new GlobalSearchResultListImpl();
					// The first page is created before any hit is found, so getSearchResultList
					// gives an empty page, not null, when nothing matches.
					pageCount++;
					resultLists.add(resultList);
					ProgramClass program;
					for(int i=0;i<programs.size() && started;i++)
					{
						program = programs.get(i);
						
						System.out.println("###index:" + i+"#"+program);
				
					// All five checks must pass; && skips the later checks as soon as one fails.
					if( searchLanguage(program) && searchSourceType(program) && searchContentNibble(program) && searchCriteria(program)  && searchContentType(program))
					{
						//field 0 or 3: search the title first, then the description
						if(filter.getSearchField()==0 || filter.getSearchField()==3)
						{
							// This temporarily switches the caller's shared filter to 2 (title)
							// and then 1 (description), then back to the 0 or 3 it held.
							int field=filter.getSearchField();
							filter.setSearchField(2);
						  	 
							// A title hit is enough, so the description is searched only when the
							// title has no match.
							hit= getResultItem(program, searchStr);
							if(hit!=null)
							{
								result.add(hit);
								// size grows by one per hit, so code 1 is sent once, when the hit
								// count reaches the threshold exactly, e.g. after the third hit
								// when the threshold is 3.
								if(result.size()==filter.getThreshold())
									listener.onGlobalSearchStart(this,1);
							}else
							{
								//search in desc 
								filter.setSearchField(1);
								hit= getResultItem(program, searchStr);
								if(hit!=null)
								{
									result.add(hit);
									if(result.size()==filter.getThreshold())
										listener.onGlobalSearchStart(this,1);
								}
							}
							filter.setSearchField(field);	
						}
						else  //<-------  search either in Title or Desc only ###################
						{
							// For fields other than 0 and 3, getResultItem picks title or
							// description from the field's bits.
							hit= getResultItem(program, searchStr);
							if(hit!=null)
							{
								result.add(hit);
								if(result.size()==filter.getThreshold())
									listener.onGlobalSearchStart(this,1);
							}
						}							
					}
				
				}
					
					System.out.println("###All end!##################################");
					
					//if search not completed or stopped--> no data avalibale!
					if(started)
					{
						// Sorts by the natural order of GlobalSearchResultItemImpl. Orders 0 and 1
						// take hits from the front; any other order walks from the back, which
						// reverses them.
						Collections.sort(result);
						//sort result list
						if(sortCriteria.getOrder()==0  || sortCriteria.getOrder()==1)
						{
							
							// Takes at most getMaxResults hits. For example, with pageSize 10 and
							// 23 hits, the pages get 10, 10 and 3 items and pageCount is 3.
							for(int i=0;i<result.size() && started && i<filter.getMaxResults();i++)
							{
								resultCount++;
								GlobalSearchResultItemImpl item =result.get(i);
								// If pageSize is 0 or less this test never passes, so the first
								// page stays empty and each item gets a page of its own.
								if(resultList.size()<pageSize)
									resultList.add(item);
								else
								{
									resultList=new GlobalSearchResultListImpl();
									pageCount++;
									resultLists.add(resultList);
									resultList.add(item);
								}
							}
							
						}else
						{
							int count=0;
							// count, not i, limits this loop, since i runs downward from the last
							// hit.
							for(int i=result.size()-1;i>=0 && started && count<filter.getMaxResults();i--)
							{
								resultCount++;
								count++;
								GlobalSearchResultItemImpl item =result.get(i);
								if(resultList.size()<pageSize)
									resultList.add(item);
								else
								{
									resultList=new GlobalSearchResultListImpl();
									pageCount++;
									resultLists.add(resultList);
									resultList.add(item);
								}
							}
						}
						
						if(started)
						{
							System.out.println("########################before listener.onGlobalSearchStart(this,SearchStatus.COMPLETED);");
							// Code 2 is sent while started is still true, so a startSearch made
							// inside this callback gets code 6. Clearing started afterwards allows
							// the next search.
							listener.onGlobalSearchStart(this,2);
							System.out.println("########################after listener.onGlobalSearchStart(this,SearchStatus.COMPLETED);");
							
							started=false;
							
						}	
					}
				}	
			}
	}

	@Override
	public void startSearch(String searchStr) throws SearchException,IllegalArgumentException
	{
		// Only one search runs at a time; a call made while one runs just reports code 6.
		if(!started)
		{
			// A stopped search's worker ends at its next check of started; it is waited for, and the
			// last search's timer cancelled, so that neither acts on this search.
			waitForWorker();
			timer.cancel();
			this.searchStr=searchStr;
			// The old pages are dropped before the new worker starts, because the worker appends
			// to this vector.
			resultLists.removeAllElements();
			resultList = null;
			pageCount=0;
			pageIndex=0;
			resultCount=0;
			started=true;

			// A new Thread is made each time, since a Thread can be started only once.
			thread = new Thread(this);
			thread.start();
			
			hasStarted = true;

			// A fresh timer is needed because the old one was cancelled above.
			timer = new Timer(true);
			
			
			System.out.println("####searchStr:" + searchStr + "#Language:"+ filter.getSearchLanguage() + "#SearchField:"+ filter.getSearchField() + "#Source:"+ filter.getSource() + "#ContentType:"+ filter.getContentType() + "#CriteriaFlags:" + filter.getCriteriaFlags());
			
			// The limit is the Timer delay in milliseconds; 0 or less schedules nothing.
			if(filter.getTimeLimit()>0)
				timer.schedule(new TimeLimitTask(), filter.getTimeLimit());
		}
		else
		{
			listener.onGlobalSearchStart(this,6);
		}
		
	}

	@Override
	public void stopSearch() throws SearchException 
	{
		// The flag is only cleared, with no wait for the worker, so run may still be between
		// checks when this returns. Code 7 is sent even when no search was running.
		started=false;
		hasStarted = false;

		listener.onGlobalSearchStop(this,7);

	}

	/**
	 * Waits for the last search's worker to end, unless called from the worker itself (a
	 * listener's callback), which would wait forever.
	 */
	private void waitForWorker()
	{
		try
		{
			// join blocks until the worker's run has returned; a null thread means no search has
			// been started yet.
			if(thread!=null && thread!=Thread.currentThread())
				thread.join();
		} catch (InterruptedException e)
		{
			// Restores the interrupt flag that join cleared, so the caller can still see it.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void dispose() throws SearchException 
	{
		// A running search is stopped, and its worker, which reads the fields cleared below, is
		// waited for.
		started=false;
		waitForWorker();
		filter=null;
		resultLists=null;
		pageSize=10;
		pageCount=0;
		pageIndex=0;
		hasStarted = false;

		listener.onGlobalSearchDestroy(this,9);

	}

	@Override
	public void setPageSize(int pageSize) throws IllegalArgumentException 
	{
		// No range check is made here; any int is stored until a search starts.
		if(!hasStarted)
		{
			this.pageSize=pageSize;
		}else
		{
			throw new IllegalArgumentException("Search started!!Can't modify pagesize now!");
		}
	}

	@Override
	public int getPageSize() 
	{
		return pageSize;
	}

	@Override
	public void retrievePage(int retrievalDirection) throws SearchException,IllegalArgumentException 
	{
		// 0 goes to the first page, 1 to the next and 2 to the previous; other values change
		// nothing. At either end pageIndex is clamped and SearchException(104) is thrown; e.g.
		// with pageCount 3 at index 2, direction 1 leaves the index at 2 and throws. With
		// pageCount 0, direction 1 sets the index to -1.
		switch (retrievalDirection) 
		{
		case 0:
			pageIndex = 0;
			break;
		case 1:
			if(pageIndex < pageCount-1 )
				pageIndex++;
			else
			{
				pageIndex= pageCount-1;
				throw new SearchException(104);
			}
			break;
		case 2:
			if(pageIndex > 0)
				pageIndex--;
			else
			{
				pageIndex= 0;
				throw new SearchException(104);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public int getResultCount() throws SearchException {

		// Returns the smaller of the hits placed in pages and the filter's maximum.
		if(resultCount< filter.getMaxResults())
			return resultCount;
		else
			return filter.getMaxResults();
	}

	@Override
	public GlobalSearchResultList getSearchResultList()throws SearchException {
		
		// Returns null when the index is out of range, e.g. before any search has made a page, or
		// after direction 1 with pageCount 0.
		if( pageIndex>=0 && pageIndex< pageCount)
		{
			return resultLists.elementAt(pageIndex);
		}else 
			return null;
	}

	@Override
	public void saveRecentSearchQuery() throws SearchException{
		//vectorul de recent Searches din SearchManagerImpl
		SortCriteria savedCriteria=new SortCriteria();
		savedCriteria.setOrder(sortCriteria.getOrder());
		savedCriteria.setType(sortCriteria.getType());
		SearchHistoryItemImpl historyItem=new SearchHistoryItemImpl(filter.getContentType(),filter.getCriteriaFlags(),filter.getSearchField(),searchStr,savedCriteria,filter.getSource());
		if(historyItem!=null)
			SearchManagerImpl.getInstance().getHistory().add(historyItem);
	}

	/**
	 * Matching is a case-sensitive substring test with indexOf. The score is the Levenshtein
	 * distance between the whole field and the query; e.g. title "News" and query "New" give 1.
	 * Field 0 tries the title, then the synopsis. Otherwise bit 2 selects the title before bit 1
	 * is looked at, so field 3 searches the title only.
	 */
	private GlobalSearchResultItemImpl getResultItem(ProgramClass program, String searchStr) 
	{
		//return null if the selected search field contains no substring that matches the search
		if(filter.getSearchField()==0)
		{
			//title first, then description
			if(program.getTitle().indexOf(searchStr)>-1)
				return new GlobalSearchResultItemImpl(program,StringUtils.getLevenshteinDistance(program.getTitle(), searchStr),sortCriteria.getType())   ;
			else if(program.getSynopsis().indexOf(searchStr)>-1)
				return new GlobalSearchResultItemImpl(program,StringUtils.getLevenshteinDistance(program.getSynopsis(), searchStr),sortCriteria.getType())   ;
			else 
				return null;
				
		}else
		if((filter.getSearchField() & 2)!=0)
		{
			if(program.getTitle().indexOf(searchStr)>-1)
				return new GlobalSearchResultItemImpl(program,StringUtils.getLevenshteinDistance(program.getTitle(), searchStr),sortCriteria.getType())   ;
			else 
				return null;
		}else
		if((filter.getSearchField() & 1)!=0)
		{
		
			if(program.getSynopsis().indexOf(searchStr)>-1)
				return new GlobalSearchResultItemImpl(program,StringUtils.getLevenshteinDistance(program.getSynopsis(), searchStr),sortCriteria.getType())   ;
			else
				return null;
		} 
		else
		 return null;
		
	}

	private boolean searchContentNibble(ProgramClass program) 
	{
		//program stores CONTENT_NIBBLE as int value
		int filterNibble=filter.getContentNibble();
		int programNibble=program.getContentNibble();
		
		//bits 0 to 3 are zero-->search all programNibble with same h4bits
		if((filterNibble & 15)==0)
		{
			// The high four bits are compared; e.g. filter 0x30 matches program nibbles 0x30 to
			// 0x3F, while filter 0x32 matches only 0x32.
			if((filterNibble >> 4)==(programNibble >> 4))
				return true;
			else
				return false;
		}else //exact search
		{
			if(filterNibble==programNibble)
				return true;
			else
				return false;
		}
			
	}

	private boolean searchLanguage(ProgramClass program) {
			// The language must be equal exactly, with no wildcard value.
			if(filter.getSearchLanguage().equals(program.getLanguage()))
				return true;
			else
				return false;
		
	}

	private boolean searchSourceType(ProgramClass program) 
	{
		int filterSources = filter.getSource();
	    int programSources = program.getSourceType();

	    // 0 accepts every source; otherwise one shared bit is enough, e.g. filter 3 passes a
	    // program with source 1.
	    if(filterSources==0)
	    	return true;
	    
	    if ((filterSources & programSources)!=0) {//multiple sources asigned
	        return true;
	    }
	    return false;
	}
	
	private boolean searchContentType(ProgramClass program) 
	{
		int filterTypes = filter.getContentType();
	    int programTypes = program.getContentType();
	
	    // As with sources, 0 accepts every type and any shared bit passes.
	    if(filterTypes==0)
	    	return true;
	    
	    if ((filterTypes & programTypes)!=0) {//multiple types asigned
	        return true;
	    }
	    return false;
	}

	private boolean searchCriteria(ProgramClass program) 
	{
		//bits 1,2,4 are matched against getIshdOrsdOr3d(), bits 32,64 against getClear()
		if(filter.getCriteriaFlags()==0)
			return true;
		
		// If none of bits 1, 2 and 4 is set, only the clear bits are tested, and flags with no
		// clear bit (e.g. 8) pass every program. If both groups are set, each group must share a
		// bit; e.g. flags 1|64 pass a program with value 1 and clear 64, but fail one with clear
		// 32.
		if( (filter.getCriteriaFlags() &  4) == 0 && 
			 (filter.getCriteriaFlags() &  1) == 0 && 
			 (filter.getCriteriaFlags() &  2) == 0 )
		{
			if((filter.getCriteriaFlags() &  32) == 0 &&
			     (filter.getCriteriaFlags() &  64) == 0 )
					return true;
				else
					{
						if( (program.getClear() & filter.getCriteriaFlags())!=0)
							return true;
						else
							return false;
					}
			
		}else //at least 1 of the criteria bits set
		{
			if(  (filter.getCriteriaFlags() &  32) == 0 &&
				(filter.getCriteriaFlags() &  64) == 0 )
					{
						if((program.getIshdOrsdOr3d()&filter.getCriteriaFlags()) != 0 )
								return true;
							else
								return false;
					}
			else
			{
				if( (program.getIshdOrsdOr3d()&filter.getCriteriaFlags()) != 0 && 
						(program.getClear() & filter.getCriteriaFlags())!=0
					)
					return true;
				else
					return false;
			}
		}
		
	}
	
	//inner class timer task: ends a search that runs past the time limit
	class TimeLimitTask extends TimerTask
	{
		@Override
		public void run() 
		{
			// The check skips the case where the search already completed or was stopped. Clearing
			// started makes the worker quit without sending code 2; code 4 is sent on the timer's
			// thread.
			if(started)
			{
				started=false;
				listener.onGlobalSearchError(GlobalSearchSessionImpl.this, 4);
			}
			
		}
		
	}

	
	
}
