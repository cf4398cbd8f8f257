/*
 * Pairs an array of IPPV records with a byte count kept apart from the array's length.
 */
package com.nordavik.dvbservice.ca;

/**
 * 对应结构体CY_CA_IPP_Viewed
 */
public class CyCaIPPViewed {
	public CyCaIPPVInfo[] pIpps;
	public byte count;
}
