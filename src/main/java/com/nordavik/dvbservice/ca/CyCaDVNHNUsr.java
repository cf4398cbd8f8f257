/*
 * Wraps a single long type field, with no methods or checks.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDVNHNUsr {
	public long type;
}
