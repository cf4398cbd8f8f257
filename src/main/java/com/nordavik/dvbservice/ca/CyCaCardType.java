/*
 * Int codes 0 to 4, followed by CYCA_TYPE_LIMIT at 5.
 */
package com.nordavik.dvbservice.ca;

public class CyCaCardType {
	
	public final static int
		CYCA_TYPE_UNKNOWN = 0,
		CYCA_TYPE_DVTCA   = 1,
		CYCA_TYPE_CDCA    = 2,
		CYCA_TYPE_DVNCA   = 3,
		CYCA_TYPE_DTCA    = 4,
		CYCA_TYPE_LIMIT   = 5;
}
