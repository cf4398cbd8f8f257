/*
 * Holds long id, byte f_taping, three CyCaDateTime fields, name, a serviceID array and
 * service_cnt.
 */
package com.nordavik.dvbservice.ca;

public class CyCaEntitleInfo {
	public long id;
	public byte f_taping; 
	public CyCaDateTime tm_entitle;  
	public CyCaDateTime tm_begin;    
	public CyCaDateTime tm_expire;
	public String name;		
	public int[] serviceID;
	public int service_cnt;
}
