/*
 * Resource server limited to listener registration; the listeners it holds receive
 * ResourceStatusEvent subclasses such as the interface reserved and released events.
 */
package org.davic.resources;

/**
 * Hands out scarce resources and tells listeners when their status changes.
 */
public interface ResourceServer {

	public void addResourceStatusEventListener(ResourceStatusListener listener);

	public void removeResourceStatusEventListener(ResourceStatusListener listener);
}
