/*
 * Wraps a single smcid string in a mutable object.
 */
package com.nordavik.dvbservice.ca;

public class CyCaSmcId {

	public String smcid;
}
