/*
 * Decides whether the feature wbmfep.wpsfep.profile.feature may be selected. It allows the feature
 * only when the offering with id com.ibm.ws.WBIFEP is already installed in the context's profile,
 * or when it belongs to one of the jobs the context adapts to. evaluate adapts the context to the
 * current job, the job array and the profile. It looks up the feature's display name in the
 * current offering's feature tree for the error message. It then returns OK or an ERROR status,
 * and no state is kept between calls.
 */
package com.ibm.wbmfep.feature.selector;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IFeatureGroup;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.model.internal.NLS;
import com.ibm.cic.common.logging.Logger;

import java.util.Iterator;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class WBMFEPWPSFEPProfileFeatureSelector implements
		ISelectionExpression {
	public static final String COPYRIGHT = "(c) Copyright Sample Vendor 2010."; 
	private static final String PLUGIN_ID = "com.ibm.wbmfep.feature.selector";
	private static final String WPSFEP_ID = "com.ibm.ws.WBIFEP";
	private static final String WBMWPS_PROFILE_FEATURE = "wbmfep.wpsfep.profile.feature";

	public IStatus evaluate(EvaluationContext context) {

		Logger.getGlobalLogger().info(
				this.getClass().getName() + " - evaluate()");
		IAdaptable adaptable = (IAdaptable) context;
		IAgentJob currentJob = (IAgentJob) adaptable
				.getAdapter(IAgentJob.class);
		IAgent agent = (IAgent) adaptable.getAdapter(IAgent.class);
		IFeatureGroup featureGroup = currentJob.getOffering().getFeatureGroup();
		// The name is looked up before the check so that it can go into the error message; it is
		// null when no feature in the tree has that id.
		String featureName = getFeatureName(featureGroup);

		IAgentJob[] jobs = (IAgentJob[]) adaptable
				.getAdapter(IAgentJob[].class);
		boolean prereqProductInstalled = isPrereqProductInstalled(context, agent);

		// The pending jobs are only checked when the prerequisite is not installed
		if (prereqProductInstalled || isPrereqProductSelectedForInstallation(jobs)) {
			return Status.OK_STATUS;
		} else {
			// Example: if neither the profile nor any job holds com.ibm.ws.WBIFEP, the result is
			// an ERROR status whose message has the feature name bound in.
			return new Status(IStatus.ERROR, PLUGIN_ID, 1, NLS.bind(
					Messages.block_add_wbmfepwpsfep_feature_message,
					featureName), null);
		}
	}

	/**
	 * Returns true at the first job whose offering id equals WPSFEP_ID, and false for an empty
	 * array.
	 */
	private boolean isPrereqProductSelectedForInstallation(IAgentJob[] jobs) {
		for (int i = 0; i < jobs.length; i++) {
			IAgentJob job = jobs[i];
			IOffering offering = job.getOffering();
			if (offering.getIdentity().getId().equals(WPSFEP_ID)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false when there is no profile (getProfile returns null) or it lists no installed
	 * offerings.
	 */
	private boolean isPrereqProductInstalled(EvaluationContext context,
			IAgent agent) {
		IProfile profile = getProfile(context);
		IOffering installedOfferings[] = profile == null ? null : profile
				.getInstalledOfferings();
		if (installedOfferings != null) {
			for (int i = 0; i < installedOfferings.length; i++) {
				// Only the offering id is compared, so any installed version of the prerequisite
				// counts.
				if (installedOfferings[i].getIdentity().getId()
						.equals(WPSFEP_ID)) {
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * Searches depth-first, checking a group's direct features before its nested groups, and the
	 * first match wins. It returns null for a null group or when nothing matches.
	 */
	private String getFeatureName(IFeatureGroup featureGroup) {
		// Iterate over the feature group's features.
		if (featureGroup != null) {
			for (Iterator iterator = featureGroup.getFeatures().iterator(); iterator
					.hasNext();) {
				IFeature feature = (IFeature) iterator.next();
				if (feature.getIdentity().getId()
						.equals(WBMWPS_PROFILE_FEATURE)) {
					return feature.getInformation().getName();
				}
			}

			for (Iterator iterator = featureGroup.getGroups().iterator(); iterator
					.hasNext();) {
				IFeatureGroup nestedFeatureGroup = (IFeatureGroup) iterator
						.next();
				String featureName = getFeatureName(nestedFeatureGroup);
				if (featureName != null) {
					return featureName;
				}
			}

		}

		return null;
	}

	/**
	 * Returns null instead of throwing when the context is not adaptable, or when its IProfile
	 * adapter is missing or of another type; the caller treats that as not installed.
	 */
	private IProfile getProfile(EvaluationContext context) {
		IAdaptable adaptable;
		if (context instanceof IAdaptable) {
			adaptable = (IAdaptable) context;
		} else {
			return null;
		}
		Object profile = adaptable.getAdapter(IProfile.class);
		if (profile instanceof IProfile) {
			return (IProfile) profile;
		} else {
			return null;
		}
	}

}
