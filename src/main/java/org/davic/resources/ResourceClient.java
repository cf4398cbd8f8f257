package org.davic.resources;

/**
 * The holder of a scarce resource, told through the proxy it holds the resource by when the
 * resource is released.
 */
public interface ResourceClient {

	/** The resource is about to be taken from the client. */
	public void release(ResourceProxy proxy);

	/** The resource has been taken from the client. */
	public void notifyRelease(ResourceProxy proxy);
}
