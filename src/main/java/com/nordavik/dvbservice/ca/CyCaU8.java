/*
 * Wraps one int field; onMessageCome reads it for email and prompt events.
 */
package com.nordavik.dvbservice.ca;

public class CyCaU8 {

	public int u8data;
}
