/*
 * Checks that the partition manager lists this host's volumes as existing directories, each named
 * after the last element of its path and in a mounted state. It also checks that free and total
 * sizes come from StatFs for the partition's path, and that a partition made without a volume
 * answers null or zero to everything.
 */
package org.ixnelix.system.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class StoragePartitionTest {

	@Test
	public void partitionsDescribeTheMachinesVolumes() {
		StoragePartition[] partitions = StoragePartitionManager.getInstance().getPartitions();
		assertTrue(partitions.length > 0);
		for (StoragePartition p : partitions) {
			assertTrue(p.getPath(), new File(p.getPath()).isDirectory());
			assertEquals(new File(p.getPath()).getName(), p.getName());
			assertTrue(p.getStatus().startsWith(Environment.MEDIA_MOUNTED)); // or mounted_ro
		}
		// StatFs on this host reports the figures registered for the path: 4096-byte blocks
		ShadowStatFs.registerStats(partitions[0].getPath(), 10240, 2048, 2048);
		// Sizes come out in KiB: 2048 blocks × 4096 bytes = 8388608 bytes = 8192, and 10240 blocks
		// likewise give 40960.
		assertEquals(8192, partitions[0].getFreeSize());
		assertEquals(40960, partitions[0].getTotalSize());
	}

	@Test
	public void partitionWithoutVolumeAnswersNothing() {
		StoragePartitionImp p = new StoragePartitionImp(null, null);
		assertEquals(0, p.getID());
		assertNull(p.getName());
		assertNull(p.getPath());
		assertNull(p.getStatus());
		assertEquals(0, p.getFreeSize());
		assertEquals(0, p.getTotalSize());
	}
}
