/*
 * Checks the two Utils helpers: the product id WBMFEP comes from com.ibm.ws.WBMFEP and null gives
 * "", and a job applies only when its offering id is exactly com.ibm.ws.WBMFEP.
 */
package com.ibm.wbmfep.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.Job;
import stubs.Offering;

public class UtilsTest {
	@Test
	public void theProductIdFollowsTheOfferingPrefix() {
		assertEquals("WBMFEP", Utils.getProductIdFromOfferingId("com.ibm.ws.WBMFEP"));
		assertEquals("", Utils.getProductIdFromOfferingId(null));
	}

	@Test
	public void onlyJobsOfTheOfferingApply() {
		assertTrue(Utils.isAgentJobApplicable(new Job("uninstall", new Offering("com.ibm.ws.WBMFEP", null, null), null)));
		// The id comparison is case-sensitive; a job with a null offering gives false rather than
		// an exception.
		assertFalse(Utils.isAgentJobApplicable(new Job("uninstall", new Offering("com.ibm.ws.wbmfep", null, null), null)));
		assertFalse(Utils.isAgentJobApplicable(new Job("uninstall", null, null)));
	}
}
