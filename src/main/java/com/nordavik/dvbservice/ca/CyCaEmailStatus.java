/*
 * Three int codes, 0x00 to 0x02, in a constant-only class.
 */
package com.nordavik.dvbservice.ca;

public class CyCaEmailStatus {
	public final static int
	CYCA_EMAIL_READ   = 0x00,
	CYCA_EMAIL_NEW    = 0x01,
	CYCA_EMAIL_DEL    = 0x02;
}
