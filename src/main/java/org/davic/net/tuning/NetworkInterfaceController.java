/*
 * Tracks at most one reserved network interface per controller for a resource client, and tunes
 * it. reserve flags the interface as reserved, records its tuner number and the request data, and
 * sends a reserved event through the shared NetworkInterfaceManager. release undoes this between
 * the client's release and notifyRelease callbacks, and sends a released event. reserveFor maps a
 * locator to transport streams through StreamTable and reserves the first free interface that can
 * reach one of them. tune needs a held, reserved interface that lists the target stream, then
 * passes the tuner number and the stream's network and stream ids to TuningUtils.
 */
package org.davic.net.tuning;

import impl.davic.net.tuning.TuningUtils;

import org.davic.mpeg.TransportStream;
import org.davic.mpeg.dvb.DvbTransportStream;
import org.davic.net.Locator;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

public class NetworkInterfaceController implements ResourceProxy {

	protected ResourceClient resourceClient = null;
	protected NetworkInterface networkInterface = null;
	/**
	 * Is -1 while nothing is held. Otherwise it is copied from the interface's tuner number by
	 * reserve and passed to TuningUtils by tune.
	 */
	protected int tunerId = -1;
	protected Object requestData = null;	

	public NetworkInterfaceController(ResourceClient rc){
		resourceClient = rc;
		networkInterface = null;
		tunerId = -1;
		requestData = null;
	}
	
	public ResourceClient getClient(){
		return resourceClient;
	}
	
	public NetworkInterface getNetworkInterface(){
		return networkInterface;
	}
	
	/**
	 * Throws NotOwnerException when nothing is held. The client's release callback runs while the
	 * interface is still held. Then the reserved flag is cleared, listeners get a released event
	 * and the fields are reset. notifyRelease runs last, after the controller already holds
	 * nothing.
	 */
	public void release() throws NetworkInterfaceException{
		if (networkInterface == null){
			throw new NotOwnerException();
		}
		
		if (resourceClient != null){
			resourceClient.release(this);
		}
		
		networkInterface.isReserved = false;
		
		NetworkInterfaceManager nwifMgr = NetworkInterfaceManager.getInstance();
		nwifMgr.fireEvent(new NetworkInterfaceReleasedEvent(networkInterface));
		
		networkInterface = null;
		tunerId = -1;
		requestData = null;

		if (resourceClient != null){
			resourceClient.notifyRelease(this);
		}
		
		return;
	}
	
	/**
	 * A null interface, or the one already held, is a no-op. An interface already flagged as
	 * reserved, by this or any other controller, throws NoFreeInterfaceException and leaves the
	 * current one held. Otherwise the current interface goes through release() first, with its
	 * client callbacks and released event.
	 */
	public void reserve(NetworkInterface nwif, Object requestData) throws NetworkInterfaceException{
		// "this method does nothing."
		if (nwif == null){
			return;
		}
	
		// "this method does nothing."
		if ((networkInterface != null) && (networkInterface.equals(nwif)) ){
			return;
		}
	
		// "If the requested Network Interface is already in use, then a NoFreeInterfaceException shall be thrown."
		if (nwif.isReserved() == true){
			throw new NoFreeInterfaceException();
		}
	
		if (networkInterface != null){
			release();
		}

		nwif.isReserved = true;
		networkInterface = nwif;
		tunerId = nwif.nTunerId;
		this.requestData = requestData;
		NetworkInterfaceManager nwifMgr = NetworkInterfaceManager.getInstance();
		nwifMgr.fireEvent(new NetworkInterfaceReservedEvent(nwif));
		return;
	}

	/**
	 * Streams are tried in order. For each stream, only the first interface the manager finds for
	 * it is considered, and the stream is skipped if that interface is reserved. For example, with
	 * streams A and B, where A's interface is taken, B's interface is reserved.
	 */
	public void reserveFor(Locator locator, Object requestingData) throws NetworkInterfaceException{
		if (locator == null){
			throw new IncorrectLocatorException();
		}
	
		TransportStream[] streams = StreamTable.getTransportStreams(locator);
		if ( (streams == null) || (streams.length == 0) ){
			throw new StreamNotFoundException();
		}
	
		NetworkInterfaceManager nwifMgr = NetworkInterfaceManager.getInstance();
		NetworkInterface backupNwif = networkInterface;
		boolean isReserved = false;
		// Cleared so that reserve() below does not release the previous interface. If nothing is
		// reserved, the reference is put back before the throw; else it is released after.
		networkInterface = null;
		for (int i=0; i<streams.length; i++){
			TransportStream theStream = streams[i];
			NetworkInterface nwif = nwifMgr.getNetworkInterface(theStream);
			if (nwif == null){
				continue;
			}
		
			if (nwif.isReserved == true){
				continue;
			}
			this.reserve( nwif, requestingData);
			if (networkInterface != null){
				isReserved = true;
				break;
			}
		}

		if (isReserved == false){
			networkInterface = backupNwif;
			throw new NoFreeInterfaceException();
		}

		// The previous interface is freed directly here, not through release(), so the client's
		// release and notifyRelease callbacks are not called for it.
		if (backupNwif != null){
			backupNwif.isReserved = false;
			nwifMgr.fireEvent(new NetworkInterfaceReleasedEvent(backupNwif));
		}
		return;
	}
	

	public void tune(Locator locator) throws NetworkInterfaceException{
		if (locator == null){
			throw new IncorrectLocatorException();
		}
	
		TransportStream[] streams = StreamTable.getTransportStreams(locator);
		if ( (streams == null) || (streams.length == 0) ){
			throw new StreamNotFoundException();
		}
	
		// Only the first stream the locator maps to is tried. If the held interface cannot reach
		// it, StreamNotFoundException follows even when a later stream would match.
		TransportStream theStream = streams[0];
		this.tune(theStream);
			
		return;
	}

	/**
	 * A null stream is ignored silently. The held interface must still be flagged as reserved and
	 * must list ts among its accessible streams, compared with equals. Otherwise NotOwnerException
	 * or StreamNotFoundException is thrown.
	 */
	public void tune(TransportStream ts) throws NetworkInterfaceException{
		if (ts == null){
			return;
		}

		if ( (networkInterface == null ) || (networkInterface.isReserved == false) ) {
			throw new NotOwnerException();
		}
	
		TransportStream[] streams = networkInterface.listAccessibleTransportStreams();
		if (streams == null){
			throw new StreamNotFoundException();
		}

		boolean isAssociated = false;
		for (int i=0; i<streams.length; i++){
			if (streams[i].equals(ts)){
				isAssociated = true;
				break;
			}
		}
	
		if (isAssociated == false){
			throw new StreamNotFoundException();
		}
	
		// Assumes a DVB stream; any other TransportStream subtype throws ClassCastException here.
		DvbTransportStream dvbTs = (DvbTransportStream)ts;
		TuningUtils.tune(tunerId, dvbTs.getOriginalNetworkId(), dvbTs.getTransportStreamId());
		
		return;
	}


}
