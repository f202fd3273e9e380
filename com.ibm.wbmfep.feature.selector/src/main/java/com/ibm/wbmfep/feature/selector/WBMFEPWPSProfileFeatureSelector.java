package com.ibm.wbmfep.feature.selector;

import com.ibm.bpm.feature.selector.ProfileFeatureSelector;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IStatus;

public class WBMFEPWPSProfileFeatureSelector extends ProfileFeatureSelector {

	public static final String COPYRIGHT = "(c) Copyright Sample Vendor 2010."; 
	
	public IStatus evaluate(ISelectionExpression.EvaluationContext context) {

		// The profile name and feature ID must be set before delegating; this pairs "qfepmwps"
		// with the WPS FEP profile feature.
		super.setProfileName("qfepmwps");
		super.setFeatureID("wbmfep.wpsfep.profile.feature");
		
		return super.evaluate(context);
	}
		

}
