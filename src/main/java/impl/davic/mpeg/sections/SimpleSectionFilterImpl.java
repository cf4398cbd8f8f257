/*
 * Runs a one-shot filter on an id reserved from its group. startFiltering starts the
 * demultiplexer, and the first section to arrive is stored and announced. The filter then stops
 * itself, freeing the id, and announces the end. A time-out timer, if set, fires only while
 * nothing has arrived.
 */
package impl.davic.mpeg.sections;

import java.util.Timer;
import java.util.TimerTask;

import org.davic.mpeg.NotAuthorizedException;
import org.davic.mpeg.sections.ConnectionLostException;
import org.davic.mpeg.sections.FilterResourceException;
import org.davic.mpeg.sections.IllegalFilterDefinitionException;
import org.davic.mpeg.sections.SimpleSectionFilter;

/**
 * The simple section filter of a group: it keeps the first section that matches, then stops.
 */
public class SimpleSectionFilterImpl extends SimpleSectionFilter implements SectionFilterResource {

	protected SectionFilterGroupImpl group = null;

	protected int filterId = -1;

	protected SimpleSectionFilterImpl(SectionFilterGroupImpl group, int sectionSize) {
		super(group.getSectionFilterGroup(), sectionSize);
		this.group = group;
	}

	public void startFiltering(Object params, int pid, int tableID,
			int offset, byte[] posFilterDef, byte[] posFilterMask,
			byte[] negFilterDef, byte[] negFilterMask) throws FilterResourceException, IllegalFilterDefinitionException, NotAuthorizedException, ConnectionLostException {

		// A second start while running is ignored.
		if(isStarted)
			return;

		super.startFiltering(params, pid, tableID, offset, posFilterDef, posFilterMask, negFilterDef, negFilterMask);
		this.appData = params;
		// Clears the section of an earlier run, which the timer task tests.
		section = null;

		filterId = group.getReservedFilterResource();
		if(filterId == -1)
			throw new FilterResourceExceptionImpl();

		// Started before the demultiplexer is, so that no section it delivers at once is lost.
		isStarted = true;
		SectionUtils.startFiltering(filterId, pid, tableID, offset, posFilterDef, posFilterMask, negFilterDef, negFilterMask);

		if(timeout > 0) {
			timer = new Timer();
			timerTask = new TimerTask() {
				public void run() {
					// No time-out is fired once a section has arrived or the filter has stopped.
					if(section == null && isStarted)
						fireEvent(new TimeOutEventImpl(SimpleSectionFilterImpl.this, appData));
				}
			};
			timer.schedule(timerTask, timeout);
		}
	}

	public void stopFiltering() {
		if(!isStarted)
			return;

		SectionUtils.stopFiltering(filterId);
		group.resetFilterResource(filterId);
		filterId = -1;
		isStarted = false;

		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public int getSectionFilterId() {
		return filterId;
	}

	public boolean isStarted() {
		return isStarted;
	}

	public synchronized void receiveSection(byte[] buffer) {
		// Sections that reach the filter after it has stopped are dropped here.
		if(!isStarted)
			return;

		// Cut to sectionSize bytes: a 1024-byte section with sectionSize 512 keeps its first 512.
		if(buffer.length>sectionSize) {
			byte [] backup = buffer;
			buffer = new byte[sectionSize];
			System.arraycopy(backup, 0, buffer, 0, sectionSize);
		}
		section = new SectionImpl(buffer);
		fireEvent(new SectionAvailableEventImpl(this, appData));
		// Stopping before the end event means a listener of that event sees the filter stopped and
		// its id already freed.
		stopFiltering();
		fireEvent(new EndOfFilteringEventImpl(this, appData));
	}

	/**
	 * Passes the disconnect to the group, whose listeners get one event with the group as its
	 * source.
	 */
	public void receiveForceDisconnected() {
		group.fireEvent(new ForcedDisconnectedEventImpl(group.getSectionFilterGroup()));
	}
}
