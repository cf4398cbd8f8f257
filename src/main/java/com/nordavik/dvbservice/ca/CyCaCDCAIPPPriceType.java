/*
 * Two int codes, 0x00 and 0x01, in a constant-only class.
 */
package com.nordavik.dvbservice.ca;

public class CyCaCDCAIPPPriceType {
	public final static int
	CYCA_CDCA_IPP_PRICE_VIEW = 0x00,
	CYCA_CDCA_IPP_PRICE_REC  = 0x01;
}
