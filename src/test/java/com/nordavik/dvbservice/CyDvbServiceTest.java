package com.nordavik.dvbservice;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nordavik.dvbservice.ca.CyCaSmcId;

@RunWith(RobolectricTestRunner.class)
public class CyDvbServiceTest {

	@Test
	public void queryReachesTheCard() throws Exception {
		CyDvbService dvb = CyDvbServiceFactory.getDvbService();
		assertEquals(0, dvb.init());
		CyCaSmcId id = new CyCaSmcId();
		assertEquals(0, dvb.queryCa(1, id));
		assertEquals("8201004455667788", id.smcid);
	}
}
