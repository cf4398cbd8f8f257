/*
 * Keeps the list of network interfaces and the status listeners that NetworkInterfaceController
 * notifies on reserve and release. The shared instance comes from
 * NetworkInterfaceManagerImpl.getInstance. The constructor starts both lists empty, and nothing in
 * this class adds interfaces.
 */
package org.davic.net.tuning;

import impl.davic.net.tuning.NetworkInterfaceManagerImpl;

import java.util.Vector;

import org.davic.mpeg.TransportStream;
import org.davic.resources.ResourceServer;
import org.davic.resources.ResourceStatusEvent;
import org.davic.resources.ResourceStatusListener;

public class NetworkInterfaceManager implements ResourceServer {
	protected Vector<NetworkInterface> vecNetworkInterfaces = null;
	
	private Vector<ResourceStatusListener> vecResourceStatusListeners = null;

	protected NetworkInterfaceManager(){
		vecNetworkInterfaces = new Vector<NetworkInterface>();
		vecResourceStatusListeners = new Vector<ResourceStatusListener>();
	}

	/**
	 * Events whose source is not a NetworkInterface are dropped. Listeners are called
	 * synchronously on the caller's thread, in registration order.
	 */
	protected void fireEvent(ResourceStatusEvent event){
		if (event == null){
			return;
		}
		if (event.getSource() instanceof NetworkInterface){
			for (int i=0; i< vecResourceStatusListeners.size(); i++){
				ResourceStatusListener listener = vecResourceStatusListeners.get(i);
				listener.statusChanged(event);
			}
		}
	}
	
	public static NetworkInterfaceManager getInstance(){
		return NetworkInterfaceManagerImpl.getInstance();
	}
	
	public void addResourceStatusEventListener(ResourceStatusListener listener){
		if (listener == null){
			return;
		}
		// A listener already present by equals is not added again, so it gets one call per event.
		if (vecResourceStatusListeners.contains(listener) == false){
			vecResourceStatusListeners.add(listener);
		}
	}
	
	public void removeResourceStatusEventListener(ResourceStatusListener listener){
		if (listener == null){
			return;
		}
		vecResourceStatusListeners.remove(listener);
	}

	/**
	 * Returns the first interface, in list order, whose accessible streams contain ts by equals.
	 * Returns null for a null stream or when nothing matches.
	 */
	public NetworkInterface getNetworkInterface(TransportStream ts){
		if (ts == null){
			return null;
		}

		for (int i=0; i<vecNetworkInterfaces.size(); i++){
			NetworkInterface nwif = vecNetworkInterfaces.get(i);
			if (nwif == null){
				continue;
			}
			TransportStream[] streams = nwif.listAccessibleTransportStreams();
			if (streams == null){
				continue;
			}
			for (int j=0; j<streams.length; j++){
				if (streams[j].equals(ts)){
					return nwif;
				}
			}
		}

		return null;
	}
	
	public NetworkInterface[] getNetworkInterfaces(){
		// The result is a new array; changing it does not change the manager's list.
		return vecNetworkInterfaces.toArray(new NetworkInterface[0]);
	}
}
