/*
 * Holds tvsid, char bread, short index, byte count, String opName and two ints.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDetitleInfo {
	public int tvsid;
	public char  bread;
    public short index;
	public byte  count;
	public String opName;
	public int  num;
	public int   chknum;
}
