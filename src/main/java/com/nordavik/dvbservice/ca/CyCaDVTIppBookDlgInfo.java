/*
 * Pairs one CyCaIPPInfo info with an int ecmpid, with no behaviour.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDVTIppBookDlgInfo {
	public CyCaIPPInfo info;
	public int   ecmpid;
}
