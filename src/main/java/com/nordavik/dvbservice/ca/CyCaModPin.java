/*
 * Carries an old and a new PIN string together, with no logic.
 */
package com.nordavik.dvbservice.ca;

/**
 * 对应结构体CY_CA_Mod_pin
 */
public class CyCaModPin {
	public String oldpin;
	public String newpin;
}
