/*
 * Public-field holder mixing signed bytes, ints, a String card_no and two CyCaDateTime fields.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDTCAScInfo {
	public byte   card_ver; 
	public byte   group1; 
	public int    region; 
	public int    provider; 
	public int    province; 
	public int    group; 
	public String card_no; 
	public CyCaDateTime  issure_time; 
	public CyCaDateTime  expire_time; 
}
