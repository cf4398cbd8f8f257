/*
 * Holds buyornot, ecmpid, a String pin and one CyCaCDCAIPPPrice price.
 */
package com.nordavik.dvbservice.ca;

public class CyCaCDCABuyIPPV {
	public int buyornot;
	public int ecmpid;
	public String pin;
	public CyCaCDCAIPPPrice price;
}
