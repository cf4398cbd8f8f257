/*
 * Getter interface for one scheduled program: its times and duration, title, description, nibbles,
 * language, CA lock mode, locator and owning service.
 */
package org.ixnelix.toolkit.epg;

import java.util.Date;

import org.davic.net.dvb.DvbNetworkBoundLocator;

public interface ProgramEvent 
{
	long getDuration();
	
	Date getBeginDate();
	
	Date getEndDate();
	
	String getTitle();
	
	String getShortDescription();
	
	byte[] getNibbles();
	
	String getLanguageCode();
	
	boolean getCALockMode();
	
	DvbNetworkBoundLocator getDvbLocator();
	
	ProgramService getProgramService();
}
