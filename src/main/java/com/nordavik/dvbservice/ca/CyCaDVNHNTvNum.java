/*
 * Holds a tv_num byte array alongside a str_tv_num String field.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDVNHNTvNum {

	public	byte[] tv_num;  
	public	String str_tv_num;
}
