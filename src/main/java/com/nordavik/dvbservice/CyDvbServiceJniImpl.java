/*
 * Bridges the DVB service interface to a native library through synchronized native methods, and
 * turns a failed library load into CyServiceUnavailableException. Native code calls back with the
 * WeakReference that was given to initNative. The callback packs each event into a Message for one
 * static Handler, which passes it to every registered listener while holding the listener set's
 * lock.
 */
package com.nordavik.dvbservice;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * This class implements the DVB services as JNI level.
 */
public class CyDvbServiceJniImpl implements CyDvbService {

    private static final String NATIVE_LIBRARY_NAME = "ngbj_jni";
    
    private static CyDvbServiceJniImpl sInstance = null;
    /**
     * Built in the static initializer with no Looper argument, so it posts to the Looper of the
     * thread that first loads this class, and listener callbacks run on that thread.
     */
    private static Handler sCAHandler;

    private Set<CyCaMessageListener> mCaMsgListeners;

    /**
     * Passed to initNative and later handed back by native code as dvbServiceRef; by itself it
     * does not keep the instance alive.
     */
    private WeakReference<CyDvbService> mRef;
    
    static CyDvbServiceJniImpl getInstance() {
        if (null == sInstance) {
            sInstance = new CyDvbServiceJniImpl();
        }
        
        return sInstance;
    }

    private CyDvbServiceJniImpl() {
    	
    	mCaMsgListeners = new HashSet<CyCaMessageListener>(5);
    	
        mRef = new WeakReference<CyDvbService>(this);
    }
    
    @Override
    public int init() throws CyServiceUnavailableException {
        try {
            // If the static initializer could not load the library, the native call throws
            // UnsatisfiedLinkError, which is rethrown here as the checked exception with the same
            // message; the other three wrappers follow the same pattern.
            return initNative(mRef);
        } catch (UnsatisfiedLinkError e) {
            throw new CyServiceUnavailableException(e.getMessage());
        }
    }

    @Override
    public int destroy() throws CyServiceUnavailableException {
        try {
            return destroyNative();
        } catch (UnsatisfiedLinkError e) {
            throw new CyServiceUnavailableException(e.getMessage());
        }
    }

    @Override
    public int informCa(int actionType, Object param) throws CyServiceUnavailableException {
        try {
            return informCaNative(actionType, param);
        } catch (UnsatisfiedLinkError e) {
            throw new CyServiceUnavailableException(e.getMessage());
        }
    }

    @Override
    public int queryCa(int queryType, Object param) throws CyServiceUnavailableException {
        try {
            return queryCaNative(queryType, param);
        } catch (UnsatisfiedLinkError e) {
            throw new CyServiceUnavailableException(e.getMessage());
        }
    }

    @Override
    public boolean addCaMessageListener(CyCaMessageListener listener) {
        // Add, remove and dispatch all lock this set, so dispatch never sees it change mid-loop;
        // adding a listener that is already present returns false.
        synchronized (mCaMsgListeners) {
            return mCaMsgListeners.add(listener);
        }
    }

    @Override
    public boolean removeCaMessageListener(CyCaMessageListener listener) {
        synchronized (mCaMsgListeners) {
            return mCaMsgListeners.remove(listener);
        }
    }

    /**
     * Synchronized on the instance, so the four native calls never overlap, while listener changes
     * use the set's own lock and do not wait for them.
     */
    private synchronized native int initNative(WeakReference<CyDvbService> dvbService);

    private synchronized native int destroyNative();

    private synchronized native int informCaNative(int actionType, Object param);

    private synchronized native int queryCaNative(int queryType, Object param);
    
    /**
     * Native entry point. dvbServiceRef must be a WeakReference to this class, or the cast below
     * throws.
     */
    private static void callbackFromNativeForCa(Object dvbServiceRef, int eventType, int param1, int param2, Object param3, Object param4) {
    	callbackForNative(sCAHandler, dvbServiceRef, eventType, param1, param2, param3, param4);
    }
    
    private static void callbackForNative(Handler handler, Object dvbServiceRef, int eventType, int param1, int param2, Object param3, Object param4) {
        // If the referent has been collected, the event is dropped without notice.
        CyDvbServiceJniImpl dvbService = (CyDvbServiceJniImpl)((WeakReference<?>)dvbServiceRef).get();
        if (null == dvbService) {
            return;
        }
        
        Message msg = handler.obtainMessage();
        Object[] msgObjects = new Object[3];
        msgObjects[0] = dvbService; msgObjects[1] = param3; msgObjects[2] = param4;
        // Packing example: event 5 with param1 1 and param2 0 becomes what=5, arg1=1, arg2=0 and
        // obj={service, param3, param4}, and handleMessage unpacks it by the same indices.
        msg.arg1 = param1; msg.arg2 = param2; msg.obj = msgObjects;
        msg.what = eventType;
        handler.sendMessage(msg);
    }

    static {
        try {
            System.loadLibrary(NATIVE_LIBRARY_NAME);
        } catch (UnsatisfiedLinkError e) {
            // The error is only printed, so class loading goes on; later native calls then fail
            // with UnsatisfiedLinkError.
            e.printStackTrace();
        }
        
        sCAHandler = new Handler() {
        	
            public void handleMessage(Message msg) {
                int eventType = msg.what;
                int param1 = msg.arg1;
                int param2 = msg.arg2;
                Object [] msgObjects = (Object[])msg.obj;
                CyDvbServiceJniImpl dvbService = (CyDvbServiceJniImpl)(msgObjects[0]);
                Object param3 = msgObjects[1]; Object param4 = msgObjects[2];
                
                synchronized(dvbService.mCaMsgListeners) {
                	for (CyCaMessageListener l: dvbService.mCaMsgListeners) {
                		l.onMessageCome(eventType, param1, param2, param3, param4);
                    }
                }
            }
        };
    }
}
