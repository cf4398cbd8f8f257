/*
 * Controls one network interface. It can connect it, disconnect it or report whether it is
 * connected, and read its current parameters. It chooses the parameters the interface should use:
 * explicit ones through setTarget, the defaults, or DHCP. It also gives the interface's name,
 * type, MAC address and data rate, a ping answer for an address, and a list of registered
 * listeners.
 */
package org.ixnelix.broadband;

import java.net.InetAddress;

/**
 * One network interface of the box, as NetInterfaceManager hands it out.
 */
public interface NetInterface {

	public void connect();

	public void disconnect();

	public boolean isConnected();

	public ConnectionParameters getCurrentParams();

	public void setTarget(ConnectionParameters target) throws IllegalArgumentException;

	public void setTargetToDefault();

	public boolean setDhcpEnabled(boolean flag);

	public DhcpInfo getDhcpInfo();

	public int getDataRate();

	public String getDisplayName();

	public int getType();

	public String getMacAddr();

	public String getPingResponse(InetAddress ipTarget) throws IllegalArgumentException;

	public void addNetInterfaceListener(NetInterfaceListener listener);

	public void removeNetInterfaceListener(NetInterfaceListener listener);
}
