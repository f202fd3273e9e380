/*
 * Sets the profile name qfepwbm and the feature id wbmfep.profile.feature on the inherited profile
 * selector, then hands each evaluation to it.
 */
package com.ibm.wbmfep.feature.selector;

import com.ibm.bpm.feature.selector.ProfileFeatureSelector;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IStatus;

public class WBMFEPProfileFeatureSelector extends ProfileFeatureSelector {

	public static final String COPYRIGHT = "(c) Copyright Sample Vendor 2010.";
	@Override
	public IStatus evaluate(ISelectionExpression.EvaluationContext context) {

		// Both setters run on every call, before super.evaluate, so the inherited check always
		// sees these values.
		super.setProfileName("qfepwbm");
		super.setFeatureID("wbmfep.profile.feature");
		
		return super.evaluate(context);
	}

}
