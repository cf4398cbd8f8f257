/*
 * Runs one retrieval on the thread that EPGManagerImpl.start creates. It looks up the services
 * through the manager, trims their events to the period when one is given, and posts exactly one
 * success or failure event to the listener. userCanceled is read once at the start and set after
 * posting, so a cancel that comes later changes nothing.
 */
package impl.ngb.toolkit.epg;

import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.toolkit.epg.EPGRequest;
import org.ixnelix.toolkit.epg.EPGRetrieveListener;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramService;
import org.ixnelix.toolkit.epg.ProgramServiceFilter;

/**
 * The request behind retrieveProgramService(locator, from, to) and both retrieveProgramServices
 * forms: the service of the locator, or the services the filter accepts, each with its events in
 * the period (those that overlap it; a null bound leaves that side open) or, with no period, all
 * of them. Like EPGRequestImpl4 it is one-shot: run() makes a single pass, and calling
 * cancelRequest() before run() posts nothing.
 */
public class EPGRequestImpl implements EPGRequest, Runnable {

	private EPGManagerImpl manager;

	private Object appData;

	private EPGRetrieveListener listener = null;

	private DvbNetworkBoundLocator locator = null;

	private ProgramServiceFilter filter = null;

	private Date fromDate;

	private Date toDate;

	private boolean userCanceled = false;

	public EPGRequestImpl(EPGManagerImpl manager, Object appData,
			EPGRetrieveListener listener, DvbNetworkBoundLocator locator,
			ProgramServiceFilter filter, Date fromDate, Date toDate) {
		this.manager = manager;
		this.appData = appData;
		this.listener = listener;
		this.locator = locator;
		this.filter = filter;
		this.fromDate = fromDate;
		this.toDate = toDate;
	}

	public void cancelRequest() {
		userCanceled = true;
	}

	public void run() {
		if (userCanceled) {
			return;
		}
		// A locator names at most one service. getService returns null for an unknown one, and the
		// loop skips it.
		ProgramService[] services = locator != null ? new ProgramService[] { manager
				.getService(locator) } : manager.getServices(filter);
		Vector<ProgramService> result = new Vector<ProgramService>();
		for (int i = 0; i < services.length; i++) {
			ProgramServiceImpl service = (ProgramServiceImpl) services[i];
			if (service == null) {
				continue;
			}
			if (fromDate != null || toDate != null) {
				// As in EPGRequestImpl4, the service then keeps only the events set here.
				service.setIsSync(false);
				service.clearAllProgramEvent();
				ProgramEvent[] events = manager.getAllEvents(service);
				// Sorting by begin date means addProgramEvent receives the kept events earliest
				// first.
				Arrays.sort(events, new ComparatorImpl());
				for (int j = 0; j < events.length; j++) {
					// Overlap test, strict at both ends: for the period 20:00–21:00, an event from
					// 19:30 to 20:00 is dropped and one from 20:59 to 22:00 is kept.
					if ((toDate == null || events[j].getBeginDate().before(toDate))
							&& (fromDate == null || events[j].getEndDate().after(fromDate))) {
						service.addProgramEvent(events[j]);
					}
				}
			}
			result.add(service);
		}
		// With no listener the services are still looked up and trimmed, but nothing is posted.
		if (listener != null) {
			// An empty result is reported as DATA_UNAVAILABLE; it comes from an unknown locator,
			// an empty channel list or a filter that accepts nothing.
			if (result.size() > 0) {
				listener.postEvent(new EPGSuccessRetrieveEventImpl(appData, this,
						result.toArray(new ProgramService[result.size()])));
			} else {
				listener.postEvent(new EPGFailureRetrieveEventImpl(appData, this,
						new EPGRequestFailureTypeImpl(EPGRequestFailureTypeImpl.DATA_UNAVAILABLE)));
			}
		}
		userCanceled = true;
	}
}
