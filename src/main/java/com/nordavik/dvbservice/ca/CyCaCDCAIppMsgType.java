/*
 * Three int codes, 0x0000 to 0x0002, in a constant-only class.
 */
package com.nordavik.dvbservice.ca;

public class CyCaCDCAIppMsgType {
	public final static int
	CYCA_CDCA_IPPV_MSG_FREEVIEW = 0x0000, 
	CYCA_CDCA_IPPV_MSG_PAYVIEW  = 0x0001, 
	CYCA_CDCA_IPPT_MSG_PAYVIEW  = 0x0002; 
}
