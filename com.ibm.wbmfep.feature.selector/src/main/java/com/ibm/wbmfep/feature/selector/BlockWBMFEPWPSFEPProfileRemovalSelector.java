/*
 * Supplies the feature id wbmfep.wpsfep.profile.feature to the inherited removal-blocking
 * selector, along with a canRemove override that always answers false.
 */
package com.ibm.wbmfep.feature.selector;

import com.ibm.bpm.feature.selector.BlockFeatureRemovalSelector;

public class BlockWBMFEPWPSFEPProfileRemovalSelector extends
		BlockFeatureRemovalSelector {

	public static final String COPYRIGHT = "(c) Copyright Sample Vendor 2010."; 

	public String getFeatureId() {
		return "wbmfep.wpsfep.profile.feature";
	}

	@Override
	public boolean canRemove() {
		return false;
	}

}
