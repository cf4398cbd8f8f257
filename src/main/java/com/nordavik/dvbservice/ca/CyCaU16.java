/*
 * Wraps a single int field in a mutable object passed as one value.
 */
package com.nordavik.dvbservice.ca;

public class CyCaU16 {

	public int u16data;
}
