/*
 * Holds one program event's data exactly as passed to the constructor and derives the end time
 * from the begin time plus the duration in seconds. The event keeps a reference to the service it
 * belongs to and to its own locator, and every accessor returns the stored value directly.
 */
package impl.ngb.toolkit.epg;

import java.util.Date;

import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramService;

public class ProgramEventImpl implements ProgramEvent {

	DvbNetworkBoundLocator networkBoundLocator = null;

	private String title;

	private String shortDescription;

	private String languageCode;

	private boolean caLockMode;

	private java.util.Date beginDate;

	private Date endDate;

	private long duration;

	private ProgramServiceImpl programService = null;

	/**
	 * This default array is always replaced by the constructor argument.
	 */
	private byte[] nibbles = new byte[2];

	public ProgramEventImpl(DvbNetworkBoundLocator eventLocator,
			ProgramServiceImpl programService, String title, String shortDescription,
			String languageCode, java.util.Date beginDate, long duration,
			byte[] nibbles, boolean caLockMode) {
		this.title = title;
		this.beginDate = beginDate;
		// The array is stored as passed, and getNibbles returns that same array, so the caller and
		// this event share it.
		this.nibbles = nibbles;
		this.shortDescription = shortDescription;
		this.programService = programService;
		this.caLockMode = caLockMode;
		this.languageCode = languageCode;
		this.duration = duration;
		// With no begin time the end time stays null.
		if (this.beginDate != null) {
			// The duration is in seconds. For example, a begin time of 20:00:00 with a duration of
			// 1800 gives an end time of 20:30:00.
			endDate = new Date(beginDate.getTime() + duration * 1000l);
		}
		this.networkBoundLocator = eventLocator;
	}

	public long getDuration() {
		return this.duration;
	}

	public java.util.Date getBeginDate() {
		return this.beginDate;
	}

	public Date getEndDate() {
		return this.endDate;
	}

	public String getTitle() {
		return this.title;
	}

	public String getShortDescription() {
		return this.shortDescription;
	}

	public byte[] getNibbles() {
		return this.nibbles;
	}

	public String getLanguageCode() {
		return this.languageCode;
	}

	public boolean getCALockMode() {
		return this.caLockMode;
	}

	public org.davic.net.dvb.DvbNetworkBoundLocator getDvbLocator() {
		return this.networkBoundLocator;
	}

	public ProgramService getProgramService() {
		return this.programService;
	}
}
