/*
 * Pairs two ints, pid and ecmpid, with no methods or checks.
 */
package com.nordavik.dvbservice.ca;

public class CyCaEsInfo {
	public int pid;
	public int ecmpid;
}
