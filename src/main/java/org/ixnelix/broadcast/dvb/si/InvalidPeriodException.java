/*
 * Checked exception, with no message, that SIService.retrieveScheduleEvent declares for an
 * unusable pair of start and end times.
 */
package org.ixnelix.broadcast.dvb.si;

/**
 * Thrown for a period that is missing a bound or ends before it starts.
 */
public class InvalidPeriodException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidPeriodException() {
		super();
	}
}
