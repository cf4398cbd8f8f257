/*
 * Callback told of each monitored SI table that is received or changed, through an SIUpdateEvent.
 */
package org.ixnelix.broadcast.dvb.si;

/**
 * Hears of the changes of a monitored SI table.
 */
public interface SIUpdateListener {

	void postEvent(SIUpdateEvent event);
}
