/*
 * Handle that a resource server hands out; getClient names the client to warn before the resource
 * is taken.
 */
package org.davic.resources;

/**
 * The object through which a client holds a scarce resource.
 */
public interface ResourceProxy {

	public ResourceClient getClient();
}
