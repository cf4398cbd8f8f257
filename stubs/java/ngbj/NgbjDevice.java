/*
 * Stand-in for the box's C library ngbj_jni: the device (tuner, demultiplexer, smart card and
 * stored channel list). stubs/native/ngbj_jni.c forwards each native method of the project to the
 * static method of the same name here (the receiver first, for an instance method). The device's
 * state lives here and its answers come from the broadcast file (Broadcast).
 */
package ngbj;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.nordavik.dvbservice.CyDvbServiceJniImpl;

import impl.davic.mpeg.sections.SectionUtils;
import impl.ngb.broadcast.dvb.si.SIConstrains;
import impl.ngb.broadcast.dvb.si.SIDataProxy;
import impl.ngb.broadcast.dvb.si.SIIBouquet;
import impl.ngb.broadcast.dvb.si.SIICommonInformation;
import impl.ngb.broadcast.dvb.si.SIIDescriptor;
import impl.ngb.broadcast.dvb.si.SIIElementaryStream;
import impl.ngb.broadcast.dvb.si.SIIEvent;
import impl.ngb.broadcast.dvb.si.SIINetwork;
import impl.ngb.broadcast.dvb.si.SIIService;
import impl.ngb.broadcast.dvb.si.SIITransportStream;
import impl.ngb.toolkit.cy.CYDvbConstant;
import impl.ngb.toolkit.cy.CY_OperationImpl;
import impl.ngb.toolkit.cy.ChannelInfo;
import impl.ngb.toolkit.cy.DownloadUpgradeInfo;
import impl.ngb.toolkit.cy.TunerParam;
import impl.ngb.toolkit.epg.EPGManagerImpl;
import impl.ngb.toolkit.epg.ProgramEventObject;
import impl.ngb.toolkit.epg.ProgramServiceObject;
import ngbj.Broadcast.Record;

import org.davic.mpeg.TransportStream;
import org.davic.mpeg.dvb.DvbTransportStream;
import org.ixnelix.broadcast.dvb.si.SIService;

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

	/**
	 * Fills the holder from the file's answer to that query type, the first that agrees with the
	 * numbers the holder carries in (e.g. an e-mail's id), else the first; the card's code is returned.
	 */
	public static int queryCaNative(CyDvbServiceJniImpl self, int type, Object holder) throws IllegalAccessException {
		Record r = Broadcast.first("caquery", "type", "" + type);
		for (Record a : Broadcast.all("caquery", "type", "" + type)) {
			if (holder != null && agrees(holder, a)) {
				r = a;
				break;
			}
		}
		if (r == null) {
			return 13; // CYCA_ERR_FUNC_NOTSUPPORT
		}
		if (holder != null) {
			Broadcast.fill(holder, r, "type", "ret");
		}
		return r.i("ret", 0);
	}

	/** Whether each number the holder carries in (a public field not 0) has the answer's value, where it names one. */
	static boolean agrees(Object holder, Record answer) throws IllegalAccessException {
		for (Field f : holder.getClass().getFields()) {
			Object in = f.get(holder);
			if (in instanceof Number && ((Number) in).longValue() != 0 && answer.has(f.getName())
					&& Long.decode(answer.s(f.getName())) != ((Number) in).longValue()) {
				return false;
			}
		}
		return true;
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
		List<Record> old = channels();
		synchronized (NgbjDevice.class) {
			channels = new ArrayList<Record>(services);
		}
		dvbMessage(CYDvbConstant.CYDVB_MSG_CHANNELS_UPDATE, 0, 0);
		guideUpdate(old, services);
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
				Broadcast.set(info, "mChannelId", "" + channels().indexOf(s));
				Record ts = Broadcast.first("ts", "onid", "" + onid, "tsid", "" + tsId);
				holder(info, s, "mLogicNum", "lcn", "mNetworkId", "onid", "mTsId", "tsid", "mServiceId", "sid",
						"mServiceType", "type", "mPcrPid", "pcr", "mPmtPid", "pmt");
				if (ts != null) {
					holder(info, ts, "mFrequence", "freq", "mSymbolRate", "sr", "mModulation", "mod");
				}
				Set<String> kinds = new HashSet<String>();
				for (Record es : Broadcast.all("es", "onid", "" + onid, "tsid", "" + tsId, "sid", "" + sid)) {
					String kind = isVideo(es.i("type")) ? "Video" : isAudio(es.i("type")) ? "Audio" : null;
					if (kind != null && kinds.add(kind)) { // the service's first video and first audio stream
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

	// ---------------------------------------------------------------- tuners

	/** The stream (its "ts" record) each tuner is locked to, by tuner id; none while tuning or unlocked. */
	static final Map<Integer, Record> lockedStreams = new ConcurrentHashMap<Integer, Record>();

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

	/**
	 * A tuner of the file locks on a stream of the file (status 0), else fails to lock (status 1);
	 * when it leaves its stream, the demultiplexer tells SectionUtils.onForceDisconnected.
	 */
	static void lock(int tunerId, Record ts) {
		Record left = lockedStreams.remove(tunerId);
		if (ts != null && Broadcast.first("tuner", "id", "" + tunerId) != null) {
			lockedStreams.put(tunerId, ts);
		}
		if (left != lockedStreams.get(tunerId)) {
			upCall("onForceDisconnected", tunerId);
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
			streams[k] = new DvbTransportStream(all.get(k).i("onid"), all.get(k).i("tsid"), tunerId);
		}
		return streams;
	}

	public static TransportStream native_getLockedTransportStream(int tunerId) {
		Record ts = lockedStreams.get(tunerId);
		return ts == null ? null : new DvbTransportStream(ts.i("onid"), ts.i("tsid"), tunerId);
	}

	// ---------------------------------------------------------------- SI

	public static int[] native_getTunerIDs() {
		return native_getAllTuners();
	}

	public static SIINetwork native_getNetwork(int tuner, int nid) {
		Record r = Broadcast.first("network", "id", "" + nid);
		return r == null ? null : network(tuner, r);
	}

	public static SIIService native_getService(int tuner, int nid, int onid, int tsid, int sid) {
		Record r = serviceRecord(nid, onid, tsid, sid);
		return r == null ? null : service(tuner, r, false);
	}

	public static SIITransportStream native_getTransportStream(int tuner, int nid, int onid, int tsid) {
		Record r = Broadcast.first("ts", "nid", "" + nid, "onid", "" + onid, "tsid", "" + tsid);
		return r == null ? null : stream(tuner, r);
	}

	/** The bouquets of the network that hold the service. */
	public static List<SIIBouquet> native_getBouquets(int tuner, int nid, int onid, int tsid, int sid) {
		List<SIIBouquet> list = new ArrayList<SIIBouquet>();
		for (Record b : Broadcast.all("bouquet", "nid", "" + nid)) {
			if (bouquetServices(b).contains(serviceRecord(nid, onid, tsid, sid))) {
				list.add(bouquet(tuner, b));
			}
		}
		return list;
	}

	/** The services of a bouquet, or of the whole network for bouquet id -1. */
	public static List<SIIService> native_getServices(int tuner, int nid, int bouquetID) {
		List<Record> records = Broadcast.all("service", "nid", "" + nid);
		if (bouquetID != -1) {
			Record b = Broadcast.first("bouquet", "nid", "" + nid, "id", "" + bouquetID);
			records = b == null ? new ArrayList<Record>() : bouquetServices(b);
		}
		List<SIIService> list = new ArrayList<SIIService>();
		for (Record r : records) {
			list.add(service(tuner, r, false));
		}
		return list;
	}

	public static SIINetwork native_retrieveActualNetwork(SIDataProxy self) {
		Record ts = actual(self);
		return ts == null ? null : native_getNetwork(tunerOf(self), ts.i("nid"));
	}

	/** The service as its PMT gives it: its ids and PCR pid. */
	public static SIIService native_retrievePMTService(SIDataProxy self, int nid, int onid, int tsid, int sid) {
		Record r = serviceRecord(nid, onid, tsid, sid);
		return r == null ? null : service(tunerOf(self), r, true);
	}

	public static SIIService native_retrieveService(SIDataProxy self, int nid, int onid, int tsid, int sid) {
		return native_getService(tunerOf(self), nid, onid, tsid, sid);
	}

	public static List<SIICommonInformation> native_retrieveActualServices(SIDataProxy self) {
		Record ts = actual(self);
		return ts == null ? null : services(tunerOf(self),
				Broadcast.all("service", "onid", ts.s("onid"), "tsid", ts.s("tsid")));
	}

	/** The streams of the actual stream's network. */
	public static List<SIICommonInformation> native_retrieveActualTransportStreams(SIDataProxy self) {
		Record ts = actual(self);
		return ts == null ? null : native_retrieveTransportStreams(self, ts.i("nid"));
	}

	public static List<SIICommonInformation> native_retrieveNetworks(SIDataProxy self, int nid) {
		List<SIICommonInformation> list = new ArrayList<SIICommonInformation>();
		for (Record r : Broadcast.all("network", "id", "" + nid)) {
			list.add(network(tunerOf(self), r));
		}
		return orNull(list);
	}

	public static List<SIICommonInformation> native_retrieveBouquets(SIDataProxy self, int nid, int bouquetID) {
		List<SIICommonInformation> list = new ArrayList<SIICommonInformation>();
		for (Record r : Broadcast.all("bouquet", "nid", "" + nid, "id", "" + bouquetID)) {
			list.add(bouquet(tunerOf(self), r));
		}
		return orNull(list);
	}

	public static List<SIICommonInformation> native_retrieveTransportStreams(SIDataProxy self, int nid) {
		return streams(tunerOf(self), Broadcast.all("ts", "nid", "" + nid));
	}

	/** The streams that carry the bouquet's services. */
	public static List<SIICommonInformation> native_retrieveTransportStreamsFromBouquet(SIDataProxy self,
			int nid, int bouquetID) {
		Record b = Broadcast.first("bouquet", "nid", "" + nid, "id", "" + bouquetID);
		List<Record> streams = new ArrayList<Record>();
		for (Record s : b == null ? new ArrayList<Record>() : bouquetServices(b)) {
			Record ts = Broadcast.first("ts", "nid", "" + nid, "onid", s.s("onid"), "tsid", s.s("tsid"));
			if (ts != null && !streams.contains(ts)) {
				streams.add(ts);
			}
		}
		return streams(tunerOf(self), streams);
	}

	public static List<SIICommonInformation> native_retrieveServices(SIDataProxy self, int nid, int onid, int tsid) {
		return services(tunerOf(self), Broadcast.all("service", "nid", "" + nid, "onid", "" + onid, "tsid", "" + tsid));
	}

	public static List<SIICommonInformation> native_retrieveElementaryStreams(SIDataProxy self, int nid, int onid,
			int tsid, int sid) {
		List<SIICommonInformation> list = new ArrayList<SIICommonInformation>();
		if (serviceRecord(nid, onid, tsid, sid) != null) {
			for (Record r : Broadcast.all("es", "onid", "" + onid, "tsid", "" + tsid, "sid", "" + sid)) {
				SIIElementaryStream es = si(SIIElementaryStream.class, tunerOf(self), r,
						descriptors("es", onid, tsid, sid, r.i("pid")), "componentTag", "tag", "elementaryPID", "pid",
						"streamType", "type", "originalNetworkID", "onid", "transportStreamID", "tsid", "serviceID", "sid");
				Broadcast.set(es, "networkID", "" + nid);
				list.add(es);
			}
		}
		return orNull(list);
	}

	/** The event running at the box's time. */
	public static List<SIICommonInformation> native_retrievePresentEvent(SIDataProxy self, int nid, int onid,
			int tsid, int sid) {
		Date now = clock();
		return now == null ? null : events(self, nid, onid, tsid, sid, now, new Date(now.getTime() + 1), false);
	}

	/** The first event to start after the box's time. */
	public static List<SIICommonInformation> native_retrieveFollowingEvent(SIDataProxy self, int nid, int onid,
			int tsid, int sid) {
		Date now = clock();
		List<SIICommonInformation> later = now == null ? null
				: events(self, nid, onid, tsid, sid, new Date(now.getTime() + 1), new Date(Long.MAX_VALUE), true);
		return later == null ? null : later.subList(0, 1);
	}

	/** The events that overlap the period. */
	public static List<SIICommonInformation> native_retrieveScheduleEvent(SIDataProxy self, int nid, int onid,
			int tsid, int sid, Date start, Date end) {
		return events(self, nid, onid, tsid, sid, start, end, false);
	}

	public static Date native_retrieveTimeFromTDT(SIDataProxy self) {
		return clock();
	}

	/** The TOT carries the same UTC time as the TDT. */
	public static Date native_retrieveTimeFromTOT(SIDataProxy self) {
		return clock();
	}

	/** The running table monitors: monitor id to its thread. */
	private static final Map<Integer, Thread> tableMonitors = new HashMap<Integer, Thread>();
	/** The monitor id of each table: tuner, table type and ids (a schedule's period aside) to its id. */
	private static final Map<List<Integer>, Integer> monitorIDs = new HashMap<List<Integer>, Integer>();
	private static int lastMonitorID;

	/**
	 * Starts a monitor of the table, under the table's one monitor id (a start of a running
	 * monitor restarts it): a thread that reports the table's version (the "ver" of its record)
	 * when the table is received and whenever it changes (the PAT also when the tuner locks on
	 * another stream), until stopped.
	 */
	public static void native_startTableMonitor(SIDataProxy self, final SIConstrains table) {
		final int tuner = tunerOf(self);
		final int id;
		synchronized (tableMonitors) {
			id = monitorIDs.computeIfAbsent(Arrays.asList(tuner, table.getType(), table.onGetBouquetID(),
					table.onGetNetworkID(), table.onGetOriginalNetworkID(), table.onGetTransportStreamID(),
					table.onGetServiceID()), k -> ++lastMonitorID);
		}
		table.setMonitorID(id);
		Thread monitor = new Thread("table monitor " + id) {
			@Override
			public void run() {
				int reported = -1;
				Record stream = null;
				while (isTableMonitor(id, this)) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
					int version = tableVersion(tuner, table);
					Record locked = table.getType() == SIConstrains.TABLE_PAT ? lockedStreams.get(tuner) : null;
					if ((version != reported || locked != stream) && isTableMonitor(id, this)) {
						reported = version;
						stream = locked;
						try {
							if (version != -1) {
								SIDataProxy.onReceiveTableUpdate(tuner, id, version);
							}
						} catch (RuntimeException e) {
							// As the C library would: describe the up-call's exception, clear it, go on.
							e.printStackTrace();
						}
					}
				}
			}
		};
		monitor.setDaemon(true);
		synchronized (tableMonitors) {
			tableMonitors.put(id, monitor);
		}
		monitor.start();
	}

	public static void native_stopTableMonitor(SIDataProxy self, int monitorID) {
		synchronized (tableMonitors) {
			tableMonitors.remove(monitorID);
		}
	}

	/** How many table monitors run. */
	public static int tableMonitorCount() {
		synchronized (tableMonitors) {
			return tableMonitors.size();
		}
	}

	static boolean isTableMonitor(int id, Thread monitor) {
		synchronized (tableMonitors) {
			return tableMonitors.get(id) == monitor;
		}
	}

	/** The version of the monitored table that the tuner receives, -1 while none. */
	static int tableVersion(int tuner, SIConstrains t) {
		String nid = "" + t.onGetNetworkID(), onid = "" + t.onGetOriginalNetworkID(), tsid = "" + t.onGetTransportStreamID();
		Record r;
		switch (t.getType()) {
		case SIConstrains.TABLE_BAT:
			r = Broadcast.first("bouquet", "nid", nid, "id", "" + t.onGetBouquetID());
			break;
		case SIConstrains.TABLE_NIT:
			r = Broadcast.first("network", "id", nid);
			break;
		case SIConstrains.TABLE_PAT:
			r = lockedStreams.get(tuner);
			break;
		case SIConstrains.TABLE_SDT:
			r = Broadcast.first("ts", "nid", nid, "onid", onid, "tsid", tsid);
			break;
		default: // PMT and the service's events
			r = serviceRecord(t.onGetNetworkID(), t.onGetOriginalNetworkID(), t.onGetTransportStreamID(), t.onGetServiceID());
		}
		return r == null ? -1 : r.i("ver", 0);
	}

	static int tunerOf(SIDataProxy proxy) {
		try {
			Field f = SIDataProxy.class.getDeclaredField("tunerID");
			f.setAccessible(true);
			return f.getInt(proxy);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The stream the proxy's tuner is locked to, or null. */
	static Record actual(SIDataProxy proxy) {
		return lockedStreams.get(tunerOf(proxy));
	}

	/** The box's clock, as the TDT carries it. */
	static Date clock() {
		Record r = Broadcast.first("time");
		return r == null ? null : Date.from(java.time.Instant.parse(r.s("utc")));
	}

	static Record serviceRecord(int nid, int onid, int tsid, int sid) {
		return Broadcast.first("service", "nid", "" + nid, "onid", "" + onid, "tsid", "" + tsid, "sid", "" + sid);
	}

	/** The service records that a bouquet lists as "onid.tsid.sid ...". */
	static List<Record> bouquetServices(Record bouquet) {
		List<Record> list = new ArrayList<Record>();
		for (String triplet : bouquet.s("services").trim().split("\\s+")) {
			String[] ids = triplet.split("\\.");
			Record s = Broadcast.first("service", "onid", ids[0], "tsid", ids[1], "sid", ids[2]);
			if (s != null) {
				list.add(s);
			}
		}
		return list;
	}

	/** The service's events that overlap [from, to), or that start in it, by start time. */
	static List<SIICommonInformation> events(SIDataProxy self, int nid, int onid, int tsid, int sid, Date from,
			Date to, boolean starting) {
		if (serviceRecord(nid, onid, tsid, sid) == null || from == null || to == null) {
			return null;
		}
		List<SIIEvent> list = new ArrayList<SIIEvent>();
		for (Record r : Broadcast.all("event", "onid", "" + onid, "tsid", "" + tsid, "sid", "" + sid)) {
			SIIEvent e = si(SIIEvent.class, tunerOf(self), r, descriptors("event", onid, tsid, sid, r.i("id")),
					"originalNetworkID", "onid", "transportStreamID", "tsid", "serviceID", "sid", "eventID", "id",
					"nibbles", "nibbles", "startTime", "start", "duration", "dur", "eventName", "name",
					"shortEventName", "short", "eventDescription", "desc", "freeCAMode", "free",
					"runningStatus", "running");
			Broadcast.set(e, "networkID", "" + nid);
			boolean starts = !e.getStartTime().before(from) && e.getStartTime().before(to);
			boolean overlaps = e.getStartTime().before(to) && e.getEndTime().after(from);
			if (starting ? starts : overlaps) {
				list.add(e);
			}
		}
		list.sort((a, b) -> a.getStartTime().compareTo(b.getStartTime()));
		return orNull(new ArrayList<SIICommonInformation>(list));
	}

	static SIINetwork network(int tuner, Record r) {
		return si(SIINetwork.class, tuner, r, descriptors("network", r.i("id")),
				"networkID", "id", "networkName", "name", "shortNetworkName", "short");
	}

	static SIIBouquet bouquet(int tuner, Record r) {
		return si(SIIBouquet.class, tuner, r, descriptors("bouquet", r.i("id")),
				"networkID", "nid", "bouquetID", "id", "bouquetName", "name", "shortBouquetName", "short");
	}

	static SIITransportStream stream(int tuner, Record r) {
		return si(SIITransportStream.class, tuner, r, descriptors("ts", r.i("onid"), r.i("tsid")),
				"networkID", "nid", "originalNetworkID", "onid", "transportStreamID", "tsid");
	}

	static List<SIICommonInformation> streams(int tuner, List<Record> records) {
		List<SIICommonInformation> list = new ArrayList<SIICommonInformation>();
		for (Record r : records) {
			list.add(stream(tuner, r));
		}
		return orNull(list);
	}

	/** A service as the SDT gives it, or as its PMT does (ids and PCR pid, no descriptors). */
	static SIIService service(int tuner, Record r, boolean pmt) {
		String[] ids = { "networkID", "nid", "originalNetworkID", "onid", "transportStreamID", "tsid", "serviceID", "sid",
				"pcrPID", "pcr" };
		if (pmt) {
			return si(SIIService.class, tuner, r, new ArrayList<SIIDescriptor>(), ids);
		}
		SIIService s = si(SIIService.class, tuner, r, descriptors("service", r.i("onid"), r.i("tsid"), r.i("sid")),
				"serviceName", "name", "shortServiceName", "short", "serviceProviderName", "provider",
				"shortServiceProviderName", "shortprovider", "serviceType", "type", "channelNumber", "lcn",
				"freeCAMode", "free", "EITPresentFollowingFlag", "eitpf", "EITScheduleFlag", "eitsched");
		for (int k = 0; k < ids.length; k += 2) {
			Broadcast.set(s, ids[k], r.s(ids[k + 1]));
		}
		return s;
	}

	static List<SIICommonInformation> services(int tuner, List<Record> records) {
		List<SIICommonInformation> list = new ArrayList<SIICommonInformation>();
		for (Record r : records) {
			list.add(service(tuner, r, false));
		}
		return orNull(list);
	}

	/** The descriptors on an object: the desc records whose key names it by its ids. */
	static List<SIIDescriptor> descriptors(String key, int... ids) {
		List<SIIDescriptor> list = new ArrayList<SIIDescriptor>();
		outer: for (Record r : Broadcast.all("desc")) {
			String[] named = r.has(key) ? r.s(key).split("\\.") : new String[0];
			if (named.length != ids.length) {
				continue;
			}
			for (int k = 0; k < ids.length; k++) {
				if (Long.decode(named[k]) != ids[k]) {
					continue outer;
				}
			}
			SIIDescriptor d = new SIIDescriptor();
			Broadcast.set(d, "tag", r.s("tag"));
			Broadcast.set(d, "content", r.s("hex"));
			Broadcast.set(d, "contentLength", "" + d.getContent().length);
			list.add(d);
		}
		return list;
	}

	/**
	 * Makes an SI object of the tuner with its descriptors; each field named in fieldsAndKeys gets the
	 * record's value of the key that follows it.
	 */
	static <T extends SIICommonInformation> T si(Class<T> type, int tuner, Record r, List<SIIDescriptor> descriptors,
			String... fieldsAndKeys) {
		try {
			T o = type.cast(Broadcast.newInstance(type));
			Broadcast.set(o, "tunerID", "" + tuner);
			Field f = SIICommonInformation.class.getDeclaredField("descriptors");
			f.setAccessible(true);
			f.set(o, descriptors);
			return holder(o, r, fieldsAndKeys);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static <T> List<T> orNull(List<T> list) {
		return list.isEmpty() ? null : list;
	}

	// ---------------------------------------------------------------- demultiplexer

	/** The delivery thread of each section filter running on the demultiplexer, by filter id. */
	static final Map<Integer, Thread> sectionFilters = new ConcurrentHashMap<Integer, Thread>();

	/** How often the broadcast repeats its sections, in milliseconds. */
	static final int SECTION_REPETITION = 20;

	/**
	 * Runs a filter on the stream the tuner is locked to: over and over, as the broadcast repeats
	 * them, the file's sections of that stream on the pid that match the filter go up to
	 * SectionUtils.onReceiveSection on the filter's own thread, until the filter is stopped or the
	 * tuner leaves the stream.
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

	// ---------------------------------------------------------------- programme guide

	/** The channel list as the guide's service holders. */
	public static ProgramServiceObject[] native_getProgramServices() {
		List<Record> list = channels();
		ProgramServiceObject[] services = new ProgramServiceObject[list.size()];
		for (int k = 0; k < services.length; k++) {
			services[k] = programService(list.get(k));
		}
		return services;
	}

	/** The service's events, in the file's order. */
	public static ProgramEventObject[] native_getProgramEvents(int onid, int tsid, int sid) {
		List<Record> list = Broadcast.all("event", "onid", "" + onid, "tsid", "" + tsid, "sid", "" + sid);
		ProgramEventObject[] events = new ProgramEventObject[list.size()];
		for (int k = 0; k < events.length; k++) {
			events[k] = programEvent(list.get(k));
		}
		return events;
	}

	/** The event running at the box's clock, or null. */
	public static ProgramEventObject native_getPresentProgramEvent(int onid, int tsid, int sid) {
		Date now = clock();
		for (Record r : Broadcast.all("event", "onid", "" + onid, "tsid", "" + tsid, "sid", "" + sid)) {
			Instant start = start(r);
			if (now != null && !start.isAfter(now.toInstant()) && start.plusSeconds(r.i("dur")).isAfter(now.toInstant())) {
				return programEvent(r);
			}
		}
		return null;
	}

	/** The first event to start after the box's clock, or null. */
	public static ProgramEventObject native_getFollowingProgramEvent(int onid, int tsid, int sid) {
		Date now = clock();
		Record next = null;
		for (Record r : Broadcast.all("event", "onid", "" + onid, "tsid", "" + tsid, "sid", "" + sid)) {
			if (now != null && start(r).isAfter(now.toInstant()) && (next == null || start(r).isBefore(start(next)))) {
				next = r;
			}
		}
		return next == null ? null : programEvent(next);
	}

	static Instant start(Record event) {
		return Instant.parse(event.s("start"));
	}

	static ProgramServiceObject programService(Record r) {
		return holder(new ProgramServiceObject(), r, "serviceName", "name", "originalNetworkID", "onid",
				"networkID", "nid", "tsID", "tsid", "serviceID", "sid", "serviceType", "type", "logicNumber", "lcn",
				"CAFreeMode", "free");
	}

	/** An event as the box's C code gives it: its start in local time fields, its nibbles as chars. */
	static ProgramEventObject programEvent(Record r) {
		ProgramEventObject e = holder(new ProgramEventObject(), r, "eventId", "id", "title", "name", "shortDesp",
				"desc", "languageCode", "lang", "duration", "dur");
		Broadcast.set(e, "CALockMode", r.i("free", 1) == 1 ? "0" : "1");
		LocalDateTime t = LocalDateTime.ofInstant(start(r), ZoneId.systemDefault());
		int[] fields = { t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(), t.getSecond() };
		String[] names = { "year", "month", "day", "hour", "minute", "second" };
		for (int k = 0; k < names.length; k++) {
			Broadcast.set(e, names[k], "" + fields[k]);
		}
		byte[] nibbles = Broadcast.hex(r.has("nibbles") ? r.s("nibbles") : "0000");
		Broadcast.set(e, "content_nibble", "" + (nibbles[0] & 0xff));
		Broadcast.set(e, "user_nibble", "" + (nibbles[1] & 0xff));
		return e;
	}

	/** Sets each field named in fieldsAndKeys to the record's value of the key that follows it. */
	static <T> T holder(T o, Record r, String... fieldsAndKeys) {
		for (int k = 0; k < fieldsAndKeys.length; k += 2) {
			if (r.has(fieldsAndKeys[k + 1])) {
				Broadcast.set(o, fieldsAndKeys[k], r.s(fieldsAndKeys[k + 1]));
			}
		}
		return o;
	}

	/** Tells the guide of the services that one channel list has and the other has not. */
	static void guideUpdate(List<Record> before, List<Record> after) {
		List<ProgramServiceObject> changed = new ArrayList<ProgramServiceObject>();
		for (Record r : before) {
			if (!listed(r, after)) {
				changed.add(programService(r));
			}
		}
		for (Record r : after) {
			if (!listed(r, before)) {
				changed.add(programService(r));
			}
		}
		if (!changed.isEmpty()) {
			EPGManagerImpl.onReceiveEPGUpdate(changed.toArray(new ProgramServiceObject[changed.size()]));
		}
	}

	static boolean listed(Record service, List<Record> list) {
		for (Record r : list) {
			if (r.values.equals(service.values)) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- channel scan

	/** Makes the services that a channel scan found the box's channel list (their service records). */
	public static boolean native_saveScanResult(SIService[] services) {
		List<Record> list = new ArrayList<Record>();
		for (SIService s : services) {
			Record r = serviceRecord(s.getNetworkID(), s.getOriginalNetworkID(), s.getTransportStreamID(), s.getServiceID());
			if (r != null && !list.contains(r)) {
				list.add(r);
			}
		}
		setChannels(list);
		return true;
	}
}
