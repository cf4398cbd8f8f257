/*
 * Holds a signed byte count and a pIpps array of CyCaIPPInfo.
 */
package com.nordavik.dvbservice.ca;

public class CyCaIPPBooked {
	public byte count;
	public CyCaIPPInfo pIpps[];
}
