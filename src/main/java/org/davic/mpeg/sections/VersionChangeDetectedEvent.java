/*
 * Filter event carrying two version numbers, so a listener can tell the version being collected
 * from the one just received.
 */
package org.davic.mpeg.sections;

/**
 * A table section filter received a section of another version than the table it is collecting.
 */
public class VersionChangeDetectedEvent extends SectionFilterEvent {

	/**
	 * Both keep the values the constructor gives them; no method changes them.
	 */
	private int originalVersion = 0;
	private int newVersion = 0;

	protected VersionChangeDetectedEvent(SectionFilter sourceFilter, Object appData, int originalVersion, int newVersion) {
		super(sourceFilter, appData);
		this.originalVersion = originalVersion;
		this.newVersion = newVersion;
	}

	/** The version of the table being collected. */
	public int getOriginalVersion() {
		return originalVersion;
	}

	/** The version of the section received. */
	public int getNewVersion() {
		return newVersion;
	}
}
