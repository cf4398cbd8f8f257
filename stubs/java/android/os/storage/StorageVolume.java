/*
 * Compile-time copy of SDK 35's android.os.storage.StorageVolume, for the box's getStorageId(),
 * which SDK 35 lacks, beside the SDK 35 members that the mount service stand-in uses. At run time
 * Robolectric loads the SDK's own class, so getStorageId() (StoragePartitionImp.getID()) throws
 * NoSuchMethodError on this host; on the box its own class has it.
 */
package android.os.storage;

import android.os.UserHandle;

import java.io.File;
import java.util.UUID;

public final class StorageVolume {

	public StorageVolume(String id, File path, File internalPath, String description,
			boolean primary, boolean removable, boolean emulated, boolean externallyManaged,
			boolean allowMassStorage, long maxFileSize, UserHandle owner, UUID uuid, String fsUuid,
			String state) {
		// Every body here throws; the SDK class stores these values, and its getters return them.
		throw new RuntimeException("Stub!");
	}

	public String getPath() {
		throw new RuntimeException("Stub!");
	}

	public int getStorageId() {
		throw new RuntimeException("Stub!");
	}
}
