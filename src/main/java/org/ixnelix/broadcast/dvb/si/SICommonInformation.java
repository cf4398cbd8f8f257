/*
 * Base contract of every SI object. getType tells which subinterface an instance is, and
 * retrieveDescriptors returns a request whose result reaches the listener as an SIRetrieveEvent
 * carrying the caller's appData.
 */
package org.ixnelix.broadcast.dvb.si;

/**
 * What every SI object has: its type, the database it came from and its descriptors.
 */
public interface SICommonInformation {

	/**
	 * 0 bouquet, 1 network, 2 service, 3 transport stream, 4 elementary stream, 5 event, 6 time.
	 */
	int getType();

	/**
	 * The database that produced this object, so related lookups stay within the same source.
	 */
	SIDatabase getSIDatabase();

	/**
	 * Asynchronously retrieves this object's descriptors, only those with the given tags unless
	 * the tags are null or {-1}.
	 */
	SIRequest retrieveDescriptors(Object appData, SIRetrieveListener listener, short[] descriptorTags)
			throws IllegalArgumentException;
}
