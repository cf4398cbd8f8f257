/*
 * Holds a CyCaEmailHeaderInfo array with separate int count and fromidx fields.
 */
package com.nordavik.dvbservice.ca;

public class CyCaEmailHeader {
	public CyCaEmailHeaderInfo[] info;
	public int count;
	public int fromidx;
}
