// Stand-in for the installer agent's API (com.ibm.cic.*): only the members this project calls.
package com.ibm.cic.common.core.model;

public interface IFeature {
	IIdentity getIdentity();
	IInformation getInformation();
}
