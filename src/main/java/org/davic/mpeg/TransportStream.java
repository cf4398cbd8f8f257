/*
 * Base of transport streams; subclasses supply the transport stream id.
 */
package org.davic.mpeg;

/**
 * An MPEG-2 transport stream that the box can receive.
 */
public abstract class TransportStream {

	public abstract int getTransportStreamId();
}
