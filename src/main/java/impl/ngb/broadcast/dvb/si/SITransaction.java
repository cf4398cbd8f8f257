/*
 * Carries one SI retrieval request: an action name, listener, application data, an optional
 * descriptor tag filter and the query keys the caller sets. handleRequest passes the object to the
 * SIDataProxy picked for the tuner at construction. run then resolves the action to the method of
 * that name declared in this class and invokes it through reflection. Each retrieval calls one
 * proxy query with the stored keys and hands the result to successEvent, which trims descriptors
 * to the requested tags and posts a success event, or posts DATA_UNAVAILABLE. So the keys must be
 * set before handleRequest.
 */
package impl.ngb.broadcast.dvb.si;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.ixnelix.broadcast.dvb.si.SIDatabase;
import org.ixnelix.broadcast.dvb.si.SIFailureRetrieveEvent;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SISuccessRetrieveEvent;

@SuppressWarnings("unused")
public class SITransaction implements Runnable, SIRequest {

	/**
	 * Must equal the name of a no-argument method declared in this class, such as
	 * retrieveServices, or run posts DATA_UNAVAILABLE.
	 */
	private String action;
	/**
	 * Resolved once from the tuner ID in the constructor, and the tuner ID itself is not kept;
	 * when this is null, handleRequest and cancelRequest do nothing.
	 */
	private SIDataProxy proxy;

	private Object appData;
	private SIRetrieveListener listener;
	/**
	 * Null, or an array holding exactly one -1, means every descriptor is kept; see isIncludedIn.
	 */
	private short[] someDescriptorTags;
	/**
	 * Input list for the retrieveDescriptors action; the other retrievals filter their results'
	 * own descriptor lists instead.
	 */
	private List<SIIDescriptor> descriptors;
	/**
	 * Read only by retrieveBouquets and retrieveTransportStreamsFromBouquet.
	 */
	private int bouquetID;
	private int networkID;
	private int originalNetworkID;
	private int transportStreamID;
	private int serviceID;
	/**
	 * Read only by retrieveScheduleEvent; SIIService checks that both are non-null and in order
	 * before setting them.
	 */
	private Date startTime;
	private Date endTime;

	public SITransaction(String action, int tunerID, Object appData, SIRetrieveListener listener) {
		this.action = action;
		proxy = SIDatabase.getSIDataProxy(tunerID);
		this.appData = appData;
		this.listener = listener;
	}

	@Override
	public Object getAppData() {
		return appData;
	}

	@Override
	public void setAppData(Object appData) {
		this.appData = appData;
	}

	@Override
	public SIRetrieveListener getListener() {
		return listener;
	}

	@Override
	public void setListener(SIRetrieveListener listener) {
		this.listener = listener;
	}

	@Override
	public short[] getSomeDescriptorTags() {
		return someDescriptorTags;
	}

	@Override
	public void setSomeDescriptorTags(short[] someDescriptorTags) {
		this.someDescriptorTags = someDescriptorTags;
	}

	@Override
	public List<SIIDescriptor> getDescriptors() {
		return descriptors;
	}

	public void setDescriptors(List<SIIDescriptor> descriptors) {
		this.descriptors = descriptors;
	}

	public int getBouquetID() {
		return bouquetID;
	}

	public void setBouquetID(int bouquetID) {
		this.bouquetID = bouquetID;
	}

	public int getNetworkID() {
		return networkID;
	}

	public void setNetworkID(int networkID) {
		this.networkID = networkID;
	}

	public int getOriginalNetworkID() {
		return originalNetworkID;
	}

	public void setOriginalNetworkID(int originalNetworkID) {
		this.originalNetworkID = originalNetworkID;
	}

	public int getTransportStreamID() {
		return transportStreamID;
	}

	public void setTransportStreamID(int transportStreamID) {
		this.transportStreamID = transportStreamID;
	}

	public int getServiceID() {
		return serviceID;
	}

	public void setServiceID(int serviceID) {
		this.serviceID = serviceID;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * A null result becomes DATA_UNAVAILABLE. With no listener, nothing is posted at all. The
	 * result's descriptor list is replaced by its filtered copy before posting.
	 */
	private void successEvent(SIICommonInformation result) {
		if (result != null && listener != null) {
			result.descriptors = filterResult(result.descriptors);
			listener.postEvent(new SISuccessRetrieveEvent(appData, this, Arrays.asList(result)));
		} else {
			failureEvent(SIFailureRetrieveEvent.DATA_UNAVAILABLE);
		}
	}

	/**
	 * Each item's descriptor list is replaced in place before posting, and an empty list still
	 * posts success, unlike retrieveDescriptors.
	 */
	private void successEvent(List<SIICommonInformation> items) {
		if (items != null && listener != null) {
			for (SIICommonInformation item : items) {
				item.descriptors = filterResult(item.descriptors);
			}
			listener.postEvent(new SISuccessRetrieveEvent(appData, this, items));
		} else {
			failureEvent(SIFailureRetrieveEvent.DATA_UNAVAILABLE);
		}
	}

	/**
	 * With no listener, the failure is dropped without any report.
	 */
	private void failureEvent(int reason) {
		if (listener != null) {
			listener.postEvent(new SIFailureRetrieveEvent(appData, this, reason));
		}
	}

	/**
	 * Example: tags {5, 7} keep a descriptor tagged 7 and drop one tagged 6, while null or {-1}
	 * keeps both; an empty array is not null and has length 0, so it matches nothing and drops
	 * every descriptor; {-1, 5} filters normally and keeps only tags 5 and -1.
	 */
	private boolean isIncludedIn(SIIDescriptor descriptor) {
		if (someDescriptorTags != null && (someDescriptorTags.length != 1 || someDescriptorTags[0] != -1)) {
			for (int i = 0; i < someDescriptorTags.length; i++) {
				if (descriptor.getTag() == someDescriptorTags[i]) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns a new list in the original order, or null when given null, so a missing descriptor
	 * list stays null rather than becoming empty.
	 */
	private List<SIIDescriptor> filterResult(List<SIIDescriptor> descriptors) {
		List<SIIDescriptor> results = null;
		if (descriptors != null) {
			results = new ArrayList<SIIDescriptor>();
			for (SIIDescriptor descriptor : descriptors) {
				if (isIncludedIn(descriptor)) {
					results.add(descriptor);
				}
			}
		}
		return results;
	}

	protected void retrieveActualNetwork() {
		successEvent(proxy.native_retrieveActualNetwork());
	}

	/**
	 * Each retrieval below reads only the keys its proxy query takes, so a caller must set those
	 * keys before handleRequest; any key left unset reaches the query as 0.
	 */
	protected void retrievePMTService() {
		successEvent(proxy.native_retrievePMTService(networkID, originalNetworkID, transportStreamID, serviceID));
	}

	protected void retrieveService() {
		successEvent(proxy.native_retrieveService(networkID, originalNetworkID, transportStreamID, serviceID));
	}

	protected void retrieveActualServices() {
		successEvent(proxy.native_retrieveActualServices());
	}

	protected void retrieveActualTransportStreams() {
		successEvent(proxy.native_retrieveActualTransportStreams());
	}

	protected void retrieveNetworks() {
		successEvent(proxy.native_retrieveNetworks(networkID));
	}

	protected void retrieveBouquets() {
		successEvent(proxy.native_retrieveBouquets(networkID, bouquetID));
	}

	protected void retrieveTransportStreams() {
		successEvent(proxy.native_retrieveTransportStreams(networkID));
	}

	public void retrieveTransportStreamsFromBouquet() {
		successEvent(proxy.native_retrieveTransportStreamsFromBouquet(networkID, bouquetID));
	}

	protected void retrieveServices() {
		successEvent(proxy.native_retrieveServices(networkID, originalNetworkID, transportStreamID));
	}

	protected void retrieveElementaryStreams() {
		successEvent(proxy.native_retrieveElementaryStreams(networkID, originalNetworkID, transportStreamID, serviceID));
	}

	protected void retrievePresentEvent() {
		successEvent(proxy.native_retrievePresentEvent(networkID, originalNetworkID, transportStreamID, serviceID));
	}

	protected void retrieveFollowingEvent() {
		successEvent(proxy.native_retrieveFollowingEvent(networkID, originalNetworkID, transportStreamID, serviceID));
	}

	protected void retrieveScheduleEvent() {
		successEvent(proxy.native_retrieveScheduleEvent(networkID, originalNetworkID, transportStreamID, serviceID, startTime, endTime));
	}

	/**
	 * The SIITime wrapper is never null, so with a listener set this posts success with whatever
	 * date the proxy returns.
	 */
	protected void retrieveTimeFromTDT() {
		successEvent(new SIITime(proxy.native_retrieveTimeFromTDT()));
	}

	protected void retrieveTimeFromTOT() {
		successEvent(new SIITime(proxy.native_retrieveTimeFromTOT()));
	}

	protected void retrieveDescriptors() {
		// Filters the list given through setDescriptors. Unlike the other retrievals, an empty
		// filtered list is reported as DATA_UNAVAILABLE.
		List<SIIDescriptor> results = filterResult(descriptors);
		if (results != null && results.size() > 0 && listener != null) {
			listener.postEvent(new SISuccessRetrieveEvent(appData, this, results));
		} else {
			failureEvent(SIFailureRetrieveEvent.DATA_UNAVAILABLE);
		}
	}

	@Override
	public void handleRequest() {
		if (proxy != null) {
			proxy.execute(this);
		}
	}

	@Override
	public void cancelRequest() {
		// With no proxy, cancelling does nothing and posts no event.
		if (proxy != null) {
			proxy.remove(this);
			// REQUEST_CANCELLED is posted even if remove did not find the request, for example when
			// the request has already run.
			failureEvent(SIFailureRetrieveEvent.REQUEST_CANCELLED);
			SIUtils.error(this, "the request is canceled");
		}
	}

	@Override
	public void run() {
		try {
			// Any exception, including an unknown action name or an error thrown inside the
			// invoked method, is printed and posted as DATA_UNAVAILABLE.
			Method retrieveMethod = getClass().getDeclaredMethod(action);
			// getDeclaredMethod sees methods of any access declared in the runtime class, and the
			// call is allowed because it is made from this class; the sleep below runs only when
			// invoke returns normally, after the event has been posted.
			retrieveMethod.invoke(this);

			// Delay 100 mili-seconds.
			Thread.sleep(100);

		} catch (Exception e) {
			e.printStackTrace();
			failureEvent(SIFailureRetrieveEvent.DATA_UNAVAILABLE);
		}
	}
}
