/*
 * Holds at most one section, and getSection reports that none has arrived by throwing rather than
 * returning null.
 */
package org.davic.mpeg.sections;

/**
 * A section filter that keeps the first section that matches, then ends.
 */
public class SimpleSectionFilter extends SectionFilter {

	/** The section filtered; null before it arrives. */
	protected Section section = null;

	protected SimpleSectionFilter(SectionFilterGroup sectionFilterGroup, int sectionSize) {
		super(sectionFilterGroup, sectionSize);
	}

	/**
	 * @throws NoDataAvailableException
	 *             if no section has been filtered
	 */
	public Section getSection() throws NoDataAvailableException {
		if (section == null)
			throw new NoDataAvailableException();
		// Returns the held object itself, so repeated calls give the same Section.
		return section;
	}
}
