/*
 * Wraps a single long prod_it field, with no methods or checks.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDVNProdId {
	public long  prod_it;   
}
