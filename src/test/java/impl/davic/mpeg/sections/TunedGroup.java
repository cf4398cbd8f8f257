/*
 * Before each test, tunes tuner 0 to 259000 and attaches a group of two filters to STREAM, with
 * this as the resource client. After each test, detaches the group and tunes back. Section filter
 * events and resource status events both land in one queue, and next takes them in arrival order,
 * so a subclass asserts the exact event sequence.
 */
package impl.davic.mpeg.sections;

import static impl.davic.net.tuning.FirstTuner.tune;
import static org.junit.Assert.assertTrue;

import impl.davic.net.tuning.FirstTuner;

import java.util.EventObject;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.davic.mpeg.dvb.DvbTransportStream;
import org.davic.mpeg.sections.SectionFilterEvent;
import org.davic.mpeg.sections.SectionFilterGroup;
import org.davic.mpeg.sections.SectionFilterListener;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.davic.resources.ResourceStatusEvent;
import org.davic.resources.ResourceStatusListener;
import org.junit.After;
import org.junit.Before;

/**
 * Base of the section filtering tests: tuner 0 locked to stream 1.1 and a group of two filters
 * attached to it, with this as its client; the events this listener gets, in order. The tuner is
 * tuned back afterwards.
 */
public abstract class TunedGroup implements SectionFilterListener, ResourceStatusListener, ResourceClient {

	protected static final DvbTransportStream STREAM = new DvbTransportStream(1, 1);

	protected final SectionFilterGroup group = new SectionFilterGroup(2);
	/**
	 * A thread-safe queue, because the test thread polls it with a time-out while listener
	 * callbacks add to it.
	 */
	protected final BlockingQueue<EventObject> events = new LinkedBlockingQueue<EventObject>();
	/**
	 * Created in attach, before the tune, so it records the tuner's parameters from before this
	 * test.
	 */
	private FirstTuner tuner;

	@Before
	public void attach() throws Exception {
		tuner = new FirstTuner();
		tune(259000);
		// Attaches only after the tune has ended, so the group binds to the stream that tune
		// locked.
		group.attach(STREAM, this, null);
	}

	@After
	public void detach() throws Exception {
		// The group is detached before tuning back, so its filters are released first.
		group.detach();
		tuner.tuneBack();
	}

	/** The next event, which must be of that type. */
	protected <T> T next(Class<T> type) throws InterruptedException {
		// Waits up to 2 seconds. A time-out yields null, which fails the assertion with "got
		// null".
		EventObject e = events.poll(2, TimeUnit.SECONDS);
		assertTrue("expected " + type.getSimpleName() + ", got " + e, type.isInstance(e));
		return type.cast(e);
	}

	public void sectionFilterUpdate(SectionFilterEvent event) {
		events.add(event);
	}

	public void statusChanged(ResourceStatusEvent event) {
		events.add(event);
	}

	/**
	 * Neither release nor notifyRelease acts; the group stays attached until detach.
	 */
	public void release(ResourceProxy proxy) {
	}

	public void notifyRelease(ResourceProxy proxy) {
	}
}
