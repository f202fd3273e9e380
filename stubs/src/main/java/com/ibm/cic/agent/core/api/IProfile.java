// Stand-in for the installer agent's API (com.ibm.cic.*): only the members this project calls.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;

public interface IProfile {
	String getProfileId();
	String getInstallLocation();
	IOffering[] getInstalledOfferings();
	/** The features already installed in this profile. */
	IFeature[] getInstalledFeatures();
	String getOfferingUserData(String key, String offeringId);
	void setOfferingUserData(String key, String value, String offeringId);
}
