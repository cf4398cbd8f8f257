/*
 * Tunes tuner 0 through FirstTuner and checks what the network interface and TuningUtils then
 * report. A frequency the box carries gives the locked stream, signal figures and tuner
 * parameters, and a frequency it lacks gives null or zero values. DVB callback messages are
 * recorded as "msg param1 param2". The callback is registered before each test and removed after,
 * in reverse order, before the tuner is tuned back.
 */
package impl.davic.net.tuning;

import static impl.davic.net.tuning.FirstTuner.tune;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import impl.ngb.toolkit.cy.CYDvbConstant;
import impl.ngb.toolkit.cy.CY_OperationImpl;
import impl.ngb.toolkit.cy.DvbMsgListener;
import impl.ngb.toolkit.cy.TunerParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.davic.mpeg.dvb.DvbTransportStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TuningUtilsTest {

	/**
	 * Interface 0, whose current transport stream follows each tune of tuner 0.
	 */
	private final NetworkInterfaceImpl nwif = NetworkInterfaceManagerImpl.getInstance().getNetworkInterface(0);
	private final CY_OperationImpl operation = new CY_OperationImpl();
	private final List<String> messages = new ArrayList<String>();
	private final DvbMsgListener listener = new DvbMsgListener() {
		public void processDvbMsg(int msg, int param1, int param2) {
			messages.add(msg + " " + param1 + " " + param2);
		}
	};
	/**
	 * Made with the test instance, before any tune, so restore returns to the frequency that was
	 * set earlier.
	 */
	private final FirstTuner tuner = new FirstTuner();

	@Before
	public void listen() {
		operation.addDvbMsgListener(listener);
		operation.registerDVBMsgCallback();
	}

	@After
	public void restore() throws Exception {
		operation.unRegisterDVBMsgCallback();
		operation.removeDvbMsgListener(listener);
		tuner.tuneBack();
	}

	@Test
	public void tuneByFrequencyLocksAndTheTunerAnswersFromTheStream() throws Exception {
		tune(267000);
		// 267000 locks stream 1.2, while 259000 in the next test locks 1.1.
		assertEquals(new DvbTransportStream(1, 2), nwif.getCurrentTransportStream());
		// Status 0 when locked; the failed lock below gives 1.
		assertEquals(0, TuningUtils.getTunerStatus(0));
		assertEquals(76, TuningUtils.getSignalIntensity(0));
		assertEquals(88, TuningUtils.getSignalQuality(0));
		// The BER comes as two ints.
		assertArrayEquals(new int[] { 7, 100000 }, TuningUtils.getSignalBER(0));
		assertEquals(29, TuningUtils.getSignalSNR(0));
		assertEquals(1, TuningUtils.getDeliverySystemType(0));
		TunerParam param = TuningUtils.getTunerParam(0);
		assertEquals(267000, param.getFrequence());
		assertEquals(6875, param.getSymbolRate());
		assertEquals(5, param.getModulation());
		assertEquals(1, param.getTunerType());
		// Exactly one tuner status message, with param1 0, for the one tune.
		assertEquals(Arrays.asList(CYDvbConstant.CYDVB_MSG_TUNER_STATUS + " 0 0"), messages);
	}

	@Test
	public void aFrequencyTheBoxLacksFailsToLockAndLeavesNoStream() throws Exception {
		// Locks first, so that the failing tune has a current stream to drop.
		tune(259000);
		assertEquals(new DvbTransportStream(1, 1), nwif.getCurrentTransportStream());
		tune(300000);
		// A failed lock clears the current stream instead of keeping 1.1.
		assertNull(nwif.getCurrentTransportStream());
		assertEquals(1, TuningUtils.getTunerStatus(0));
		assertEquals(0, TuningUtils.getSignalIntensity(0));
		// Without a lock, the BER and the parameters are null and the intensity is 0.
		assertNull(TuningUtils.getSignalBER(0));
		assertNull(TuningUtils.getTunerParam(0));
		// Index 0 is the message from the first tune, and the second tune's message carries param1
		// 1, matching the failed status.
		assertEquals(CYDvbConstant.CYDVB_MSG_TUNER_STATUS + " 1 0", messages.get(1));
	}
}
