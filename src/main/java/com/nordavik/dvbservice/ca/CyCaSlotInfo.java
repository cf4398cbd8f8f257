/*
 * Holds long credit and spent totals for one slotid under a tvsid.
 */
package com.nordavik.dvbservice.ca;

public class CyCaSlotInfo {

	public int tvsid;
	public byte slotid;
	public long credit;
	public long spent;
}
