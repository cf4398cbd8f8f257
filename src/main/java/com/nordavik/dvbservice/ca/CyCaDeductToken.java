/*
 * Holds a long id, a signed byte type and a float value.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDeductToken {
	public long id;
	public byte  type;
	public float value;
}
