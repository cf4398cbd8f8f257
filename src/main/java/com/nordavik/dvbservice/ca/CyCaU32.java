/*
 * Wraps a single long field, so values beyond the int range fit.
 */
package com.nordavik.dvbservice.ca;

public class CyCaU32 {

	public long u32data;
}
