/*
 * Single callback for a channel scan. The event class tells which step happened, and the call runs
 * on the scan's thread, not the caller's.
 */
package org.ixnelix.toolkit.channelscan;

import java.util.EventListener;

/**
 * Hears of a scan's steps: ChannelScanNITSuccessEvent, ChannelScanSuccessEvent,
 * ChannelScanFailureEvent and, at the end, ChannelScanFinishEvent. Called on the scan's thread.
 */
public interface ChannelScanListener extends EventListener {

	void postEvent(ChannelScanEvent event);
}
