/*
 * Four int codes, 0 to 3 in order, in a constant-only class.
 */
package com.nordavik.dvbservice.ca;

public class CyCaCDCADetitleType {
	public final static int 	
	CyCa_CDCA_DETITLE_READ   = 0,
	CyCa_CDCA_DETITLE_NEW    = 1,
	CyCa_CDCA_DETITLE_SPACE  = 2,
	CyCa_CDCA_DETITLE_IGNORE = 3;
}
