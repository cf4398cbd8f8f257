/*
 * Holds long cardid, int ecmpid, byte display_mode and int duration.
 */
package com.nordavik.dvbservice.ca;

public class CyCaFingerMsgInfo {
	public long    cardid;
	public int     ecmpid;
	public byte    display_mode;
	public int     duration;
}
