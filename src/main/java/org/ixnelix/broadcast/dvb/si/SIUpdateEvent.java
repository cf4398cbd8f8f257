/*
 * Notice posted to an SIUpdateListener when a monitored table arrives or changes. The database
 * fills only the ids that key that table, using package-private setters, so listeners outside the
 * package can read the event but not change it.
 */
package org.ixnelix.broadcast.dvb.si;

import java.util.EventObject;

/**
 * Tells that a monitored table was received or changed: its table id and the ids that select it.
 * The source is the SIDatabase; a value the table is not keyed by stays -1.
 */
public class SIUpdateEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Every id starts at -1 so that a missing key can be told apart from a real 0. For example, an
	 * event with only tableID and bouquetID set still reports -1 for the network, stream and
	 * service ids.
	 */
	private int tableID = -1;
	private int bouquetID = -1;
	private int networkID = -1;
	private int originalNetworkID = -1;
	private int transportStreamID = -1;
	private int serviceID = -1;

	public SIUpdateEvent(SIDatabase source) {
		super(source);
	}

	public int getTableID() {
		return tableID;
	}

	/**
	 * The setters have package access, so only SI code in this package can fill the ids.
	 */
	void setTableID(int tableID) {
		this.tableID = tableID;
	}

	public int getBouquetID() {
		return bouquetID;
	}

	void setBouquetID(int bouquetID) {
		this.bouquetID = bouquetID;
	}

	public int getNetworkID() {
		return networkID;
	}

	void setNetworkID(int networkID) {
		this.networkID = networkID;
	}

	public int getOriginalNetworkID() {
		return originalNetworkID;
	}

	void setOriginalNetworkID(int originalNetworkID) {
		this.originalNetworkID = originalNetworkID;
	}

	public int getTransportStreamID() {
		return transportStreamID;
	}

	void setTransportStreamID(int transportStreamID) {
		this.transportStreamID = transportStreamID;
	}

	public int getServiceID() {
		return serviceID;
	}

	void setServiceID(int serviceID) {
		this.serviceID = serviceID;
	}
}
