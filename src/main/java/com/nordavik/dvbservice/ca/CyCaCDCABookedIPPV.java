/*
 * Holds tvsid, amount and a pinfos array of CyCaCDCAIPPVInfo, with no methods.
 */
package com.nordavik.dvbservice.ca;

public class CyCaCDCABookedIPPV {
	public int tvsid;
	public int amount;
	public CyCaCDCAIPPVInfo pinfos[];
}
