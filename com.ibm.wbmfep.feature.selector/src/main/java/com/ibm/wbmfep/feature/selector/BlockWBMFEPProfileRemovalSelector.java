/*
 * Supplies the feature id wbmfep.profile.feature to the inherited removal-blocking selector, along
 * with a canRemove answer that is always false.
 */
package com.ibm.wbmfep.feature.selector;

import com.ibm.bpm.feature.selector.BlockFeatureRemovalSelector;

public class BlockWBMFEPProfileRemovalSelector extends
		BlockFeatureRemovalSelector {
	public static final String COPYRIGHT = "(c) Copyright Sample Vendor 2010."; 

	public String getFeatureId() {
		return "wbmfep.profile.feature";
	}

	public boolean canRemove() {
		return false;
	}
}
