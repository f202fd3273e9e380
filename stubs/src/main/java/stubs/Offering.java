// Stand-in for what the installer agent hands in: a plain object that the tests and the example share.
package stubs;

import com.ibm.cic.common.core.model.IFeatureGroup;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;

public class Offering implements IOffering {
	private final String id;
	private final String name;
	private final IFeatureGroup featureGroup;

	public Offering(String id, String name, IFeatureGroup featureGroup) {
		this.id = id;
		this.name = name;
		this.featureGroup = featureGroup;
	}

	public IIdentity getIdentity() {
		return () -> id;
	}

	public String getName() {
		return name;
	}

	public IFeatureGroup getFeatureGroup() {
		return featureGroup;
	}
}
