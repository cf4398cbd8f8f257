/*
 * Runs at most one scan at a time per engine, on a thread that startScan starts after picking a
 * tuner that no other scanning engine uses, along with that tuner's SI database. The thread tunes
 * each frequency by polling the tuner status, asks the database for the stream's services and
 * waits for the answer through an SIResult queue, posting failure and success events as it goes.
 * cancel clears scanThread and interrupts the thread, and every event checks scanThread first, so
 * a cancelled scan goes silent. A scan that ends normally stores its services for saveScanResult
 * and sends the finish event.
 */
package impl.ngb.toolkit.channelscan;

import impl.davic.net.tuning.TuningUtils;
import impl.ngb.toolkit.cy.TunerParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.davic.mpeg.ResourceException;
import org.ixnelix.broadcast.dvb.si.SIDatabase;
import org.ixnelix.broadcast.dvb.si.SIDescriptor;
import org.ixnelix.broadcast.dvb.si.SIRetrieveEvent;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.broadcast.dvb.si.SISuccessRetrieveEvent;
import org.ixnelix.broadcast.dvb.si.SITransportStream;
import org.ixnelix.broadcast.dvb.tuning.TuningParameters;
import org.ixnelix.toolkit.channelscan.ChannelScanEngine;
import org.ixnelix.toolkit.channelscan.ChannelScanEvent;
import org.ixnelix.toolkit.channelscan.ChannelScanFailureEvent;
import org.ixnelix.toolkit.channelscan.ChannelScanFinishEvent;
import org.ixnelix.toolkit.channelscan.ChannelScanListener;
import org.ixnelix.toolkit.channelscan.ChannelScanNITSuccessEvent;
import org.ixnelix.toolkit.channelscan.ChannelScanSuccessEvent;

/**
 * Scans on the box's first tuner (on the next one while another engine scans on it, where the box
 * has one), on a thread of its own: for each frequency it tunes, waits for the lock and reads the
 * stream's services through the SI database. A NIT scan first reads the NIT on the frequencies
 * given, up to the first that carries one, and then scans the streams that the NIT's cable
 * delivery system descriptors name. Manual and zone scans scan the frequencies given.
 */
public class ChannelScanEngineImpl extends ChannelScanEngine {

	static {
		System.loadLibrary("ngbj_jni");
	}

	/**
	 * Tuner status values of TuningUtils.getTunerStatus; any other value once tuning ends counts
	 * as a failed lock.
	 */
	private static final int TUNER_LOCK = 0;
	private static final int TUNER_TUNING = 2;
	/**
	 * The tag asked for in each NIT stream's descriptors.
	 */
	private static final short CABLE_DELIVERY_SYSTEM_DESCRIPTOR = 0x44;

	/**
	 * Copied to an array before each notification, so listeners may add or remove themselves
	 * meanwhile.
	 */
	private final Vector<ChannelScanListener> listeners = new Vector<ChannelScanListener>();
	/** The running scan, null when none runs. */
	private volatile Thread scanThread;
	/** The services that the last finished scan found; null while scanning. */
	private List<SIService> scanResult;
	/**
	 * The tuner chosen by the last startScan; other engines read it to step past it while this one
	 * scans.
	 */
	private int tunerID;
	private SIDatabase database;

	/** Waits for the one event of an SI request. */
	private static class SIResult implements SIRetrieveListener {
		/**
		 * Unbounded, so postEvent never blocks its caller; get takes only the first event.
		 */
		private final BlockingQueue<SIRetrieveEvent> events = new LinkedBlockingQueue<SIRetrieveEvent>();

		public void postEvent(SIRetrieveEvent event) {
			events.add(event);
		}

		/** What the request found, or null when it failed. */
		List<?> get() throws InterruptedException {
			SIRetrieveEvent event = events.take();
			// Any event other than a success counts as a failure and gives null.
			return (event instanceof SISuccessRetrieveEvent) ? ((SISuccessRetrieveEvent) event).getResult() : null;
		}
	}

	public synchronized void startScan(final int scanType, TuningParameters[] tuningParameters)
			throws IllegalArgumentException, ResourceException {
		// Each entry must be non-null, and scanType must lie between the manual and zone constants
		// inclusive.
		if (scanType < CHANNELSCAN_TYPE_MANUAL || scanType > CHANNELSCAN_TYPE_ZONE || tuningParameters == null
				|| tuningParameters.length == 0 || Arrays.asList(tuningParameters).contains(null)) {
			throw new IllegalArgumentException();
		}
		// Refuses a second scan on a busy engine, and any scan once release has removed the engine
		// from THE_INSTANCES.
		if (scanThread != null || !THE_INSTANCES.contains(this)) {
			throw new ResourceException("the engine is scanning or released");
		}
		int[] tuners = TuningUtils.getAllTuners();
		SIDatabase.getDatabase();
		int tunerIndex = 0;
		// Steps past a tuner that another scanning engine holds, but never beyond the last one:
		// with tuners {0,1} and another engine on 0, this one takes 1; with a single tuner both
		// scan on it.
		for (ChannelScanEngineImpl other : THE_INSTANCES.toArray(new ChannelScanEngineImpl[0])) {
			if (other != this && other.scanThread != null && tuners != null && tunerIndex + 1 < tuners.length
					&& other.tunerID == tuners[tunerIndex]) {
				tunerIndex++;
			}
		}
		// No tuners and no database for the chosen tuner both end in the no-tuner exception.
		database = (tuners == null || tuners.length == 0) ? null : SIDatabase.getDatabaseByID(tuners[tunerIndex]);
		if (database == null) {
			throw new ResourceException("no tuner");
		}
		tunerID = tuners[tunerIndex];
		// Clears the last result, so saveScanResult returns false while this scan runs.
		scanResult = null;
		// The thread works on its own copy, so later changes to the caller's array do not reach
		// it.
		final List<TuningParameters> frequencies = new ArrayList<TuningParameters>(Arrays.asList(tuningParameters));
		scanThread = new Thread("channel scan") {
			public void run() {
				scan(scanType, frequencies);
			}
		};
		scanThread.start();
	}

	/**
	 * Runs on the scan thread; for a NIT scan the frequency list is replaced by the NIT's streams,
	 * possibly none, before the loop.
	 */
	private void scan(int scanType, List<TuningParameters> frequencies) {
		List<SIService> found = new ArrayList<SIService>();
		int streamCount = 0;
		try {
			if (scanType == CHANNELSCAN_TYPE_NIT) {
				frequencies = readNIT(frequencies);
			}
			for (TuningParameters frequency : frequencies) {
				// A frequency that does not lock is skipped; tune has already posted the failure.
				if (!tune(frequency)) {
					continue;
				}
				SIResult pat = new SIResult();
				// The answer arrives through pat's queue and get blocks until it does; an
				// interrupt from cancel ends the wait.
				database.retrieveActualServices(null, pat, null);
				List<?> services = pat.get();
				if (services == null) {
					post(new ChannelScanFailureEvent(this, ChannelScanFailureEvent.REASON_PAT_SEARCH_FAILED) {});
					continue;
				}
				SIService[] result = services.toArray(new SIService[services.size()]);
				found.addAll(Arrays.asList(result));
				// Counts only streams whose services were read, which is the stream count the
				// finish event reports.
				streamCount++;
				post(new ChannelScanSuccessEvent(this, result) {});
			}
		} catch (InterruptedException e) {
			// cancel has already cleared scanThread, so returning here sends no finish event and
			// leaves scanResult null.
			return; // cancelled
		}
		synchronized (this) {
			// A scan cancelled after its last wait, or followed by a new startScan, no longer owns
			// scanThread and ends silently.
			if (scanThread != Thread.currentThread()) {
				return;
			}
			scanThread = null;
			scanResult = found;
		}
		// The scan is over here, so that a listener may save its result or start another.
		notifyListeners(new ChannelScanFinishEvent(this, streamCount, found.size()) {});
	}

	/**
	 * Reads the NIT on the first frequency that locks and carries one, and returns the frequencies of
	 * its streams; none when no frequency gives a NIT.
	 */
	private List<TuningParameters> readNIT(List<TuningParameters> frequencies) throws InterruptedException {
		List<TuningParameters> streams = new ArrayList<TuningParameters>();
		for (TuningParameters frequency : frequencies) {
			if (!tune(frequency)) {
				continue;
			}
			SIResult nit = new SIResult();
			// Asks the database for the transport streams of the current stream's NIT and blocks
			// for the answer.
			database.retrieveActualTransportStreams(null, nit, null);
			List<?> found = nit.get();
			if (found == null) {
				post(new ChannelScanFailureEvent(this, ChannelScanFailureEvent.REASON_NIT_SEARCH_FAILED) {});
				continue;
			}
			post(new ChannelScanNITSuccessEvent(this, found.toArray(new SITransportStream[found.size()])) {});
			// Each stream's cable delivery descriptor is read in turn, waiting for each answer
			// before asking for the next.
			for (Object stream : found) {
				SIResult delivery = new SIResult();
				((SITransportStream) stream).retrieveDescriptors(null, delivery,
						new short[] { CABLE_DELIVERY_SYSTEM_DESCRIPTOR });
				List<?> descriptors = delivery.get();
				if (descriptors == null) {
					post(new ChannelScanFailureEvent(this, ChannelScanFailureEvent.REASON_NIT_SEARCH_FAILED) {});
				} else {
					// Only the first returned descriptor is used.
					streams.add(cableDelivery(((SIDescriptor) descriptors.get(0)).getContent()));
				}
			}
			// Stops after the first frequency that gave a NIT, even if some of its streams'
			// descriptors failed.
			break;
		}
		return streams;
	}

	/**
	 * The tuning that a cable delivery system descriptor carries: the frequency in BCD units of
	 * 100 Hz, the modulation (1 16-QAM .. 5 256-QAM, the box's codes being 2 higher) and the symbol
	 * rate in BCD units of 100 symbol/s.
	 */
	private static TunerParam cableDelivery(byte[] content) {
		TunerParam param = new TunerParam();
		// Eight digits over bytes 0 to 3: bytes 03 46 00 00 read as 3460000 units of 100 Hz, which
		// the division by 10 makes 346000 kHz.
		param.setFrequence(bcd(content, 0, 8) / 10);
		// 0 stays 0; any other code is shifted by 2, so 3, 64-QAM in the descriptor, becomes 5.
		param.setModulation(content[6] == 0 ? 0 : content[6] + 2);
		// Seven digits from byte 7 leave out the low nibble of byte 10: bytes 00 68 75 02 give
		// 68750 units of 100 symbol/s, which the division makes 6875 ksymbol/s.
		param.setSymbolRate(bcd(content, 7, 7) / 10);
		return param;
	}

	/**
	 * Reads digits high nibble first: digit k lies in byte offset + k/2, in its high nibble for
	 * even k and its low nibble for odd k, so bytes 12 34 read with 3 digits give 123.
	 */
	private static int bcd(byte[] content, int offset, int digits) {
		int value = 0;
		for (int k = 0; k < digits; k++) {
			int b = content[offset + k / 2];
			// The mask after the shift removes the sign bits of a negative byte: 0x98, read as
			// -104, shifts to -7 and masks to 9.
			value = value * 10 + (((k % 2 == 0) ? b >> 4 : b) & 0x0f);
		}
		return value;
	}

	/** Tunes the tuner and waits for the end of the tune; a failed lock is reported. */
	private boolean tune(TuningParameters frequency) throws InterruptedException {
		// Starts the tune, then polls every 50 ms; an interrupt from cancel ends the wait through
		// sleep.
		TuningUtils.tune(tunerID, frequency.getFrequence(), frequency.getModulation(), frequency.getSymbolRate());
		int status;
		// The loop has no limit: a tuner that keeps reporting tuning holds the scan until cancel.
		while ((status = TuningUtils.getTunerStatus(tunerID)) == TUNER_TUNING) {
			Thread.sleep(50);
		}
		if (status != TUNER_LOCK) {
			post(new ChannelScanFailureEvent(this, ChannelScanFailureEvent.REASON_TUNE_LOCK_FAILED) {});
		}
		return status == TUNER_LOCK;
	}

	/** Posts an event of the running scan, none once it is cancelled. */
	private void post(ChannelScanEvent event) {
		synchronized (this) {
			// Checked under the lock that cancel and startScan change scanThread with, while
			// listeners run outside it so they can call back into the engine.
			if (scanThread != Thread.currentThread()) {
				return;
			}
		}
		notifyListeners(event);
	}

	private void notifyListeners(ChannelScanEvent event) {
		for (ChannelScanListener listener : listeners.toArray(new ChannelScanListener[0])) {
			listener.postEvent(event);
		}
	}

	/** Makes the services of the last finished scan the box's channel list. */
	public boolean saveScanResult() {
		List<SIService> services;
		synchronized (this) {
			// Read under the lock, since the scan thread writes it there.
			services = scanResult;
		}
		// A scan that found nothing or has not finished saves nothing and returns false.
		if (services == null || services.isEmpty()) {
			return false;
		}
		return native_saveScanResult(services.toArray(new SIService[services.size()]));
	}

	/** Stops the running scan; no event of it follows. */
	public void cancel() {
		Thread scan;
		synchronized (this) {
			scan = scanThread;
			// Clearing under the lock first means that every later post, and the finishing step,
			// on the old thread sees it no longer owns the scan.
			scanThread = null;
		}
		if (scan != null) {
			scan.interrupt();
			// Joining its own thread would never end, so a listener that cancels from within the
			// scan thread only interrupts it.
			if (scan != Thread.currentThread()) {
				try {
					scan.join();
				} catch (InterruptedException e) {
					// Keeps the caller's interrupt status when its wait for the join is
					// interrupted.
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	public void release() {
		cancel();
		// Once removed, the engine is refused by startScan.
		THE_INSTANCES.remove(this);
	}

	public void addChannelScanListener(ChannelScanListener listener) {
		if (listener == null) {
			// Null listeners are refused, and duplicates are ignored below.
			throw new IllegalArgumentException();
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeChannelScanListener(ChannelScanListener listener) {
		listeners.remove(listener);
	}

	private static native boolean native_saveScanResult(SIService[] services);
}
