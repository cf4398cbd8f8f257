/*
 * Cable modem view of a network interface. It adds enabling, online status, hardware version, a
 * downstream frequency in MHz and lock checks for both channel directions.
 */
package org.ixnelix.broadband.cm;

import org.ixnelix.broadband.NetInterface;

/**
 * The box's cable modem: a NetInterface with the modem's own channel and status queries.
 */
public interface CableModem extends NetInterface {

	public boolean isEnabled();

	public boolean setEnable(boolean enable);

	public int getOnlineStatus();

	public String getHardwareVersion();

	public int getFrequency();

	public boolean setFrequency(int frequencyMHz);

	public boolean isDownChannelLocked();

	public boolean isUpChannelLocked();
}
