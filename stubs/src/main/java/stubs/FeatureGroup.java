// Stand-in for what the installer agent hands in: a plain object that the tests and the example share.
package stubs;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IFeatureGroup;

import java.util.List;

public class FeatureGroup implements IFeatureGroup {
	private final List<IFeature> features;
	private final List<IFeatureGroup> groups;

	public FeatureGroup(List<IFeature> features, List<IFeatureGroup> groups) {
		this.features = features;
		this.groups = groups;
	}

	public List<IFeature> getFeatures() {
		return features;
	}

	public List<IFeatureGroup> getGroups() {
		return groups;
	}
}
