/*
 * Wraps the native tuner library: static methods forward to JNI functions in ngbj_jni, which is
 * loaded when the class is initialized. Both tune overloads notify the network interface that
 * tuning started, issue the native request, and then start a TuningThread. That thread polls the
 * tuner status every 50 ms and reports the final lock or unlock status through Callbacks. Tuning
 * calls return at once, and the outcome arrives only through that callback.
 */
package impl.davic.net.tuning;

import impl.ngb.toolkit.cy.TunerParam;

/**
 * 
 * TuningUtils 调台接口
 *
 */
public class TuningUtils {

	
    /**
     * Status values from native_getTunerStatus are passed to tuneFinished unchanged; any other
     * value, including TUNER_TUNING, keeps the poll running.
     */
    private static final int TUNER_LOCK = 0;   //AUROT锁定转台频道成功

    private static final int TUNER_UNLOCK = 1;   //锁定转台频道失败
 
    private static final int TUNER_TUNING = 2;   //正在调台
	
	static {		
		System.loadLibrary("ngbj_jni");	
	}
        
	/**
	 * 根据原始网络id和传输流id调台
	 * @param tunerId
	 * @param originalNetworkId
	 * @param transportStreamId
	 */
	public static void tune(int tunerId, int originalNetworkId, int transportStreamId) {
	    // The start notification is sent synchronously before the polling thread exists, so it
	    // always comes before the finished notification.
	    Callbacks.tuneStarted(tunerId);	
        native_tuneStream(tunerId, originalNetworkId, transportStreamId);
        new TuningThread(tunerId).start();
	}
	
	
	/**
	 * 根据频点调台
	 * @param tunerId
	 * @param frequency
	 * @param modulation
	 * @param symbolRate
	 */
	public static void tune(int tunerId, int frequency, int modulation, int symbolRate) {
		Callbacks.tuneStarted(tunerId);
		native_tune(tunerId, frequency, modulation, symbolRate);
		new TuningThread(tunerId).start();
	}
	
	public static int getTunerStatus(int tunerId) {
		return native_getTunerStatus(tunerId);
	}
	
	/**
	 * 获取信号强度，返回百分比
	 * @param tunerId
	 * @return
	 */
	public static int getSignalIntensity(int tunerId) {
		return native_getSignalIntensity(tunerId);
	}

	/**
	 * 获出信号质量，返回百分比
	 * @param tunerId
	 * @return
	 */
	public static int getSignalQuality(int tunerId) {
		return native_getSignalQuality(tunerId);
	}

	public static int[] getSignalBER(int tunerId) {
		return native_getSignalBER(tunerId);
	}
	
	public static int getSignalSNR(int tunerId) {
		return native_getSignalSNR(tunerId);
	}
	
	/**
	 * 获取当前锁定的频点信息如果未锁定则为空
	 * @return
	 */
	public static TunerParam getTunerParam(int tunerId) {
		return native_getTunerParam(tunerId);
	}

	/**
	 * 返回当前所有的tunerid
	 * @return
	 */
	public static int[] getAllTuners() {
	    return native_getAllTuners();
	}
	
	public static int getDeliverySystemType(int tunerId) {
	    return native_getDeliverySystemType(tunerId);
	}
	
	private native static int[] native_getAllTuners();
	
	private native static int native_getDeliverySystemType(int tunerId);
	
	private native static void native_tuneStream(int tunerId, int originalNetworkId, int transportStreamId);
	
	private native static void native_tune(int tunerId, int frequency, int modulation, int symbolRate);
	
	private native static int native_getSignalIntensity(int tunerId);
	
	private native static int native_getSignalQuality(int tunerId);
	
	private native static int[] native_getSignalBER(int tunerId);

	private native static int native_getSignalSNR(int tunerId);

	private native static int native_getTunerStatus(int tunerId);
	
	private native static TunerParam native_getTunerParam(int tunerId);
    
	
	/**
	 * One thread is started per tune call, so two quick calls on one tuner create two pollers, and
	 * each may report the final status.
	 */
	static class TuningThread extends Thread {
		
		private int tunerId = 0;
		
		public TuningThread(int tunerId) {
			this.tunerId = tunerId;
		}
		
        @Override
        public void run() {
            // Polls until the status is lock or unlock; the loop has no other exit, and interrupts
            // during the sleep are ignored.
            while (true) {
                //锁定转台频道成功时回调函数
                int tunerStatus = native_getTunerStatus(tunerId);
                if (tunerStatus == TUNER_LOCK) {
                    Callbacks.tuneFinished(tunerId, TUNER_LOCK);
                    break;
                }
                
                //AUROT锁定转台频道失败时回调函数
                if (tunerStatus == TUNER_UNLOCK) {
                    Callbacks.tuneFinished(tunerId, TUNER_UNLOCK);
                    break;
                }                
                
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
            }
        }
	}
	
	static class Callbacks {
		
		/**
		 * Looks up the interface for this tuner id and does nothing when none is registered;
		 * tuneFinished follows the same rule.
		 */
		public static void tuneStarted(int tunerId) {
			NetworkInterfaceManagerImpl manager = NetworkInterfaceManagerImpl.getInstance();
			NetworkInterfaceImpl nwif = manager.getNetworkInterface(tunerId);
			if (nwif != null) {
				nwif.tuneStarted();
			}
		}
		
		public static void tuneFinished(int tunerId, int status) {
			NetworkInterfaceManagerImpl manager = NetworkInterfaceManagerImpl.getInstance();
			NetworkInterfaceImpl nwif = manager.getNetworkInterface(tunerId);
			if (nwif != null) {
				nwif.tuneFinished(status);
			}
		}
		
	}
	

}
