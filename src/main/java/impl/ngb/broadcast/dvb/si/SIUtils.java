/*
 * Small shared helpers for the SI code: end-time arithmetic and error logging to standard error.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.Date;

/**
 * Helpers of the SI implementation.
 */
public class SIUtils {

	/**
	 * @return The end of a period of durationSeconds from start, or null without a start.
	 */
	public static Date calcEndTime(Date start, long durationSeconds) {
		// Seconds become milliseconds, so a start plus 5400 seconds ends 5,400,000 ms later.
		return (start == null) ? null : new Date(start.getTime() + durationSeconds * 1000);
	}

	/**
	 * Logs an error of the SI layer.
	 */
	public static void error(Object source, String message) {
		System.err.println("1> " + source + ": " + message);
	}
}
