/*
 * Stand-in for the box's mount service (android.os.storage.IMountService), which SDK 35 does not
 * have. Stub.asInterface hands out an in-process service that lists this machine's volumes: the
 * directories of the mount table (/proc/mounts) mounted from a device under /dev/, with their
 * state ("mounted", or "mounted_ro" when mounted read-only).
 */
package android.os.storage;

import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserHandle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public interface IMountService {

	StorageVolume[] getVolumeList() throws RemoteException;

	String getVolumeState(String mountPoint) throws RemoteException;

	public static class Stub {
		private static final IMountService SERVICE = new Service();

		/**
		 * Robolectric's "mount" binder speaks SDK 35's IStorageManager, not this interface, so
		 * every caller gets the in-process service.
		 */
		public static IMountService asInterface(IBinder obj) {
			// Here even a null binder yields the service, while Android's
			// IMountService.Stub.asInterface returns null for a null binder.
			return SERVICE;
		}
	}

	class Service implements IMountService {

		/** Device, mount point and state of each volume, in the order of the mount table. */
		private static List<String[]> volumes() throws RemoteException {
			List<String[]> list = new ArrayList<String[]>();
			try {
				for (String line : Files.readAllLines(Paths.get("/proc/mounts"))) {
					String[] f = line.split(" ");
					if (f.length > 3 && f[0].startsWith("/dev/") && new File(f[1]).isDirectory()) {
						boolean ro = ("," + f[3] + ",").contains(",ro,");
						list.add(new String[] { f[0], f[1],
								ro ? Environment.MEDIA_MOUNTED_READ_ONLY : Environment.MEDIA_MOUNTED });
					}
				}
			} catch (IOException e) {
				throw new RemoteException(e.getMessage());
			}
			return list;
		}

		@Override
		public StorageVolume[] getVolumeList() throws RemoteException {
			List<String[]> list = volumes();
			StorageVolume[] result = new StorageVolume[list.size()];
			for (int i = 0; i < result.length; i++) {
				String[] v = list.get(i);
				File path = new File(v[1]);
				result[i] = new StorageVolume(v[0], path, path, v[1], i == 0, false, false, false,
						false, 0, UserHandle.SYSTEM, null, null, v[2]);
			}
			return result;
		}

		@Override
		public String getVolumeState(String mountPoint) throws RemoteException {
			for (String[] v : volumes()) {
				if (v[1].equals(mountPoint))
					return v[2];
			}
			return Environment.MEDIA_UNMOUNTED;
		}
	}
}
