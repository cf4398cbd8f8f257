package org.ixnelix.broadband;

/**
 * The DHCP lease of a NetInterface. No interface has one yet: getDhcpInfo returns null.
 */
public interface DhcpInfo {
}
