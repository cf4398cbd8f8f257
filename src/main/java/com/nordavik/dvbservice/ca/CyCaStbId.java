/*
 * Wraps one string, held in a field named smcid, as CyCaSmcId does.
 */
package com.nordavik.dvbservice.ca;

public class CyCaStbId {

	public String smcid;
}
