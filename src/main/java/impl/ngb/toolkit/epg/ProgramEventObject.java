/*
 * Mutable holder for one event's parsed fields. The begin time is kept as separate year, month,
 * day, hour, minute and second fields and is rebuilt into a Date on each getBeginDate call. The
 * two nibble chars are copied into a two-byte array on each getNibbles call.
 */
package impl.ngb.toolkit.epg;

import java.util.Date;

public class ProgramEventObject {

	private String title;

	private String shortDesp;

	private String languageCode;

	private boolean CALockMode;

	private java.util.Date beginDate;

	private long duration;

	private byte[] nibbles = new byte[2];

	private int eventId;

	private int second;

	private int minute;

	private int hour;

	private int day;

	private int month;

	private int year;

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	private char content_nibble; // event_nibble[0]

	private char user_nibble; // event_nibble[1]

	public ProgramEventObject() {
		this.title = "";
		this.shortDesp = "";
		this.languageCode = "";
		this.CALockMode = false;
		// Placeholder only; getBeginDate overwrites it from the separate fields.
		this.beginDate = new java.util.Date();
		this.duration = 0;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShortDesp() {
		return shortDesp;
	}

	public void setShortDesp(String shortDesp) {
		this.shortDesp = shortDesp;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public boolean isCALockMode() {
		return CALockMode;
	}

	public void setCALockMode(boolean lockMode) {
		this.CALockMode = lockMode;
	}

	public java.util.Date getBeginDate() {
		// The deprecated Date constructor takes years since 1900 and a zero-based month in the
		// default time zone, so a month field of 1 becomes 0, which is January. Fields left at 0
		// give month -1, which Date rolls back into the previous year.
		beginDate = new java.util.Date(year - 1900, month - 1, day, hour,
				minute, second);
		return beginDate;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public byte[] getNibbles() {
		// Casting char to byte keeps the low 8 bits. The same array is refreshed and returned on
		// every call.
		nibbles[0] = (byte) content_nibble;
		nibbles[1] = (byte) user_nibble;
		return nibbles;
	}
}
