package org.ixnelix.broadcast.dvb.si;

import impl.ngb.broadcast.dvb.si.SIConstrains;
import impl.ngb.broadcast.dvb.si.SIDataProxy;
import impl.ngb.broadcast.dvb.si.SITransaction;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.davic.net.dvb.DvbNetworkBoundLocator;

/** 
 * This class represents the gateway to the Service Information (SI) APIs.
 * <p>Each instance of <code>SIDatabase</code> is bound to one tuner,
 * identified by its tuner id. The instances are created on the first call
 * to {@link #getDatabase() }.</p>
 * <p>Two models are provided for retrieving information: the pull model
 * (asynchronous <code>retrieve...</code> requests) and the push model
 * (update listeners notified on table changes).</p>
 *
 * @see SIDataProxy
 * @see SIRequest
 * @see SIRetrieveListener
 * @see SIUpdateEvent
 * @see SIUpdateListener
 */
public class SIDatabase {
    /**
     * Data proxy.
     */
	private SIDataProxy proxy;
    /**
     * The tuner ID.
     */
	private int tunerID;


    /**
     * The language code for the SI data.
     */
	private String iso639code;
    /**
     * The instances of this class.
     */
	private static SIDatabase[] databases;
    /**
     * All the installed databases.
     */
	private static Map<Integer, SIDatabase> databaseMap  = new HashMap<Integer, SIDatabase>();
    /**
     * All the update listeners for retrieved SI data.
     */
	private Map<SIConstrains, Vector<SIUpdateListener>> updateListeners;
	
    /**
     * Creates the database for a tuner.
     *
     * @param id The ID number to be associated with the database.
     */
	private SIDatabase(int id) {
		// Each database owns one proxy for its tuner, and getSIDataProxy hands out that same
		// instance.
		tunerID = id;
		proxy = new SIDataProxy(tunerID);
		updateListeners = new ConcurrentHashMap<SIConstrains, Vector<SIUpdateListener>>();
	}

    /**
     * Returns the database for a given tuner ID.
     *
     * @param id The tuner ID.
     * @return The database, or <code>null</code> if none is registered for the ID.
     * @see #getSIDataProxy(int)	
     */
	public static SIDatabase getDatabaseByID(int id) {
		// databaseMap is filled only by getDatabase(), so this returns null for every ID until
		// getDatabase() has run once, and for an ID the native layer did not report.
		return databaseMap.get(Integer.valueOf(id));
	}
	
    /**
     * Returns the SI data proxy for a given tuner ID.
     *
     * @param id The tuner ID.
     * @return The SI data proxy for the specified database, or <code>null</code>.
     * @see #getDatabaseByID(int)	
     */
	public static SIDataProxy getSIDataProxy(int id) {
		SIDatabase database = getDatabaseByID(id);
		return (database != null) ? database.proxy : null;
	}

    /**
     * Returns one database for each tuner available in the system.
     * The databases are created on the first call.
     *   
     * @return One reference for each SI database available in the system.
     */
	public static SIDatabase[] getDatabase() {
		// The tuner list is read once. Later calls return the cached array even if the native list
		// would change. An empty native list yields a non-null empty array, so it is not queried
		// again.
		if (databases == null) {
			int[] tuners = SIDataProxy.native_getTunerIDs();
			for (int id : tuners) {
		  		databaseMap.put(id, new SIDatabase(id));
				System.out.println("1> SIDatabase: tunerID=" + id);
			}
			// Array order follows HashMap iteration, not the order the native layer reported. Do
			// not index this array by tuner ID; use getDatabaseByID.
			databases = databaseMap.values().toArray(new SIDatabase[0]);
		}
		return databases;
	}

    /**
     * Returns the tuner ID associated with this SIDatabase object.
     *
     * @return The tuner ID associated with this SIDatabase object.
     */	
	public int getID() { return tunerID; }
	
    /**
     * Adds a new listener that monitors BAT changes.
     * 
     * @param listener The monitoring event listener.
     * @param networkId The network ID.
     * @param bouquetId The bouquet ID.
     * @return <code>true</code> if a new listener was added; otherwise <code>false</code>.
     * @throws IllegalArgumentException If the constraints are not valid.
     */
	public boolean addBATUpdateListener(SIUpdateListener listener,
										int networkId,
										int bouquetId) throws IllegalArgumentException {
		// Add and remove build constraints from the same arguments, so removal finds the stored
		// entry through SIConstrains.equals.
		SIConstrains constrains = SIConstrains.newSIConstrainsBAT(networkId, bouquetId);
		if (! constrains.validate()) {
			throw new IllegalArgumentException();
		}
		return addUpdateListener(constrains, listener);
	}

    /**
     * Removes a listener that monitors BAT changes.
     * 
     * @param listener The monitoring event listener.
     * @param networkId The network ID.
     * @param bouquetId The bouquet ID.
     * @return <code>true</code> if the corresponding listener was removed; otherwise <code>false</code>.
     * @throws IllegalArgumentException If the constraints are not valid.
     */
	public boolean removeBATUpdateListener(SIUpdateListener listener,
										   int networkId,
										   int bouquetId) throws IllegalArgumentException {
		SIConstrains constrains = SIConstrains.newSIConstrainsBAT(networkId, bouquetId);
		if (! constrains.validate()) {
			throw new IllegalArgumentException();
		}
		return removeUpdateListener(constrains, listener);
	}
	
    /**
     * Adds a listener that monitors NIT changes.
     * 
     * @param listener The monitoring event listener.
     * @param networkId The network ID.
     * @return <code>true</code> if a new listener was added; otherwise <code>false</code>.
     * @throws IllegalArgumentException If the constraints are not valid.
     */
	public boolean addNITUpdateListener (SIUpdateListener listener,
										 int networkId) throws IllegalArgumentException {
		SIConstrains constrains = SIConstrains.newSIConstrainsNIT(networkId);
		if (! constrains.validate()) {
			throw new IllegalArgumentException();
		}
		return addUpdateListener(constrains, listener);
	}

    /**
     * Removes a listener that monitors NIT changes.
     * 
     * @param listener The monitoring event listener.
     * @param networkId The network ID.
     * @return <code>true</code> if the corresponding listener was removed; otherwise return <code>false</code>.
     * @throws IllegalArgumentException If the constraints are not valid.
     */
	public boolean removeNITUpdateListener (SIUpdateListener listener,
										    int networkId) throws IllegalArgumentException {
		SIConstrains constrains = SIConstrains.newSIConstrainsNIT(networkId);
		if (! constrains.validate()) {
			throw new IllegalArgumentException();
		}
		return removeUpdateListener(constrains, listener);
	}

    /**
     * Adds a new PAT update listener for monitoring table events.
     *
     * @param listener The monitoring event listener.
     */
	public void addPATUpdateListener (SIUpdateListener listener) {
		// No validation is done and the add result is dropped. A duplicate PAT listener is ignored
		// silently.
		addUpdateListener(SIConstrains.newSIConstrainsPAT(), listener);
	}

    /**
     * Removes a PAT update listener for monitoring table events.
     *
     * @param listener The monitoring event listener.
     */
	public void removePATUpdateListener (SIUpdateListener listener) {
		removeUpdateListener(SIConstrains.newSIConstrainsPAT(), listener);
	}

    /**
     * Adds a new PMT update listener for a specific service.
     * 
     * @param listener The monitoring event listener.
     * @param networkId The network ID.
     * @param originalNetworkId The original network ID.
     * @param transportStreamId The transport stream ID.
     * @param serviceId The service ID.
     * @return <code>true</code> if a new listener was added; otherwise <code>false</code>.
     * @throws IllegalArgumentException If the constraints are not valid.
     */
	public boolean addPMTUpdateListener (SIUpdateListener listener,
										 int networkId,
										 int originalNetworkId,
										 int transportStreamId,
										 int serviceId) throws IllegalArgumentException {
		SIConstrains constrains = SIConstrains.newSIConstrainsPMT(networkId, originalNetworkId, transportStreamId, serviceId);
		if (! constrains.validate()) {
			throw new IllegalArgumentException();
		}
        return addUpdateListener(constrains, listener);
	}

    /**
     * Removes a PMT update listener for a specific service.
     *
     * @param listener The monitoring event listener.
     * @param networkId The network ID.
     * @param originalNetworkId The original network ID.
     * @param transportStreamId The transport stream ID.
     * @param serviceId The service ID.
     * @return <code>true</code> if the corresponding listener was removed; otherwise <code>false</code>.
     * @throws IllegalArgumentException If the constraints are not valid.
     */
	public boolean removePMTUpdateListener (SIUpdateListener listener,
										    int networkId,
										    int originalNetworkId,
										    int transportStreamId,
										    int serviceId) throws IllegalArgumentException {
		SIConstrains constrains = SIConstrains.newSIConstrainsPMT(networkId, originalNetworkId, transportStreamId, serviceId);
		if (! constrains.validate()) {
			throw new IllegalArgumentException();
		}
		return removeUpdateListener(constrains, listener);
	}

    /**
     * Adds an SDT update listener for a transport stream.
     *
     * @param listener The monitoring event listener.
     * @param networkId The network ID.
     * @param originalNetworkId The original network ID.
     * @param transportStreamId The transport stream ID.
     * @return <code>true</code> if a new listener was added; otherwise <code>false</code>.
     * @throws IllegalArgumentException If the constraints are not valid.
     */
	public boolean addSDTUpdateListener (SIUpdateListener listener,
										 int networkId,
										 int originalNetworkId,
										 int transportStreamId) throws IllegalArgumentException {
		SIConstrains constrains = SIConstrains.newSIConstrainsSDT(networkId, originalNetworkId, transportStreamId);
		if (! constrains.validate()) {
			throw new IllegalArgumentException();
		}
		return addUpdateListener(constrains, listener);
	}

    /**
     * Removes an SDT update listener for a transport stream.
     * 
     * @param listener The monitoring event listener.
     * @param networkId The network ID.
     * @param originalNetworkId The original network ID.
     * @param transportStreamId The transport stream ID.
     * @return <code>true</code> if the corresponding listener was removed; otherwise <code>false</code>.
     * @throws IllegalArgumentException If the constraints are not valid.
     */
	public boolean removeSDTUpdateListener (SIUpdateListener listener,
											int networkId,
											int originalNetworkId,
											int transportStreamId) throws IllegalArgumentException {

		SIConstrains constrains = SIConstrains.newSIConstrainsSDT(networkId, originalNetworkId, transportStreamId);
		if (! constrains.validate()) {
			throw new IllegalArgumentException();
		}
		return removeUpdateListener(constrains, listener);
	}

    /**
     * Adds a listener that monitors present/following event changes of a service.
     *
     * @param listener The monitoring event listener.
     * @param networkId The network ID.
     * @param originalNetworkId The original network ID.
     * @param transportStreamId The transport stream ID.
     * @param serviceId The service ID.
     * @return <code>true</code> if a new listener was added; otherwise <code>false</code>.
     * @throws IllegalArgumentException If the constraints are not valid.
     */
	public boolean addPFEventUpdateListener (SIUpdateListener listener,
											 int networkId,
											 int originalNetworkId,
											 int transportStreamId,
											 int serviceId) throws IllegalArgumentException {

		SIConstrains constrains = SIConstrains.newSIConstrainsPFEvent(networkId, originalNetworkId, transportStreamId, serviceId);
		if (! constrains.validate()) {
			throw new IllegalArgumentException();
		}
		
		return addUpdateListener(constrains, listener);
	}

    /**
     * Removes a listener that monitors present/following event changes of a service.
     *
     * @param listener The monitoring event listener.
     * @param networkId The network ID.
     * @param originalNetworkId The original network ID.
     * @param transportStreamId The transport stream ID.
     * @param serviceId The service ID.
     * @return <code>true</code> if the corresponding listener is removed; otherwise <code>false</code>.
     * @throws IllegalArgumentException If the constraints are not valid.
     */
	public boolean removePFEventUpdateListener (SIUpdateListener listener,
											    int networkId,
											    int originalNetworkId,
											    int transportStreamId,
											    int serviceId) throws IllegalArgumentException {
		SIConstrains constrains = SIConstrains.newSIConstrainsPFEvent(networkId, originalNetworkId, transportStreamId, serviceId);
		if (! constrains.validate()) {
			throw new IllegalArgumentException();
		}
		return removeUpdateListener(constrains, listener);
	}

    /**
     * Adds a listener that monitors event schedule changes of a service
     * within a period.
     *
     * @param listener The monitoring event listener.
     * @param networkId The network ID.
     * @param originalNetworkId The original network ID.
     * @param transportStreamId The transport stream ID.
     * @param serviceId The service ID.
     * @param startTime The starting time for monitoring.
     * @param endTime The ending time for monitoring.
     * @return <code>true</code> if a new listener was added; otherwise <code>false</code>.
     * @throws InvalidPeriodException If a time is <code>null</code> or the end time is before the start time.
     * @throws IllegalArgumentException If the constraints are not valid.
     */
	public boolean addScheduleEventUpdateListener (SIUpdateListener listener,
											       int networkId,
											       int originalNetworkId,
											       int transportStreamId,
											       int serviceId,
											       Date startTime,
											       Date endTime) throws IllegalArgumentException, InvalidPeriodException {

		// The period is checked before any constraints are built. Equal start and end times are
		// accepted, because before() is strict.
		if (startTime == null || endTime == null || endTime.before(startTime)) {
			throw new InvalidPeriodException();
		}
		
		SIConstrains constrains = SIConstrains.newSIConstrainsSchedule(networkId, originalNetworkId, transportStreamId, serviceId, startTime, endTime);
		if (! constrains.validate()) {
			throw new IllegalArgumentException();
		}
		return addUpdateListener(constrains, listener);
	}

    /**
     * Removes a listener that monitors event schedule changes of a service.
     * 
     * @param listener The monitoring event listener.
     * @param networkId The network ID.
     * @param originalNetworkId The original network ID.
     * @param transportStreamId The transport stream ID.
     * @param serviceId The service ID.
     * @return <code>true</code>if the corresponding listener is removed; otherwise return <code>false</code>.
     * @throws IllegalArgumentException If the constraints are not valid.
     */
	public boolean removeScheduleEventUpdateListener (SIUpdateListener listener,
											          int networkId,
											          int originalNetworkId,
											          int transportStreamId,
											          int serviceId) throws IllegalArgumentException {
		// Removal passes no period: SIConstrains.equals takes the null start and end as any time,
		// so the entry stored with times is found.
		SIConstrains constrains = SIConstrains.newSIConstrainsSchedule(networkId, originalNetworkId, transportStreamId, serviceId, null, null);
		if (! constrains.validate()) {
			throw new IllegalArgumentException();
		}
		return removeUpdateListener(constrains, listener);
	}
	
    /**
     * Asynchronously retrieves the actual network.
     *
	 * <p>The retrieved information is conveyed by one of the callback methods of
	 * the <code>SIRetrieveListener</code> interface.</p> 
     *
     * @param appData An application data which
     * will be passed back when a retrieval complete event is notified.
     * @param listener The retrieval event listener.
     * @param someDescriptorTags The requested descriptor tags or <code>null</code>.
     * @return A request to poll for the SI data.
     */
	public SIRequest retrieveActualNetwork(Object appData, 
										   SIRetrieveListener listener,
										   short[] someDescriptorTags) throws IllegalArgumentException {

		// Every retrieve method follows the same order: build a transaction named by its method
		// string, set its filters, then call handleRequest. Filters set after handleRequest would
		// come too late for the request being handled.
		SITransaction request = new SITransaction("retrieveActualNetwork",
								  		  		  tunerID,
								  		  		  appData,
								  		  		  listener);

		if (request != null) {
			request.setSomeDescriptorTags(someDescriptorTags);
			request.handleRequest();
		}
		return request;
	}

    /**
     * Asynchronously retrieves the services of the actual transport stream.
     * 
	 * <p>The retrieved information is conveyed by one of the callback methods of
	 * the <code>SIRetrieveListener</code> interface.</p> 
     *
     * @param appData An application data which
     * will be passed back when a retrieval complete event is notified.
     * @param listener The retrieval event listener.
	 * @param someDescriptorTags The requested descriptor tags or <code>null</code>.
     * @return A request to poll for the SI data.
     */
	public SIRequest retrieveActualServices(Object appData, 
											SIRetrieveListener listener,
											short[] someDescriptorTags) throws IllegalArgumentException {

		SITransaction request = new SITransaction("retrieveActualServices",
								  				  tunerID,
								  				  appData,
								  				  listener);

		if (request != null) {
			request.setSomeDescriptorTags(someDescriptorTags);
			request.handleRequest();
		}
		return request;
	}

    /**
     * Asynchronously retrieves the transport streams of the actual network.
     * 
	 * <p>The retrieved information is conveyed by one of the callback methods of
	 * the <code>SIRetrieveListener</code> interface.</p> 
     *
     * @param appData An application data which
     * will be passed back when a retrieval complete event is notified.
     * @param listener The retrieval event listener.
     * @param someDescriptorTags The requested descriptor tags or <code>null</code>.
     * @return A request to poll for the SI data.
     */
	public SIRequest retrieveActualTransportStreams(Object appData, 
											   		SIRetrieveListener listener,
											   		short[] someDescriptorTags) throws IllegalArgumentException {
		SITransaction request = new SITransaction("retrieveActualTransportStreams",
										  	      tunerID,
										  	      appData,
										  	      listener);
		if (request != null) {
			request.setSomeDescriptorTags(someDescriptorTags);
			request.handleRequest();
		}
		return request;
	}

    /**
     * Asynchronously retrieves the networks for the given network ID.
     *
	 * <p>The retrieved information is conveyed by one of the callback methods of
	 * the <code>SIRetrieveListener</code> interface.</p> 
     *
     * @param appData An application data which
     * will be passed back when a retrieval complete event is notified.
     * @param listener The retrieval event listener.
     * @param networkId The network ID.
     * @param someDescriptorTags The requested descriptor tags or <code>null</code>.
     * @return A request to poll for the SI data.
     */
	public SIRequest retrieveNetworks(Object appData, 
										SIRetrieveListener listener,
										int networkId,
										short[] someDescriptorTags) throws IllegalArgumentException {

		SITransaction request = new SITransaction("retrieveNetworks",
										  		  tunerID,
										  		  appData,
										  		  listener);
		if (request != null) {
			request.setNetworkID(networkId);
			request.setSomeDescriptorTags(someDescriptorTags);
			request.handleRequest();
		}
		return request;
	}

    /**
     * Asynchronously retrieves the bouquets for the given network and bouquet IDs.
     * 
	 * <p>The retrieved information is conveyed by one of the callback methods of
	 * the <code>SIRetrieveListener</code> interface.</p> 
     *
     * @param appData An application data which
     * will be passed back when a retrieval complete event is notified.
     * @param listener The retrieval event listener.
     * @param networkId The network ID.
     * @param bouquetId The bouquet ID.
     * @param someDescriptorTags The requested descriptor tags or <code>null</code>.
     * @return A request to poll for the SI data.
     */
	public SIRequest retrieveBouquets(Object appData, 
									  SIRetrieveListener listener,
									  int networkId,
									  int bouquetId,
									  short[] someDescriptorTags) throws IllegalArgumentException {

		SITransaction request = new SITransaction("retrieveBouquets",
												  tunerID,
												  appData,
												  listener);
		if (request != null) {
			request.setNetworkID(networkId);
			request.setBouquetID(bouquetId);
			request.setSomeDescriptorTags(someDescriptorTags);
			request.handleRequest();
		}
		return request;
	}


	/**
     * Asynchronously retrieves the elementary streams of the service
     * addressed by the locator.
     * 
	 * <p>The retrieved information is conveyed by one of the callback methods of
	 * the <code>SIRetrieveListener</code> interface.</p> 
	 *
     * @param appData An application data which
     * will be passed back when a retrieval complete event is notified.
     * @param listener The retrieval event listener.
     * @param pmtLocator The locator used for retrieving the PMT.
     * @param someDescriptorTags The requested descriptor tags or <code>null</code>.
     * @return A request to poll for the SI data.
     * @throws IllegalArgumentException If <code>pmtLocator</code> is <code>null</code>.
     */
	public SIRequest retrieveElementaryStreams(Object appData,
										 SIRetrieveListener listener,
										 DvbNetworkBoundLocator pmtLocator,
										 short[] someDescriptorTags) throws IllegalArgumentException  {
		// Null is rejected before a transaction is created, so no request starts without the
		// locator's IDs.
		if (pmtLocator == null) {
			throw new IllegalArgumentException();
		}
		SITransaction request = new SITransaction("retrieveElementaryStreams",
										  		  tunerID,
										  		  appData,
										  		  listener);
		if (request != null) {
			request.setNetworkID(pmtLocator.getNetworkId());
			request.setOriginalNetworkID(pmtLocator.getOriginalNetworkId());
			request.setTransportStreamID(pmtLocator.getTransportStreamId());
			request.setServiceID(pmtLocator.getServiceId());
			request.setSomeDescriptorTags(someDescriptorTags);
			request.handleRequest();
		}
		return request;
	}
	
    /**
     * Asynchronously retrieves the PMT service addressed by the locator.
     * 
	 * <p>The retrieved information is conveyed by one of the callback methods of
	 * the <code>SIRetrieveListener</code> interface.</p> 
     *
     * @param appData An application data which
     * will be passed back when a retrieval complete event is notified.
     * @param listener The retrieval event listener.
     * @param pmtLocator The locator used for retrieving the PMT.
     * @param someDescriptorTags The requested descriptor tags or <code>null</code>.
	 * @return A request to poll for the SI data.
     */
	public SIRequest retrievePMTService(Object appData,
										SIRetrieveListener listener,
									    DvbNetworkBoundLocator pmtLocator,
									    short[] someDescriptorTags) throws IllegalArgumentException {
		SITransaction request = new SITransaction("retrievePMTService",
										  		  tunerID,
										  		  appData,
										  		  listener);
		if (request != null) {
			// The four locator IDs address the service whose PMT is requested.
			request.setNetworkID(pmtLocator.getNetworkId());
			request.setOriginalNetworkID(pmtLocator.getOriginalNetworkId());
			request.setTransportStreamID(pmtLocator.getTransportStreamId());
			request.setServiceID(pmtLocator.getServiceId());
			request.setSomeDescriptorTags(someDescriptorTags);
			request.handleRequest();
		}
		return request;
	}
	
    /**
     * Asynchronously retrieves the service addressed by the locator.
     *
	 * <p>The retrieved information is conveyed by one of the callback methods of
	 * the <code>SIRetrieveListener</code> interface.</p> 
     *
	 * @param appData An application-supplied object to identify this request.
	 * @param listener The retrieval event listener.
	 * @param serviceLocator The locator used to retrieve the service.              
	 * @param someDescriptorTags The requested descriptor tags or <code>null</code>.
	 * @return A request to poll for the SI data.
     */
	public SIRequest retrieveService(Object appData, 
									SIRetrieveListener listener,
									DvbNetworkBoundLocator serviceLocator,
									short[] someDescriptorTags) throws IllegalArgumentException {

		SITransaction request = new SITransaction("retrieveService",
										  		  tunerID,
										  		  appData,
										  		  listener);
		if (request != null) {
			request.setNetworkID(serviceLocator.getNetworkId());
			request.setOriginalNetworkID(serviceLocator.getOriginalNetworkId());
			request.setTransportStreamID(serviceLocator.getTransportStreamId());
			request.setServiceID(serviceLocator.getServiceId());
			request.setSomeDescriptorTags(someDescriptorTags);
			request.handleRequest();
		}
		return request;
	}
	
    /**
     * Asynchronously retrieves the current time from the Time Date Table (TDT).
     *
	 * <p>The retrieved information is conveyed by one of the callback methods of
	 * the <code>SIRetrieveListener</code> interface.</p> 
     *
     * @param appData An application-supplied object to identify this request.
     * @param listener  The listener to be triggered.
     * @return A request to poll for the SI data.
     */
	public SIRequest retrieveTimeFromTDT(Object appData, SIRetrieveListener listener) throws IllegalArgumentException {

		// The time requests carry no IDs or descriptor tags, only the transaction name, tuner,
		// appData and listener.
		SITransaction request = new SITransaction("retrieveTimeFromTDT",
										  		  tunerID,
										  		  appData,
										  		  listener);
		if (request != null) {
			request.handleRequest();
		}
		return request;
	}
	
    /**
     * Asynchronously retrieves the current time from the Time Offset Table (TOT).
     *
	 * <p>The retrieved information is conveyed by one of the callback methods of
	 * the <code>SIRetrieveListener</code> interface.</p> 
     *
     * @param appData An application-supplied object to identify this request.
     * @param listener The listener to be triggered.
     * @return A request to poll for the SI data.
     */
	public SIRequest retrieveTimeFromTOT(Object appData, SIRetrieveListener listener) throws IllegalArgumentException {
	
		SITransaction request = new SITransaction("retrieveTimeFromTOT",
										  		  tunerID,
										  		  appData,
										  		  listener);
		if (request != null) {
			request.handleRequest();
		}
		return request;
	}

    /**
     * Sets the preferred language of SI text fields.
     *  		 
     * @param iso639code An ISO 639 language code.
     */
	public void setPreferredLanguage(String iso639code) {
		// The code is stored as given, without checking it. Null is allowed and makes
		// getPreferredLanguage return null again.
		this.iso639code = iso639code;
	}

    /**
     * Returns the preferred language used to retrieve SI data.
     * 
     * <p>If a preferred language has not been previously set, 
     * this method returns <code>null</code>.</p>
     *  		 
     * @return The preferred language or <code>null</code>.
     */
	public String getPreferredLanguage() {
		return iso639code;
	}
	
    /**
     * The callback for updates of SI data.
     * 
     * @param monitorID The identifier of the table monitor.
     * @param version The version of the updated table.
     */
	public void onTableUpdate(int monitorID, int version) {
		// Even if more than one constrains match a monitor ID,
		// all should refer to the same section
		Iterator<SIConstrains> iter = updateListeners.keySet().iterator();
		// Every key with the reported monitor ID gets its own event, built from that key's IDs.
		while (iter.hasNext()) {
			SIConstrains key = iter.next();
			if (key.getMonitorID() == monitorID) {
				SIUpdateEvent event = new SIUpdateEvent(this);
				switch(key.getType()) {
				case SIConstrains.TABLE_BAT:
					// BAT
					event.setTableID(74);
					event.setBouquetID(key.onGetBouquetID());
					event.setNetworkID(key.onGetNetworkID());
					break;
				case SIConstrains.TABLE_NIT:
					// NIT
					event.setTableID(64);
					event.setNetworkID(key.onGetNetworkID());
					break;
				case SIConstrains.TABLE_PAT:
					// PAT
					event.setTableID(0);
					break;
				case SIConstrains.TABLE_PMT:
					// PMT
					event.setTableID(2);
					event.setNetworkID(key.onGetNetworkID());
					event.setOriginalNetworkID(key.onGetOriginalNetworkID());
					event.setTransportStreamID(key.onGetTransportStreamID());
					event.setServiceID(key.onGetServiceID());
					break;
				case SIConstrains.TABLE_SDT:
					// SDT
					event.setTableID(66);
					event.setNetworkID(key.onGetNetworkID());
					event.setOriginalNetworkID(key.onGetOriginalNetworkID());
					event.setTransportStreamID(key.onGetTransportStreamID());
					break;
				// Types not listed here, such as schedule and present/following keys, get an event
				// with no table ID or IDs set.
				default:
					break;
				}
				// The listeners registered when the event is posted get it; one may add or remove
				// listeners from inside postEvent.
				Vector<SIUpdateListener> listeners = updateListeners.get(key);
				for (SIUpdateListener listener : new Vector<SIUpdateListener>(listeners)) {
					// Vector accepts null, so a null listener can be stored by addUpdateListener.
					// It is skipped here.
					if (listener != null) listener.postEvent(event);
				}
			}
		}
	}

	/**
	 * Add a new SIUpdateListener. The table monitor is started when the
	 * first listener for the constrains is added.
	 * 
	 * @param constrains The constrains used to monitor SI retrieval
	 * @param listener The new listener to add
	 * @return true if added, false if not
	 */
	private boolean addUpdateListener(SIConstrains constrains, SIUpdateListener listener) {
		// Keys are never removed from the map. A vector emptied by removal stays in place, and the
		// size check below restarts the monitor when a listener returns.
		Vector<SIUpdateListener> listeners = updateListeners.get(constrains);
		if (listeners == null) {
			listeners = new Vector<SIUpdateListener>();
			updateListeners.put(constrains, listeners);
		}
		if (!listeners.contains(listener)) {
			// The native monitor starts only when a key goes from zero to one listener. Further
			// listeners share the running monitor.
			if (listeners.size() == 0) {
				proxy.native_startTableMonitor(constrains);
				System.out.println("1> addUpdateListener: monitorID=" + constrains.getMonitorID());
			}
			// Vector.add always returns true, so the result is true exactly when the listener was
			// not yet registered. A duplicate returns false without touching the monitor.
			return listeners.add(listener);
		}
		return false;
	}
	
	/**
	 * Removes a SIUpdateListener.
	 * When no listener is left on the monitor ID, the native table monitor is stopped.
	 * @param constrains The constrains used to monitor SI retrieval
	 * @param listener The listener to remove
	 * @return true if deleted, false if not
	 */
	private boolean removeUpdateListener(SIConstrains constrains, SIUpdateListener listener) {
		// Keys are scanned with equals instead of a map lookup, and the first equal key that holds
		// the listener decides the result.
		Iterator<SIConstrains> iter = updateListeners.keySet().iterator();
		while (iter.hasNext()) {
			SIConstrains key = iter.next();
			if (constrains.equals(key)) {
				int monitorID = key.getMonitorID();
				Vector<SIUpdateListener> listeners = updateListeners.get(key);
				if (listeners != null && listeners.contains(listener)) {
					// For type 8 every occurrence of the listener is removed. For other types only
					// one occurrence is removed.
					if(constrains.getType() == SIConstrains.TABLE_SCHEDULE)
					{
						while(listeners.contains(listener))
							listeners.remove(listener);
					}
					else
					{
						listeners.remove(listener);
					}
					// Several keys can share a monitor ID, so the monitor stops only when none of
					// them has a listener left.
					if (!isMonitorUsed(monitorID)) {
						proxy.native_stopTableMonitor(monitorID);
					}
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Check if there is any listener left on this monitor ID
	 * @param monitorID The monitor ID 
	 * @return true if in use, false if not
	 */
	private boolean isMonitorUsed(int monitorID) {
		Iterator<SIConstrains> iter = updateListeners.keySet().iterator();
		while (iter.hasNext()) {
			SIConstrains key = iter.next();
			Vector<SIUpdateListener> listeners = updateListeners.get(key);
			// A key whose vector is null or empty does not keep the monitor alive.
			if (key.getMonitorID() == monitorID && listeners != null && !listeners.isEmpty()) return true;
		}
		return false;
	}
}
