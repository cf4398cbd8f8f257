/*
 * Holds a date and time that the card reports as separate fields and turns them into epoch
 * milliseconds, reading them as wall-clock time in GMT+8.
 */
package com.nordavik.dvbservice.ca;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 对应结构体CY_CA_DateTime: a date and time that the card reports, in the local time of the
 * operator (GMT+8, the zone that CyCaIPPInfo.getStartTimeStr prints in). month runs 1 to 12.
 */
public class CyCaDateTime {
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;

	/**
	 * Milliseconds since the epoch.
	 */
	public long toLong() {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		// Clearing first zeroes the milliseconds and every field not set below, which a fresh
		// Calendar would otherwise take from the current time.
		c.clear();
		// Calendar counts months from 0, so month 3 is set as 2.
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}
}
