/*
 * Public-field holder in which slotid, fbooked and frecord are signed Java bytes ranging from -128
 * to 127.
 */
package com.nordavik.dvbservice.ca;

public class CyCaCDCAIPPVInfo {
	public int   tvsid;
	public long  productid;
	public CyCaDateTime tm_expire;
	public byte  slotid;
	public byte  fbooked;
	public byte  frecord;
	public int   price;
}
