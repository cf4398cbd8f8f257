/*
 * Singleton that, the first time getInstance is called, turns the events of the first EPGManager's
 * services into ProgramClass records, and that holds the shared search history. Global search
 * sessions scan getPrograms, while saveRecentSearchQuery and SearchHistoryListImpl read and change
 * the history through getHistory. It passes itself as the service and event filter, and both
 * accept methods let everything through. The two session factories build sessions only after
 * checking the types of their arguments.
 */
package impl.ngb.toolkit.search;

import java.util.ArrayList;
import java.util.Vector;

import org.ixnelix.toolkit.epg.EPGManager;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramEventFilter;
import org.ixnelix.toolkit.epg.ProgramService;
import org.ixnelix.toolkit.epg.ProgramServiceFilter;
import org.ixnelix.toolkit.search.AutoCompleteSearchFilter;
import org.ixnelix.toolkit.search.AutoCompleteSearchListener;
import org.ixnelix.toolkit.search.AutoCompleteSearchSession;
import org.ixnelix.toolkit.search.GlobalSearchFilter;
import org.ixnelix.toolkit.search.GlobalSearchListener;
import org.ixnelix.toolkit.search.GlobalSearchSession;
import org.ixnelix.toolkit.search.SearchException;
import org.ixnelix.toolkit.search.SearchHistoryList;
import org.ixnelix.toolkit.search.SearchManager;
import org.ixnelix.toolkit.search.SortCriteria;

public class SearchManagerImpl  extends SearchManager implements ProgramServiceFilter,ProgramEventFilter{
	
	private static SearchManagerImpl THE_INSTANCE=null;
	private Vector <ProgramClass> programs;
	private ArrayList<SearchHistoryItemImpl> history;
	private EPGManager epgManager = null;

	protected SearchManagerImpl() {
		
		history = new ArrayList<SearchHistoryItemImpl>();
		programs = new Vector <ProgramClass>();
		
		// Only managers[0] is used; if the array is null, programs stays empty.
		EPGManager [] managers = EPGManager.getEPGManager();
		
		if(managers != null)
		{
			epgManager = managers[0];
			ProgramService[] services = epgManager.getServices(this);
			if(services != null) 
			{
				for(int i=0; i<services.length; i++)
				{
					ProgramEvent[] events = services[i].getProgramEvents(this);
					if(events != null) 
					{
						for(int j=0; j<events.length; j++)
						{	
							ProgramClass program = new ProgramClass();
							ProgramEvent event = events[j];
							// Gives 64 when getCAFreeMode is true, else 32; searchCriteria tests
							// these two bits.
							program.setClear((services[i].getCAFreeMode()) ? 64 : 32);
							// the first byte, the content nibbles; the user byte is not compared
							program.setContentNibble(toInt(event.getNibbles()) & 0xFF);
							// These values are fixed for every program: content type 0, value 1
							// for getIshdOrsdOr3d and source 1, so the source filter passes when
							// it is 0 or has bit 1.
							program.setContentType(0);
							program.setIshdOrsdOr3d(1);
							program.setLanguage(event.getLanguageCode());
							program.setSourceType(1);
							program.setSynopsis(event.getShortDescription());
							program.setTitle(event.getTitle());
							program.setStartDate(event.getBeginDate());
							
							programs.add(program);
						}
					}
				}
			}
		}	

		
	}
	
	public static SearchManagerImpl getInstance()
	{
		// The instance is created on first use, and the EPG scan in the constructor runs at that
		// moment.
		if(THE_INSTANCE==null)
				THE_INSTANCE=new SearchManagerImpl();
		return THE_INSTANCE;
		
	}
	
	
	@Override
	public AutoCompleteSearchSession getAutoCompleteSearchSession(AutoCompleteSearchFilter filter, AutoCompleteSearchListener listener)throws IllegalArgumentException {
		// instanceof is false for null, so a null filter or listener gives
		// IllegalArgumentException.
		if(filter instanceof AutoCompleteSearchFilterImpl && listener instanceof AutoCompleteSearchListener)
			return new AutoCompleteSearchSessionImpl(filter,listener);
		else
			throw new IllegalArgumentException();
	}

	@Override
	public GlobalSearchSession getGlobalSearchSession(GlobalSearchFilter filter,SortCriteria sortCriteria, GlobalSearchListener listener)throws IllegalArgumentException 
	{
		// As above, a null filter, sortCriteria or listener is rejected with
		// IllegalArgumentException.
		if(filter instanceof GlobalSearchFilterImpl && sortCriteria instanceof SortCriteria && listener instanceof GlobalSearchListener)
			return new GlobalSearchSessionImpl(filter,sortCriteria,listener);
		else
			throw new IllegalArgumentException();
	}

	@Override
	public SearchHistoryList getSearchHistory() throws SearchException 
	{	
		// Each call gives a list with a cursor of its own, at 0.
		return  (new SearchHistoryListImpl()); 
	}

	@Override
	public void clearHistory() throws SearchException 
	{
		history.clear();
	}

	/**
	 * Returns the live list, so changes made through any SearchHistoryListImpl or
	 * saveRecentSearchQuery show up in all of them.
	 */
	protected ArrayList<SearchHistoryItemImpl> getHistory() {
		return history;
	}
	public Vector<ProgramClass> getPrograms()
	{
		return programs;
	}
		
		
	@Override
	public boolean accept(ProgramService programService) {
		return true;
	}

	@Override
	public boolean accept(ProgramEvent programEvent) {

		return true;
	}

	//little-endian bytes to int
	public int toInt(byte[]bytes)
	{
		int result = 0;
		
		  for (int i = 0; i < bytes.length; i++) {
			  byte b = bytes[i];
			  // Byte i is shifted left by 8·i bits; e.g. {0x12, 0x34} gives 0x3412.
			  result += ((b & 0xFF) << (8 * i));
			}
		  
		  return result;
	}
}
