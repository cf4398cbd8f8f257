/*
 * A singleton created on first use that builds NetInterfaceImp wrappers. It can make one wrapper
 * per address of every local interface, or one wrapper for an address taken from an IP address, a
 * socket or a URL connection. getActiveInterface filters those wrappers by the Ethernet service's
 * connected state. The class also stores an NTP server list, a sync interval and a timeout as
 * plain values, checking only that the numbers are not negative. Nothing here uses these NTP
 * values.
 */
package org.ixnelix.broadband;

import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;

public class NetInterfaceManager {
	private static final String TAG = "NetInterfaceManager";

	private static NetInterfaceManager netInterfaceManager = null;
	private InetAddress mNtpServers[] = null;
	private int mInterval = 0;
	private int mTimeout = 0;

	public static NetInterfaceManager getInstance() {
		if (netInterfaceManager == null) {
			netInterfaceManager = new NetInterfaceManager();
		}
		return netInterfaceManager;
	}

	/**
	 * Every wrapper asks the same Ethernet service for its state, not about its own address. So
	 * the result is either all addresses or none, unless the state changes during the loop. The
	 * returned array's runtime type is NetInterfaceImp[].
	 */
	public NetInterface[] getActiveInterface() {
		NetInterface[] allNetInterface = getInterfaces();
		ArrayList<NetInterface> netInterfaceList = new ArrayList<NetInterface>();
		NetInterface[] activeInterface = null;
		for (int i = 0; i < allNetInterface.length; i++) {
			if (allNetInterface[i].isConnected()) {
				netInterfaceList.add(allNetInterface[i]);
			}
		}

		activeInterface = new NetInterfaceImp[netInterfaceList.size()];
		for (int j = 0; j < netInterfaceList.size(); j++) {
			activeInterface[j] = netInterfaceList.get(j);
		}

		return activeInterface;
	}

	/**
	 * Builds a new wrapper on every call, with no check that the address belongs to a local
	 * interface.
	 */
	public NetInterface getInterface(InetAddress ipAddr) {
		return new NetInterfaceImp(ipAddr);
	}

	public NetInterface getInterface(Socket aSocket) {
		// The socket's own end: Socket.getInetAddress would be the remote peer's address.
		return new NetInterfaceImp(aSocket.getLocalAddress());
	}

	/**
	 * The URL's host is resolved, which gives the remote server's address, not a local one. If
	 * resolving fails, the wrapper gets a null address and its display name is empty.
	 */
	public NetInterface getInterface(URLConnection urlConnection) {
		InetAddress address = null;
		URL url = urlConnection.getURL();
		String host = url.getHost();
		try {
			address = InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return new NetInterfaceImp(address);
	}

	/**
	 * Every address of every interface, loopback included, becomes its own wrapper, so an
	 * interface with two addresses gives two entries. A SocketException keeps the addresses
	 * gathered so far.
	 */
	public NetInterface[] getInterfaces() {
		Enumeration<NetworkInterface> networkInterfaceList = null;
		Enumeration<InetAddress> inetAddressList = null;
		InetAddress inetAddress = null;

		ArrayList<InetAddress> inetAddressArrayList = new ArrayList<InetAddress>();
		NetInterface[] netInterfaces = null;

		try {
			networkInterfaceList = NetworkInterface.getNetworkInterfaces();
			while (networkInterfaceList.hasMoreElements()) {
				NetworkInterface networkInterface = networkInterfaceList
						.nextElement();
				inetAddressList = networkInterface.getInetAddresses();
				while (inetAddressList.hasMoreElements()) {
					inetAddress = inetAddressList.nextElement();
					inetAddressArrayList.add(inetAddress);
				}

			}
		} catch (SocketException e) {
			Log.i(TAG, "getActiveInterface is Error");
			e.printStackTrace();
		}
		if (inetAddressArrayList != null) {
			netInterfaces = new NetInterfaceImp[inetAddressArrayList.size()];
			for (int i = 0; i < inetAddressArrayList.size(); i++) {
				netInterfaces[i] = new NetInterfaceImp(inetAddressArrayList.get(i));

			}

		}
		return netInterfaces;
	}

	public InetAddress[] getNTPServers() {
		return mNtpServers;
	}

	/**
	 * Keeps the caller's array reference as given, with no copy and no null check.
	 */
	public void setNTPServers(InetAddress[] ntpServers) {
		mNtpServers = ntpServers;
	}

	public int getNTPSyncInterval() {
		return mInterval;
	}

	/**
	 * Zero is accepted; only negative values throw.
	 */
	public void setNTPSyncInterval(int interval)
			throws IllegalArgumentException {
		if (interval < 0) {
			throw new IllegalArgumentException();
		} else
			mInterval = interval;

	}

	public int getNTPSyncTimeOut() {
		return mTimeout;
	}

	public void setNTPSyncTimeOut(int timeout) throws IllegalArgumentException {
		if (timeout < 0) {
			throw new IllegalArgumentException();
		} else
			mTimeout = timeout;

	}
}
