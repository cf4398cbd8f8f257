/*
 * Holds int count and tvsid with a CyCaEntitleInfo info array.
 */
package com.nordavik.dvbservice.ca;

public class CyCaEntitle {
	public int count;
	public int tvsid;
	public CyCaEntitleInfo info[];
}
