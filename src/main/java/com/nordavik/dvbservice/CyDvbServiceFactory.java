/*
 * Static accessors: one returns the JNI DVB service singleton, and the other builds the CA service
 * on that same instance.
 */
package com.nordavik.dvbservice;

import com.nordavik.dvbservice.ca.CyCaService;
import com.nordavik.dvbservice.ca.CyCaServiceImpl;

public class CyDvbServiceFactory {

	public static CyDvbService getDvbService() {
		return CyDvbServiceJniImpl.getInstance();
	}
	
	public static CyCaService getCaService() {
		return CyCaServiceImpl.getInstance(getDvbService());
	}
}
