package org.ixnelix.broadband;

import java.util.EventListener;

/**
 * Registered with a NetInterface. The interfaces only keep their listeners; none is called yet.
 */
public interface NetInterfaceListener extends EventListener {
}
