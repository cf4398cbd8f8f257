/*
 * Holds a signed byte len and a data array of CyCaU8.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDVTFeedInfo {
	public byte   len;
	public CyCaU8[] data;
}
