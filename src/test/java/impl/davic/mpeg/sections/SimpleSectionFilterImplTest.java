/*
 * Checks that a simple filter keeps the first section matching its byte filter, sending one
 * SectionAvailable event and then EndOfFiltering. It also checks that the form with offset 0
 * matches the same bytes.
 */
package impl.davic.mpeg.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.TimeUnit;

import org.davic.mpeg.sections.SimpleSectionFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleSectionFilterImplTest extends TunedGroup {

	@Test
	public void keepsTheFirstSectionThatMatchesAndEnds() throws Exception {
		SimpleSectionFilter filter = group.newSimpleSectionFilter();
		filter.addSectionFilterListener(this);
		// service_id 102 and section_number 8 (bytes 3, 4 and 6); byte 5 masked out
		filter.startFiltering(null, 0x12, 0x50, new byte[] { 0, 102, 0, 8 }, new byte[] { -1, -1, 0, -1 });
		// One available event and then the end event, because a simple filter holds a single
		// section and then stops.
		next(SectionAvailableEventImpl.class);
		next(EndOfFilteringEventImpl.class);
		// getByteAt counts from 1, so the service_id low byte, byte 4 in the comment above, is
		// read at index 5.
		assertEquals(102, filter.getSection().getByteAt(5));
		assertEquals(8, filter.getSection().section_number());
		// Nothing further arrives after the end event.
		assertNull(events.poll(100, TimeUnit.MILLISECONDS));
		// offset 0 is no offset: from byte 3 on too
		filter.startFiltering(null, 0x12, 0x50, 0, new byte[] { 0, 102, 0, 8 }, new byte[] { -1, -1, 0, -1 });
		next(SectionAvailableEventImpl.class);
		// Section 8 is matched again, so offset 0 selects the same bytes as the form without an
		// offset.
		assertEquals(8, filter.getSection().section_number());
	}
}
