/*
 * Bridges the SI layer to a native library loaded when the class initializes. Static native calls
 * look up networks, services, transport streams and bouquets for a tuner ID given as an argument,
 * while the instance native calls start and stop table monitors and retrieve tables without taking
 * a tuner ID. Table update callbacks arrive through the static onReceiveTableUpdate and are routed
 * to the SIDatabase of the reporting tuner. Retrieval work is handed to a per-proxy SIWorkQueue
 * through execute and remove.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.Date;
import java.util.List;

import org.ixnelix.broadcast.dvb.si.SIDatabase;

public class SIDataProxy {

	static {
		// Runs once when the class is initialized, before any native method here can be called; if
		// the library cannot be loaded the class fails to initialize.
		System.loadLibrary("ngbj_jni");
	}

	private int tunerID;
	private SIWorkQueue workQueue;
	private final int THREAD_POOL_SIZE = 20;

	/**
	 * @param tunerID 서비스 정보 프록시를 획득할 튜너 ID
	 */
	public SIDataProxy(int tunerID) {
		this.tunerID = tunerID;
		// Each proxy creates its own work queue, sized with the constant 20.
		this.workQueue = new SIWorkQueue(THREAD_POOL_SIZE);
	}
	
	public final static native int[] native_getTunerIDs();
	
	/**
	 * Static lookups take the tuner ID explicitly, so model objects such as SIIBouquet and
	 * SIINetwork call them without a proxy instance.
	 */
	public final static native SIINetwork native_getNetwork(int tunerID, int networkID);
	
	public final static native SIIService native_getService(int tunerID, 
			int networkID, int originalNetworkID, int transportStreamID, int serviceID);
	
	public final static native SIITransportStream native_getTransportStream(int tunerID, 
			int networkID, int originalNetworkID, int transportStreamID);
	
	public final static native List<SIIBouquet> native_getBouquets(int tunerID, 
			int networkID, int originalNetworkID, int transportStreamID, int serviceID);
	
	/**
	 * SIINetwork passes -1 as bouquetID here, while SIIBouquet passes its own bouquet ID.
	 */
	public final static native List<SIIService> native_getServices(int tunerID, 
			int networkID, int bouquetID);
	
	public native void native_startTableMonitor(SIConstrains tableInfo);
	
	public native void native_stopTableMonitor(int monitorID);

	public final native SIINetwork native_retrieveActualNetwork();

	public final native SIIService native_retrievePMTService(int networkID, 
			int originalNetworkID, int transportStreamID, int serviceID);
	
	public final native SIIService native_retrieveService(int networkID, 
			int originalNetworkID, int transportStreamID, int serviceID);

	public final native List<SIICommonInformation> native_retrieveActualServices();

	public final native List<SIICommonInformation> native_retrieveActualTransportStreams();

	public final native List<SIICommonInformation> native_retrieveNetworks(int networkID);

	public final native List<SIICommonInformation> native_retrieveBouquets(int networkID, int bouquetID);

	public final native List<SIICommonInformation> native_retrieveTransportStreams(int networkID);

	public final native List<SIICommonInformation> native_retrieveTransportStreamsFromBouquet(
			int networkID, int bouquetID);

	public final native List<SIICommonInformation> native_retrieveServices(
			int networkID, int originalNetworkID, int transportStreamID);

	public final native List<SIICommonInformation> native_retrieveElementaryStreams(
			int networkID, int originalNetworkID, int transportStreamID, int serviceID);

	public final native List<SIICommonInformation> native_retrievePresentEvent(
			int networkID, int originalNetworkID, int transportStreamID, int serviceID);

	public final native List<SIICommonInformation> native_retrieveFollowingEvent(
			int networkID, int originalNetworkID, int transportStreamID, int serviceID);

	public final native List<SIICommonInformation> native_retrieveScheduleEvent(
			int networkID, int originalNetworkID, int transportStreamID, int serviceID, 
			Date startTime, Date endTime);	
	
	public final native Date native_retrieveTimeFromTDT();

	public final native Date native_retrieveTimeFromTOT();	
	
	/**
	 * SI 모니터 실행 쓰레드로부터 서비스 테이블이 업데이트 되었을 때 호출 되어 진다.
	 * DataProxy 은 SIDatabase 객체를 찾고 onTableUpdate() 메소드를 호출한다.
	 * 
	 * @param tunerID 응답을 받은 튜너 디바이스 ID
	 * @param monitorID 모니터 요청에 대한 고유 ID
	 * @param version 응답 받은 테이블의 버전
	 */
	public static void onReceiveTableUpdate(int tunerID, final int monitorID, final int version) {
		// Static so it can be called without a proxy reference; the database is looked up by tuner
		// ID on every call and given the monitor ID and table version.
		SIDatabase.getDatabaseByID(tunerID).onTableUpdate(monitorID, version);
	}
	
	/**
	 * Puts the transaction on this proxy's own queue; remove takes it from that same queue, so
	 * both calls must go through the same proxy.
	 */
	public void execute(SITransaction task) {
		workQueue.execute(task);
	}
	
	public void remove(SITransaction task) {
		workQueue.remove(task);
	}	
}
