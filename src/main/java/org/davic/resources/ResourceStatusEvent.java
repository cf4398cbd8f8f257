/*
 * Base of all resource status events. The argument goes to EventObject as the source, and
 * EventObject rejects null.
 */
package org.davic.resources;

import java.util.EventObject;

/**
 * A change in the status of a resource; the source is the resource.
 */
public class ResourceStatusEvent extends EventObject {

	public ResourceStatusEvent(Object source) {
		super(source);
	}
}
