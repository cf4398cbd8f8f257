/*
 * Public-field holder of tvsid, areacode, a signed byte lockstatus and a CyCaDateTime streamtime.
 */
package com.nordavik.dvbservice.ca;

public class CyCaAreaInfo {
	public int  tvsid;
	public long areacode;
	public byte lockstatus;
	public CyCaDateTime streamtime;
}
