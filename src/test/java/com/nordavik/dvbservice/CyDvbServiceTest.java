/*
 * Runs the factory's DVB service and its CA service under Robolectric. It checks start and stop
 * codes, queries that fill caller-made holder objects, the IPP offer helpers, and the codes
 * returned by informCa. It also checks how card messages are dispatched to each listener kind
 * through the main looper. The listener tests share the factory's CA service, so every listener
 * they add is removed in a finally block and later tests never see it.
 */
package com.nordavik.dvbservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import com.nordavik.dvbservice.ca.CyCaEmailContent;
import com.nordavik.dvbservice.ca.CyCaEmailHeader;
import com.nordavik.dvbservice.ca.CyCaEntitle;
import com.nordavik.dvbservice.ca.CyCaIPPBooked;
import com.nordavik.dvbservice.ca.CyCaIPPInfo;
import com.nordavik.dvbservice.ca.CyCaOp;
import com.nordavik.dvbservice.ca.CyCaQueryType;
import com.nordavik.dvbservice.ca.CyCaRetCode;
import com.nordavik.dvbservice.ca.CyCaService;
import com.nordavik.dvbservice.ca.CyCaServiceImpl;
import com.nordavik.dvbservice.ca.CyCaServiceLockInfo;
import com.nordavik.dvbservice.ca.CyCaStbId;
import com.nordavik.dvbservice.ca.CyCaU8;
import com.nordavik.dvbservice.ca.CyCaWorkTime;

@RunWith(RobolectricTestRunner.class)
public class CyDvbServiceTest {

	/**
	 * Obtained from the factory, as is the CA service in the listener tests below.
	 */
	private final CyDvbService dvb = CyDvbServiceFactory.getDvbService();

	@Test
	public void serviceStartsAndStopsOnTheDevice() throws Exception {
		// Both init and destroy return 0 when the service starts and stops.
		assertEquals(0, dvb.init());
		assertEquals(0, dvb.destroy());
	}

	@Test
	public void queriesFillTheHoldersFromTheCard() throws Exception {
		// Each query takes a holder of the type that matches the query type, and the service
		// writes the card's answer into the holder's fields.
		CyCaStbId stb = new CyCaStbId();
		assertEquals(CyCaRetCode.CYCA_SUCCESS, dvb.queryCa(CyCaQueryType.CYCA_QUERY_STBID, stb));
		assertEquals("8000123456", stb.smcid);

		CyCaOp op = new CyCaOp();
		dvb.queryCa(CyCaQueryType.CYCA_QUERY_OPERATORINFO, op);
		assertEquals(2, op.count);
		assertEquals("Film House", op.op[1].name);

		CyCaEntitle entitle = new CyCaEntitle();
		dvb.queryCa(CyCaQueryType.CYCA_QUERY_SERVICEENTITLES, entitle);
		assertEquals("Basic Package", entitle.info[0].name);
		assertArrayEquals(new int[] {101, 102}, entitle.info[0].serviceID);
		assertTrue(entitle.info[0].tm_begin.toLong() < entitle.info[0].tm_expire.toLong());

		CyCaEmailHeader mail = new CyCaEmailHeader();
		dvb.queryCa(CyCaQueryType.CYCA_QUERY_EMAILHEADS, mail);
		assertEquals("Welcome", mail.info[0].title);

		CyCaEmailContent second = new CyCaEmailContent();
		// The email content query is keyed by the id set beforehand. The id is still 32
		// afterwards, and asking 32 before 31 shows the content follows the id, not the order of
		// the calls.
		second.id = 32;
		dvb.queryCa(CyCaQueryType.CYCA_QUERY_EMAILCONTENT, second);
		assertEquals("Second message", second.content);
		assertEquals(32, second.id);
		CyCaEmailContent first = new CyCaEmailContent();
		first.id = 31;
		dvb.queryCa(CyCaQueryType.CYCA_QUERY_EMAILCONTENT, first);
		assertEquals("Hello there", first.content);

		CyCaWorkTime work = new CyCaWorkTime();
		dvb.queryCa(CyCaQueryType.CYCA_QUERY_WORKTIME, work);
		// toString renders the work time as begin--end, each part as hh:mm:ss.
		assertEquals("[CyCaWorkTime: 08:05:00--17:30:00]", work.toString());

		// A query type with no supported path returns CYCA_ERR_FUNC_NOTSUPPORT, even when the
		// holder is a bare Object.
		assertEquals(CyCaRetCode.CYCA_ERR_FUNC_NOTSUPPORT,
				dvb.queryCa(CyCaQueryType.CYCA_QUERY_RATING, new Object()));
	}

	@Test
	public void ippOfferHelpersWorkOnWhatTheCardReports() throws Exception {
		CyCaIPPBooked booked = new CyCaIPPBooked();
		dvb.queryCa(CyCaQueryType.CYCA_QUERY_BOOK_IPP, booked);
		CyCaIPPInfo ipp = booked.pIpps[0];
		assertEquals("2026-12-20 20:00:00", ipp.getStartTimeStr());
		// getStartTimeStr is computed from stime on each call, so setting hour to 0 turns 20:00:00
		// into 00:00:00.
		ipp.stime.hour = 0;
		assertEquals("2026-12-20 00:00:00", ipp.getStartTimeStr());
		// getDuration gives four ints, each 1 for this offer.
		assertArrayEquals(new int[] {1, 1, 1, 1}, ipp.getDuration());
		assertEquals(CyCaIPPInfo.STATUS_ORDERED, ipp.getStatus());
		assertEquals(CyCaIPPInfo.TYPE_IPPV, ipp.getType());
		assertTrue(ipp.isOrdered());
		// Clearing ordered changes the status to STATUS_NOT_ORDERED but leaves the type TYPE_IPPV,
		// so status and type are kept apart.
		ipp.setOrdered(false);
		assertFalse(ipp.isOrdered());
		assertEquals(CyCaIPPInfo.STATUS_NOT_ORDERED, ipp.getStatus());
		assertEquals(CyCaIPPInfo.TYPE_IPPV, ipp.getType());
	}

	@Test
	public void actionsReturnTheCardsCode() throws Exception {
		// informCa passes back the card's code. Actions 0 and 42 give 0, and action 1 with the
		// string 0000 gives CYCA_ERR_PIN_INVALID.
		assertEquals(0, dvb.informCa(0, null));
		assertEquals(CyCaRetCode.CYCA_ERR_PIN_INVALID, dvb.informCa(1, "0000"));
		assertEquals(0, dvb.informCa(42, null));
	}

	/** Records every call of every listener kind. */
	static class Recorder implements CyCaService.CyCaEmailNotifyListener, CyCaService.CyCaOSDMessageListener,
			CyCaService.CyCaFingerPrintingListener, CyCaService.CyCaCardStatusListener,
			CyCaService.CyCaPromptMessageListener, CyCaService.CyCaUrgencyBroadcastListener,
			CyCaService.CyCaDvtBookIppListener, CyCaService.CyCaDvtScRestrictListener {
		/**
		 * Each entry is the call's kind plus one identifying argument, so a test compares the
		 * whole ordered sequence against one list.
		 */
		final List<String> calls = new ArrayList<String>();

		public void showEmail(int count) { calls.add("email " + count); }
		public void showOSDMessage(int priority, int style, int scrolltimes, String msg) { calls.add("osd " + msg); }
		public void hideOSDMessage() { calls.add("osd hide"); }
		public void showFingerPrinting(long cardId, int tvsid, byte slotId, int position) { calls.add("finger " + cardId); }
		public void onCardRemove() { calls.add("card out"); }
		public void onCardInsert() { calls.add("card in"); }
		public void showPromptMessage(int type) { calls.add("prompt " + type); }
		public void hidePromptMessage() { calls.add("prompt hide"); }
		public void urgencyBroadcast(CyCaServiceLockInfo info) { calls.add("urgency " + info.serviceid); }
		public void cancelUrgencyBroadcast() { calls.add("urgency cancel"); }
		public void showBookIppDialog(int tvsid, CyCaIPPInfo ippInfo) { calls.add("book " + ippInfo.prod_name); }
		public void onDvtScRestrict() { calls.add("restrict"); }

		/**
		 * Adds or removes this for all eight listener kinds at once, so a test can undo in finally
		 * exactly what it registered.
		 */
		void register(CyCaService ca, boolean add) {
			if (add) {
				ca.addCaEmailNotifyListener(this); ca.addCaOSDMessageListener(this);
				ca.addCaFingerPrintingListener(this); ca.addCaCardStatusListener(this);
				ca.addCaPromptMessageListener(this); ca.addCaUrgencyBroadcastListener(this);
				ca.addCaDvtBookIppListener(this); ca.addCaDvtScRestrictListener(this);
			} else {
				ca.removeCaEmailNotifyListener(this); ca.removeCaOSDMessageListener(this);
				ca.removeCaFingerPrintingListener(this); ca.removeCaCardStatusListener(this);
				ca.removeCaPromptMessageListener(this); ca.removeCaUrgencyBroadcastListener(this);
				ca.removeCaDvtBookIppListener(this); ca.removeCaDvtScRestrictListener(this);
			}
		}
	}

	@Test
	public void cardEventsReachEachKindOfListenerOnTheHandlersThread() throws Exception {
		CyCaService ca = CyDvbServiceFactory.getCaService();
		Recorder r = new Recorder();
		r.register(ca, true);
		try {
			// init queues the card's messages on the main looper rather than delivering them
			// during the call.
			dvb.init();
			// An empty list here shows that nothing is dispatched until the looper runs.
			assertTrue(r.calls.isEmpty());
			// Idling Robolectric's main looper runs the queued messages, and they reach the
			// listeners in the order asserted below.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(java.util.Arrays.asList("email 3", "osd Service notice", "finger 8201004455667788",
					"card out", "card in", "prompt 4", "prompt hide", "osd hide", "urgency 101",
					"book Boxing Night", "restrict"), r.calls);
		} finally {
			// Unregistering in finally keeps this Recorder off the shared CA service even when an
			// assertion fails.
			r.register(ca, false);
		}
	}

	@Test
	public void dispatchRules() {
		// The cast exposes onMessageCome, which the test calls directly, without the card or the
		// looper.
		CyCaServiceImpl ca = (CyCaServiceImpl) CyDvbServiceFactory.getCaService();
		Recorder r = new Recorder();
		r.register(ca, true);
		try {
			// Adding a listener that is already registered returns false.
			assertFalse(ca.addCaEmailNotifyListener(r));
			CyCaU8 three = new CyCaU8();
			three.u8data = 3;
			// Code 0 with a CyCaU8 payload of 3 calls showEmail(3) at once on the calling thread,
			// with no looper idle needed.
			ca.onMessageCome(0, 0, 0, three, null);
			assertEquals(java.util.Arrays.asList("email 3"), r.calls);
			// a payload of the wrong type is dropped, and so is a code with no case
			ca.onMessageCome(0, 0, 0, "3", null);
			ca.onMessageCome(11, 0, 0, three, null);
			ca.onMessageCome(13, 0, 0, three, null);
			// Still only the first call: none of the three later messages reached a listener.
			assertEquals(1, r.calls.size());
		} finally {
			r.register(ca, false);
		}
	}
}
