/*
 * Gives the collected table through getSections, which throws until the first section has made
 * data non-null.
 */
package org.davic.mpeg.sections;

/**
 * A section filter that collects a whole table: every section of one version, from section 0 to
 * last_section_number. End of filtering is reported when the table is complete.
 */
public class TableSectionFilter extends SectionFilter {

	/**
	 * The sections of the table by section number (null where one is not received yet), filled
	 * while filtering; null before the first section. An EIT schedule is set here, segment after
	 * segment, once all its segments are complete.
	 */
	protected Section[] data = null;

	protected TableSectionFilter(SectionFilterGroup sectionFilterGroup, int sectionSize) {
		super(sectionFilterGroup, sectionSize);
	}

	/**
	 * The sections of the table collected.
	 * 
	 * @throws NoDataAvailableException
	 *             if no section has been collected
	 */
	public Section[] getSections() throws NoDataAvailableException {
		if (data == null)
			throw new NoDataAvailableException();
		// Returns the array itself, not a copy. Entries may still be null for sections that have
		// not arrived, sections filled in later show through to the caller, and the caller's
		// changes reach the filter.
		return data;
	}
}
