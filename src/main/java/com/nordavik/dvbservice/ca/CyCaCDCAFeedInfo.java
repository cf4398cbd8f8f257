/*
 * Holds tvsid, a signed byte len and a raw data byte array.
 */
package com.nordavik.dvbservice.ca;

public class CyCaCDCAFeedInfo { 
	public int tvsid;
	public byte len; 
	public byte[] data; 
}
