/*
 * Checks a ring filter of three slots on the SDT that TunedGroup has tuned to. When four sections
 * arrive, the ring keeps the newest three, and stopping from inside the listener ends delivery.
 */
package impl.davic.mpeg.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.TimeUnit;

import org.davic.mpeg.sections.RingSectionFilter;
import org.davic.mpeg.sections.Section;
import org.davic.mpeg.sections.SectionFilterEvent;
import org.davic.mpeg.sections.SectionFilterListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RingSectionFilterImplTest extends TunedGroup {

	@Test
	public void keepsTheLatestSectionsUntilStopped() throws Exception {
		// 3 is the number of sections the ring holds.
		final RingSectionFilter filter = group.newRingSectionFilter(3);
		filter.addSectionFilterListener(new SectionFilterListener() {
			int received = 0;

			public void sectionFilterUpdate(SectionFilterEvent event) {
				events.add(event);
				// The test relies on this stop, made from within the callback, to end filtering
				// after the fourth section.
				if (++received == 4) {
					filter.stopFiltering();
				}
			}
		});
		// PID 0x11 and table id 0x42 select the SDT, and the null is the app data handed back on
		// events.
		filter.startFiltering(null, 0x11, 0x42);
		for (int k = 0; k < 4; k++) {
			next(SectionAvailableEventImpl.class);
		}
		// No event follows the stop within 100 ms.
		assertNull(events.poll(100, TimeUnit.MILLISECONDS));
		// the SDT's sections 0, 1, 0, 1 arrived: the ring of 3 keeps the last three
		Section[] ring = filter.getSections();
		assertEquals(3, ring.length);
		for (int k = 0; k < 3; k++) {
			// ring[0] is the oldest section kept, so (k + 1) % 2 expects 1, 0, 1: the first
			// section 0 was overwritten.
			assertEquals((k + 1) % 2, ring[k].section_number());
		}
	}
}
