/*
 * Holds one on-screen message; CyCaOSDMessageListener.showOSDMessage takes the same values, with
 * its bytes widened to int.
 */
package com.nordavik.dvbservice.ca;

/**
 * 对应结构体 CY_CA_OSD_info
 */
public class CyCaOsdInfo {
	public byte priority;
	public int style;
	public String msg;
	public byte scrolltimes;
}
