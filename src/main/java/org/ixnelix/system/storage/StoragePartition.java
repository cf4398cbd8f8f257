/*
 * Read-only description of one volume with its id, name, path and status. For example, getFreeSize
 * returning 1048576 means 1 GiB free.
 */
package org.ixnelix.system.storage;

/**
 * One storage volume of the box. Sizes are in KiB.
 */
public interface StoragePartition {

	public long getID();

	public String getName();

	public String getPath();

	public String getStatus();

	public long getFreeSize();

	public long getTotalSize();
}
