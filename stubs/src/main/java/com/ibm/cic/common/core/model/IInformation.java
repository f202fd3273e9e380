// Stand-in for the installer agent's API (com.ibm.cic.*): only the members this project calls.
package com.ibm.cic.common.core.model;

public interface IInformation {
	String getName();
}
