/*
 * Connects the device's guide data to the EPG toolkit for one tuner. The native calls return raw
 * holder arrays, and toService and toEvent turn them into new ProgramServiceImpl and
 * ProgramEventImpl objects on every call, so nothing is cached and two calls give distinct
 * objects. Lookups by id or by locator scan the whole channel list again. The retrieve methods
 * check their arguments on the caller's thread, then start one thread per request, which calls
 * back into getService, getServices and getAllEvents. Update listeners belong to each manager, and
 * the static listened list is how onReceiveEPGUpdate reaches every manager that has any.
 */
package impl.ngb.toolkit.epg;

import impl.davic.net.tuning.TuningUtils;
import impl.ngb.broadcast.dvb.si.SIDataProxy;
import impl.ngb.broadcast.dvb.si.SIINetwork;

import java.security.InvalidParameterException;
import java.util.Date;
import java.util.Vector;

import org.davic.net.InvalidLocatorException;
import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.InvalidPeriodException;
import org.ixnelix.toolkit.epg.EPGManager;
import org.ixnelix.toolkit.epg.EPGRequest;
import org.ixnelix.toolkit.epg.EPGRetrieveListener;
import org.ixnelix.toolkit.epg.EPGUpdateEvent;
import org.ixnelix.toolkit.epg.EPGUpdateListener;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramService;
import org.ixnelix.toolkit.epg.ProgramServiceFilter;

/**
 * The guide of one tuner over the box's channel list. The device fills ProgramServiceObject and
 * ProgramEventObject holders; each call makes new ProgramServiceImpl and ProgramEventImpl objects
 * from them. Unknown services are null. Requests run on a thread of their own.
 */
public class EPGManagerImpl extends EPGManager {

	static {
		// Runs when the class is first used; every native_ method below needs this library, and if
		// it cannot be loaded, class initialization fails.
		System.loadLibrary("ngbj_jni");
	}

	/**
	 * Used only by getNetworkName; the channel-list and event natives take no tuner.
	 */
	private int tunerId;

	/**
	 * A Vector, so each add, remove, contains and toArray call is synchronized on its own.
	 */
	private Vector<EPGUpdateListener> listeners = new Vector<EPGUpdateListener>();

	/** The managers that have update listeners, whichever getEPGManager call made them. */
	private static Vector<EPGManagerImpl> listened = new Vector<EPGManagerImpl>();

	public EPGManagerImpl(int tunerId) {
		this.tunerId = tunerId;
	}

	/** The channel list. */
	private static native ProgramServiceObject[] native_getProgramServices();

	/** Every event of the service that the box has. */
	private static native ProgramEventObject[] native_getProgramEvents(int originalNetworkID,
			int tsID, int serviceID);

	/** The event running at the box's time, or null. */
	private static native ProgramEventObject native_getPresentProgramEvent(int originalNetworkID,
			int tsID, int serviceID);

	/** The first event to begin after the box's time, or null. */
	private static native ProgramEventObject native_getFollowingProgramEvent(int originalNetworkID,
			int tsID, int serviceID);

	public static int[] getAllTuners() {
		return TuningUtils.getAllTuners();
	}

	/**
	 * Called by the device when the guide data of some services changes (the channel list, for
	 * one): the update listeners of every manager, whichever getEPGManager call made it, hear an
	 * EPGUpdateEvent, whose source is their manager, with those services.
	 */
	public static void onReceiveEPGUpdate(ProgramServiceObject[] changed) {
		// Copies the list first, so a listener that registers or removes itself while events are
		// posted does not disturb this loop.
		EPGManagerImpl[] managers = listened.toArray(new EPGManagerImpl[0]);
		for (int i = 0; i < managers.length; i++) {
			// Each manager gets its own service objects, owned by that manager, so the services in
			// the event answer through the manager the listener registered with.
			ProgramService[] services = new ProgramService[changed.length];
			for (int j = 0; j < changed.length; j++) {
				services[j] = managers[i].toService(changed[j]);
			}
			EPGUpdateEvent event = new EPGUpdateEventImpl(managers[i], services);
			EPGUpdateListener[] targets = managers[i].listeners.toArray(new EPGUpdateListener[0]);
			for (int j = 0; j < targets.length; j++) {
				// Posting happens on the caller's thread, one listener after another; an exception
				// thrown by a listener leaves this method and skips the rest.
				targets[j].postEvent(event);
			}
		}
	}

	private ProgramServiceImpl toService(ProgramServiceObject o) {
		return new ProgramServiceImpl(this, o.serviceName, o.logicNumber, o.serviceID, o.tsID,
				o.originalNetworkID, o.networkID, o.serviceType, o.CAFreeMode);
	}

	private ProgramEvent toEvent(ProgramEventObject o, ProgramServiceImpl service) {
		// A null holder gives a null event, which is how getPresentEvent and getFollowingEvent
		// report that there is no such event.
		if (o == null) {
			return null;
		}
		DvbNetworkBoundLocator locator = null;
		try {
			locator = new DvbNetworkBoundLocator(new DvbLocator(service.getOriginalNetworkID(),
					service.getTSID(), service.getServiceID(), o.getEventId()), service.getNetworkID());
		} catch (InvalidLocatorException e) {
			// DvbLocator throws for an id outside 0..0xffff; the event is then still built, with a
			// null locator.
			e.printStackTrace();
		}
		return new ProgramEventImpl(locator, service, o.getTitle(), o.getShortDesp(),
				o.getLanguageCode(), o.getBeginDate(), o.getDuration(), o.getNibbles(),
				o.isCALockMode());
	}

	public Integer[] getNetworkIDs() {
		Vector<Integer> ids = new Vector<Integer>();
		ProgramServiceObject[] services = native_getProgramServices();
		for (int i = 0; i < services.length; i++) {
			// Keeps each network id once, in order of first appearance: ids 3, 5, 3 give [3, 5].
			// contains compares the boxed values with equals.
			if (!ids.contains(services[i].networkID)) {
				ids.add(services[i].networkID);
			}
		}
		return ids.toArray(new Integer[ids.size()]);
	}

	/** The name the network's NIT gives, or null for an unknown network. */
	public String getNetworkName(int networkID) {
		// Unlike the channel-list calls, this asks the SI data of this manager's own tuner.
		SIINetwork network = SIDataProxy.native_getNetwork(tunerId, networkID);
		return network == null ? null : network.getNetworkName();
	}

	public ProgramService getService(int networkID, int serviceID) throws InvalidParameterException {
		// Builds a new object for every service in the list and returns the first whose network id
		// and service id match. The original network id and stream id are not compared, so of two
		// services that differ only in those, the earlier one wins.
		ProgramService[] services = getServices(null);
		for (int i = 0; i < services.length; i++) {
			if (services[i].getNetworkID() == networkID
					&& ((ProgramServiceImpl) services[i]).getServiceID() == serviceID) {
				return services[i];
			}
		}
		return null;
	}

	public ProgramService getService(DvbNetworkBoundLocator networkBoundLocator)
			throws InvalidParameterException {
		if (networkBoundLocator == null) {
			throw new InvalidParameterException("no locator");
		}
		ProgramService[] services = getServices(null);
		for (int i = 0; i < services.length; i++) {
			ProgramServiceImpl service = (ProgramServiceImpl) services[i];
			// All four ids must match. The locator's event id is ignored, so an event locator
			// finds its service.
			if (service.getNetworkID() == networkBoundLocator.getNetworkId()
					&& service.getOriginalNetworkID() == networkBoundLocator.getOriginalNetworkId()
					&& service.getTSID() == networkBoundLocator.getTransportStreamId()
					&& service.getServiceID() == networkBoundLocator.getServiceId()) {
				return service;
			}
		}
		return null;
	}

	/** The services of the channel list that the filter accepts; a null filter accepts all. */
	public ProgramService[] getServices(ProgramServiceFilter filter) throws InvalidParameterException {
		Vector<ProgramService> result = new Vector<ProgramService>();
		// Asks the device again on each call, so the result follows the current channel list.
		ProgramServiceObject[] services = native_getProgramServices();
		for (int i = 0; i < services.length; i++) {
			ProgramService service = toService(services[i]);
			// The filter sees the newly built ProgramServiceImpl and may read any of its fields.
			if (filter == null || filter.accept(service)) {
				result.add(service);
			}
		}
		return result.toArray(new ProgramService[result.size()]);
	}

	public ProgramEvent[] getAllEvents(ProgramServiceImpl service) {
		ProgramEventObject[] objects = native_getProgramEvents(service.getOriginalNetworkID(),
				service.getTSID(), service.getServiceID());
		// Events keep the device's order; EPGRequestImpl sorts them by begin date when it needs
		// to.
		ProgramEvent[] events = new ProgramEvent[objects.length];
		for (int i = 0; i < objects.length; i++) {
			events[i] = toEvent(objects[i], service);
		}
		return events;
	}

	public ProgramEvent getPresentEvent(ProgramServiceImpl service) {
		// A null from the device passes through toEvent as null, meaning no present event.
		return toEvent(native_getPresentProgramEvent(service.getOriginalNetworkID(),
				service.getTSID(), service.getServiceID()), service);
	}

	public ProgramEvent getFollowingEvent(ProgramServiceImpl service) {
		return toEvent(native_getFollowingProgramEvent(service.getOriginalNetworkID(),
				service.getTSID(), service.getServiceID()), service);
	}

	private EPGRequest start(Runnable request) {
		// The request runs on a new thread named "EPG request", so the call returns at once and
		// the listener hears the outcome from that thread.
		new Thread(request, "EPG request").start();
		// The argument must also be an EPGRequest; the cast happens only after the thread has
		// started.
		return (EPGRequest) request;
	}

	/** Both bounds are needed, and the end may not be before the start. */
	public EPGRequest retrieveProgramService(Object appData, EPGRetrieveListener listener,
			DvbNetworkBoundLocator locator, Date fromDate, Date toDate)
			throws InvalidParameterException, InvalidPeriodException {
		if (locator == null) {
			throw new InvalidParameterException("no locator");
		}
		// Equal bounds are accepted, because before is strict: from 20:00 to 20:00 passes, while
		// from 20:00 to 19:59 throws InvalidPeriodException.
		if (fromDate == null || toDate == null || toDate.before(fromDate)) {
			throw new InvalidPeriodException();
		}
		return start(new EPGRequestImpl(this, appData, listener, locator, null, fromDate, toDate));
	}

	/** The service with up to count events from date on, or before it. */
	public EPGRequest retrieveProgramService(Object appData, EPGRetrieveListener listener,
			DvbNetworkBoundLocator locator, Date date, int count, boolean ascending)
			throws InvalidParameterException {
		// count and ascending are passed on without any check.
		if (locator == null || date == null) {
			throw new InvalidParameterException("no locator or date");
		}
		return start(new EPGRequestImpl4(this, appData, listener, locator, date, count, ascending));
	}

	public EPGRequest retrieveProgramServices(Object appData, EPGRetrieveListener listener,
			ProgramServiceFilter filter) {
		// With no period, EPGRequestImpl leaves each service's events as they are.
		return start(new EPGRequestImpl(this, appData, listener, null, filter, null, null));
	}

	public EPGRequest retrieveProgramServices(Object appData, EPGRetrieveListener listener,
			ProgramServiceFilter filter, Date fromDate, Date toDate) {
		// Either bound may be null, which opens that side of the period. Nothing is checked here,
		// and EPGRequestImpl applies its overlap test to the bounds as given.
		return start(new EPGRequestImpl(this, appData, listener, null, filter, fromDate, toDate));
	}

	public void addUpdateListener(EPGUpdateListener listener) {
		// Null and duplicate listeners are ignored. The first listener also puts this manager on
		// the static list that onReceiveEPGUpdate walks.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
			if (!listened.contains(this)) {
				listened.add(this);
			}
		}
	}

	public void removeUpdateListener(EPGUpdateListener listener) {
		listeners.remove(listener);
		// Once the last listener is gone, the manager leaves the static list and updates no longer
		// build services for it. Removing an unknown listener when the list is already empty does
		// the same.
		if (listeners.isEmpty()) {
			listened.remove(this);
		}
	}
}
