/*
 * Stand-in for the box's C library ngbj_jni (the device: tuner, demultiplexer, smart card and
 * stored channel list). It holds no logic: each native method of the project is forwarded to the
 * static method of the same name in the Java class ngbj.NgbjDevice (stubs/java), with the
 * receiver first for an instance method. FindClass here uses the loader of the calling class.
 */
#include <jni.h>

static jmethodID find(JNIEnv *env, jclass *cls, const char *name, const char *sig)
{
    *cls = (*env)->FindClass(env, "ngbj/NgbjDevice");
    return *cls ? (*env)->GetStaticMethodID(env, *cls, name, sig) : NULL;
}

#define FWD(Type, Kind, name, sig, ...) { jclass c; jmethodID m = find(env, &c, name, sig); \
    return m ? (Type) (*env)->CallStatic##Kind##Method(env, c, m, ##__VA_ARGS__) : (Type) 0; }
#define FWD_VOID(name, sig, ...) { jclass c; jmethodID m = find(env, &c, name, sig); \
    if (m) (*env)->CallStaticVoidMethod(env, c, m, ##__VA_ARGS__); }

JNIEXPORT jint JNICALL Java_com_nordavik_dvbservice_CyDvbServiceJniImpl_initNative(JNIEnv *env, jobject self, jobject a0)
FWD(jint, Int, "initNative", "(Lcom/nordavik/dvbservice/CyDvbServiceJniImpl;Ljava/lang/ref/WeakReference;)I", self, a0)

JNIEXPORT jint JNICALL Java_com_nordavik_dvbservice_CyDvbServiceJniImpl_destroyNative(JNIEnv *env, jobject self)
FWD(jint, Int, "destroyNative", "(Lcom/nordavik/dvbservice/CyDvbServiceJniImpl;)I", self)

JNIEXPORT jint JNICALL Java_com_nordavik_dvbservice_CyDvbServiceJniImpl_informCaNative(JNIEnv *env, jobject self, jint a0, jobject a1)
FWD(jint, Int, "informCaNative", "(Lcom/nordavik/dvbservice/CyDvbServiceJniImpl;ILjava/lang/Object;)I", self, a0, a1)

JNIEXPORT jint JNICALL Java_com_nordavik_dvbservice_CyDvbServiceJniImpl_queryCaNative(JNIEnv *env, jobject self, jint a0, jobject a1)
FWD(jint, Int, "queryCaNative", "(Lcom/nordavik/dvbservice/CyDvbServiceJniImpl;ILjava/lang/Object;)I", self, a0, a1)

JNIEXPORT jintArray JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1getTunerIDs(JNIEnv *env, jclass cls)
FWD(jintArray, Object, "native_getTunerIDs", "()[I")

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1getNetwork(JNIEnv *env, jclass cls, jint a0, jint a1)
FWD(jobject, Object, "native_getNetwork", "(II)Limpl/ngb/broadcast/dvb/si/SIINetwork;", a0, a1)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1getService(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2, jint a3, jint a4)
FWD(jobject, Object, "native_getService", "(IIIII)Limpl/ngb/broadcast/dvb/si/SIIService;", a0, a1, a2, a3, a4)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1getTransportStream(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2, jint a3)
FWD(jobject, Object, "native_getTransportStream", "(IIII)Limpl/ngb/broadcast/dvb/si/SIITransportStream;", a0, a1, a2, a3)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1getBouquets(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2, jint a3, jint a4)
FWD(jobject, Object, "native_getBouquets", "(IIIII)Ljava/util/List;", a0, a1, a2, a3, a4)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1getServices(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2)
FWD(jobject, Object, "native_getServices", "(III)Ljava/util/List;", a0, a1, a2)

JNIEXPORT void JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1startTableMonitor(JNIEnv *env, jobject self, jobject a0)
FWD_VOID("native_startTableMonitor", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;Limpl/ngb/broadcast/dvb/si/SIConstrains;)V", self, a0)

JNIEXPORT void JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1stopTableMonitor(JNIEnv *env, jobject self, jint a0)
FWD_VOID("native_stopTableMonitor", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;I)V", self, a0)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveActualNetwork(JNIEnv *env, jobject self)
FWD(jobject, Object, "native_retrieveActualNetwork", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;)Limpl/ngb/broadcast/dvb/si/SIINetwork;", self)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrievePMTService(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3)
FWD(jobject, Object, "native_retrievePMTService", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;IIII)Limpl/ngb/broadcast/dvb/si/SIIService;", self, a0, a1, a2, a3)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveService(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3)
FWD(jobject, Object, "native_retrieveService", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;IIII)Limpl/ngb/broadcast/dvb/si/SIIService;", self, a0, a1, a2, a3)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveActualServices(JNIEnv *env, jobject self)
FWD(jobject, Object, "native_retrieveActualServices", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;)Ljava/util/List;", self)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveActualTransportStreams(JNIEnv *env, jobject self)
FWD(jobject, Object, "native_retrieveActualTransportStreams", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;)Ljava/util/List;", self)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveNetworks(JNIEnv *env, jobject self, jint a0)
FWD(jobject, Object, "native_retrieveNetworks", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;I)Ljava/util/List;", self, a0)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveBouquets(JNIEnv *env, jobject self, jint a0, jint a1)
FWD(jobject, Object, "native_retrieveBouquets", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;II)Ljava/util/List;", self, a0, a1)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveTransportStreams(JNIEnv *env, jobject self, jint a0)
FWD(jobject, Object, "native_retrieveTransportStreams", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;I)Ljava/util/List;", self, a0)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveTransportStreamsFromBouquet(JNIEnv *env, jobject self, jint a0, jint a1)
FWD(jobject, Object, "native_retrieveTransportStreamsFromBouquet", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;II)Ljava/util/List;", self, a0, a1)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveServices(JNIEnv *env, jobject self, jint a0, jint a1, jint a2)
FWD(jobject, Object, "native_retrieveServices", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;III)Ljava/util/List;", self, a0, a1, a2)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveElementaryStreams(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3)
FWD(jobject, Object, "native_retrieveElementaryStreams", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;IIII)Ljava/util/List;", self, a0, a1, a2, a3)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrievePresentEvent(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3)
FWD(jobject, Object, "native_retrievePresentEvent", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;IIII)Ljava/util/List;", self, a0, a1, a2, a3)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveFollowingEvent(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3)
FWD(jobject, Object, "native_retrieveFollowingEvent", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;IIII)Ljava/util/List;", self, a0, a1, a2, a3)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveScheduleEvent(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jobject a4, jobject a5)
FWD(jobject, Object, "native_retrieveScheduleEvent", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;IIIILjava/util/Date;Ljava/util/Date;)Ljava/util/List;", self, a0, a1, a2, a3, a4, a5)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveTimeFromTDT(JNIEnv *env, jobject self)
FWD(jobject, Object, "native_retrieveTimeFromTDT", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;)Ljava/util/Date;", self)

JNIEXPORT jobject JNICALL Java_impl_ngb_broadcast_dvb_si_SIDataProxy_native_1retrieveTimeFromTOT(JNIEnv *env, jobject self)
FWD(jobject, Object, "native_retrieveTimeFromTOT", "(Limpl/ngb/broadcast/dvb/si/SIDataProxy;)Ljava/util/Date;", self)

JNIEXPORT jobject JNICALL Java_impl_ngb_toolkit_cy_CY_1OperationImpl_CY_1getCurrentChannelInfo(JNIEnv *env, jobject self, jint a0, jint a1, jint a2)
FWD(jobject, Object, "CY_getCurrentChannelInfo", "(Limpl/ngb/toolkit/cy/CY_OperationImpl;III)Limpl/ngb/toolkit/cy/ChannelInfo;", self, a0, a1, a2)

JNIEXPORT jobject JNICALL Java_impl_ngb_toolkit_cy_CY_1OperationImpl_CY_1getDownloadUpgradeInfo(JNIEnv *env, jobject self)
FWD(jobject, Object, "CY_getDownloadUpgradeInfo", "(Limpl/ngb/toolkit/cy/CY_OperationImpl;)Limpl/ngb/toolkit/cy/DownloadUpgradeInfo;", self)

JNIEXPORT void JNICALL Java_impl_ngb_toolkit_cy_CY_1OperationImpl_CY_1startDownloadUpgrade(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5)
FWD_VOID("CY_startDownloadUpgrade", "(Limpl/ngb/toolkit/cy/CY_OperationImpl;IIIIII)V", self, a0, a1, a2, a3, a4, a5)

JNIEXPORT void JNICALL Java_impl_ngb_toolkit_cy_CY_1OperationImpl_CY_1stopDownloadUpgrade(JNIEnv *env, jobject self)
FWD_VOID("CY_stopDownloadUpgrade", "(Limpl/ngb/toolkit/cy/CY_OperationImpl;)V", self)

JNIEXPORT void JNICALL Java_impl_ngb_toolkit_cy_CY_1OperationImpl_CY_1deleteAllChannels(JNIEnv *env, jobject self)
FWD_VOID("CY_deleteAllChannels", "(Limpl/ngb/toolkit/cy/CY_OperationImpl;)V", self)

JNIEXPORT void JNICALL Java_impl_ngb_toolkit_cy_CY_1OperationImpl_CY_1registerDVBMsgCallback(JNIEnv *env, jobject self, jobject a0)
FWD_VOID("CY_registerDVBMsgCallback", "(Limpl/ngb/toolkit/cy/CY_OperationImpl;Ljava/lang/ref/WeakReference;)V", self, a0)

JNIEXPORT void JNICALL Java_impl_ngb_toolkit_cy_CY_1OperationImpl_CY_1unRegisterDVBMsgCallback(JNIEnv *env, jobject self)
FWD_VOID("CY_unRegisterDVBMsgCallback", "(Limpl/ngb/toolkit/cy/CY_OperationImpl;)V", self)


/* Tuners. */

JNIEXPORT jintArray JNICALL Java_impl_davic_net_tuning_TuningUtils_native_1getAllTuners(JNIEnv *env, jclass cls)
FWD(jintArray, Object, "native_getAllTuners", "()[I")

JNIEXPORT jint JNICALL Java_impl_davic_net_tuning_TuningUtils_native_1getDeliverySystemType(JNIEnv *env, jclass cls, jint a0)
FWD(jint, Int, "native_getDeliverySystemType", "(I)I", a0)

JNIEXPORT void JNICALL Java_impl_davic_net_tuning_TuningUtils_native_1tuneStream(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2)
FWD_VOID("native_tuneStream", "(III)V", a0, a1, a2)

JNIEXPORT void JNICALL Java_impl_davic_net_tuning_TuningUtils_native_1tune(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2, jint a3)
FWD_VOID("native_tune", "(IIII)V", a0, a1, a2, a3)

JNIEXPORT jint JNICALL Java_impl_davic_net_tuning_TuningUtils_native_1getSignalIntensity(JNIEnv *env, jclass cls, jint a0)
FWD(jint, Int, "native_getSignalIntensity", "(I)I", a0)

JNIEXPORT jint JNICALL Java_impl_davic_net_tuning_TuningUtils_native_1getSignalQuality(JNIEnv *env, jclass cls, jint a0)
FWD(jint, Int, "native_getSignalQuality", "(I)I", a0)

JNIEXPORT jintArray JNICALL Java_impl_davic_net_tuning_TuningUtils_native_1getSignalBER(JNIEnv *env, jclass cls, jint a0)
FWD(jintArray, Object, "native_getSignalBER", "(I)[I", a0)

JNIEXPORT jint JNICALL Java_impl_davic_net_tuning_TuningUtils_native_1getSignalSNR(JNIEnv *env, jclass cls, jint a0)
FWD(jint, Int, "native_getSignalSNR", "(I)I", a0)

JNIEXPORT jint JNICALL Java_impl_davic_net_tuning_TuningUtils_native_1getTunerStatus(JNIEnv *env, jclass cls, jint a0)
FWD(jint, Int, "native_getTunerStatus", "(I)I", a0)

JNIEXPORT jobject JNICALL Java_impl_davic_net_tuning_TuningUtils_native_1getTunerParam(JNIEnv *env, jclass cls, jint a0)
FWD(jobject, Object, "native_getTunerParam", "(I)Limpl/ngb/toolkit/cy/TunerParam;", a0)

JNIEXPORT jobjectArray JNICALL Java_impl_davic_net_tuning_NetworkInterfaceImpl_native_1getTransportStreams(JNIEnv *env, jclass cls, jint a0)
FWD(jobjectArray, Object, "native_getTransportStreams", "(I)[Lorg/davic/mpeg/TransportStream;", a0)

JNIEXPORT jobject JNICALL Java_impl_davic_net_tuning_NetworkInterfaceImpl_native_1getLockedTransportStream(JNIEnv *env, jclass cls, jint a0)
FWD(jobject, Object, "native_getLockedTransportStream", "(I)Lorg/davic/mpeg/TransportStream;", a0)

/* Section filtering. */

JNIEXPORT void JNICALL Java_impl_davic_mpeg_sections_SectionUtils_native_1startFiltering(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2, jint a3, jint a4, jbyteArray a5, jbyteArray a6, jbyteArray a7, jbyteArray a8)
FWD_VOID("native_startFiltering", "(IIIII[B[B[B[B)V", a0, a1, a2, a3, a4, a5, a6, a7, a8)

JNIEXPORT void JNICALL Java_impl_davic_mpeg_sections_SectionUtils_stopFiltering(JNIEnv *env, jclass cls, jint a0)
FWD_VOID("stopFiltering", "(I)V", a0)

/* Programme guide. */

JNIEXPORT jobjectArray JNICALL Java_impl_ngb_toolkit_epg_EPGManagerImpl_native_1getProgramServices(JNIEnv *env, jclass cls)
FWD(jobjectArray, Object, "native_getProgramServices", "()[Limpl/ngb/toolkit/epg/ProgramServiceObject;")

JNIEXPORT jobjectArray JNICALL Java_impl_ngb_toolkit_epg_EPGManagerImpl_native_1getProgramEvents(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2)
FWD(jobjectArray, Object, "native_getProgramEvents", "(III)[Limpl/ngb/toolkit/epg/ProgramEventObject;", a0, a1, a2)

JNIEXPORT jobject JNICALL Java_impl_ngb_toolkit_epg_EPGManagerImpl_native_1getPresentProgramEvent(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2)
FWD(jobject, Object, "native_getPresentProgramEvent", "(III)Limpl/ngb/toolkit/epg/ProgramEventObject;", a0, a1, a2)

JNIEXPORT jobject JNICALL Java_impl_ngb_toolkit_epg_EPGManagerImpl_native_1getFollowingProgramEvent(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2)
FWD(jobject, Object, "native_getFollowingProgramEvent", "(III)Limpl/ngb/toolkit/epg/ProgramEventObject;", a0, a1, a2)

/* Channel scan. */

JNIEXPORT jboolean JNICALL Java_impl_ngb_toolkit_channelscan_ChannelScanEngineImpl_native_1saveScanResult(JNIEnv *env, jclass cls, jobjectArray a0)
FWD(jboolean, Boolean, "native_saveScanResult", "([Lorg/ixnelix/broadcast/dvb/si/SIService;)Z", a0)
