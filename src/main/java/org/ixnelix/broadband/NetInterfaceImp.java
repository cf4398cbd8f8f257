/*
 * Wraps one IP address as a network interface and drives the device's Ethernet through the
 * "ethernet" system service looked up in the constructor. Connection state and DHCP mode are set
 * through integer and string codes on that service, and its RemoteExceptions are ignored. Address
 * parameters are read once from the service's saved IP info and cached, and setTarget and
 * setTargetToDefault overwrite that cache. Interface type and MAC address come from running
 * busybox ifconfig in a shell and matching its lines containing "Link" against the display name
 * that java.net.NetworkInterface gives for the address.
 */
package org.ixnelix.broadband;

import android.net.ethernet.IEthernetManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;

public class NetInterfaceImp implements NetInterface {

	private static final String TAG = "NetInterfaceImp";

	private HashSet<NetInterfaceListener> listenerList = null;

	/**
	 * May be null, and then getDisplayName returns an empty string.
	 */
	private InetAddress mInetAddress = null;
	/**
	 * Once set, later getCurrentParams calls return it without asking the service again.
	 */
	private ConnectionParameters connParameters = null;
	private android.net.DhcpInfo devInfo = null;
	private boolean isConnect = false;
	private IEthernetManager manager = null;

	private static final String ETH = "Ethernet";
	private static final String LO = "Local";

	private static final String LINK = "Link";

	protected NetInterfaceImp(InetAddress inetAddress) {
		mInetAddress = inetAddress;

		manager = IEthernetManager.Stub.asInterface(ServiceManager
				.getService("ethernet"));
		devInfo = new android.net.DhcpInfo();
	}

	/**
	 * isConnect is set even when the service call fails; isConnected asks the service instead of
	 * reading this field.
	 */
	public void connect() {
		try {
			manager.setEthernetState(2);
		} catch (RemoteException e) {
		}
		isConnect = true;
	}

	public void disconnect() {
		try {
			manager
					.setEthernetState(1);
		} catch (RemoteException e) {
		}
		isConnect = false;
	}

	/**
	 * Reads the int big-endian, so the top byte becomes the first octet; for example, 0xC0A80001
	 * gives 192.168.0.1.
	 */
	private InetAddress intToIp(int i) throws Exception {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (0xff & (i >> 24));
		bytes[1] = (byte) (0xff & (i >> 16));
		bytes[2] = (byte) (0xff & (i >> 8));
		bytes[3] = (byte) (0xff & i);
		return InetAddress.getByAddress(bytes);

	}

	/**
	 * DNS servers are listed as dns1, then dns2. If the service call or a conversion fails, the
	 * stack trace is printed and null is returned. The cache stays empty, so the next call tries
	 * again.
	 */
	public ConnectionParameters getCurrentParams() {
		if (connParameters == null) {
			try {
				devInfo = manager.getSavedEthernetIpInfo();
				InetAddress ipAddr = intToIp(devInfo.ipAddress);
				InetAddress netmask = intToIp(devInfo.netmask);
				InetAddress routeAddr = intToIp(devInfo.gateway);
				InetAddress[] dnsServers = {intToIp(devInfo.dns1),
						intToIp(devInfo.dns2)};
				connParameters = new ConnectionParameters(ipAddr, netmask,
						routeAddr, dnsServers);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return connParameters;
	}

	public int getDataRate() {

		return 0;
	}

	public DhcpInfo getDhcpInfo() {

		return null;
	}

	/**
	 * Returns an empty string when the address is null, when no interface owns it, or when the
	 * lookup throws.
	 */
	public String getDisplayName() {
		String name = "";
		try {
			if (mInetAddress != null) {
				NetworkInterface nwif = NetworkInterface.getByInetAddress(mInetAddress);
				// no local interface owns this address
				if (nwif != null) {
					name = nwif.getDisplayName();
				}
			}
		} catch (SocketException e) {
			Log.i(TAG, "getDispalyName is Error");
			e.printStackTrace();
		}

		return name;
	}

	/**
	 * Runs ping -c 4 through sh and returns the stdout lines joined with no separator. An
	 * IOException returns whatever was read so far. A null target throws NullPointerException at
	 * the first log call.
	 */
	public String getPingResponse(InetAddress ipTarget)
			throws IllegalArgumentException {
		Log.i(TAG, "ipTarget = " + ipTarget.getHostAddress());
		StringBuffer buffer = new StringBuffer();
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(new String[] { "sh", "-c",
					"ping -c 4 " + ipTarget.getHostAddress() });
			BufferedReader br = new BufferedReader(new InputStreamReader(process
					.getInputStream()));
			String line = null;
			while ((line = br.readLine()) != null) {
				Log.i(TAG, "partition have: " + line);
				buffer.append(line);
			}
		} catch (IOException e) {
			Log.i(TAG, "pingPesponse is Error");
			e.printStackTrace();
		} finally {
			// Ends the process and closes its streams, the reader's too.
			if (process != null)
				process.destroy();
		}
		Log.i(TAG, "buffer = " + buffer.toString());
		return buffer.toString();
	}

	/**
	 * The last ifconfig Link line that contains the display name is used; it gives 1 if it
	 * contains "Ethernet" and 0 otherwise. An empty display name is contained in every line, so
	 * the last Link line is used.
	 */
	public int getType() {
		int type = 0;
		String command[] = { "sh", "-c", "busybox ifconfig" };
		String typeName = "";
		ArrayList<String> typeNameList = getLinkLines(command);
		for (int i = 0; i < typeNameList.size(); i++) {
			if (typeNameList.get(i).contains(getDisplayName()))
				typeName = typeNameList.get(i);
		}
		if (typeName == null)
			type = 0;
		else {
			if (typeName.contains(ETH)) {
				type = 1;
			} else if (typeName.contains(LO)) {

				type = 0;
			}
		}
		return type;
	}

	/**
	 * True only when the service reports state 2, the state connect sets. A RemoteException leaves
	 * state 0, so the result is false.
	 */
	public boolean isConnected() {
		int state = 0;
		try {
			state = manager.getEthernetState();
		} catch (RemoteException e) {
		}
		if (state == 2)
			return true;
		return false;

	}

	/**
	 * Returns the requested flag, not whether the service accepted it.
	 */
	public boolean setDhcpEnabled(boolean flag) {
		try {
			if (flag) {
				manager.setEthernetMode("dhcp",
					null);
			} else {
				manager.setEthernetMode(
					"manual", null);
			}
		} catch (RemoteException e) {
		}
		return flag;
	}

	public void setTarget(ConnectionParameters target)
			throws IllegalArgumentException {
		if (target == null) {
			throw new IllegalArgumentException();
		} else
			connParameters = target;

	}

	public void setTargetToDefault() {

		InetAddress ipAddr = null;
		try {
			ipAddr = InetAddress.getByAddress(new byte[] { 0, 0, 0, 0 });
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		InetAddress netMask = ipAddr;
		InetAddress gateWay = ipAddr;
		InetAddress[] dnsServers = {ipAddr,ipAddr};
		connParameters = new ConnectionParameters(ipAddr, netMask, gateWay, dnsServers);
	}

	/**
	 * The set is created on first use, and a HashSet keeps each listener once. Nothing in this
	 * class calls the listeners.
	 */
	public void addNetInterfaceListener(NetInterfaceListener listener) {
		if (listenerList == null)
			listenerList = new HashSet<NetInterfaceListener>();
		listenerList.add(listener);

	}

	public void removeNetInterfaceListener(NetInterfaceListener listener) {
		if (listenerList == null)
			return;
		listenerList.remove(listener);
	}

	public String getMacAddr() {
		String name = getDisplayName();
		StringBuffer macInfo = new StringBuffer();
		String[] command = { "sh", "-c", "busybox ifconfig" };

		// "NO MAC LOCAL" is only prepended; the ifconfig lookup below still runs and may append
		// more.
		if (name.equals(LO)) {
			macInfo.append("NO MAC LOCAL");
		}

		ArrayList<String> macInfoList = getLinkLines(command);

		// Each matching Link line adds one entry, so several matches are concatenated. An empty
		// name matches every Link line.
		for (int i = 0; i < macInfoList.size(); i++) {
			String mac = macInfoList.get(i);
			if (!mac.contains(name))
				continue;
			mac = mac.trim();
			// Keeps the text from the last space to the end of its own interface's line,
			// including the space itself.
			macInfo.append(mac.substring(mac.lastIndexOf(" "), mac.length()));
		}

		return macInfo.toString();
	}

	/**
	 * Keeps only output lines containing "Link". An IOException returns the lines collected so
	 * far.
	 */
	private ArrayList<String> getLinkLines(String[] command) {
		ArrayList<String> lines = new ArrayList<String>();
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(command);
			BufferedReader br = new BufferedReader(new InputStreamReader(process
					.getInputStream()));
			String line = null;
			while ((line = br.readLine()) != null) {
				Log.i(TAG, "line: " + line);
				if (line.contains(LINK))
					lines.add(line);
			}

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (process != null)
				process.destroy();
		}
		return lines;

	}

}
