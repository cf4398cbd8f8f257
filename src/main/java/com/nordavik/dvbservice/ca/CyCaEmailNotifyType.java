/*
 * Four int codes, 0x00 to 0x03 in order, in a class holding only constants.
 */
package com.nordavik.dvbservice.ca;

public class CyCaEmailNotifyType {
	public final static int 
	 CYCA_EMAIL_ICON_NONE           = 0x00,
	 CYCA_EMAIL_ICON_NEW            = 0x01,
	 CYCA_EMAIL_ICON_SPACE_EXHAUST  = 0x02, 
	 CYCA_EMAIL_ICON_REFRESH        = 0x03;
}
