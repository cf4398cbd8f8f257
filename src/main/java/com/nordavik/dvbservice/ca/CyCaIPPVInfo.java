/*
 * Plain holder for one IPPV record; all fields are public and set by callers without checks.
 */
package com.nordavik.dvbservice.ca;

/**
 * 对应结构体CY_CA_IPPV_Info
 */
public class CyCaIPPVInfo {
	public int tvsid;
	public String prod_name;
	public String otherinfo;
	public CyCaDateTime stime;
	
	public byte interval_unit;
	
	public long duration;
	
	public byte booked_price_type;
	public byte booked_interval;
	public int booked_price;
}
