/*
 * Wraps a single mutable String field in an object.
 */
package com.nordavik.dvbservice.ca;

public class CyCaStr {

	public String str;
}
