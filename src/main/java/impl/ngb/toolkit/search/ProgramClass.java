/*
 * Plain holder for one programme's search fields. Each field is set and read only through its
 * accessor, is 0 or null until set, and is never checked or converted here.
 */
package impl.ngb.toolkit.search;

import java.util.Date;

/**
 * One programme of the guide as search sees it. SearchManagerImpl fills it from an EPG event and
 * its service.
 */
public class ProgramClass {

	private int clear;

	private int contentNibble;

	private int contentType;

	private int ishdOrsdOr3d;

	private String language;

	private int sourceType;

	private Date startDate;

	private String synopsis;

	private String title;

	public int getClear() {
		return clear;
	}

	public void setClear(int clear) {
		this.clear = clear;
	}

	public int getContentNibble() {
		return contentNibble;
	}

	public void setContentNibble(int contentNibble) {
		this.contentNibble = contentNibble;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public int getIshdOrsdOr3d() {
		return ishdOrsdOr3d;
	}

	public void setIshdOrsdOr3d(int ishdOrsdOr3d) {
		this.ishdOrsdOr3d = ishdOrsdOr3d;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Gives text such as News[eng followed by the start date in Date.toString form, then
		// nibble=23 clear=1], with contentNibble 0x23 shown in hex. Unset fields print as null or
		// 0, and synopsis, the types and the source are left out.
		return title + "[" + language + " " + startDate + " nibble=" + Integer.toHexString(contentNibble)
				+ " clear=" + clear + "]";
	}
}
