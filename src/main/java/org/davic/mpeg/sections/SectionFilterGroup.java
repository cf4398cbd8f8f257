package org.davic.mpeg.sections;

import impl.davic.mpeg.sections.SectionFilterGroupImpl;

import org.davic.mpeg.TransportStream;
import org.davic.mpeg.TuningException;
import org.davic.net.tuning.NetworkInterface;
import org.davic.net.tuning.NetworkInterfaceManager;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.davic.resources.ResourceServer;
import org.davic.resources.ResourceStatusListener;

/**
 * This class contains methods to interact with a SectionFilterGroup: setting
 * the filtering criteria, obtaining the filtered data sections.
 * 
 */
public class SectionFilterGroup implements ResourceProxy, ResourceServer {
	/**
	 * Every resource and filter operation is delegated to this object.
	 */
	private SectionFilterGroupImpl impl = null;

	/**
	 * Nested subclass through which this class builds its delegate.
	 */
	class SectionFilterGroupImplEx extends SectionFilterGroupImpl {
		protected SectionFilterGroupImplEx(SectionFilterGroup sectionFilterGroup, int numberOfFilters, boolean resourcePriority)
				throws IllegalArgumentException {
			super(sectionFilterGroup, numberOfFilters, resourcePriority);
		}
	}

	/**
	 * Lets attach() throw a TuningException that carries the stream which is not tuned.
	 */
	class TuningExceptionEx extends TuningException {
		protected TuningExceptionEx() {
			transportStream = null;
		}

		protected TuningExceptionEx(TransportStream transportStream) {
			this.transportStream = transportStream;
		}
	}

	/**
	 * Creates a SectionFilterGroup with the desired number of filters. The filter
	 * group is created with resourcePriority set to true.
	 * 
	 * @param numberOfFilters
	 *            the number of SectionFilter objects in this section filter group
	 * @throws IllegalArgumentException
	 *             if the number of filters requested is either less than zero or
	 *             greater than the number of filters supported by the
	 *             implementation.
	 */

	public SectionFilterGroup(int numberOfFilters) throws IllegalArgumentException {
		// The one-argument form always asks for foreground priority.
		impl = new SectionFilterGroupImplEx(this, numberOfFilters, true);

	}

	/**
	 * Creates a SectionFilterGroup with the desired number of filters.
	 * 
	 * @param numberOfFilters
	 *            the number of SectionFilter objects in this section filter group
	 * @param resourcePriority
	 *            true if the filter group is a foreground resource
	 * @throws IllegalArgumentException
	 *             if the number of filters requested is either less than zero or
	 *             greater than the number of filters supported by the
	 *             implementation.
	 */

	public SectionFilterGroup(int numberOfFilters, boolean resourcePriority)
			throws IllegalArgumentException {
		impl = new SectionFilterGroupImplEx(this, numberOfFilters, resourcePriority);
	}

	/**
	 * Registers an event listener with this ResourceProxy.
	 */
	public synchronized void addResourceStatusEventListener(ResourceStatusListener rsl) {
		impl.addResourceStatusEventListener(rsl);
	}

	/**
	 * Removes a registered listener from this ResourceProxy.
	 */
	public synchronized void removeResourceStatusEventListener(ResourceStatusListener rsl) {
		impl.removeResourceStatusEventListener(rsl);
	}

	/**
	 * Attaches this section filter group to a transport stream
	 * 
	 * @throws FilterResourceException
	 *             no more resources
	 * @throws InvalidSourceException
	 *             if an invalid transport stream is used
	 * @throws TuningException
	 *             the current transport stream is different from this transport
	 *             stream
	 */
	public void attach(TransportStream transportStream, ResourceClient resourceClient, Object appData)
			throws FilterResourceException, InvalidSourceException, TuningException {
		// The stream must be reachable through some network interface, or it counts as an invalid
		// source.
		NetworkInterface networkInterface = NetworkInterfaceManager.getInstance().getNetworkInterface(transportStream);
		if (networkInterface == null)
			throw new InvalidSourceException();

		TransportStream currentTransportStream = networkInterface.getCurrentTransportStream();
		// Streams are matched by transport_stream_id, not by object identity. When no stream is
		// currently tuned, a TuningException is thrown.
		if (currentTransportStream != null && currentTransportStream.getTransportStreamId() == transportStream.getTransportStreamId()) {
			impl.attach(networkInterface, transportStream, resourceClient, appData);
		} else {
			throw new TuningExceptionEx(transportStream);
		}
	}

	/**
	 * Detaches this section filter group. Any filtering in place is stopped.
	 */
	public void detach() {
		impl.detach();
	}

	/**
	 * 
	 * @return the resource client
	 */
	public ResourceClient getClient() {
		return impl.getClient();
	}

	/**
	 * 
	 * @return the source of this resource
	 */
	public TransportStream getSource() {
		return impl.getSource();
	}

	/**
	 * Creates a ring section filter. Setting the ringSize to 1 makes this ring
	 * section filter equivalent to a simple section filter.
	 * 
	 * @param ringSize
	 *            the size of the ring buffer in sections.
	 */
	public RingSectionFilter newRingSectionFilter(int ringSize) throws IllegalArgumentException {
		if (ringSize < 1)
			throw new IllegalArgumentException("ringSize的值不能小于1");

		// Sections default to 4096 bytes. A ringSize of 1 behaves like a simple filter.
		return impl.newRingSectionFilter(ringSize, 4096);
	}

	/**
	 * Creates a ring section filter.
	 * 
	 * @param ringSize
	 *            the size of the ring buffer in sections.
	 * @param sectionSize
	 *            the maximum size of a section in bytes.
	 * @throws IllegalArgumentException
	 */
	public RingSectionFilter newRingSectionFilter(int ringSize, int sectionSize) throws IllegalArgumentException {
		// sectionSize is checked first, so when both values are below 1 the message names
		// sectionSize.
		if (sectionSize < 1)
			throw new IllegalArgumentException("sectionSize的值不能小于1");

		if (ringSize < 1)
			throw new IllegalArgumentException("ringSize的值不能小于1");

		return impl.newRingSectionFilter(ringSize, sectionSize);
	}

	/**
	 * Creates a simple section filter. The filter object returned by this call is
	 * usually obtained by a client in order to filter for a particular section,
	 * typically from a dynamically changing MPEG-2 program stream (in the
	 * currently tuned transport stream).
	 */
	public SimpleSectionFilter newSimpleSectionFilter() {
		// Uses the same 4096-byte default section size as the other no-size factories.
		return impl.newSimpleSectionFilter(4096);
	}

	/**
	 * Creates a simple section filter.
	 * 
	 * @param sectionSize
	 *            the maximum size of a section in bytes.
	 * @throws IllegalArgumentException
	 */
	public SimpleSectionFilter newSimpleSectionFilter(int sectionSize) throws IllegalArgumentException {
		if (sectionSize < 1)
			throw new IllegalArgumentException("sectionSize的值不能小于1");

		return impl.newSimpleSectionFilter(sectionSize);
	}

	/**
	 * Creates a table section filter.
	 */
	public TableSectionFilter newTableSectionFilter() {
		// Same 4096-byte default as newSimpleSectionFilter().
		return impl.newTableSectionFilter(4096);
	}

	/**
	 * Creates a table section filter.
	 * 
	 * @param sectionSize
	 *            the maximum size of a section in bytes.
	 * @throws IllegalArgumentException
	 */
	public TableSectionFilter newTableSectionFilter(int sectionSize) throws IllegalArgumentException {
		if (sectionSize < 1)
			throw new IllegalArgumentException("sectionSize的值不能小于1");

		return impl.newTableSectionFilter(sectionSize);

	}

}
