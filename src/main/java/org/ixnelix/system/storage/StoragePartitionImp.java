/*
 * Exposes one storage volume through the StoragePartition interface. Id and path come straight
 * from the StorageVolume, and the mount state is asked of the mount service by path. Free and
 * total sizes are read with StatFs on that same path and given in KiB. Each getter logs its
 * result, and returns 0 or null when an object it needs is null.
 */
package org.ixnelix.system.storage;

import android.os.RemoteException;
import android.os.StatFs;
import android.os.storage.IMountService;
import android.os.storage.StorageVolume;
import android.util.Log;

public class StoragePartitionImp implements StoragePartition {
	private static final String TAG = "StoragePartitionImp";
    private final IMountService mMountService;
    private final StorageVolume mVolume;
	
    protected StoragePartitionImp(IMountService mountService, StorageVolume volume) {
        mMountService = mountService;
        mVolume = volume;
    }	
	
	@Override
	public long getID() { // return storage id
		if (mVolume == null) return 0;
		int id = mVolume.getStorageId();
		Log.d(TAG, "getID = " + id);
		return id;
	}

	@Override
	public String getName() {
		if (mVolume == null) return null;

		String name = mVolume.getPath();
		// Keeps the text after the last slash, so /mnt/sdcard gives sdcard; with no slash,
		// lastIndexOf gives -1 and the whole path is kept.
		name = name.substring(name.lastIndexOf("/")+1);

		Log.d(TAG, "getName = " + name);
		return name;
	}

	@Override
	public String getPath() {
		if (mVolume == null) return null;

		String path = mVolume.getPath();

		Log.d(TAG, "getPath = " + path);
		return path;
	}

	@Override
	public String getStatus() {
		if (mMountService == null || mVolume == null) return null;

		String status = null;
		try {
			// A RemoteException is only logged, so the caller then gets null, just as when the
			// service or volume is missing.
			status = mMountService.getVolumeState(mVolume.getPath());
		} catch (RemoteException e) {
			Log.d(TAG, "getStatus remoteexception");
		}

		Log.d(TAG, "getStatus = " + status);
		return status;
	}



	@Override
	public long getFreeSize() {
		if (mVolume == null) return 0;
		StatFs fs = new StatFs(mVolume.getPath());
		// In KiB: for example, 2048 blocks of 4096 bytes give 2048 * 4096 / 1024 = 8192.
		long size = (long) fs.getFreeBlocks() * fs.getBlockSize() / 1024;
		Log.d(TAG, "getFreeSize = " + size);
		return size;
	}

	@Override
	public long getTotalSize() {
		if (mVolume == null) return 0;
		StatFs fs = new StatFs(mVolume.getPath());
		// The cast to long is applied before the multiply, so block count times block size is done
		// in long arithmetic and cannot overflow int.
		long size = (long) fs.getBlockCount() * fs.getBlockSize() / 1024;
		Log.d(TAG, "getTotalSize = " + size);
		return size;
	}
	

}
