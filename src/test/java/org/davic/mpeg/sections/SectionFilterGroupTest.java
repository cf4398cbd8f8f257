/*
 * Checks how a SectionFilterGroup attaches, detaches and follows tuning, using what TunedGroup
 * provides: a group attached to STREAM with this test as client, and an events queue that next
 * reads. Detaching or tuning away ends the group's filters and tells its listeners. The filters a
 * group can start are bounded both by the count it was built with and by the demultiplexer's
 * total.
 */
package org.davic.mpeg.sections;

import static impl.davic.net.tuning.FirstTuner.tune;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import impl.davic.mpeg.sections.ForcedDisconnectedEventImpl;
import impl.davic.mpeg.sections.TunedGroup;

import java.util.concurrent.TimeUnit;

import org.davic.mpeg.TuningException;
import org.davic.mpeg.dvb.DvbTransportStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionFilterGroupTest extends TunedGroup {

	@Test
	public void attachedToTheTunedStreamUntilDetachStopsItsFilters() throws Exception {
		assertEquals(STREAM, group.getSource());
		assertSame(this, group.getClient());
		TableSectionFilter filter = group.newTableSectionFilter();
		filter.addSectionFilterListener(this);
		filter.startFiltering(null, 0x1fff, 0x42);
		// Detaching stops the running filter, which tells its listener with an
		// IncompleteFilteringEvent.
		group.detach();
		next(IncompleteFilteringEvent.class);
		assertNull(group.getSource());
		assertNull(group.getClient());
		try {
			// A detached group has no filter resources left to hand out.
			filter.startFiltering(null, 0x11, 0x42);
			fail();
		} catch (FilterResourceException expected) {
		}
	}

	@Test
	public void attachRefusesAStreamNoInterfaceReachesAndOneNotTunedTo() throws Exception {
		try {
			group.attach(new DvbTransportStream(1, 9), this, null);
			fail();
		} catch (InvalidSourceException expected) {
		}
		try {
			// Stream 9 is reached by no interface and stream 2 is not the tuned one, and each is
			// refused with its own exception.
			group.attach(new DvbTransportStream(1, 2), this, null);
			fail();
		} catch (TuningException expected) {
		}
	}

	@Test
	public void aTuneAwayDisconnectsTheGroupForItsListeners() throws Exception {
		group.addResourceStatusEventListener(this);
		tune(267000); // an idle group is told too, and then starts nothing
		assertSame(group, next(ForcedDisconnectedEventImpl.class).getSource());
		SimpleSectionFilter simple = group.newSimpleSectionFilter();
		simple.addSectionFilterListener(this);
		try {
			// After the forced disconnection, starting a filter throws ConnectionLostException.
			simple.startFiltering(null, 0x11, 0x42);
			fail();
		} catch (ConnectionLostException expected) {
		}
		tune(259000);
		// Tuning back does not reattach the group; that takes an explicit attach.
		group.attach(STREAM, this, null);
		group.newRingSectionFilter(1).startFiltering(null, 0x1fff);
		group.newRingSectionFilter(1).startFiltering(null, 0x1fff);
		tune(267000); // once for two running filters
		assertSame(group, next(ForcedDisconnectedEventImpl.class).getSource());
		// The 200 ms poll shows that the second running filter adds no second event.
		assertNull(events.poll(200, TimeUnit.MILLISECONDS));
	}

	@Test
	public void filtersAreHadOnlyFromTheGroupsAttachedCount() throws Exception {
		TableSectionFilter a = group.newTableSectionFilter();
		group.newTableSectionFilter().startFiltering(null, 0x1fff, 0x42);
		// The group holds two filters, so a and the unnamed filter use them both and c is refused
		// until a stops.
		a.startFiltering(null, 0x1fff, 0x42);
		TableSectionFilter c = group.newTableSectionFilter();
		try {
			c.startFiltering(null, 0x1fff, 0x42);
			fail();
		} catch (FilterResourceException expected) {
		}
		a.stopFiltering();
		c.startFiltering(null, 0x1fff, 0x42);

		// the box's demultiplexer has 32 filters, and this group holds 2
		SectionFilterGroup other = new SectionFilterGroup(31);
		try {
			// Unattached, the new group gives no filter; attaching needs 31 filters while only 30
			// of the 32 are free, so it fails too.
			other.newSimpleSectionFilter().startFiltering(null, 0x11);
			fail();
		} catch (FilterResourceException expected) {
		}
		try {
			other.attach(STREAM, this, null);
			fail();
		} catch (FilterResourceException expected) {
		}
		try {
			// A count above the demultiplexer's 32 is refused when the group is built.
			new SectionFilterGroup(33);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
