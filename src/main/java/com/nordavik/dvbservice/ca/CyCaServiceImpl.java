/*
 * Receives conditional-access events from a CyDvbService and fans them out to listeners registered
 * per event kind. The one instance, made by getInstance, registers itself with the service in its
 * constructor. onMessageCome then switches on the event code, casts the payload to the type that
 * event carries, and calls every listener in the matching set. Each of the eight listener sets has
 * its own lock object, held both by its add/remove pair and while a dispatch loops over it, so
 * work on one kind never waits on another kind's lock. Card insert and remove share one set, as do
 * prompt show and hide, and OSD show and hide.
 */
package com.nordavik.dvbservice.ca;

import com.nordavik.dvbservice.CyDvbService;
import com.nordavik.dvbservice.CyServiceUnavailableException;

import java.util.HashSet;
import java.util.Set;

public class CyCaServiceImpl implements CyCaService,
        CyDvbService.CyCaMessageListener {
    private final String TAG = "CyCaServiceImpl";

    /**
     * Null when the first getInstance call passed no service. The constructor then registers
     * nothing, and checkDvbService throws on every call.
     */
    private CyDvbService mDvbService;

    /**
     * Set by the first getInstance call and never cleared. onMessageCome reaches the listener sets
     * and their locks through this reference rather than through this.
     */
    private static CyCaServiceImpl sInstance;

    /**
     * Shared by the show and hide prompt events. Like every set below, it starts with capacity 5,
     * which only sizes the table and caps nothing; equal listeners are stored once.
     */
    private Set<CyCaPromptMessageListener> mPromptListeners = new HashSet<CyCaPromptMessageListener>(
            5);

    private Set<CyCaFingerPrintingListener> mFingerListeners = new HashSet<CyCaFingerPrintingListener>(
            5);

    private Set<CyCaEmailNotifyListener> mEmailListeners = new HashSet<CyCaEmailNotifyListener>(
            5);

    private Set<CyCaDvtBookIppListener> mDvtBookListeners = new HashSet<CyCaDvtBookIppListener>(
            5);

    private Set<CyCaOSDMessageListener> mOsdMsgListeners = new HashSet<CyCaOSDMessageListener>(
            5);

    /**
     * Fed by the lock-service event, which hands each listener the whole CyCaServiceLockInfo.
     */
    private Set<CyCaUrgencyBroadcastListener> mUrgencyBroadcastListeners = new HashSet<CyCaUrgencyBroadcastListener>(
            5);

    /**
     * One set serves both card events, so each card listener gets both onCardInsert and
     * onCardRemove.
     */
    private Set<CyCaCardStatusListener> mCardListeners = new HashSet<CyCaCardStatusListener>(
            5);

    private Set<CyCaDvtScRestrictListener> mDvtScRestrictListeners = new HashSet<CyCaDvtScRestrictListener>(
            5);

    /**
     * Each set below is guarded only by its own lock. onMessageCome holds the lock for the whole
     * loop, so listener callbacks run under it, and a slow callback holds up add and remove calls
     * of the same kind on other threads.
     */
    private Object mPromptListenersLock = new Object();

    private Object mFingerListenersLock = new Object();

    private Object mEmailListenersLock = new Object();

    private Object mDvtBookListenersLock = new Object();

    private Object mOsdMsgListenersLock = new Object();

    private Object mUrgencyBroadcastListenersLock = new Object();

    private Object mCardListenersLock = new Object();

    private Object mDvtScRestrictListenersLock = new Object();

    /**
     * Private, so instances come only from getInstance. The object is registered as the service's
     * CA message listener before getInstance stores it in sInstance.
     */
    private CyCaServiceImpl(CyDvbService service) {
        mDvbService = service;
        if (mDvbService != null) {
            mDvbService.addCaMessageListener(this);
        }
    }

    /**
     * Only the first call's argument is used. Later calls return the existing instance and ignore
     * dvbService, even a non-null one after a first call with null.
     */
    public static CyCaServiceImpl getInstance(CyDvbService dvbService) {
        if (sInstance == null)
            sInstance = new CyCaServiceImpl(dvbService);
        return sInstance;
    }

    /**
     * Dispatches on eventType. Codes with no case (4, 5, 13, 20, and any others) are ignored silently.
     * A payload of the wrong type is logged and dropped, and no listener is called.
     */
    @Override
    public void onMessageCome(int eventType, int param1, int param2, Object payload,
            Object param4) {
        switch(eventType) {
        case CyCaEventType.CYCA_EVENT_GENERAL_MSG_COME:
            CyCaU8 emailCount;
            try {
                emailCount = (CyCaU8)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            // The CyCaU8 value is passed as is to showEmail. The general-message code, not a
            // separate email code, is what drives the email listeners.
            synchronized(sInstance.mEmailListenersLock) {
                for(CyCaEmailNotifyListener l : sInstance.mEmailListeners)
                    l.showEmail(emailCount.u8data);
            }
            break;

        case CyCaEventType.CYCA_EVENT_OSD_MSG_COME:
            CyCaOsdInfo osdInfo;
            try {
                osdInfo = (CyCaOsdInfo)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            // The four CyCaOsdInfo fields priority, style, scrolltimes and msg are passed as
            // separate arguments. Listeners are called in HashSet iteration order, which is not
            // defined, so none may rely on running before another.
            synchronized(sInstance.mOsdMsgListenersLock) {
                for(CyCaOSDMessageListener l : sInstance.mOsdMsgListeners)
                    l.showOSDMessage(osdInfo.priority, osdInfo.style, osdInfo.scrolltimes,
                            osdInfo.msg);
            }
            break;

        case CyCaEventType.CYCA_EVENT_TOKEN_MSG_COME:
            // payload is only type-checked, not forwarded to listeners
            try {
                CyCaChgToken token = (CyCaChgToken)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            break;

        // param1, param2 and param4 are never read by any case; only the payload is.
        case CyCaEventType.CYCA_EVENT_FINGER_PRINT_COME:
            CyCaFingerMsgInfo fingerMsgInfo;
            try {
                fingerMsgInfo = (CyCaFingerMsgInfo)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            synchronized(sInstance.mFingerListenersLock) {
                // cardid, duration, display_mode and ecmpid are unpacked from the payload in that
                // order and passed to each listener.
                for(CyCaFingerPrintingListener l : sInstance.mFingerListeners)
                    l.showFingerPrinting(fingerMsgInfo.cardid, fingerMsgInfo.duration,
                            fingerMsgInfo.display_mode, fingerMsgInfo.ecmpid);
            }
            break;

        case CyCaEventType.CYCA_EVENT_SMARTCARD_OUT:
            // No payload is read, so this case always reaches the card listeners; the same set
            // receives onCardInsert in the next case.
            synchronized(sInstance.mCardListenersLock) {
                for(CyCaCardStatusListener l : sInstance.mCardListeners)
                    l.onCardRemove();
            }
            break;

        case CyCaEventType.CYCA_EVENT_SMARTCARD_IN:
            synchronized(sInstance.mCardListenersLock) {
                for(CyCaCardStatusListener l : sInstance.mCardListeners)
                    l.onCardInsert();
            }
            break;

        case CyCaEventType.CYCA_EVENT_SHOW_PROMPT_MSG:
            CyCaU8 promptType;
            try {
                promptType = (CyCaU8)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            // The u8data value is forwarded unchanged, and nothing else is read from the payload.
            synchronized(sInstance.mPromptListenersLock) {
                for(CyCaPromptMessageListener l : sInstance.mPromptListeners)
                    l.showPromptMessage(promptType.u8data);
            }
            break;

        case CyCaEventType.CYCA_EVENT_HIDE_PROMPT_MSG:
            // Reads no payload, unlike the OSD hide case, so a hide reaches the prompt listeners
            // whatever payload came with it.
            synchronized(sInstance.mPromptListenersLock) {
                for(CyCaPromptMessageListener l : sInstance.mPromptListeners)
                    l.hidePromptMessage();
            }
            break;

        case CyCaEventType.CYCA_EVENT_SHOW_OPTION_MSG:
            CyCaU8 optionMsg;
            try {
                optionMsg = (CyCaU8)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            break;

        // The payload is only type-checked: a non-CyCaOsdInfo payload suppresses the hide even though
        // hideOSDMessage takes no data.
        case CyCaEventType.CYCA_EVENT_OSD_MSG_HIDE:
            CyCaOsdInfo hiddenOsdInfo;
            try {
                hiddenOsdInfo = (CyCaOsdInfo)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            synchronized(sInstance.mOsdMsgListenersLock) {
                for(CyCaOSDMessageListener l : sInstance.mOsdMsgListeners)
                    l.hideOSDMessage();
            }
            break;

        case CyCaEventType.CYCA_EVENT_SHOW_CDCA_IPPV_DLG:
            CyCaCDCAIppDlgMsg ippDlgMsg;
            try {
                ippDlgMsg = (CyCaCDCAIppDlgMsg)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            break;

        case CyCaEventType.CYCA_EVENT_LOCK_SERVICE:
            CyCaServiceLockInfo serviceLockInfo;
            try {
                serviceLockInfo = (CyCaServiceLockInfo)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            // The same CyCaServiceLockInfo object goes to every urgency listener, so a field that
            // one listener changes is seen by the listeners called after it.
            synchronized(sInstance.mUrgencyBroadcastListenersLock) {
                for(CyCaUrgencyBroadcastListener l : sInstance.mUrgencyBroadcastListeners)
                    l.urgencyBroadcast(serviceLockInfo);
            }
            break;

        case CyCaEventType.CYCA_EVENT_CDCA_TS_UPDATE:
            CyCaScUpdateInfo scUpdateInfo;
            try {
                scUpdateInfo = (CyCaScUpdateInfo)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            break;

        case CyCaEventType.CYCA_EVENT_SHOW_CDCA_PROC_STRIP:
            CyCaCDCAProcInfo procInfo;
            try {
                procInfo = (CyCaCDCAProcInfo)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            break;

        case CyCaEventType.CYCA_EVENT_SHOW_CDCA_DETITLE:
            CyCaU8 detitle;
            try {
                detitle = (CyCaU8)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            break;

        case CyCaEventType.CYCA_EVENT_SHOW_DVTCA_IPP_DLG:
            CyCaDVTIppBookDlgInfo bookDlgInfo;
            try {
                bookDlgInfo = (CyCaDVTIppBookDlgInfo)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            // Only ecmpid and info are taken from the payload and passed to each listener.
            synchronized(sInstance.mDvtBookListenersLock) {
                for(CyCaDvtBookIppListener l : sInstance.mDvtBookListeners)
                    l.showBookIppDialog(bookDlgInfo.ecmpid, bookDlgInfo.info);
            }
            break;

        case CyCaEventType.CYCA_EVENT_SHOW_DVT_SC_RESTRICT:
            // No payload is read; each restrict listener is called with no arguments.
            synchronized(sInstance.mDvtScRestrictListenersLock) {
                for(CyCaDvtScRestrictListener l : sInstance.mDvtScRestrictListeners)
                    l.onDvtScRestrict();
            }
            break;

        case CyCaEventType.CYCA_EVENT_DVN_USER_DEF_ACT:
            CyCaDVNUda userDefinedAct;
            try {
                userDefinedAct = (CyCaDVNUda)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            break;
        case CyCaEventType.CYCA_EVENT_DVN_STB_ONOFF:
            CyCaU8 stbOnOff;
            try {
                stbOnOff = (CyCaU8)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            break;

        case CyCaEventType.CYCA_EVENT_DT_SUBTITLE_HIDE:
            CyCaDTCASubtitle hiddenSubtitle;
            try {
                hiddenSubtitle = (CyCaDTCASubtitle)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            break;

        case CyCaEventType.CYCA_EVENT_DT_SUBTITLE_COME:
            CyCaDTCASubtitle subtitle;
            try {
                subtitle = (CyCaDTCASubtitle)payload;
            } catch(ClassCastException e) {
                e.printStackTrace();
                break;
            }
            break;
        }
    }

    /**
     * Throws CyServiceUnavailableException when the instance was built without a service. Because
     * sInstance is never rebuilt, a null service stays null for as long as the class stays loaded.
     */
    private void checkDvbService()
            throws CyServiceUnavailableException {
        if(null == mDvbService)
            throw new CyServiceUnavailableException("dvbService is null");
    }

    /**
     * Returns false when an equal listener is already present, so adding twice leaves one entry
     * and a single remove call unregisters it. The other add/remove pairs below follow the same
     * rule, each under its own lock.
     */
    @Override
    public boolean addCaPromptMessageListener(CyCaPromptMessageListener listener) {
        synchronized(mPromptListenersLock) {
            return mPromptListeners.add(listener);
        }
    }

    /**
     * Returns false when the listener was not registered. It must not run from inside a prompt
     * callback on the dispatching thread: the lock is reentrant, so the set would change while
     * onMessageCome iterates it, and the HashSet iterator would throw
     * ConcurrentModificationException.
     */
    @Override
    public boolean removeCaPromptMessageListener(CyCaPromptMessageListener listener) {
        synchronized(mPromptListenersLock) {
            return mPromptListeners.remove(listener);
        }
    }

    @Override
    public boolean addCaFingerPrintingListener(CyCaFingerPrintingListener listener) {
        synchronized(mFingerListenersLock) {
            return mFingerListeners.add(listener);
        }
    }

    @Override
    public boolean removeCaFingerPrintingListener(CyCaFingerPrintingListener listener) {
        synchronized(mFingerListenersLock) {
            return mFingerListeners.remove(listener);
        }
    }

    @Override
    public boolean addCaEmailNotifyListener(CyCaEmailNotifyListener listener) {
        synchronized(mEmailListenersLock) {
            return mEmailListeners.add(listener);
        }
    }

    @Override
    public boolean removeCaEmailNotifyListener(CyCaEmailNotifyListener listener) {
        synchronized(mEmailListenersLock) {
            return mEmailListeners.remove(listener);
        }
    }

    @Override
    public boolean addCaDvtBookIppListener(CyCaDvtBookIppListener listener) {
        synchronized(mDvtBookListenersLock) {
            return mDvtBookListeners.add(listener);
        }
    }

    @Override
    public boolean removeCaDvtBookIppListener(CyCaDvtBookIppListener listener) {
        synchronized(mDvtBookListenersLock) {
            return mDvtBookListeners.remove(listener);
        }
    }

    /**
     * An OSD listener added here receives both showOSDMessage and hideOSDMessage.
     */
    @Override
    public boolean addCaOSDMessageListener(CyCaOSDMessageListener listener) {
        synchronized(mOsdMsgListenersLock) {
            return mOsdMsgListeners.add(listener);
        }
    }

    @Override
    public boolean removeCaOSDMessageListener(CyCaOSDMessageListener listener) {
        synchronized(mOsdMsgListenersLock) {
            return mOsdMsgListeners.remove(listener);
        }
    }

    /**
     * Listeners added here are called only for the lock-service event.
     */
    @Override
    public boolean addCaUrgencyBroadcastListener(CyCaUrgencyBroadcastListener listener) {
        synchronized(mUrgencyBroadcastListenersLock) {
            return mUrgencyBroadcastListeners.add(listener);
        }
    }

    @Override
    public boolean removeCaUrgencyBroadcastListener(CyCaUrgencyBroadcastListener listener) {
        synchronized(mUrgencyBroadcastListenersLock) {
            return mUrgencyBroadcastListeners.remove(listener);
        }
    }

    @Override
    public boolean addCaCardStatusListener(CyCaCardStatusListener listener) {
        synchronized(mCardListenersLock) {
            return mCardListeners.add(listener);
        }
    }

    @Override
    public boolean removeCaCardStatusListener(CyCaCardStatusListener listener) {
        synchronized(mCardListenersLock) {
            return mCardListeners.remove(listener);
        }
    }

    @Override
    public boolean addCaDvtScRestrictListener(CyCaDvtScRestrictListener listener) {
        synchronized(mDvtScRestrictListenersLock) {
            return mDvtScRestrictListeners.add(listener);
        }
    }

    @Override
    public boolean removeCaDvtScRestrictListener(CyCaDvtScRestrictListener listener) {
        synchronized(mDvtScRestrictListenersLock) {
            return mDvtScRestrictListeners.remove(listener);
        }
    }
}
