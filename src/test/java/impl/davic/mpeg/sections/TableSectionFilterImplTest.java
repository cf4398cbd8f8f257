/*
 * Exercises a table filter on the tuned stream. It collects the two-section SDT, assembles a
 * service's EIT schedule segment by segment, reports version changes, and times out under a
 * negative filter. Version changes are produced by editing the shared broadcast record's hex
 * before filtering starts, and every edit is undone in finally. Each test takes events in the
 * exact order TunedGroup.next demands and then reads getSections.
 */
package impl.davic.mpeg.sections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.EventObject;
import java.util.concurrent.TimeUnit;

import ngbj.Broadcast;
import ngbj.Broadcast.Record;

import org.davic.mpeg.sections.IncompleteFilteringEvent;
import org.davic.mpeg.sections.Section;
import org.davic.mpeg.sections.TableSectionFilter;
import org.davic.mpeg.sections.VersionChangeDetectedEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableSectionFilterImplTest extends TunedGroup {

	/**
	 * Made from the group when the test instance is built, so it is one of the group's two
	 * filters. listen then adds this test as its listener before each test.
	 */
	private final TableSectionFilter filter = group.newTableSectionFilter();

	@Before
	public void listen() {
		filter.addSectionFilterListener(this);
	}

	@Test
	public void collectsTheWholeSdt() throws Exception {
		filter.startFiltering("sdt", 0x11, 0x42);
		// The app data given to startFiltering comes back on each event.
		assertEquals("sdt", next(SectionAvailableEventImpl.class).getAppData());
		next(SectionAvailableEventImpl.class);
		// The end event's source is the filter itself.
		assertSame(filter, next(EndOfFilteringEventImpl.class).getSource());
		Section[] sdt = filter.getSections();
		assertEquals(2, sdt.length);
		for (int n = 0; n < 2; n++) {
			assertEquals(n, sdt[n].section_number());
			assertEquals(0, sdt[n].version_number());
			assertEquals(101 + n, sdt[n].getByteAt(13)); // service_id, low byte
		}
		// Once the table is complete, no further event arrives within 100 ms.
		assertNull(events.poll(100, TimeUnit.MILLISECONDS));
	}

	@Test
	public void anEitScheduleIsWholeWhenEachSegmentIs() throws Exception {
		// service_id 101; its section 9 comes before 8, which begins segment 1, and waits for the repeat
		filter.startFiltering(null, 0x12, 0x50, new byte[] { 0, 101 }, new byte[] { -1, -1 });
		for (int k = 0; k < 4; k++) {
			next(SectionAvailableEventImpl.class);
		}
		next(EndOfFilteringEventImpl.class);
		// getSections comes back in section-number order, 0, 8, 9, 16, although 9 arrived before
		// 8. numbers also checks that every section belongs to service 101.
		assertArrayEquals(new int[] { 0, 8, 9, 16 }, numbers(filter.getSections(), 101));

		// The same filter is restarted after its end event, now for service 102.
		filter.startFiltering(null, 0x12, 0x50, new byte[] { 0, 102 }, new byte[] { -1, -1 });
		next(SectionAvailableEventImpl.class);
		next(SectionAvailableEventImpl.class);
		next(EndOfFilteringEventImpl.class);
		assertArrayEquals(new int[] { 0, 8 }, numbers(filter.getSections(), 102));
	}

	/**
	 * Returns the section numbers in array order. It fails the test if any section's service_id
	 * low byte, read at getByteAt(5), differs from serviceId.
	 */
	private static int[] numbers(Section[] sections, int serviceId) throws Exception {
		int[] numbers = new int[sections.length];
		for (int k = 0; k < sections.length; k++) {
			assertEquals(serviceId, sections[k].getByteAt(5));
			numbers[k] = sections[k].section_number();
		}
		return numbers;
	}

	@Test
	public void aSectionOfANewVersionIsReportedAndLeavesTheTableIncomplete() throws Exception {
		// The broadcaster updates section 1 of the SDT to version 1.
		Record second = Broadcast.all("section", "pid", "0x11").get(1);
		String hex = second.s("hex");
		// The replacement changes that section's version, which the event below reports as 0
		// moving to 1.
		second.values.put("hex", hex.replace("0001c10101", "0001c30101"));
		// The try restores the original hex even when an assertion fails, because the broadcast
		// records are shared by every test.
		try {
			filter.startFiltering("sdt", 0x11, 0x42);
			next(SectionAvailableEventImpl.class);
			VersionChangeDetectedEvent change = next(VersionChangeDetectedEvent.class);
			assertEquals(0, change.getOriginalVersion());
			assertEquals(1, change.getNewVersion());
			// Stopping comes after the change event, so the IncompleteFilteringEvent may be
			// preceded by more change events.
			filter.stopFiltering();
		} finally {
			second.values.put("hex", hex);
		}
		EventObject e;
		// Polls up to 2 seconds per event. Any event before the incomplete one must be a version
		// change, and an empty poll yields null, which also fails.
		while (!((e = events.poll(2, TimeUnit.SECONDS)) instanceof IncompleteFilteringEvent)) {
			assertTrue("" + e, e instanceof VersionChangeDetectedEvent);
		}
		assertEquals("sdt", ((IncompleteFilteringEvent) e).getAppData());
		// Section 0 was kept while section 1's slot stays null, so the table is left incomplete.
		assertEquals(0, filter.getSections()[0].section_number());
		assertNull(filter.getSections()[1]);
	}

	@Test
	public void aNewVersionStopsTheFilterWithItsAppData() throws Exception {
		// The broadcaster updates section 1 of the SDT, then section 16 of service 101's EIT schedule.
		Record[] updated = { Broadcast.all("section", "pid", "0x11").get(1), Broadcast.all("section", "pid", "0x12").get(3) };
		// Each pair is the record's hex fragment before and after the edit, used in the same round
		// as updated[k].
		String[][] versions = { { "0001c10101", "0001c30101" }, { "0065c11010", "0065c31010" } };
		int[][] pidTableAndAvailable = { { 0x11, 0x42, 1 }, { 0x12, 0x50, 2 } }; // sections 0, then 0 and 8
		// Each round edits one record, filters with app data t0 or t1, and takes the sections seen
		// before the changed one. It then expects a change event and an incomplete event carrying
		// that app data, and the hex is restored before the next round.
		for (int k = 0; k < 2; k++) {
			String hex = updated[k].s("hex");
			updated[k].values.put("hex", hex.replace(versions[k][0], versions[k][1]));
			try {
				filter.startFiltering("t" + k, pidTableAndAvailable[k][0], pidTableAndAvailable[k][1]);
				for (int n = 0; n < pidTableAndAvailable[k][2]; n++) {
					next(SectionAvailableEventImpl.class);
				}
				assertEquals("t" + k, next(VersionChangeDetectedEvent.class).getAppData());
				// The version change alone ends this filter, with no stopFiltering call, unlike
				// the test above.
				assertEquals("t" + k, next(IncompleteFilteringEvent.class).getAppData());
			} finally {
				updated[k].values.put("hex", hex);
			}
		}
	}

	@Test
	public void aFilterThatNothingPassesTimesOut() throws Exception {
		// A 100 ms time-out.
		filter.setTimeOut(100);
		// negative filter: any version but 0 (byte 5)
		filter.startFiltering("t", 0x11, 0x42, null, null, new byte[] { 0, 0, 0 }, new byte[] { 0, 0, 0x3e });
		// As no SDT section passes, the filter reports a time-out carrying its app data.
		assertEquals("t", next(TimeOutEventImpl.class).getAppData());
		// Stopping after the time-out still produces an IncompleteFilteringEvent, so the filter
		// was still running.
		filter.stopFiltering();
		next(IncompleteFilteringEvent.class);
	}
}
