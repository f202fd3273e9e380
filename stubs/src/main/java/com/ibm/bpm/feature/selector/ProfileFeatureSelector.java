// Stand-in for com.ibm.bpm.feature.selector: the base of the offering's feature selectors.
package com.ibm.bpm.feature.selector;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.ws.profile.PopulateProfileListForUnaugmentAll;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Refuses a job that adds the feature while a profile of the given name already exists at the
 * install location.
 */
public class ProfileFeatureSelector implements ISelectionExpression {
	static final String PLUGIN_ID = "com.ibm.bpm.feature.selector";

	private String profileName;
	private String featureID;

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public void setFeatureID(String featureID) {
		this.featureID = featureID;
	}

	public IStatus evaluate(EvaluationContext context) {
		IAgentJob job = (IAgentJob) ((IAdaptable) context).getAdapter(IAgentJob.class);
		IProfile profile = job.getAssociatedProfile();
		if (find(job.getFeatures(), featureID) != null && find(profile.getInstalledFeatures(), featureID) == null
				&& PopulateProfileListForUnaugmentAll.readProfileRegistry(profile.getInstallLocation()).containsKey(profileName)) {
			return new Status(IStatus.ERROR, PLUGIN_ID, "The feature " + featureID + " cannot be added: a profile named "
					+ profileName + " already exists at " + profile.getInstallLocation() + ".");
		}
		return Status.OK_STATUS;
	}

	/** Returns the feature with the given id, or null. */
	static IFeature find(IFeature[] features, String id) {
		for (IFeature feature : features) {
			if (feature.getIdentity().getId().equals(id)) {
				return feature;
			}
		}
		return null;
	}
}
