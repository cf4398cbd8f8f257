/*
 * Single callback for guide changes; each EPGUpdateEvent names the services whose data changed.
 */
package org.ixnelix.toolkit.epg;

/**
 * Hears of changes to the guide data: the event carries the services that changed.
 */
public interface EPGUpdateListener {

	void postEvent(EPGUpdateEvent event);
}
