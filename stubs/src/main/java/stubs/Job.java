// Stand-in for what the installer agent hands in: a plain object that the tests and the example share.
package stubs;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;

/** One job of the agent: "install", "modify" or "uninstall" of an offering in a profile. */
public class Job implements IAgentJob {
	private final String kind;
	private final IOffering offering;
	private final IProfile profile;
	private final IFeature[] features;

	public Job(String kind, IOffering offering, IProfile profile, IFeature... features) {
		this.kind = kind;
		this.offering = offering;
		this.profile = profile;
		this.features = features;
	}

	public IOffering getOffering() {
		return offering;
	}

	public IProfile getAssociatedProfile() {
		return profile;
	}

	public boolean isUninstall() {
		return kind.equals("uninstall");
	}

	public boolean isModify() {
		return kind.equals("modify");
	}

	public IFeature[] getFeatures() {
		return features;
	}
}
