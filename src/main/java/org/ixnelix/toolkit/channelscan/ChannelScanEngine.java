/*
 * Abstract API for a channel scan engine, with a static factory that hands out engine
 * implementations and records each one in a shared static list. A caller starts a scan of one of
 * the three CHANNELSCAN_TYPE values with tuning parameters, then can save the result, cancel or
 * release it. Listeners registered on the engine receive its scan events.
 */
package org.ixnelix.toolkit.channelscan;

import impl.ngb.toolkit.channelscan.ChannelScanEngineImpl;

import java.util.Vector;

import org.davic.mpeg.ResourceException;
import org.ixnelix.broadcast.dvb.tuning.TuningParameters;

public abstract class ChannelScanEngine 
{
	public static final int CHANNELSCAN_TYPE_MANUAL	 = 0;
	public static final int CHANNELSCAN_TYPE_NIT     = 1;
	public static final int CHANNELSCAN_TYPE_ZONE	 = 2;

	protected static Vector<ChannelScanEngineImpl> THE_INSTANCES = new Vector<ChannelScanEngineImpl>();
	private static int MAX_SCAN_ENGINES = 2;

	public static ChannelScanEngine createInstance() throws ResourceException{
		ChannelScanEngineImpl scanEngine = null;
		// Once the list holds MAX_SCAN_ENGINES entries, this returns null instead of throwing;
		// nothing in this class removes entries, so with the value 2 a third call gets null.
		if(THE_INSTANCES.size() < MAX_SCAN_ENGINES){
			scanEngine = new ChannelScanEngineImpl();
			THE_INSTANCES.add(scanEngine);
		}		
		return scanEngine;
	}

	public abstract void startScan
	(
			int scanType,
			TuningParameters[] tuningParameters
	)	throws IllegalArgumentException, ResourceException;

	public abstract boolean saveScanResult();

	public abstract void cancel();

	public abstract void release();

	public abstract void addChannelScanListener(
			ChannelScanListener listener);

	public abstract void removeChannelScanListener(
			ChannelScanListener listener);
}
