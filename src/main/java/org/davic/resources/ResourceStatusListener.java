/*
 * Callback that a ResourceServer calls with each status event once the listener has been added.
 */
package org.davic.resources;

/**
 * Receives the resource status events of a ResourceServer.
 */
public interface ResourceStatusListener {

	public void statusChanged(ResourceStatusEvent event);
}
