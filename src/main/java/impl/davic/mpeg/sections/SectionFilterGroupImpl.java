/*
 * Shares the demultiplexer's filters among groups through two static tables guarded by the class
 * lock: holders says which group reserved each filter id, and used says whether a started filter
 * of that group runs on it. attach reserves numberOfFilters ids at once and records the group's
 * tuner. Each filter's start then takes one of those ids through getReservedFilterResource, and
 * its stop returns it through resetFilterResource; detach stops the filters and frees every id.
 * The native side reaches groups through the static getTunerId, getFilter and forceDisconnected,
 * keyed by filter id or tuner id.
 */
package impl.davic.mpeg.sections;

import impl.davic.net.tuning.NetworkInterfaceManagerImpl;
import impl.davic.net.tuning.TuningUtils;

import java.util.Vector;

import org.davic.mpeg.TransportStream;
import org.davic.mpeg.sections.ConnectionLostException;
import org.davic.mpeg.sections.FilterResourceException;
import org.davic.mpeg.sections.RingSectionFilter;
import org.davic.mpeg.sections.SectionFilterGroup;
import org.davic.mpeg.sections.SimpleSectionFilter;
import org.davic.mpeg.sections.TableSectionFilter;
import org.davic.net.tuning.NetworkInterface;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceStatusEvent;
import org.davic.resources.ResourceStatusListener;

/**
 * What a SectionFilterGroup does. While attached, the group holds numberOfFilters of the
 * demultiplexer's filters, on the tuner of its network interface; each filter of the group that is
 * started runs on one of them.
 */
public class SectionFilterGroupImpl {

	/**
	 * The demultiplexer's section filters, shared by all groups: their ids are 0 to MAX_FILTERS - 1.
	 */
	static final int MAX_FILTERS = 32;

	/** The group holding each filter of the demultiplexer, by id; null when free. */
	private static final SectionFilterGroupImpl[] holders = new SectionFilterGroupImpl[MAX_FILTERS];

	/** Whether a started filter of the holder runs on each filter, by id. */
	private static final boolean[] used = new boolean[MAX_FILTERS];

	private SectionFilterGroup sectionFilterGroup = null;
	/**
	 * The number of demultiplexer filters that attach reserves, 0 to MAX_FILTERS; with 0 the group
	 * attaches, but none of its filters can start.
	 */
	private int numberOfFilters = 0;

	/** The filters this group has handed out. */
	private Vector<SectionFilterResource> filters = new Vector<SectionFilterResource>();

	private Vector<ResourceStatusListener> vecResourceStatusListeners = new Vector<ResourceStatusListener>();

	/**
	 * Non-null exactly while attached; attach tests it to detach first.
	 */
	private TransportStream transportStream = null;
	private ResourceClient client = null;
	/**
	 * The tuner whose network interface attach matched, read for the demultiplexer through
	 * getTunerId; -1 when detached.
	 */
	private int tunerId = -1;

	/** Whether the tuner left the transport stream since the group attached to it. */
	private boolean disconnected = false;

	protected SectionFilterGroupImpl(SectionFilterGroup sectionFilterGroup, int numberOfFilters, boolean resourcePriority)
			throws IllegalArgumentException {
		// Both 0 and MAX_FILTERS are allowed; any other value outside that range throws before a
		// field is set.
		if (numberOfFilters < 0 || numberOfFilters > MAX_FILTERS)
			throw new IllegalArgumentException("numberOfFilters的值应在0到" + MAX_FILTERS + "之间");
		this.sectionFilterGroup = sectionFilterGroup;
		this.numberOfFilters = numberOfFilters;
	}

	public SectionFilterGroup getSectionFilterGroup() {
		return sectionFilterGroup;
	}

	public void addResourceStatusEventListener(ResourceStatusListener listener) {
		// Null and duplicate listeners are ignored, so each listener gets an event once.
		if (listener != null && !vecResourceStatusListeners.contains(listener))
			vecResourceStatusListeners.add(listener);
	}

	public void removeResourceStatusEventListener(ResourceStatusListener listener) {
		vecResourceStatusListeners.remove(listener);
	}

	public void fireEvent(ResourceStatusEvent event) {
		// Listeners run on the thread that fires the event, one after another in the order they
		// were added.
		for (int i = 0; i < vecResourceStatusListeners.size(); i++) {
			vecResourceStatusListeners.get(i).statusChanged(event);
		}
	}

	/**
	 * Takes numberOfFilters free filters of the demultiplexer for the tuner of networkInterface, which
	 * is tuned to transportStream. A group that is attached is detached first.
	 * 
	 * @throws FilterResourceException
	 *             if the demultiplexer has not that many free filters
	 */
	public void attach(NetworkInterface networkInterface, TransportStream transportStream, ResourceClient client, Object appData)
			throws FilterResourceException {
		// Re-attaching frees the old ids before the free ones are counted, so a group can move to
		// another stream without needing twice its filters.
		if (this.transportStream != null)
			detach();
		synchronized (SectionFilterGroupImpl.class) {
			// Counting first makes the reservation all or nothing: with 3 free ids and
			// numberOfFilters 4 it throws without taking any.
			int free = 0;
			for (int id = 0; id < MAX_FILTERS; id++) {
				if (holders[id] == null)
					free++;
			}
			if (free < numberOfFilters)
				throw new FilterResourceExceptionImpl();
			// Takes the lowest free ids: with ids 0 and 2 held elsewhere and numberOfFilters 2, it
			// takes 1 and 3.
			for (int id = 0, taken = 0; id < MAX_FILTERS && taken < numberOfFilters; id++) {
				if (holders[id] == null) {
					holders[id] = this;
					taken++;
				}
			}
			int[] tunerIds = TuningUtils.getAllTuners();
			// When no tuner's interface is networkInterface, tunerId keeps its old value, which is
			// -1 for a group that was detached.
			for (int i = 0; i < tunerIds.length; i++) {
				if (NetworkInterfaceManagerImpl.getInstance().getNetworkInterface(tunerIds[i]) == networkInterface)
					tunerId = tunerIds[i];
			}
			this.transportStream = transportStream;
			this.client = client;
			// A new attachment clears the disconnected flag so that its filters can start again.
			disconnected = false;
		}
	}

	/**
	 * Stops the group's filters and gives its filters of the demultiplexer back.
	 */
	public void detach() {
		// Each started filter is stopped first, so it returns its id through resetFilterResource
		// while the group still holds it.
		for (int i = 0; i < filters.size(); i++) {
			if (filters.get(i).isStarted())
				filters.get(i).stopFiltering();
		}
		synchronized (SectionFilterGroupImpl.class) {
			// Frees every id this group holds, whether or not a filter still used it.
			for (int id = 0; id < MAX_FILTERS; id++) {
				if (holders[id] == this) {
					holders[id] = null;
					used[id] = false;
				}
			}
			transportStream = null;
			client = null;
			tunerId = -1;
		}
	}

	public ResourceClient getClient() {
		return client;
	}

	public TransportStream getSource() {
		return transportStream;
	}

	/**
	 * A filter of the demultiplexer that this group holds and no filter of it uses, now used; -1 when
	 * there is none (all in use, or the group is not attached).
	 * 
	 * @throws ConnectionLostException
	 *             if the tuner left the group's transport stream
	 */
	public int getReservedFilterResource() throws ConnectionLostException {
		synchronized (SectionFilterGroupImpl.class) {
			// After a forced disconnect every start fails until the group attaches again.
			if (disconnected)
				throw new ConnectionLostException();
			for (int id = 0; id < MAX_FILTERS; id++) {
				// Takes the first id that this group holds and that no filter uses: holding 1 and
				// 3 with 1 in use gives 3.
				if (holders[id] == this && !used[id]) {
					used[id] = true;
					return id;
				}
			}
			return -1;
		}
	}

	/** Frees a filter that getReservedFilterResource handed out. */
	public void resetFilterResource(int filterId) {
		synchronized (SectionFilterGroupImpl.class) {
			// Ids out of range or held by another group are ignored, so a stale id after detach
			// changes nothing.
			if (filterId >= 0 && filterId < MAX_FILTERS && holders[filterId] == this)
				used[filterId] = false;
		}
	}

	/** The tuner whose transport stream the demultiplexer's filter filterId runs on; -1 for none. */
	static synchronized int getTunerId(int filterId) {
		// A static synchronized method locks the class, the same lock as the blocks above, so
		// holders is read consistently with attach and detach.
		return holders[filterId] == null ? -1 : holders[filterId].tunerId;
	}

	/**
	 * Tells each group attached through the tuner, once, that the tuner left its transport stream:
	 * through one of its running filters, else itself.
	 */
	static synchronized void forceDisconnected(int tunerId) {
		for (int id = 0; id < MAX_FILTERS; id++) {
			SectionFilterGroupImpl group = holders[id];
			// The flag marks the group and also keeps the notice to once per group, though the
			// group appears once for each id it holds.
			if (group != null && group.tunerId == tunerId && !group.disconnected) {
				group.disconnected = true;
				SectionFilterResource running = null;
				// When several filters run, the last one in the order the group created them is
				// picked.
				for (int i = 0; i < group.filters.size(); i++) {
					if (group.filters.get(i).isStarted())
						running = group.filters.get(i);
				}
				if (running != null)
					running.receiveForceDisconnected();
				else
					group.fireEvent(new ForcedDisconnectedEventImpl(group.sectionFilterGroup));
			}
		}
	}

	/** The started filter that runs on the demultiplexer's filter filterId, or null. */
	static synchronized SectionFilterResource getFilter(int filterId) {
		// Only the holder's filters are searched; a stopped filter has id -1 and never matches.
		SectionFilterGroupImpl group = holders[filterId];
		for (int i = 0; group != null && i < group.filters.size(); i++) {
			SectionFilterResource filter = group.filters.get(i);
			if (filter.getSectionFilterId() == filterId)
				return filter;
		}
		return null;
	}

	public RingSectionFilter newRingSectionFilter(int ringSize, int sectionSize) {
		RingSectionFilterImpl filter = new RingSectionFilterImpl(this, ringSize, sectionSize);
		// Every filter the group creates is kept, so that detach and forceDisconnected can reach
		// it.
		filters.add(filter);
		return filter;
	}

	public SimpleSectionFilter newSimpleSectionFilter(int sectionSize) {
		SimpleSectionFilterImpl filter = new SimpleSectionFilterImpl(this, sectionSize);
		filters.add(filter);
		return filter;
	}

	public TableSectionFilter newTableSectionFilter(int sectionSize) {
		TableSectionFilterImpl filter = new TableSectionFilterImpl(this, sectionSize);
		filters.add(filter);
		return filter;
	}
}
