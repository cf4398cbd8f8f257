/*
 * Groups a tvsid value, a one-byte amount and a byte array of ids.
 */
package com.nordavik.dvbservice.ca;

public class CyCaSlotId {

	public int tvsid;
	public byte amount;
	public byte[] ids;
}
