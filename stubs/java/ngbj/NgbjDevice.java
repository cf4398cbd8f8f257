/*
 * Stand-in for the box's C library ngbj_jni: the device (tuner, demultiplexer, smart card and
 * stored channel list). stubs/native/ngbj_jni.c forwards each native method of the project to the
 * static method of the same name here (the receiver first, for an instance method). The device's
 * state lives here and its answers come from the broadcast file (Broadcast).
 */
package ngbj;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.nordavik.dvbservice.CyDvbServiceJniImpl;

import impl.davic.mpeg.sections.SectionUtils;
import impl.ngb.toolkit.cy.CYDvbConstant;
import impl.ngb.toolkit.cy.CY_OperationImpl;
import impl.ngb.toolkit.cy.ChannelInfo;
import impl.ngb.toolkit.cy.DownloadUpgradeInfo;
import impl.ngb.toolkit.cy.TunerParam;
import ngbj.Broadcast.Record;

import org.davic.mpeg.TransportStream;
import org.davic.mpeg.dvb.DvbTransportStream;

public class NgbjDevice {

	// ---------------------------------------------------------------- smart card (CA)

	/** The DVB service's weak reference, kept by initNative for the card's events. */
	static WeakReference<?> caService;

	public static int initNative(CyDvbServiceJniImpl self, WeakReference<?> ref) throws Exception {
		caService = ref;
		Method callback = CyDvbServiceJniImpl.class.getDeclaredMethod("callbackFromNativeForCa",
				Object.class, int.class, int.class, int.class, Object.class, Object.class);
		callback.setAccessible(true);
		for (Record r : Broadcast.all("caevent")) {
			Object payload = r.has("class") ? Broadcast.fill(Broadcast.newInstance(
					Class.forName("com.nordavik.dvbservice.ca." + r.s("class"))), r, "type", "p1", "p2", "class") : null;
			callback.invoke(null, ref, r.i("type"), r.i("p1", 0), r.i("p2", 0), payload, null);
		}
		return 0;
	}

	public static int destroyNative(CyDvbServiceJniImpl self) {
		caService = null;
		return 0;
	}

	/** Fills the holder from the file's answer to that query type; the card's code is returned. */
	public static int queryCaNative(CyDvbServiceJniImpl self, int type, Object holder) {
		Record r = Broadcast.first("caquery", "type", "" + type);
		if (r == null) {
			return 13; // CYCA_ERR_FUNC_NOTSUPPORT
		}
		if (holder != null) {
			Broadcast.fill(holder, r, "type", "ret");
		}
		return r.i("ret", 0);
	}

	public static int informCaNative(CyDvbServiceJniImpl self, int action, Object param) {
		Record r = Broadcast.first("cainform", "action", "" + action);
		return r == null ? 0 : r.i("ret", 0);
	}

	// ---------------------------------------------------------------- channel list, DVB messages

	private static List<Record> channels;
	private static boolean dvbMessages;
	private static DownloadUpgradeInfo upgrade;

	/** The box's stored channel list: at first the file's services. */
	public static synchronized List<Record> channels() {
		if (channels == null) {
			channels = new ArrayList<Record>(Broadcast.all("service"));
		}
		return channels;
	}

	/** Replaces the stored channel list and tells the registered DVB message listeners. */
	public static void setChannels(List<Record> services) {
		synchronized (NgbjDevice.class) {
			channels = new ArrayList<Record>(services);
		}
		dvbMessage(CYDvbConstant.CYDVB_MSG_CHANNELS_UPDATE, 0, 0);
	}

	/** Sends a CYDVB_MSG_* message, once CY_registerDVBMsgCallback has been called. */
	public static void dvbMessage(int msg, int param1, int param2) {
		if (dvbMessages) {
			CY_OperationImpl.setDVBMsgCall(msg, param1, param2);
		}
	}

	public static ChannelInfo CY_getCurrentChannelInfo(CY_OperationImpl self, int tsId, int onid, int sid) {
		for (Record s : channels()) {
			if (s.is("tsid", tsId) && s.is("onid", onid) && s.is("sid", sid)) {
				ChannelInfo info = new ChannelInfo();
				Record ts = Broadcast.first("ts", "onid", "" + onid, "tsid", "" + tsId);
				Broadcast.set(info, "mLogicNum", s.s("lcn"));
				Broadcast.set(info, "mNetworkId", "" + onid);
				Broadcast.set(info, "mTsId", "" + tsId);
				Broadcast.set(info, "mServiceId", "" + sid);
				Broadcast.set(info, "mServiceType", s.s("type"));
				Broadcast.set(info, "mPcrPid", s.s("pcr"));
				Broadcast.set(info, "mPmtPid", s.s("pmt"));
				if (ts != null) {
					Broadcast.set(info, "mFrequence", ts.s("freq"));
					Broadcast.set(info, "mSymbolRate", ts.s("sr"));
					Broadcast.set(info, "mModulation", ts.s("mod"));
				}
				for (Record es : Broadcast.all("es", "onid", "" + onid, "tsid", "" + tsId, "sid", "" + sid)) {
					String kind = isVideo(es.i("type")) ? "Video" : isAudio(es.i("type")) ? "Audio" : null;
					if (kind != null) {
						Broadcast.set(info, "m" + kind + "Pid", es.s("pid"));
						Broadcast.set(info, "m" + kind + "Type", es.s("type"));
					}
				}
				return info;
			}
		}
		return null;
	}

	static boolean isVideo(int streamType) {
		return streamType == 0x01 || streamType == 0x02 || streamType == 0x1b;
	}

	static boolean isAudio(int streamType) {
		return streamType == 0x03 || streamType == 0x04 || streamType == 0x0f || streamType == 0x11;
	}

	public static void CY_deleteAllChannels(CY_OperationImpl self) {
		setChannels(new ArrayList<Record>());
	}

	public static void CY_startDownloadUpgrade(CY_OperationImpl self, int frequency, int symbolRate,
			int modulation, int pid, int tableId, int byUser) {
		DownloadUpgradeInfo info = new DownloadUpgradeInfo();
		Broadcast.set(info, "mFrequence", "" + frequency);
		Broadcast.set(info, "mSymbolRate", "" + symbolRate);
		Broadcast.set(info, "mModulation", "" + modulation);
		Broadcast.set(info, "mDownloadPID", "" + pid);
		Broadcast.set(info, "mDownloadTableID", "" + tableId);
		// The mode is what the network announces for that download, if it announces one.
		Record r = Broadcast.first("upgrade", "freq", "" + frequency, "pid", "" + pid);
		Broadcast.set(info, "mUpgradeMode", "" + (r == null ? CYDvbConstant.UPGRADE_UNKNOWN : r.i("mode")));
		upgrade = info;
		if (r != null) {
			dvbMessage(CYDvbConstant.CYDVB_MSG_UPGRADE, r.i("mode"), 0);
		}
	}

	public static DownloadUpgradeInfo CY_getDownloadUpgradeInfo(CY_OperationImpl self) {
		return upgrade;
	}

	public static void CY_stopDownloadUpgrade(CY_OperationImpl self) {
		upgrade = null;
	}

	public static void CY_registerDVBMsgCallback(CY_OperationImpl self, WeakReference<?> ref) {
		dvbMessages = true;
	}

	public static void CY_unRegisterDVBMsgCallback(CY_OperationImpl self) {
		dvbMessages = false;
	}

	// ---------------------------------------------------------------- tuners (issue B)

	/** The stream (its "ts" record) each tuner is locked to, by tuner id; none while tuning or unlocked. */
	static final java.util.Map<Integer, Record> lockedStreams = new java.util.concurrent.ConcurrentHashMap<Integer, Record>();

	public static int[] native_getAllTuners() {
		List<Record> tuners = Broadcast.all("tuner");
		int[] ids = new int[tuners.size()];
		for (int k = 0; k < ids.length; k++) {
			ids[k] = tuners.get(k).i("id");
		}
		return ids;
	}

	public static void native_tune(int tunerId, int frequency, int modulation, int symbolRate) {
		lock(tunerId, Broadcast.first("ts", "freq", "" + frequency));
	}

	public static void native_tuneStream(int tunerId, int onid, int tsid) {
		lock(tunerId, Broadcast.first("ts", "onid", "" + onid, "tsid", "" + tsid));
	}

	/** A tuner of the file locks on a stream of the file (status 0), else fails to lock (status 1). */
	static void lock(int tunerId, Record ts) {
		lockedStreams.remove(tunerId);
		if (ts != null && Broadcast.first("tuner", "id", "" + tunerId) != null) {
			lockedStreams.put(tunerId, ts);
		}
		dvbMessage(CYDvbConstant.CYDVB_MSG_TUNER_STATUS, native_getTunerStatus(tunerId), tunerId);
	}

	public static int native_getTunerStatus(int tunerId) {
		return lockedStreams.containsKey(tunerId) ? 0 : 1;
	}

	/** A figure of the locked stream; 0 when the tuner is not locked. */
	static int figure(int tunerId, String key) {
		Record ts = lockedStreams.get(tunerId);
		return ts == null ? 0 : ts.i(key);
	}

	public static int native_getSignalIntensity(int tunerId) {
		return figure(tunerId, "strength");
	}

	public static int native_getSignalQuality(int tunerId) {
		return figure(tunerId, "quality");
	}

	public static int native_getSignalSNR(int tunerId) {
		return figure(tunerId, "snr");
	}

	public static int native_getDeliverySystemType(int tunerId) {
		return figure(tunerId, "delivery");
	}

	/** The bit error rate as {error count, period}; null when the tuner is not locked. */
	public static int[] native_getSignalBER(int tunerId) {
		Record ts = lockedStreams.get(tunerId);
		if (ts == null) {
			return null;
		}
		String[] ber = ts.s("ber").split(",");
		return new int[] { Integer.decode(ber[0]), Integer.decode(ber[1]) };
	}

	/** The parameters of the locked stream; null when the tuner is not locked. */
	public static TunerParam native_getTunerParam(int tunerId) {
		Record ts = lockedStreams.get(tunerId);
		if (ts == null) {
			return null;
		}
		TunerParam param = new TunerParam();
		param.setTunerType(ts.i("delivery"));
		param.setFrequence(ts.i("freq"));
		param.setSymbolRate(ts.i("sr"));
		param.setModulation(ts.i("mod"));
		return param;
	}

	/** Every stream of the file: each tuner of the box reaches them all. */
	public static TransportStream[] native_getTransportStreams(int tunerId) {
		List<Record> all = Broadcast.all("ts");
		TransportStream[] streams = new TransportStream[all.size()];
		for (int k = 0; k < streams.length; k++) {
			streams[k] = new DvbTransportStream(all.get(k).i("onid"), all.get(k).i("tsid"));
		}
		return streams;
	}

	public static TransportStream native_getLockedTransportStream(int tunerId) {
		Record ts = lockedStreams.get(tunerId);
		return ts == null ? null : new DvbTransportStream(ts.i("onid"), ts.i("tsid"));
	}

	// ---------------------------------------------------------------- SI (issue C)

	// ---------------------------------------------------------------- demultiplexer (issue D)

	/** The delivery thread of each section filter running on the demultiplexer, by filter id. */
	static final java.util.Map<Integer, Thread> sectionFilters = new java.util.concurrent.ConcurrentHashMap<Integer, Thread>();

	/** How often the broadcast repeats its sections, in milliseconds. */
	static final int SECTION_REPETITION = 20;

	/**
	 * Runs a filter on the stream the tuner is locked to: over and over, as the broadcast repeats
	 * them, the file's sections of that stream on the pid that match the filter go up to
	 * SectionUtils.onReceiveSection on the filter's own thread, until the filter is stopped. When
	 * the tuner leaves the stream, SectionUtils.onForceDisconnected is called and the filter ends.
	 */
	public static void native_startFiltering(final int tunerId, final int filterId, final int pid, final int tableId,
			final int offset, final byte[] posValue, final byte[] posMask, final byte[] negValue, final byte[] negMask) {
		final Record ts = lockedStreams.get(tunerId);
		Thread delivery = new Thread("section filter " + filterId) {
			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(SECTION_REPETITION);
					} catch (InterruptedException e) {
						return;
					}
					if (sectionFilters.get(filterId) != this) {
						return;
					}
					if (lockedStreams.get(tunerId) != ts) {
						sectionFilters.remove(filterId, this);
						upCall("onForceDisconnected", filterId);
						return;
					}
					for (Record r : ts == null ? new ArrayList<Record>()
							: Broadcast.all("section", "onid", ts.s("onid"), "tsid", ts.s("tsid"), "pid", "" + pid)) {
						byte[] section = Broadcast.hex(r.s("hex"));
						if ((tableId == -1 || (section[0] & 0xFF) == tableId) && matches(section, offset, posValue, posMask, false)
								&& matches(section, offset, negValue, negMask, true) && sectionFilters.get(filterId) == this) {
							upCall("onReceiveSection", filterId, section);
						}
					}
				}
			}
		};
		delivery.setDaemon(true);
		sectionFilters.put(filterId, delivery);
		delivery.start();
	}

	public static void stopFiltering(int filterId) {
		sectionFilters.remove(filterId);
	}

	/**
	 * Whether the section's bytes from offset on match the filter bytes (none: true): for a positive
	 * filter, all bits under the mask equal the pattern; for a negative one, some bit differs.
	 */
	static boolean matches(byte[] section, int offset, byte[] value, byte[] mask, boolean negative) {
		if (value == null) {
			return true;
		}
		boolean equal = true;
		for (int k = 0; k < value.length; k++) {
			if (offset + k >= section.length) {
				return false;
			}
			equal &= ((section[offset + k] ^ value[k]) & mask[k]) == 0;
		}
		return equal != negative;
	}

	/** Calls the static method of SectionUtils of that name, as the device's C code does. */
	static void upCall(String name, Object... args) {
		try {
			for (Method m : SectionUtils.class.getDeclaredMethods()) {
				if (m.getName().equals(name)) {
					m.setAccessible(true);
					m.invoke(null, args);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------- programme guide (issue E)

	// ---------------------------------------------------------------- channel scan (issue G)
}
