/*
 * Result record of CYCA_QUERY_MOTHERINFO; flags such as isChild and canfeed are held as plain
 * ints.
 */
package com.nordavik.dvbservice.ca;

/**
 * 对应结构体 CY_CA_Mother_info
 */
public class CyCaMotherInfo {
	public int tvsid;
	public int isChild;
	public String sn;
	public CyCaDateTime expire_date;
	public int canfeed;
	public CyCaDateTime tm_lastfeed;
	public int feedcycle;
}
