/*
 * Holder of public tvsid, bytecnt and acval fields, without methods or checks.
 */
package com.nordavik.dvbservice.ca;

public class CyCaAcInfo {
	public int tvsid;
	public byte bytecnt;
	public long acval[];
}
