/*
 * SI object of type 6 that gives the broadcast UTC time from a TDT or TOT.
 */
package org.ixnelix.broadcast.dvb.si;

import java.util.Date;

/**
 * The time a TDT or TOT carries.
 */
public interface SITime extends SICommonInformation {

	Date getUTCTime();
}
