/*
 * Saves tuner 0's parameters when an instance is made and later tunes back to them. Its static
 * helpers tune with modulation 5 and symbol rate 6875, then wait for the tuning threads to end.
 */
package impl.davic.net.tuning;

import impl.ngb.toolkit.cy.TunerParam;

/**
 * Tuner 0 for the tests that tune it: made before a test, it tunes the tuner back afterwards to
 * the frequency it had.
 */
public class FirstTuner {

	/**
	 * Null when no parameters can be read, as TuningUtilsTest shows after a failed lock. tuneBack
	 * then tunes to frequency 0.
	 */
	private final TunerParam tunedBefore = TuningUtils.getTunerParam(0);

	/** Tunes tuner 0 and waits for the tune to end. */
	public static void tune(int frequency) throws InterruptedException {
		TuningUtils.tune(0, frequency, 5, 6875);
		awaitTuning();
	}

	/** Waits until every tune has come back to its network interface. */
	public static void awaitTuning() throws InterruptedException {
		// Joins each live TuningThread for at most 2 seconds, so a tune that hangs delays the test
		// by a bounded time.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof TuningUtils.TuningThread) {
				t.join(2000);
			}
		}
	}

	public void tuneBack() throws InterruptedException {
		tune(tunedBefore == null ? 0 : tunedBefore.getFrequence());
	}
}
