/*
 * Public-field holder in which every field except the byte type and the int pid is a long.
 */
package com.nordavik.dvbservice.ca;

public class CyCaCAUpdateInfo {
	public byte	  type;
	public int    pid;
	public long   frequency;   
	public long   symbolrate; 
	public long   modulation; 
	public long   sw_ver;   
}
