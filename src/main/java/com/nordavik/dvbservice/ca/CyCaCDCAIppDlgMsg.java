/*
 * Holds one dialog's fields; pricenum is a separate byte and is not derived from the length of
 * price.
 */
package com.nordavik.dvbservice.ca;

public class CyCaCDCAIppDlgMsg { 
	public int		  tvsid;
	public long	  productid;
	public CyCaDateTime	  tm_expire;
	public int interval; 
	public byte pricenum;
	public byte slotid; 
	public int    msgtype; 
	public int	  ecmpid;
	public CyCaCDCAIPPPrice[] price; 
}
