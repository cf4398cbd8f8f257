/*
 * Holds five string fields: str_type, str_id, str_price, str_datetime and str_cfmcode.
 */
package com.nordavik.dvbservice.ca;

public class CyCaTransRecord {

	public String  str_type;
	public String  str_id;
	public String  str_price;
	public String  str_datetime;
	public String  str_cfmcode;
}
