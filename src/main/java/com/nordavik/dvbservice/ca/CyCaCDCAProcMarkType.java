/*
 * Two int codes, 0x01 and 0x02; no code is defined as zero.
 */
package com.nordavik.dvbservice.ca;

public class CyCaCDCAProcMarkType {

	public final static int 
	CYCA_CDCA_PATCH_RECVING = 0x01, 
	CYCA_CDCA_PATCHING      = 0x02; 
}
