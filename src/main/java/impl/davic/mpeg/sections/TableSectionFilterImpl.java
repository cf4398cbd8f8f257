/*
 * Collects the sections of one table from a hardware section filter and reports progress to DAVIC
 * listeners. startFiltering reserves a filter id from the group, starts native filtering and may
 * arm a one-shot timeout. receiveSection is then fed raw buffers and stores each section by its
 * number: generic tables go into data, and tables with ids 0x50 and 0x51 go into per-segment
 * arrays covering eight section numbers each. Once every expected section is stored, or the
 * version number changes, stopFiltering releases the id and cancels the timer, and it reports
 * incomplete filtering if the table is unfinished.
 */
package impl.davic.mpeg.sections;

import java.util.Timer;
import java.util.TimerTask;

import org.davic.mpeg.NotAuthorizedException;
import org.davic.mpeg.sections.ConnectionLostException;
import org.davic.mpeg.sections.FilterResourceException;
import org.davic.mpeg.sections.IllegalFilterDefinitionException;
import org.davic.mpeg.sections.IncompleteFilteringEvent;
import org.davic.mpeg.sections.NoDataAvailableException;
import org.davic.mpeg.sections.Section;
import org.davic.mpeg.sections.SectionFilter;
import org.davic.mpeg.sections.TableSectionFilter;
import org.davic.mpeg.sections.VersionChangeDetectedEvent;

/**
 * 
 * TableSectionFilterImpl 是 DVB section分流的基类。
 *
 */
public class TableSectionFilterImpl extends TableSectionFilter implements SectionFilterResource{

	/**
	 * 代理分流源
	 */
	protected SectionFilterGroupImpl group = null;
	
	/**
	 * 通过分流源获取分流id
	 */
	protected int filterId = -1;
	
	/**
	 * Set once every expected section is stored; stopFiltering checks it to decide on an
	 * incomplete-filtering event, and the timer task checks it to decide on a timeout.
	 */
	protected boolean receivedWholeTable = false;
	
	/**
	 * 表版本号
	 */
	protected int tableVersion = -1;
	
	/**
	 * 分段数
	 */
	protected int tableSectionNumber = -1;
	
	/**
	 * 接收分段数
	 */
	protected int tableSectionReceived = -1;
	
	/**
	 * Row i holds section numbers 8*i upward and is sized from that segment's first section; a
	 * null row means the segment's first section has not arrived yet.
	 */
	protected Section[][] eitSegments = null;
	
	/**
	 * Expected section count per segment: the segment's last section number minus its first
	 * section number plus one.
	 */
	protected int[] eitSegmentNumber = null;
	
	/**
	 * Sections stored so far in each segment; a segment is complete when this equals its entry in
	 * eitSegmentNumber.
	 */
	protected int[] eitSegmentReceived = null;
	
	protected TableSectionFilterImpl(SectionFilterGroupImpl group, int sectionSize) {
		super(group.getSectionFilterGroup(), sectionSize);
		this.group  = group;
		filterId = -1;		
		receivedWholeTable = false;
		tableVersion = -1;
		tableSectionNumber = -1;
		tableSectionReceived = -1;
		eitSegments = null;
		eitSegmentNumber = null;
		eitSegmentReceived = null;
	}

	public void startFiltering(Object params, int pid, int tableID,
			int offset, byte[] posFilterDef, byte[] posFilterMask,
			byte[] negFilterDef, byte[] negFilterMask) throws FilterResourceException, IllegalFilterDefinitionException, NotAuthorizedException, ConnectionLostException{

		// A second start while running is ignored, so the collection in progress and its timer are
		// kept.
		if(isStarted)
			return;
		
		super.startFiltering(params, pid, tableID, offset, posFilterDef, posFilterMask, negFilterDef, negFilterMask);
		this.appData = params;
		
		// All collection state is cleared so that a restarted filter waits again for section 0 of
		// a fresh version.
		data = null;
		receivedWholeTable = false;
		tableVersion = -1;
		tableSectionNumber = -1;
		tableSectionReceived = -1;
		eitSegments = null;
		eitSegmentNumber = null;
		eitSegmentReceived = null;
		
		// An id already set through setSectionFilterId is reused; otherwise one is reserved from
		// the group, where -1 means none is free.
		if(filterId == -1) {
			filterId = group.getReservedFilterResource();
			if(filterId == -1)
				throw new FilterResourceExceptionImpl();
		}
		
		SectionUtils.startFiltering(filterId, pid, tableID, offset, posFilterDef, posFilterMask, negFilterDef, negFilterMask);
		
		// A timeout of zero or less arms no timer; otherwise any earlier timer is cancelled first,
		// so only one task can fire.
		if(timeout > 0) {
			if(timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
			if(timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			timer = new Timer();
			timerTask = new TableTimerTask(this);
			timer.schedule(timerTask, timeout);
		}
		isStarted = true;
	}

	public void stopFiltering() {
		if(!isStarted)
			return;
		
		// The native filter is stopped before its id is returned to the group and cleared, so the
		// next start must reserve an id again.
		SectionUtils.stopFiltering(filterId);
		group.resetFilterResource(filterId);
		filterId = -1;
		isStarted = false;
		
		if(timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if(timerTask !=null) {
			timerTask.cancel();
			timerTask = null;
		}		
		
		// A completed table sets the flag before this runs, so only explicit stops and version
		// changes fire the incomplete event.
		if(!receivedWholeTable) {
			fireEvent(new IncompleteFilteringEventEx(this, appData));
		}
	}

	public int getSectionFilterId() {
		return filterId;
	}

	public void setSectionFilterId(int filterId) {
		this.filterId = filterId;
	}
	
	public boolean isStarted() {
		return isStarted;
	}
	
	private boolean addEitSection(Section sec) throws NoDataAvailableException {
		boolean ret = false;
		int segment_last_section_number = sec.getByteAt(13)&0xFF;
		if(eitSegments == null) {			
			// Collection only begins with section 0; any other section arriving first is dropped
			// and false is returned. The segment count is last_section_number/8+1, so 23 gives 3
			// segments, and a segment last section of 2 gives segment 0 three slots.
			if(sec.section_number() == 0) {				
				receivedWholeTable = false;
				tableVersion = sec.version_number();
				
				eitSegmentNumber = new int[sec.last_section_number()/8+1];
				eitSegmentNumber[0] = segment_last_section_number - sec.section_number() + 1;
				eitSegmentReceived = new int[sec.last_section_number()/8+1];
				eitSegmentReceived[0] = 1;
				eitSegments = new Section[sec.last_section_number()/8+1][];
				eitSegments[0] = new Section[eitSegmentNumber[0]];
				eitSegments[0][0] = sec; 
				if(eitSegments.length == 1 && eitSegments[0].length == 1) {
					receivedWholeTable = true;
				}
				ret = true;
			}						
		}else {
			// A differing version aborts the collection: after the version-change event,
			// stopFiltering also fires an incomplete-filtering event, and false is returned.
			if(sec.version_number() != tableVersion) {
				fireEvent(new VersionChangeDetectedEventEx(this, appData, tableVersion, sec.version_number()));
				stopFiltering();
			}
			else {
				int index = sec.section_number()/8;
				if(index >= eitSegments.length) {
					ret = false;
				}else if(eitSegments[index] == null) {
					// A segment is opened only by its first section number, such as 8 for segment
					// 1, so section 9 arriving before section 8 is dropped.
					if(sec.section_number() == index*8 && segment_last_section_number >= sec.section_number()) {
						eitSegmentNumber[index] = segment_last_section_number - sec.section_number() + 1;
						eitSegmentReceived[index] = 1;
						eitSegments[index] = new Section[eitSegmentNumber[index]];
						eitSegments[index][0] = sec;
						receivedWholeTable = true;
						for(int i=0;i<eitSegments.length && receivedWholeTable;i++) {
							if(eitSegments[i] == null || eitSegmentReceived[i] != eitSegmentNumber[i])
								receivedWholeTable = false;
						}
						ret = true;
					}
				}else {
					// The slot is the offset within the segment, so section 10 goes to row 1, slot
					// 2. A duplicate is not counted again but still returns true, so it fires
					// another section-available event.
					if(sec.section_number()>index*8 && sec.section_number() - index*8 < eitSegments[index].length) {
						// 段内位置：相对于该段第一个section的偏移
						if(eitSegments[index][sec.section_number() - index*8] == null) {
							eitSegments[index][sec.section_number() - index*8] = sec;
							eitSegmentReceived[index]++;
						} 
						
						receivedWholeTable = true;
						for(int i=0;i<eitSegments.length && receivedWholeTable;i++) {
							if(eitSegments[i] == null || eitSegmentReceived[i] != eitSegmentNumber[i])
								receivedWholeTable = false;
						}
						ret = true;
					}					
				}
			}
		}
		return ret;
	}
	
	/**
	 * Stores a section of a generic table by its number; for example, section 0 with
	 * last_section_number 4 allocates 5 slots, and the table completes when all 5 are stored.
	 * Sections arriving before section 0 are dropped, and a version change aborts collection as in
	 * addEitSection.
	 */
	private boolean addSection(Section sec) throws NoDataAvailableException {
		boolean ret = false;
		if(data == null) {			
			if(sec.section_number() == 0) {				
				receivedWholeTable = false;
				tableVersion = sec.version_number();
				tableSectionNumber = sec.last_section_number() + 1;
				tableSectionReceived = 1;
				data = new Section[tableSectionNumber];
				data[0] = sec;
				System.out.println("TableSectionFilterImpl::addSection - received a new section after null");
				if(tableSectionNumber == tableSectionReceived) {
					receivedWholeTable = true;
				}
				ret = true;
			}						
		}else {
			if(sec.version_number() != tableVersion) {
				fireEvent(new VersionChangeDetectedEventEx(this, appData, tableVersion, sec.version_number()));
				stopFiltering();
			}
			else {
				if(sec.section_number()>0 && sec.section_number() < data.length) {
					if(data[sec.section_number()] == null) {
						data[sec.section_number()] = sec;
						tableSectionReceived++;
					}
					if(tableSectionNumber == tableSectionReceived) {
						receivedWholeTable = true;
					}
					ret = true;
				}
			}
		}
		return ret;
	}
	
	public synchronized void receiveSection(byte[] buffer) {
		if(!isStarted)
			return;
		
		// Buffers longer than sectionSize are truncated to it before parsing; shorter buffers are
		// used as given.
		if(buffer.length>sectionSize) {
			byte [] backup = buffer;
			buffer = new byte[sectionSize];
			System.arraycopy(backup, 0, buffer, 0, sectionSize);
		}
		Section sec = new SectionImpl(buffer);
		boolean added = false;
		try {		
			if(sec.table_id() == 0x50 || sec.table_id() == 0x51) {
				added = addEitSection(sec);
			}else {
				added = addSection(sec);				
			}
			
			if(added) {
				fireEvent(new SectionAvailableEventImpl(this, appData));
			}
			// When the table is complete, segment tables are flattened into data row by row, so
			// rows of 3, 8 and 2 sections give 13 entries in order. stopFiltering then sees the
			// flag set and skips the incomplete event before end-of-filtering fires.
			if(receivedWholeTable) {
				if(sec.table_id() == 0x50 || sec.table_id() == 0x51) {
					int size = 0;
					for(int i=0;i<eitSegmentNumber.length;i++) {
						size += eitSegmentNumber[i];
					}
					data = new Section[size];
					size = 0;
					for(int i=0;i<eitSegments.length;i++) {
						for(int j=0;j<eitSegments[i].length;j++) {
							data[size++] = eitSegments[i][j];
						}
					}
				}
				stopFiltering();
				fireEvent(new EndOfFilteringEventImpl(this, appData));
			}
			
		} catch (NoDataAvailableException e) {
			// A NoDataAvailableException while reading section fields drops this buffer without
			// any event.
			return;
		}
		
	}
	
	public void receiveForceDisconnected() {
		group.fireEvent(new ForcedDisconnectedEventImpl(group.getSectionFilterGroup()));
	}

	class TableTimerTask extends TimerTask{

		protected SectionFilter source = null;
		
		protected TableTimerTask(SectionFilter source) {
			this.source = source;
		}
		public void run() {
			// Only reports the timeout; filtering keeps running until it is stopped or the table
			// completes.
			if(!receivedWholeTable && isStarted)
				fireEvent(new TimeOutEventImpl(source, appData));
		}
		
	}
	
	class VersionChangeDetectedEventEx extends VersionChangeDetectedEvent{

		protected VersionChangeDetectedEventEx(TableSectionFilter f, Object appData, int originalVersion, int newVersion) {
			super(f, appData, originalVersion, newVersion);
		}
		
	}
	
	class IncompleteFilteringEventEx extends IncompleteFilteringEvent{

		protected IncompleteFilteringEventEx(SectionFilter f, Object appData) {
			super(f, appData);
		}
		
	}
}
