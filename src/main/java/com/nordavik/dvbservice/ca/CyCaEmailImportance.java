/*
 * Two int codes, 0x00 and 0x01, in a constant-only class.
 */
package com.nordavik.dvbservice.ca;

public class CyCaEmailImportance {
	public final static int
	CYCA_EMAIL_NORMAL      = 0x00,
	CYCA_EMAIL_IMPORTANT   = 0x01;
    
}
