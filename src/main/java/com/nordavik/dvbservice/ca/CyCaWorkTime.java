/*
 * Holds a start time and an end time as hour, minute and second bytes, and prints them.
 */
package com.nordavik.dvbservice.ca;

public class CyCaWorkTime {

	public byte sHour;
	public byte sMin;
	public byte sSec;
	public byte eHour;
	public byte eMin;
	public byte eSec;

	@Override
	public String toString() {
		// Pads each byte to two digits: start 8,5,0 and end 17,30,0 print as [CyCaWorkTime:
		// 08:05:00--17:30:00].
		return "[CyCaWorkTime: " + String.format("%02d", sHour) + ":"
				+ String.format("%02d", sMin) + ":"
				+ String.format("%02d", sSec) + "--"
				+ String.format("%02d", eHour) + ":"
				+ String.format("%02d", eMin) + ":"
				+ String.format("%02d", eSec) + "]";
	}

}
