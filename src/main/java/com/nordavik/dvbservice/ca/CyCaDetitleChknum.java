/*
 * Holds tvsid, char f_read, short index, byte count and an int chknum array.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDetitleChknum {
	public int   tvsid;
	public char  f_read;
	public short index;
	public byte  count;
	public int[] chknum;
}
