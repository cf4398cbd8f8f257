/*
 * Common base of the channel scan events, whose EventObject source is always the scan engine that
 * raised it.
 */
package org.ixnelix.toolkit.channelscan;

import java.util.EventObject;

public abstract class ChannelScanEvent extends EventObject {
	private static final long serialVersionUID = -7848587508450265530L;

	protected ChannelScanEvent(ChannelScanEngine source) {
		super(source);
	}
}
