/*
 * Drives the search toolkit through the SearchManager singleton: global and auto-complete sessions
 * run each search on a worker thread and report status codes to a listener, and the tests wait on
 * latches in Codes rather than guessing with sleeps. Codes.hold and SlowFilter.gate park that
 * worker inside a start notice or a filter read, so a test can stop, restart or dispose a session
 * at a known point and then check which codes and results remain. Saved queries go into one
 * history shared by all sessions, which the After method empties so no test sees another's
 * entries.
 */
package impl.ngb.toolkit.search;

import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;

import org.ixnelix.toolkit.search.AutoCompleteSearchListener;
import org.ixnelix.toolkit.search.AutoCompleteSearchResultItem;
import org.ixnelix.toolkit.search.AutoCompleteSearchResultList;
import org.ixnelix.toolkit.search.AutoCompleteSearchSession;
import org.ixnelix.toolkit.search.GlobalSearchListener;
import org.ixnelix.toolkit.search.GlobalSearchResultItem;
import org.ixnelix.toolkit.search.GlobalSearchResultList;
import org.ixnelix.toolkit.search.GlobalSearchSession;
import org.ixnelix.toolkit.search.SearchException;
import org.ixnelix.toolkit.search.SearchHistoryItem;
import org.ixnelix.toolkit.search.SearchHistoryList;
import org.ixnelix.toolkit.search.SearchManager;
import org.ixnelix.toolkit.search.SortCriteria;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search over the programmes of the broadcast file's events, which reach it through the EPG.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchManagerImplTest {

	@After
	public void clearHistory() throws Exception {
		SearchManager.getInstance().clearHistory();
	}

	@Test
	public void globalSearchReportsPagesAndSavesItsQuery() throws Exception {
		GlobalSearchFilterImpl filter = filter("chi", 0x20);
		// With a page size of one and a threshold of two, the listener hears codes 0, 1 and 2 in
		// that order before the results are read.
		filter.setThreshold(2);
		Codes codes = new Codes();
		GlobalSearchSession session = SearchManager.getInstance().getGlobalSearchSession(filter, new SortCriteria(), codes);
		session.setPageSize(1);
		session.startSearch("新闻");
		assertTrue(codes.done.await(5, SECONDS));
		assertEquals(asList(0, 1, 2), codes.codes);
		// Two programmes match, one through its title and one through its synopsis.
		assertEquals(2, session.getResultCount());
		// the title hit is closer than the synopsis hit ("财经新闻。")
		assertEquals(asList("新闻联播"), titles(session.getSearchResultList()));
		// From the first page, direction 2 is refused with code 104; direction 1 then moves to the
		// second page.
		assertEquals(104, pageError(session, 2));
		session.retrievePage(1);
		assertEquals(asList("经济半小时"), titles(session.getSearchResultList()));
		// On the last page, direction 1 fails with 104 and the shown page stays as it was.
		assertEquals(104, pageError(session, 1));
		assertEquals(asList("经济半小时"), titles(session.getSearchResultList()));
		// Direction 0 brings back the first page.
		session.retrievePage(0);
		assertEquals(asList("新闻联播"), titles(session.getSearchResultList()));
		try {
			// Once the search has run, a new page size is refused with IllegalArgumentException.
			session.setPageSize(5);
			fail();
		} catch (IllegalArgumentException e) {
		}
		session.saveRecentSearchQuery();
		session.stopSearch();
		session.dispose();
		// Stopping adds 7 and disposing adds 9 after the codes already heard.
		assertEquals(asList(0, 1, 2, 7, 9), codes.codes);
		// The saved query is the only history entry, since the After method cleared the history
		// before this test.
		SearchHistoryItem saved = (SearchHistoryItem) SearchManager.getInstance().getSearchHistory().next();
		assertEquals("新闻", saved.getSearchString());
	}

	@Test
	public void resultsSortByStrokesDateOrContentTypeAndReverse() throws Exception {
		// 天 has 4 strokes, 经 8, 新 13; the search order is 新闻联播, 天气预报, 经济半小时
		assertEquals(asList("天气预报", "经济半小时", "新闻联播"), search(filter("chi", 0x20), 1, 0, ""));
		assertEquals(asList("新闻联播", "经济半小时", "天气预报"), search(filter("chi", 0x20), 1, 2, ""));
		assertEquals(asList("新闻联播", "经济半小时", "天气预报"), search(filter("chi", 0x20), 2, 0, ""));
		// similarity: the shorter title is closer to the empty text
		assertEquals(asList("Morning News", "Business Today"), search(filter("eng", 0x20), 0, 0, ""));
		assertEquals(asList("Business Today", "Morning News"), search(filter("eng", 0x20), 0, 2, ""));
		List<GlobalSearchResultItemImpl> items = new ArrayList<GlobalSearchResultItemImpl>();
		// Items are built straight from programmes with content types 0, 2, 1, 0; their natural
		// order puts higher types first, giving 2, 1, 0, 0.
		for (int type : new int[] { 0, 2, 1, 0 }) {
			ProgramClass program = new ProgramClass();
			program.setContentType(type);
			items.add(new GlobalSearchResultItemImpl(program, 0, 15));
		}
		Collections.sort(items);
		for (int i = 0; i < 4; i++) {
			assertEquals(new int[] { 2, 1, 0, 0 }[i], ((ProgramClass) items.get(i).getContent()).getContentType());
		}
	}

	@Test
	public void filtersKeepOnlyMatchingProgrammes() throws Exception {
		// its nibbles are 2205: the user byte 05 is not compared
		assertEquals(asList("Business Today"), search(filter("eng", 0x22), 0, 0, ""));
		assertEquals(asList("The Long Road"), search(filter("eng", 0x10), 0, 0, ""));
		// Each flag set is paired by index with the titles in found that it must leave; the last
		// two leave none.
		long[] flags = { 64, 32, 1 | 32, 2, 2 | 64 };
		List<?>[] found = { asList("Morning News"), asList("Business Today"), asList("Business Today"), asList(), asList() };
		for (int i = 0; i < flags.length; i++) {
			GlobalSearchFilterImpl filter = filter("eng", 0x20);
			filter.setCriteriaFlags(flags[i]);
			assertEquals(found[i], search(filter, 0, 0, ""));
		}
		GlobalSearchFilterImpl filter = filter("eng", 0x20);
		// Source 2 finds nothing, while source 3 finds programmes again until content type 1
		// excludes them all.
		filter.setSource(2);
		assertEquals(asList(), search(filter, 0, 0, ""));
		filter.setSource(3);
		filter.setContentType(1);
		assertEquals(asList(), search(filter, 0, 0, ""));
		filter.setContentType(0);
		// Search field 1 finds "money" in Business Today though the title lacks it; field 2 does
		// not find it.
		filter.setSearchField(1);
		assertEquals(asList("Business Today"), search(filter, 0, 0, "money"));
		filter.setSearchField(2);
		assertEquals(asList(), search(filter, 0, 0, "money"));
		// A cap of one keeps only the first result in similarity order.
		filter.setMaxResults(1);
		assertEquals(asList("Morning News"), search(filter, 0, 0, ""));
	}

	@Test
	public void autoCompleteListsTitlesSynopsesAndHistoryClosestFirst() throws Exception {
		// A history entry joins the completions, so its string is listed alongside titles and
		// synopses.
		SearchManager.getInstance().getSearchHistory().add(new SearchHistoryItemImpl(0, 0, 2, "新闻", new SortCriteria(), 1));
		AutoCompleteSearchFilterImpl filter = AutoCompleteSearchFilterImpl.getAutoCompleteSearchFilter();
		filter.setMaxResults(3);
		Codes codes = new Codes();
		AutoCompleteSearchSession session = SearchManager.getInstance().getAutoCompleteSearchSession(filter, codes);
		session.startSearch("新闻");
		assertTrue(codes.done.await(5, SECONDS));
		// The exact history string comes first, then the title that starts with it, then the
		// synopsis that contains it.
		assertEquals(asList("新闻", "新闻联播", "每日新闻。"), strings(session.getSearchResultList()));
		// a second search lists only its own completions
		codes.done = new CountDownLatch(1);
		session.startSearch("天气");
		assertTrue(codes.done.await(5, SECONDS));
		assertEquals(asList("天气预报", "全国天气。"), strings(session.getSearchResultList()));
		// An empty text completes before startSearch returns: its code 2 is asserted with no wait,
		// and the list is empty.
		session.startSearch("");
		assertEquals(asList(2, 2, 2), codes.codes);
		assertEquals(asList(), strings(session.getSearchResultList()));
		session.stopSearch();
		session.dispose();
		assertEquals(asList(2, 2, 2, 9), codes.codes);
		// After dispose the result list reads as null.
		assertNull(session.getSearchResultList());
	}

	@Test
	public void stopAndTimeLimitEndRunningSearches() throws Exception {
		Codes global = new Codes();
		// hold is the done latch itself, so the worker sits in the start notice until the 50 ms
		// limit reports error 4; the sleep lets any late code show up.
		global.hold = global.done;
		GlobalSearchFilterImpl filter = filter("chi", 0x20);
		filter.setTimeLimit(50);
		GlobalSearchSession session = SearchManager.getInstance().getGlobalSearchSession(filter, new SortCriteria(), global);
		session.startSearch("新闻");
		assertTrue(global.done.await(5, SECONDS));
		Thread.sleep(100);
		assertEquals(asList(0, 4), global.codes);
		// A search ended by its time limit leaves no result list.
		assertNull(session.getSearchResultList());

		SlowFilter slow = new SlowFilter();
		slow.setTimeLimit(50);
		Codes timed = new Codes();
		// The language read waits until the limit's error 4 opens the gate, so this auto-complete
		// search is cut off mid-run and reports only 4.
		slow.gate = timed.done;
		SearchManager.getInstance().getAutoCompleteSearchSession(slow, timed).startSearch("新闻");
		assertTrue(timed.done.await(5, SECONDS));
		Thread.sleep(100);
		assertEquals(asList(4), timed.codes);

		slow = new SlowFilter();
		Codes stopped = new Codes();
		AutoCompleteSearchSession auto = SearchManager.getInstance().getAutoCompleteSearchSession(slow, stopped);
		auto.startSearch("新闻");
		// reached shows the worker is inside the language read; stopping there and then opening
		// the gate must yield only 7 and an empty, non-null list.
		assertTrue(slow.reached.await(5, SECONDS));
		auto.stopSearch();
		slow.gate.countDown();
		Thread.sleep(100);
		assertEquals(asList(7), stopped.codes);
		assertEquals(asList(), strings(auto.getSearchResultList()));
	}

	@Test
	public void historyListsAndWalksTheSavedQueries() throws Exception {
		SearchManager manager = SearchManager.getInstance();
		// Both queries are saved with sort type 2 and source 1; the type is changed to 1 only
		// after each save.
		for (String text : new String[] { "News", "Jazz" }) {
			GlobalSearchFilterImpl filter = filter("eng", 0x20);
			filter.setSource(1);
			SortCriteria sort = new SortCriteria();
			sort.setType(2);
			Codes codes = new Codes();
			GlobalSearchSession session = manager.getGlobalSearchSession(filter, sort, codes);
			session.startSearch(text);
			assertTrue(codes.done.await(5, SECONDS));
			session.saveRecentSearchQuery();
			sort.setType(1);
		}
		SearchHistoryList history = manager.getSearchHistory();
		assertEquals(2, history.size());
		SearchHistoryItem first = (SearchHistoryItem) history.next();
		assertEquals("News", first.getSearchString());
		// The saved entry still reports type 2, though the caller's SortCriteria was set to 1
		// afterwards.
		assertEquals(2, first.getSortCriteria().getType());
		assertEquals(1, first.getSources());
		assertEquals("Jazz", ((SearchHistoryItem) history.next()).getSearchString());
		assertTrue(!history.hasNext());
		// As with a ListIterator, previous right after next returns the same item, Jazz, which set
		// then replaces with Road.
		assertEquals("Jazz", ((SearchHistoryItem) history.previous()).getSearchString());
		history.set(new SearchHistoryItemImpl(0, 0, 0, "Road", new SortCriteria(), 0));
		// Moving back returns News, which remove deletes, so a fresh list sees only Road.
		history.previous();
		history.remove();
		assertEquals(1, manager.getSearchHistory().size());
		assertEquals("Road", ((SearchHistoryItem) manager.getSearchHistory().next()).getSearchString());
		manager.clearHistory();
		assertTrue(!manager.getSearchHistory().hasNext());
	}

	@Test
	public void restartedSearchesRunAloneAndOnlyTheirOwnTimeLimitEndsThem() throws Exception {
		// a global search stopped while its worker waits in the start notice, then a new query
		Codes codes = new Codes();
		// A fresh hold latch parks the first search's worker in the start notice, after it has
		// opened reached.
		codes.hold = new CountDownLatch(1);
		GlobalSearchSession session = SearchManager.getInstance().getGlobalSearchSession(filter("chi", 0x20), new SortCriteria(), codes);
		session.startSearch("新闻");
		assertTrue(codes.reached.await(5, SECONDS));
		session.stopSearch();
		// The parked worker is released about 100 ms later, so the new search starts while the
		// stopped worker still waits; that worker must add nothing, leaving 0, 7 from the first
		// search and 0, 2 from the second.
		later(codes.hold);
		session.startSearch("天气");
		assertTrue(codes.done.await(5, SECONDS));
		Thread.sleep(100);
		assertEquals(asList(0, 7, 0, 2), codes.codes);
		assertEquals(asList("天气预报"), titles(session.getSearchResultList()));
		// the limit of a finished search does not end the next one, which has none
		GlobalSearchFilterImpl filter = filter("chi", 0x20);
		filter.setTimeLimit(200);
		codes = new Codes();
		session = SearchManager.getInstance().getGlobalSearchSession(filter, new SortCriteria(), codes);
		session.startSearch("新闻");
		assertTrue(codes.done.await(5, SECONDS));
		// This search finished well within its 200 ms limit; stopping it adds 7, and the restart
		// below runs with no limit while parked in its start notice.
		session.stopSearch();
		filter.setTimeLimit(0);
		codes.hold = new CountDownLatch(1);
		session.startSearch("新闻");
		SlowFilter slow = new SlowFilter();
		slow.gate.countDown();
		slow.setTimeLimit(200);
		Codes auto = new Codes();
		AutoCompleteSearchSession autoSession = SearchManager.getInstance().getAutoCompleteSearchSession(slow, auto);
		autoSession.startSearch("新闻");
		assertTrue(auto.done.await(5, SECONDS));
		// The same check for auto-complete: the first run finished under its 200 ms limit, and the
		// second waits on a closed gate with no limit.
		slow.setTimeLimit(0);
		slow.gate = new CountDownLatch(1);
		autoSession.startSearch("天气");
		// 400 ms is past either old 200 ms limit, so a 4 here would mean a finished search's limit
		// ended the new one.
		Thread.sleep(400);
		assertEquals(asList(0, 2, 7, 0), codes.codes);
		assertEquals(asList(2), auto.codes);
		// Releases both parked workers so they do not stay blocked after the test.
		codes.hold.countDown();
		slow.gate.countDown();
	}

	@Test
	public void disposeEndsARunningSearchWithoutCrashingItsWorker() throws Exception {
		List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Any exception that escapes a worker thread lands in crashes, so it fails the assertion
		// below; the previous handler is put back in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			Codes global = new Codes();
			global.hold = new CountDownLatch(1);
			GlobalSearchSession session = SearchManager.getInstance().getGlobalSearchSession(filter("chi", 0x20), new SortCriteria(), global);
			session.startSearch("新闻");
			assertTrue(global.reached.await(5, SECONDS));
			later(global.hold);
			// The global worker is still parked in its start notice when disposed, and is released
			// about 100 ms later.
			session.dispose();
			SlowFilter slow = new SlowFilter();
			Codes auto = new Codes();
			AutoCompleteSearchSession autoSession = SearchManager.getInstance().getAutoCompleteSearchSession(slow, auto);
			autoSession.startSearch("新闻");
			assertTrue(slow.reached.await(5, SECONDS));
			later(slow.gate);
			// The auto-complete worker is disposed while waiting in the language read, so it
			// reports 7 then 9, while the global one reports only 9 after its 0.
			autoSession.dispose();
			Thread.sleep(200);
			assertEquals(asList(), crashes);
			assertEquals(asList(0, 9), global.codes);
			assertEquals(asList(7, 9), auto.codes);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	@Test
	public void eachHistoryListHasItsOwnCursorAndSetsOrRemovesTheItemItReturned() throws Exception {
		SearchManager manager = SearchManager.getInstance();
		for (String text : new String[] { "A", "B", "C" }) {
			manager.getSearchHistory().add(new SearchHistoryItemImpl(0, 0, 0, text, new SortCriteria(), 0));
		}
		SearchHistoryList history = manager.getSearchHistory();
		history.next();
		// other is taken after history's first next, yet it starts at the front with a cursor of
		// its own.
		SearchHistoryList other = manager.getSearchHistory();
		assertEquals("B", ((SearchHistoryItem) history.next()).getSearchString());
		// remove deletes B, the item history just returned, and the next call goes on to C.
		history.remove();
		assertEquals("C", ((SearchHistoryItem) history.next()).getSearchString());
		history.set(new SearchHistoryItemImpl(0, 0, 0, "D", new SortCriteria(), 0));
		// other sees the shared changes: B is gone and C now reads as D.
		assertEquals("A", ((SearchHistoryItem) other.next()).getSearchString());
		assertEquals("D", ((SearchHistoryItem) other.next()).getSearchString());
		// history's last returned item is still D, so this remove leaves only A.
		history.remove();
		assertEquals(1, history.size());
	}

	private static GlobalSearchFilterImpl filter(String language, int nibble) {
		GlobalSearchFilterImpl filter = GlobalSearchFilterImpl.getGlobalSearchFilter();
		filter.setSearchLanguage(language);
		filter.setContentNibble(nibble);
		return filter;
	}

	private static List<String> search(GlobalSearchFilterImpl filter, int type, int order, String text) throws Exception {
		SortCriteria sort = new SortCriteria();
		sort.setType(type);
		sort.setOrder(order);
		Codes codes = new Codes();
		GlobalSearchSession session = SearchManager.getInstance().getGlobalSearchSession(filter, sort, codes);
		// A page of 20 holds every hit here, so the titles show the whole sort order.
		session.setPageSize(20);
		session.startSearch(text);
		assertTrue(codes.done.await(5, SECONDS));
		return titles(session.getSearchResultList());
	}

	/**
	 * Returns the SearchException code, or -1 when the page change succeeds.
	 */
	private static int pageError(GlobalSearchSession session, int direction) throws Exception {
		try {
			session.retrievePage(direction);
		} catch (SearchException e) {
			return e.getErrorCode();
		}
		return -1;
	}

	private static List<String> titles(GlobalSearchResultList page) {
		List<String> titles = new ArrayList<String>();
		// The cursor may sit anywhere after earlier reads, so both this and strings rewind to the
		// start before reading forward.
		while (page.hasPrevious()) {
			page.previous();
		}
		while (page.hasNext()) {
			titles.add(((ProgramClass) ((GlobalSearchResultItem) page.next()).getContent()).getTitle());
		}
		return titles;
	}

	private static List<String> strings(AutoCompleteSearchResultList list) {
		List<String> strings = new ArrayList<String>();
		while (list.hasPrevious()) {
			list.previous();
		}
		while (list.hasNext()) {
			strings.add(((AutoCompleteSearchResultItem) list.next()).getString());
		}
		return strings;
	}

	/** Opens the latch 100 ms from now, from another thread. */
	private static void later(CountDownLatch latch) {
		CompletableFuture.runAsync(latch::countDown, CompletableFuture.delayedExecutor(100, MILLISECONDS));
	}

	/**
	 * Waits at most five seconds and returns either way, ignoring a timeout or an interruption, so
	 * a latch that never opens slows a test instead of hanging it.
	 */
	private static void await(CountDownLatch latch) {
		try {
			latch.await(5, SECONDS);
		} catch (InterruptedException e) {
		}
	}

	/** Records the codes a session reports; done on completion (2) or error (4). */
	static class Codes implements GlobalSearchListener, AutoCompleteSearchListener {
		final List<Integer> codes = Collections.synchronizedList(new ArrayList<Integer>());
		/**
		 * Volatile because a test swaps in a new latch between searches while the worker thread
		 * counts it down.
		 */
		volatile CountDownLatch done = new CountDownLatch(1);
		/** When set, the global start notice (0) waits for it, after counting down reached. */
		CountDownLatch hold;
		final CountDownLatch reached = new CountDownLatch(1);

		void code(int code) {
			codes.add(code);
			if (code == 2 || code == 4) {
				done.countDown();
			}
		}

		public void onGlobalSearchStart(GlobalSearchSession session, int status) {
			code(status);
			// The worker thread makes this call, so blocking here keeps it inside the start notice
			// for as long as the test keeps hold closed.
			if (status == 0 && hold != null) {
				reached.countDown();
				await(hold);
			}
		}

		public void onGlobalSearchStop(GlobalSearchSession session, int status) {
			code(status);
		}

		public void onGlobalSearchDestroy(GlobalSearchSession session, int status) {
			code(status);
		}

		public void onGlobalSearchError(GlobalSearchSession session, int error) {
			code(error);
		}

		public void onAutoCompleteSearchStart(AutoCompleteSearchSession session, int status) {
			code(status);
		}

		public void onAutoCompleteSearchStop(AutoCompleteSearchSession session, int status) {
			code(status);
		}

		public void onAutoCompleteSearchDestroy(AutoCompleteSearchSession session, int status) {
			code(status);
		}

		public void onAutoCompleteSearchError(AutoCompleteSearchSession session, int error) {
			code(error);
		}
	}

	/** Its language, which the session reads for each programme, waits for the gate. */
	static class SlowFilter extends AutoCompleteSearchFilterImpl {
		/**
		 * Opens on the first language read; later reads leave it open.
		 */
		final CountDownLatch reached = new CountDownLatch(1);
		CountDownLatch gate = new CountDownLatch(1);

		public String getSearchLanguage() {
			reached.countDown();
			await(gate);
			return super.getSearchLanguage();
		}
	}
}
