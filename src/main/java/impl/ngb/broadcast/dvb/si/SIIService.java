/*
 * Represents one DVB service as an SI record keyed by network, original network, transport stream
 * and service IDs, plus the tuner ID inherited from SIICommonInformation. The getters return the
 * stored values. Each retrieve method copies those IDs into a new SITransaction named after the
 * wanted retrieval, starts it with handleRequest and returns it as the SIRequest, while results
 * reach the listener later as events. The network, transport stream and bouquets are looked up at
 * once through static SIDataProxy calls keyed by the same IDs, and toLocator builds a
 * network-bound locator from them.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.Date;
import java.util.List;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.InvalidPeriodException;
import org.ixnelix.broadcast.dvb.si.SIBouquet;
import org.ixnelix.broadcast.dvb.si.SINetwork;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.broadcast.dvb.si.SITransportStream;

public class SIIService extends SIICommonInformation implements SIService {

	private String serviceName;
	private String shortServiceName;
	private String serviceProviderName;
	private String shortServiceProviderName;
	private int serviceType;
	private int channelNumber;
	/**
	 * networkID, originalNetworkID, transportStreamID and serviceID are the key that every
	 * retrieval and lookup here passes on; networkID is kept apart from originalNetworkID and is
	 * the one bound into the locator by toLocator.
	 */
	private int networkID;
	private int originalNetworkID;
	private int transportStreamID;
	private int serviceID;
	private boolean freeCAMode;
	private int pcrPID;
	private boolean EITPresentFollowingFlag;
	private boolean EITScheduleFlag;

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public String getServiceName() {
		return serviceName;
	}

	@Override
	public String getShortServiceName() {
		return shortServiceName;
	}

	@Override
	public String getServiceProviderName() {
		return serviceProviderName;
	}

	@Override
	public String getShortServiceProviderName() {
		return shortServiceProviderName;
	}

	@Override
	public int getServiceType() {
		return serviceType;
	}

	@Override
	public int getChannelNumber() {
		return channelNumber;
	}

	/**
	 * Delegates to toLocator, so a fresh locator is built on each call and null comes back when
	 * construction fails.
	 */
	@Override
	public DvbNetworkBoundLocator getDvbLocator() {
		return toLocator();
	}

	@Override
	public int getNetworkID() {
		return networkID;
	}

	@Override
	public int getOriginalNetworkID() {
		return originalNetworkID;
	}

	@Override
	public int getTransportStreamID() {
		return transportStreamID;
	}

	@Override
	public int getServiceID() {
		return serviceID;
	}

	@Override
	public boolean getFreeCAMode() {
		return freeCAMode;
	}

	@Override
	public int getPcrPID() {
		return pcrPID;
	}

	@Override
	public boolean getEITPresentFollowingFlag() {
		return EITPresentFollowingFlag;
	}

	@Override
	public boolean getEITScheduleFlag() {
		return EITScheduleFlag;
	}

	/**
	 * @throws IllegalArgumentException when error occurs.
	 */
	@Override
	public SIRequest retrieveElementaryStreams(Object appData, SIRetrieveListener listener, short[] someDescriptorTags) throws IllegalArgumentException {
		// The action string must exactly match a no-argument retrieval method declared in
		// SITransaction, because its run finds the method by that name through reflection; the IDs
		// are ints, so the request holds its own copies.
		SITransaction transaction = new SITransaction("retrieveElementaryStreams", tunerID, appData, listener);
		if (transaction != null) {
			transaction.setNetworkID(networkID);
			transaction.setOriginalNetworkID(originalNetworkID);
			transaction.setTransportStreamID(transportStreamID);
			transaction.setServiceID(serviceID);
			transaction.setSomeDescriptorTags(someDescriptorTags);
			// handleRequest only passes the transaction to the tuner's proxy; the result or
			// failure reaches the listener later, and if no proxy exists for the tuner nothing is
			// ever posted.
			transaction.handleRequest();
		}
		return transaction;
	}

	/**
	 * @throws IllegalArgumentException when error occurs.
	 */
	@Override
	public SIRequest retrievePresentEvent(Object appData, SIRetrieveListener listener, short[] someDescriptorTags) throws IllegalArgumentException {
		// Same steps as retrieveElementaryStreams; only the action name differs, which selects the
		// present-event query in SITransaction.
		SITransaction transaction = new SITransaction("retrievePresentEvent", tunerID, appData, listener);
		if (transaction != null) {
			transaction.setNetworkID(networkID);
			transaction.setOriginalNetworkID(originalNetworkID);
			transaction.setTransportStreamID(transportStreamID);
			transaction.setServiceID(serviceID);
			transaction.setSomeDescriptorTags(someDescriptorTags);
			transaction.handleRequest();
		}
		return transaction;
	}

	/**
	 * @throws IllegalArgumentException when error occurs.
	 */
	@Override
	public SIRequest retrieveFollowingEvent(Object appData, SIRetrieveListener listener, short[] someDescriptorTags) throws IllegalArgumentException {
		// Same steps again, with the action name selecting the following-event query.
		SITransaction transaction = new SITransaction("retrieveFollowingEvent", tunerID, appData, listener);
		if (transaction != null) {
			transaction.setNetworkID(networkID);
			transaction.setOriginalNetworkID(originalNetworkID);
			transaction.setTransportStreamID(transportStreamID);
			transaction.setServiceID(serviceID);
			transaction.setSomeDescriptorTags(someDescriptorTags);
			transaction.handleRequest();
		}
		return transaction;
	}

	/**
	 * @throws IllegalArgumentException when error occurs.
	 */
	@Override
	public SIRequest retrieveScheduleEvent(Object appData, SIRetrieveListener listener, short[] someDescriptorTags, Date startTime, Date endTime) throws IllegalArgumentException, InvalidPeriodException {
		// Both bounds are required: a null startTime or endTime takes the else branch and throws
		// InvalidPeriodException before any transaction is created.
		if (startTime != null && endTime != null) {
			// before is strict, so equal times are accepted; for example a start of 10:00 with an
			// end of 09:00 throws, while a start and end both at 10:00 goes on to a request.
			if (endTime.before(startTime)) {
				// period of EPG is invalid.
				throw new InvalidPeriodException();
			}
			SITransaction transaction = new SITransaction("retrieveScheduleEvent", tunerID, appData, listener);
			if (transaction != null) {
				transaction.setNetworkID(networkID);
				transaction.setOriginalNetworkID(originalNetworkID);
				transaction.setTransportStreamID(transportStreamID);
				transaction.setServiceID(serviceID);
				transaction.setSomeDescriptorTags(someDescriptorTags);
				// The period is set only for this action; SITransaction passes it to the proxy's
				// schedule query along with the four IDs.
				transaction.setStartTime(startTime);
				transaction.setEndTime(endTime);
				transaction.handleRequest();
			}
			return transaction;
		} else {
			throw new InvalidPeriodException();
		}
	}

	@Override
	public SINetwork getNetwork() {
		// Synchronous lookup keyed only by tuner and network ID; the other IDs play no part.
		return SIDataProxy.native_getNetwork(tunerID, networkID);
	}

	@Override
	public SITransportStream getTransportStream() {
		return SIDataProxy.native_getTransportStream(tunerID, networkID, originalNetworkID, transportStreamID);
	}

	@Override
	public SIBouquet[] getBouquets() {
		List<SIIBouquet> bouquets = SIDataProxy.native_getBouquets(tunerID, networkID, originalNetworkID, transportStreamID, serviceID);
		// A null or empty list is reported as null, never as an empty array, so callers must check
		// for null.
		if (bouquets != null && bouquets.size() > 0) {
			return bouquets.toArray(new SIBouquet[bouquets.size()]);
		}
		return null;
	}

	@Override
	public DvbNetworkBoundLocator toLocator() {
		DvbNetworkBoundLocator locator = null;
		try {
			// Any exception from either locator constructor is printed and leaves locator null,
			// which is what this method and getDvbLocator then return.
			DvbLocator unboundLocator = new DvbLocator(originalNetworkID, transportStreamID, serviceID);
			locator = new DvbNetworkBoundLocator(unboundLocator, networkID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return locator;
	}

	@Override
	public String toString() {
		return "SIIService [serviceName=" + serviceName + ", serviceProviderName=" + serviceProviderName + ", serviceID=" + serviceID + "]";
	}
}
