/*
 * Java front for the native library ngbj_jni, which is loaded once when the class initializes.
 * Channel lookup, upgrade download control and channel deletion each pass their arguments straight
 * to a matching native CY_ method. DVB messages reach listeners through a listener list that is
 * static and shared by every instance. registerDVBMsgCallback gives the native side a weak
 * reference to the instance. setDVBMsgCall fans out a message code and two parameters to every
 * listener in that list.
 */
package impl.ngb.toolkit.cy;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class CY_OperationImpl {
	 static {
	        // If the library cannot be found, class initialization fails with UnsatisfiedLinkError
	        // and no native method here can be linked.
	        System.loadLibrary("ngbj_jni");
	    }
	
	private String LOG_TAG = "CY_OperationImpl";
    private ChannelInfo channelInfo;
    /**
     * Stays null until the first instance is built, so construct a CY_OperationImpl before
     * setDVBMsgCall or any listener call runs.
     */
    private static Vector<DvbMsgListener> listenerVector = null;

    /**
     * A weak reference does not by itself keep this instance from being garbage collected.
     */
    private WeakReference<CY_OperationImpl> mRef = new WeakReference<CY_OperationImpl>(
            this);
    
    public CY_OperationImpl()
    {
    	// Only the first constructor call creates the list, and later instances reuse it.
    	if (listenerVector == null) {
            listenerVector = new Vector<DvbMsgListener>();
        }
    }
    
    /**
     * Clearing the shared list drops the listeners added through every instance, not only this
     * one.
     */
    public void release() {
    	if (listenerVector != null) {
            listenerVector.clear();
        }
	}
    
    /**
     * Null is ignored and duplicates are kept, so a listener added twice gets each message twice.
     */
    public void addDvbMsgListener(DvbMsgListener listener) {
        if (listener != null)
            listenerVector.add(listener);
    }

    /**
     * Vector.remove drops only the first match, so a listener added twice needs two removals.
     */
    public void removeDvbMsgListener(DvbMsgListener listener) {
        if (listener != null)
            listenerVector.remove(listener);
    }

    public ChannelInfo getCurrentChannelInfo(int tsId, int oriNetId, int serviceId)
    {
    	System.out.println(LOG_TAG+" ### getCurrentChannelInfo");
    	
    	// Each call asks the box for the channel of the ids it passes.
    	channelInfo = CY_getCurrentChannelInfo(tsId, oriNetId, serviceId);
    	
    	// The same object is also kept in channelInfo, which is overwritten on every call.
    	return channelInfo;
    }
    
    public void startDownloadUpgrade(int frequence, int symbolRate,
			int modulation, int downloadPid,  int tableId, int byUser)
    {
    	CY_startDownloadUpgrade(frequence, symbolRate, modulation, downloadPid, tableId, byUser);
    }
    	
    public void stopDownloadUpgrade()
    {
    	 CY_stopDownloadUpgrade();
    }
    	
    public DownloadUpgradeInfo getDownloadUpgradeInfo()
    {
    	 return CY_getDownloadUpgradeInfo();
    }
    
    public void deleteAllChannels()
    {
    	 CY_deleteAllChannels();
    }

    
    public void registerDVBMsgCallback() {

        // Pair this with unRegisterDVBMsgCallback.
        CY_registerDVBMsgCallback(mRef);

    }

    public void unRegisterDVBMsgCallback() {
        CY_unRegisterDVBMsgCallback();
    }
    
    /**
     * Static: delivers to the listeners of every instance that were there when the message came,
     * in the order they were added, on the caller's thread. An exception stops delivery to the rest.
     */
    public static void setDVBMsgCall(int msg, int param1, int param2){
    	DvbMsgListener listener = null;
    	// Because it loops over an array copy, a listener that removes itself during delivery does
    	// not shift the loop's indices.
    	Object[] listeners = listenerVector.toArray();
    	for(int i=0;i<listeners.length;i++){
    		listener = (DvbMsgListener) listeners[i];
    		listener.processDvbMsg(msg, param1, param2);
    	}
    }
    
    public void getInfo1() {
        System.out.println(LOG_TAG+" ### getInfo1");
        
    }
    
    public void getInfo2() {
        System.out.println(LOG_TAG+" ### getInfo2");
    }
    
    
    /**
     * These are bound to functions in ngbj_jni, and each call blocks until the native code
     * returns.
     */
    public native ChannelInfo CY_getCurrentChannelInfo(int tsId, int oriNetId, int serviceId);
    public native DownloadUpgradeInfo CY_getDownloadUpgradeInfo();
    public native void CY_startDownloadUpgrade(int frequence, int symbolRate, int modulation, int downloadPid,int tableId, int byUser);
    public native void CY_stopDownloadUpgrade();
    public native void CY_deleteAllChannels();
    
    public native void CY_registerDVBMsgCallback(WeakReference<CY_OperationImpl> ref);
    public native void CY_unRegisterDVBMsgCallback();
}
