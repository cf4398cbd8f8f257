/*
 * Bridges the Android mount service to StoragePartition objects. The binder for the service
 * registered as "mount" is fetched once, when the single manager is made. Each getPartitions call
 * then asks that service for its current volume list and wraps every volume in a
 * StoragePartitionImp.
 */
package org.ixnelix.system.storage;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.storage.IMountService;
import android.os.storage.StorageVolume;
import android.util.Log;

/**
 * Lists the volumes of the mount service, one StoragePartition each. The single instance is
 * created on the first getInstance call.
 */
public class StoragePartitionManager {
	private static final String TAG = "StoragePartitionManager";

	private static StoragePartitionManager partitionManager = null;
	/**
	 * Fetched once in the constructor and reused; every partition that is built receives this same
	 * service object.
	 */
	private final IMountService mMountService;

	private StoragePartitionManager() {
		mMountService = IMountService.Stub.asInterface(ServiceManager.getService("mount"));
	}

	public static StoragePartitionManager getInstance() {
		// The instance is created on first use and reused after that.
		if (partitionManager == null) {
			partitionManager = new StoragePartitionManager();
		}
		return partitionManager;
	}

	/**
	 * Asks the mount service each time; empty when it cannot answer.
	 */
	public StoragePartition[] getPartitions() {
		StorageVolume[] volumes = null;
		try {
			// The list is fetched fresh on every call, so added or removed volumes show up without
			// a restart.
			volumes = mMountService.getVolumeList();
		} catch (RemoteException e) {
			Log.d(TAG, "getPartitions remoteexception");
			// A failed remote call gives an empty array instead of an exception, so callers see
			// the same result as a box with no volumes.
			return new StoragePartition[0];
		}
		// One partition per volume, in the service's order; for example, three volumes give an
		// array of length 3.
		StoragePartition[] partitions = new StoragePartition[volumes.length];
		for (int i = 0; i < volumes.length; i++) {
			partitions[i] = new StoragePartitionImp(mMountService, volumes[i]);
		}
		return partitions;
	}
}
