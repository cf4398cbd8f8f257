/*
 * Plain JUnit, without Robolectric, over the SIConstrains factories. validate accepts ids from 0
 * to 65535 and rejects -1 or 65536. equals and hashCode compare the table kind and the ids, and a
 * schedule's period counts only when both sides have one.
 */
package impl.ngb.broadcast.dvb.si;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class SIConstrainsTest {

	@Test
	public void idsMustFitSixteenBits() {
		// 65535 is the top of the accepted range.
		assertTrue(SIConstrains.newSIConstrainsPMT(0, 65535, 0, 65535).validate());
		// One id of 65536 is enough to fail validate.
		assertFalse(SIConstrains.newSIConstrainsPMT(0, 0, 65536, 0).validate());
		assertFalse(SIConstrains.newSIConstrainsSchedule(0, 0, 0, -1, null, null).validate());
		assertFalse(SIConstrains.newSIConstrainsBAT(-1, 0).validate());
		// The PAT constraint, which has no ids, is rejected by validate all the same.
		assertFalse(SIConstrains.newSIConstrainsPAT().validate());
	}

	@Test
	public void equalityFollowsTableAndIds() {
		assertEquals(SIConstrains.newSIConstrainsSDT(1, 2, 3), SIConstrains.newSIConstrainsSDT(1, 2, 3));
		assertEquals(SIConstrains.newSIConstrainsSDT(1, 2, 3).hashCode(), SIConstrains.newSIConstrainsSDT(1, 2, 3).hashCode());
		assertNotEquals(SIConstrains.newSIConstrainsSDT(1, 2, 3), SIConstrains.newSIConstrainsSDT(1, 2, 4));
		// The same four ids under PMT and PFEvent are unequal, so the table kind is part of
		// equality.
		assertNotEquals(SIConstrains.newSIConstrainsPMT(1, 2, 3, 4), SIConstrains.newSIConstrainsPFEvent(1, 2, 3, 4));
		// Two PAT constraints are equal even though validate rejects them.
		assertEquals(SIConstrains.newSIConstrainsPAT(), SIConstrains.newSIConstrainsPAT());
		// A schedule without a period (as removal builds it) matches any period; two periods differ.
		Date a = new Date(0), b = new Date(3600000), c = new Date(7200000);
		SIConstrains stored = SIConstrains.newSIConstrainsSchedule(1, 2, 3, 4, a, b);
		assertEquals(SIConstrains.newSIConstrainsSchedule(1, 2, 3, 4, null, null), stored);
		// The hashes also match, so hashCode leaves the period out and stays consistent with
		// equals.
		assertEquals(SIConstrains.newSIConstrainsSchedule(1, 2, 3, 4, null, null).hashCode(), stored.hashCode());
		assertNotEquals(SIConstrains.newSIConstrainsSchedule(1, 2, 3, 4, a, c), stored);
	}
}
