/*
 * Checks section filter rules without a tuned stream: each malformed start must throw
 * IllegalFilterDefinitionException, and only a well-formed one goes on to the group's resources. A
 * second test fires events by hand to show that dispatch copes with a listener removing itself.
 */
package org.davic.mpeg.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SectionFilterTest {

	interface Start {
		void run() throws Exception;
	}

	/**
	 * Passes only when start throws IllegalFilterDefinitionException; any other exception
	 * propagates and fails the test.
	 */
	private static void refused(Start start) throws Exception {
		try {
			start.run();
			fail();
		} catch (IllegalFilterDefinitionException expected) {
		}
	}

	@Test
	public void badFilterDefinitionsAreRefused() throws Exception {
		SectionFilterGroup group = new SectionFilterGroup(1);
		final TableSectionFilter table = group.newTableSectionFilter();
		final SimpleSectionFilter simple = group.newSimpleSectionFilter();
		final byte[] two = new byte[2];
		// Each call breaks one rule: a table filter given only a PID, a negative PID, a table id
		// of -2, offsets 2 and 32, value and mask of different lengths, a null mask, and null
		// arrays.
		refused(() -> table.startFiltering(null, 0x11));
		refused(() -> simple.startFiltering(null, -1));
		refused(() -> simple.startFiltering(null, 0x11, -2));
		refused(() -> simple.startFiltering(null, 0x11, 0x42, 2, two, two));
		refused(() -> simple.startFiltering(null, 0x11, 0x42, 32, two, two));
		refused(() -> simple.startFiltering(null, 0x11, 0x42, two, new byte[3]));
		refused(() -> simple.startFiltering(null, 0x11, 0x42, two, null));
		refused(() -> simple.startFiltering(null, 0x11, 0x42, null, null, null, two));
		// the bounds themselves pass the rules; the group, not attached, then has no filter
		try {
			simple.startFiltering(null, 0x11, -1, 31, two, two);
			fail();
		} catch (FilterResourceException expected) {
		}
	}

	@Test
	public void aListenerThatLeavesInItsCallbackLetsTheNextOneHearTheEvent() {
		final SectionFilter filter = new SectionFilterGroup(1).newSimpleSectionFilter();
		final List<String> heard = new ArrayList<String>();
		filter.addSectionFilterListener(new SectionFilterListener() {
			public void sectionFilterUpdate(SectionFilterEvent event) {
				heard.add("leaving");
				filter.removeSectionFilterListener(this);
			}
		});
		filter.addSectionFilterListener(event -> heard.add("staying"));
		// fireEvent is reachable because this test shares the package; during the first firing the
		// leaving listener removes itself, yet staying still hears that event, and the second
		// firing reaches only staying.
		filter.fireEvent(new SectionFilterEvent(filter, null));
		filter.fireEvent(new SectionFilterEvent(filter, null));
		assertEquals(Arrays.asList("leaving", "staying", "staying"), heard);
	}
}
