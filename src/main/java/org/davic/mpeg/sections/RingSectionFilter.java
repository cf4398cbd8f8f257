/*
 * getSections reads the ring starting at next, so whatever stores sections must keep next on the
 * oldest slot once the ring is full and leave unfilled slots null. Reads are synchronized on the
 * filter.
 */
package org.davic.mpeg.sections;

import java.util.ArrayList;
import java.util.List;

/**
 * A section filter that keeps the latest sections that match in a ring: when the ring is full, a
 * new section takes the place of the oldest. It filters until stopped.
 */
public class RingSectionFilter extends SectionFilter {

	/** The ring; slots not yet filled are null. */
	protected Section[] ring = null;

	/** The slot the next section goes to: once the ring is full, that of the oldest. */
	protected int next = 0;

	protected RingSectionFilter(SectionFilterGroup sectionFilterGroup, int ringSize, int sectionSize) {
		super(sectionFilterGroup, sectionSize);
		ring = new Section[ringSize];
	}

	/** The sections in the ring, oldest first. */
	public synchronized Section[] getSections() {
		List<Section> sections = new ArrayList<Section>();
		for (int i = 0; i < ring.length; i++) {
			// Full ring of 3 with next = 1 and slots [c, a, b]: reads slots 1, 2, 0, giving a, b,
			// c. With only slots 0 and 1 filled and next = 2, the null slot is skipped and slots
			// 0, 1 come back in order.
			Section section = ring[(next + i) % ring.length];
			if (section != null)
				sections.add(section);
		}
		return sections.toArray(new Section[0]);
	}
}
