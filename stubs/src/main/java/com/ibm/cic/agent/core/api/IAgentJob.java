// Stand-in for the installer agent's API (com.ibm.cic.*): only the members this project calls.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;

public interface IAgentJob {
	IOffering getOffering();
	IProfile getAssociatedProfile();
	boolean isUninstall();
	boolean isModify();
	/** The features of the offering that this job selects. */
	IFeature[] getFeatures();
}
