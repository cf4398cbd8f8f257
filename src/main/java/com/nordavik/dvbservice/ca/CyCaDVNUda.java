/*
 * Holds int act_len and String act_content; neither is checked against the other.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDVNUda {

	public int act_len;
	public String act_content; 
}
