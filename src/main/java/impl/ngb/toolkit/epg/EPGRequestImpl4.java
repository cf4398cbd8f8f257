/*
 * Runs one EPG retrieval, usually on its own thread. It asks the manager for the service at the
 * locator, reloads that service's events, sorts them with ComparatorImpl, and keeps a window of up
 * to count events around beginDate, going forward or backward. It then posts one event to the
 * listener: success with the service, or failure when no service was found. The loop body runs at
 * most once, so cancelRequest has effect only if it is called before run starts.
 */
package impl.ngb.toolkit.epg;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.toolkit.epg.EPGRequest;
import org.ixnelix.toolkit.epg.EPGRetrieveListener;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramService;

public class EPGRequestImpl4 implements EPGRequest, Runnable {

	private EPGRetrieveListener listener = null;

	private Object appData;

	private DvbNetworkBoundLocator locator = null;

	private Date beginDate;

	private int count;

	private boolean isForward;

	/**
	 * Checked only at the top of the loop; run also sets it once its single pass is done.
	 */
	private boolean userCanceled = false;

	private EPGManagerImpl manager;

	/**
	 * Used only to format begin dates in the debug output of the backward search.
	 */
	private SimpleDateFormat mediumDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public EPGRequestImpl4(EPGManagerImpl manager, Object appData,
			EPGRetrieveListener listener, DvbNetworkBoundLocator locator,
			Date beginDate, int count, boolean isForward) {
		this.manager = manager;
		this.appData = appData;
		this.listener = listener;
		this.locator = locator;
		this.beginDate = beginDate;
		this.count = count;
		this.isForward = isForward;
		userCanceled = false;
	}

	public void cancelRequest() {
		userCanceled = true;
	}

	public void run() {
		Vector<ProgramService> result = new Vector<ProgramService>();

		while (!userCanceled) {
			ProgramServiceImpl programService = (ProgramServiceImpl) manager
					.getService(locator);

			if (programService != null) {
				// Stops getProgramEvents from reloading the full list, so callers of the returned
				// service see only the window chosen here.
				programService.setIsSync(false);
				// Drops events from any earlier load, so the service holds only this request's
				// window.
				programService.clearAllProgramEvent();
				ProgramEvent[] events = manager
						.getAllEvents(programService);
				if (events != null)
					Arrays.sort(events, new ComparatorImpl());
				// Only the first event that matches starts a window; later matches are ignored.
				boolean isStart = false;
				int num = 0;
				if (events != null) {
					for (int j = 0; j < events.length; j++) {
						if (isForward) {
							// The window starts at the first event beginning at or after beginDate
							// and runs forward. For example, with 10 events, a first match at j=7
							// and count=5, it adds events 7, 8 and 9, clipped at the array end.
							if (events[j].getBeginDate().after(beginDate)
									|| events[j].getBeginDate()
											.equals(beginDate)) {
								if (!isStart) { // 首次找到起始位置
									for (int m = 0; m < count; m++) {
										if (j + m < events.length)
											programService
													.addProgramEvent(events[j
															+ m]);
									}
									isStart = true;
								}
							}
						} else {
							// The anchor is the first event still running after beginDate. The
							// window takes the events before it, nearest first, so it comes out in
							// reverse order. For example, with j=3 and count=5, it adds 2, 1 and
							// 0, and the anchor itself is left out.
							if (events[j].getEndDate().after(beginDate)) {
								if (!isStart) { // 首次找到起始位置
									for (num = 0; num < count; num++) {
										if (j - 1 - num >= 0) {
											System.out
													.println("@@@@@@@@@@@@@@@In EPGRequestImpl4######Title:"
															+ events[j]
																	.getTitle());
											System.out
													.println("@@@@@@@@@@@@@@@In EPGRequestImpl4######Duration:"
															+ events[j]
																	.getDuration());
											System.out
													.println("@@@@@@@@@@@@@@@In EPGRequestImpl4######BeginDate:"
															+ mediumDateFormat
																	.format(events[j]
																			.getBeginDate()));
											programService
													.addProgramEvent(events[j
															- 1 - num]);
										}
									}
									isStart = true;
								}
							}
						}
					}
				}
				result.add(programService);
			}

			if (listener != null) {
				// DATA_UNAVAILABLE is posted only when getService returned null.
				if (result.size() > 0) {
					listener.postEvent(new EPGSuccessRetrieveEventImpl(appData, this,
							result.toArray(new ProgramService[result.size()])));
				} else {
					// Failure: no service found
					listener.postEvent(new EPGFailureRetrieveEventImpl(appData, this,
							new EPGRequestFailureTypeImpl(EPGRequestFailureTypeImpl.DATA_UNAVAILABLE)));
				}
			}
			// Ends the loop after one pass, whether or not anything was found.
			userCanceled = true;
		}
	}
}
