/*
 * Abstract EPG access point with one manager per tuner. getEPGManager rebuilds a shared static
 * list, creating an implementation for each tuner id, and returns that list as an array. Each
 * manager answers network and service lookups directly. It also starts program retrievals that
 * return an EPGRequest and report their results to an EPGRetrieveListener, and it keeps update
 * listeners.
 */
package org.ixnelix.toolkit.epg;

import impl.ngb.toolkit.epg.EPGManagerImpl;

import java.security.InvalidParameterException;
import java.util.Date;
import java.util.Vector;

import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.InvalidPeriodException;

public abstract class EPGManager 
{
	protected static Vector<EPGManagerImpl> THE_INSTANCES = new Vector<EPGManagerImpl>();

	public static EPGManager[] getEPGManager()
	{
		System.out.println("################getEPGManager()##############");
		// Each call drops the managers built before and creates new ones, so arrays returned by
		// earlier calls hold objects that are no longer in the list.
		THE_INSTANCES.clear();
		THE_INSTANCES.removeAllElements();
		int[] tunerIds = EPGManagerImpl.getAllTuners();
		for( int i=0; i < tunerIds.length; i++ )
		{
			THE_INSTANCES.add(new EPGManagerImpl(tunerIds[i]));
		}
		// With tuner ids {0, 1} this returns two managers in tuner order; with no tuners it
		// returns an empty array.
		return THE_INSTANCES.toArray(new EPGManager[THE_INSTANCES.size()]);
	}


	public abstract Integer[] getNetworkIDs();


	public abstract String getNetworkName(int networkID);


	public abstract ProgramService getService(
			int networkID,
			int serviceID) throws InvalidParameterException;


	public abstract ProgramService getService(
			DvbNetworkBoundLocator networkBoundLocator) throws InvalidParameterException;


	public abstract ProgramService[] getServices(
			ProgramServiceFilter filter) throws InvalidParameterException;


	public abstract EPGRequest retrieveProgramService(
			Object appData,
			EPGRetrieveListener listener,
			DvbNetworkBoundLocator locator,
			Date fromDate,
			Date toDate) throws InvalidParameterException, InvalidPeriodException;


	public abstract EPGRequest retrieveProgramService(
			Object appData,
			EPGRetrieveListener listener,
			DvbNetworkBoundLocator locator,
			Date date,
			int count,
			boolean ascending) throws InvalidParameterException;


	public abstract EPGRequest retrieveProgramServices(
			Object appData,
			EPGRetrieveListener listener,
			ProgramServiceFilter filter);


	public abstract EPGRequest retrieveProgramServices(
			Object appData,
			EPGRetrieveListener listener,
			ProgramServiceFilter filter,
			Date fromDate,
			Date toDate);


	public abstract void addUpdateListener(
			EPGUpdateListener listener);


	public abstract void removeUpdateListener(
			EPGUpdateListener listener);
}
