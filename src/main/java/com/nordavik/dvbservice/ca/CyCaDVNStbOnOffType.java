/*
 * Two int codes, 0x00 and 0x01, in a constant-only class.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDVNStbOnOffType {
	public final static int
			CYCA_DVN_STB_ON = 0x00,
			CYCA_DVN_STB_OFF = 0x01;
}
