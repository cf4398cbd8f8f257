/*
 * Holds long id, int length and String content; length is stored separately from content.length().
 */
package com.nordavik.dvbservice.ca;

public class CyCaEmailContent {
	   public long id;
	   public int   length;
	   public String content; 
}
