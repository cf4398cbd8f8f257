/*
 * Holds signed byte codes, int pos_x, pos_y and width, long font_color and bg_color, a
 * CyCaDateTime end_time and String subtitle_data.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDTCASubtitle {
	public byte subtitleID; 
	public byte action_type; 
	public byte line; 	
	public byte subtitle_type; 
	public int pos_x; 
	public int pos_y; 
	public int width; 
	public long font_color; 
	public long bg_color;
	public CyCaDateTime end_time; 
	public String subtitle_data;
}
