/*
 * Value object for one interface's address settings, read from NetInterface.getCurrentParams and
 * passed to setTarget. The constructor checks nothing, so any of the four fields may be null.
 */
package org.ixnelix.broadband;

import java.net.InetAddress;

/**
 * Address, netmask, gateway and DNS servers of an interface, held as given.
 */
public class ConnectionParameters {
	private final InetAddress ipAddress;
	private final InetAddress netmask;
	private final InetAddress gateway;
	/**
	 * This is the caller's own array. getDNSServers hands back the same array, so its contents are
	 * shared with whoever built this object.
	 */
	private final InetAddress[] dnsServers;

	public ConnectionParameters(InetAddress ipAddress, InetAddress netmask,
			InetAddress gateway, InetAddress[] dnsServers) {
		this.ipAddress = ipAddress;
		this.netmask = netmask;
		this.gateway = gateway;
		this.dnsServers = dnsServers;
	}

	public InetAddress getIPAddress() {
		return ipAddress;
	}

	public InetAddress getNetmask() {
		return netmask;
	}

	public InetAddress getGateway() {
		return gateway;
	}

	public InetAddress[] getDNSServers() {
		return dnsServers;
	}
}
