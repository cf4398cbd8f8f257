/*
 * Exercises CY_OperationImpl against the device's channel list: channel lookups by three ids, a
 * download upgrade that stays readable until it is stopped, and deleting every channel. Listeners
 * added with addDvbMsgListener are checked only between registerDVBMsgCallback and
 * unRegisterDVBMsgCallback, so each test registers after adding its listener and undoes both in
 * finally. The channel list is not held by any one CY_OperationImpl, which is why the delete test
 * restores it through NgbjDevice at the end.
 */
package impl.ngb.toolkit.cy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ngbj.Broadcast;
import ngbj.NgbjDevice;

@RunWith(RobolectricTestRunner.class)
public class CY_OperationImplTest {

	@Test
	public void currentChannelInfoComesFromTheChannelList() {
		CY_OperationImpl op = new CY_OperationImpl();
		ChannelInfo info = op.getCurrentChannelInfo(1, 1, 101);
		assertEquals(1, info.getLogicNum());
		assertEquals(259000, info.getFrequence());
		assertEquals(6875, info.getSymbolRate());
		assertEquals(5, info.getModulation());
		assertEquals(0x100, info.getVideoPid());
		assertEquals(0x02, info.getVideoType());
		assertEquals(0x101, info.getAudioPid());
		assertEquals(0x100, info.getPcrPid());
		assertEquals(0, info.getChannelId());
		// asked again, the same object gives the other channel; service 201 has two audio
		// streams, 0x201 then 0x202: the first stands
		ChannelInfo movie = op.getCurrentChannelInfo(2, 1, 201);
		assertEquals(2, movie.getChannelId());
		assertEquals(0x201, movie.getAudioPid());
		assertEquals(0x03, movie.getAudioType());
		// A service id that matches no channel gives null rather than an exception.
		assertNull(op.getCurrentChannelInfo(1, 1, 999));
	}

	@Test
	public void downloadUpgradeIsKeptUntilStopped() {
		CY_OperationImpl op = new CY_OperationImpl();
		final List<String> msgs = new ArrayList<String>();
		// Records each message with its first parameter, so the upgrade notice reads as message/1.
		DvbMsgListener l = (msg, p1, p2) -> msgs.add(msg + "/" + p1);
		op.addDvbMsgListener(l);
		op.registerDVBMsgCallback();
		try {
			op.startDownloadUpgrade(299000, 6875, 5, 0x1ff, 0x80, 1);
			DownloadUpgradeInfo info = op.getDownloadUpgradeInfo();
			assertEquals(299000, info.getFrequence());
			assertEquals(0x1ff, info.getDownloadPID());
			// The last argument of startDownloadUpgrade, 1 here, comes back as UPGRADE_FORCE in
			// the info and as p1 in the message.
			assertEquals(CYDvbConstant.UPGRADE_FORCE, info.getUpgradeMode());
			assertEquals("[" + CYDvbConstant.CYDVB_MSG_UPGRADE + "/1]", msgs.toString());
			op.stopDownloadUpgrade();
			assertNull(op.getDownloadUpgradeInfo());
		} finally {
			op.unRegisterDVBMsgCallback();
			op.removeDvbMsgListener(l);
		}
	}

	@Test
	public void deletingAllChannelsEmptiesTheListAndTellsTheListeners() {
		CY_OperationImpl op = new CY_OperationImpl();
		final List<Integer> msgs = new ArrayList<Integer>();
		DvbMsgListener l = (msg, p1, p2) -> msgs.add(msg);
		op.addDvbMsgListener(l);
		op.registerDVBMsgCallback();
		try {
			op.deleteAllChannels();
			assertEquals("[" + CYDvbConstant.CYDVB_MSG_CHANNELS_UPDATE + "]", msgs.toString());
			// A fresh instance sees the empty list too, so the channels are shared rather than
			// kept per object.
			assertNull(new CY_OperationImpl().getCurrentChannelInfo(1, 1, 101));
			op.unRegisterDVBMsgCallback();
			// Once unregistered, a second delete reaches no listener, leaving the count at one.
			op.deleteAllChannels();
			assertEquals(1, msgs.size());
		} finally {
			// Unregistering again, after the try body already did, must not throw.
			op.unRegisterDVBMsgCallback();
			op.removeDvbMsgListener(l);
			// Puts the channel list back so later tests still find service 101.
			NgbjDevice.setChannels(Broadcast.all("service"));
		}
	}
}
