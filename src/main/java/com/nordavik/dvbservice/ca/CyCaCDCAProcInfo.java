/*
 * Pairs a signed byte proc with an int mark, with no behaviour.
 */
package com.nordavik.dvbservice.ca;

public class CyCaCDCAProcInfo {
	public byte proc;
	public int mark;
}
