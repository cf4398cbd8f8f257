/*
 * Pairs a signed byte index with a float value, with no behaviour.
 */
package com.nordavik.dvbservice.ca;

public class CyCaChgToken { 
	public byte index;
	
	public float value;
}
