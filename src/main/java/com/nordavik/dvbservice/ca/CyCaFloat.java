/*
 * Mutable box around one public float field f, with no methods.
 */
package com.nordavik.dvbservice.ca;

public class CyCaFloat {
	public float f;
}
