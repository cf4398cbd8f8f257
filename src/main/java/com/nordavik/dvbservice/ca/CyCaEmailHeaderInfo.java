/*
 * Holds long id, title, sender, CyCaDateTime tm_create, and int importance and status.
 */
package com.nordavik.dvbservice.ca;

public class CyCaEmailHeaderInfo {
	public long  id;
	public String title;
	public String sender;
	public CyCaDateTime   tm_create; 
	public int   importance; 
	public int   status; 
}
