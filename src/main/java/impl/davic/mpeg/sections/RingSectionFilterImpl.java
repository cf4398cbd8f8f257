/*
 * Runs a ring filter on one of its group's demultiplexer filters. startFiltering reserves a filter
 * id from the group and starts the demultiplexer on it, receiveSection puts each delivered section
 * in the next ring slot, and stopFiltering stops the demultiplexer and gives the id back. An
 * optional timer fires a time-out when nothing has arrived by then. Sections come in through
 * receiveSection from the demultiplexer's thread, while start and stop are called by the
 * application.
 */
package impl.davic.mpeg.sections;

import java.util.Timer;
import java.util.TimerTask;

import org.davic.mpeg.NotAuthorizedException;
import org.davic.mpeg.sections.ConnectionLostException;
import org.davic.mpeg.sections.FilterResourceException;
import org.davic.mpeg.sections.IllegalFilterDefinitionException;
import org.davic.mpeg.sections.RingSectionFilter;
import org.davic.mpeg.sections.Section;

/**
 * The ring section filter of a group: it keeps the latest sections that match in its ring, with a
 * section-available event for each, until stopped. Starting it empties the ring.
 */
public class RingSectionFilterImpl extends RingSectionFilter implements SectionFilterResource {

	protected SectionFilterGroupImpl group = null;

	/**
	 * The demultiplexer filter held while started, and -1 otherwise, so
	 * SectionFilterGroupImpl.getFilter never matches a stopped filter.
	 */
	protected int filterId = -1;

	protected RingSectionFilterImpl(SectionFilterGroupImpl group, int ringSize, int sectionSize) {
		super(group.getSectionFilterGroup(), ringSize, sectionSize);
		this.group = group;
	}

	public void startFiltering(Object params, int pid, int tableID,
			int offset, byte[] posFilterDef, byte[] posFilterMask,
			byte[] negFilterDef, byte[] negFilterMask) throws FilterResourceException, IllegalFilterDefinitionException, NotAuthorizedException, ConnectionLostException {

		// A second start on a running filter is ignored rather than reserving another id.
		if(isStarted)
			return;

		super.startFiltering(params, pid, tableID, offset, posFilterDef, posFilterMask, negFilterDef, negFilterMask);
		this.appData = params;
		// A fresh array of the same size drops the sections of an earlier run, and next starts
		// again at slot 0.
		ring = new Section[ring.length];
		next = 0;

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
					// Only ring[0] is tested: it is the first slot filled after a start, so it is
					// null exactly while no section has arrived.
					if(ring[0] == null && isStarted)
						fireEvent(new TimeOutEventImpl(RingSectionFilterImpl.this, appData));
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
		if(!isStarted)
			return;

		// Longer sections are cut to their first sectionSize bytes; shorter ones are kept whole.
		if(buffer.length>sectionSize) {
			byte [] backup = buffer;
			buffer = new byte[sectionSize];
			System.arraycopy(backup, 0, buffer, 0, sectionSize);
		}
		ring[next] = new SectionImpl(buffer);
		// Wraps round, so with a ring of 4 the fifth section overwrites slot 0.
		next = (next + 1) % ring.length;
		fireEvent(new SectionAvailableEventImpl(this, appData));
	}

	public void receiveForceDisconnected() {
		group.fireEvent(new ForcedDisconnectedEventImpl(group.getSectionFilterGroup()));
	}
}
