/*
 * Wraps a UTC date read from the SI time tables as an SI record that returns the date and prints
 * it.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.Date;

import org.ixnelix.broadcast.dvb.si.SITime;

public class SIITime extends SIICommonInformation implements SITime {

	private Date utcDate;

	public SIITime(Date utcDate) {
		this.utcDate = utcDate;
	}

	@Override
	public int getType() {
		return 6;
	}

	@Override
	public Date getUTCTime() {
		return utcDate;
	}

	/**
	 * Both conversions use %1$, so the one utcDate argument supplies both the date and the time.
	 */
	@Override
	public String toString() {
		// date format of string is "YYYY-MM-DD HH:MM:SS"
		return String.format("SIITime [%1$tF %1$tT]", utcDate);
	}
}
