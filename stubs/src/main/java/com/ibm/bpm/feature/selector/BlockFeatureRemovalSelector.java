// Stand-in for com.ibm.bpm.feature.selector: the base of the offering's feature selectors.
package com.ibm.bpm.feature.selector;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Refuses a modify job that removes the feature, installed in the profile and not selected in the
 * job, unless canRemove() allows it.
 */
public abstract class BlockFeatureRemovalSelector implements ISelectionExpression {

	public abstract String getFeatureId();

	public abstract boolean canRemove();

	public IStatus evaluate(EvaluationContext context) {
		IAgentJob job = (IAgentJob) ((IAdaptable) context).getAdapter(IAgentJob.class);
		IFeature installed = ProfileFeatureSelector.find(job.getAssociatedProfile().getInstalledFeatures(), getFeatureId());
		if (job.isModify() && installed != null && ProfileFeatureSelector.find(job.getFeatures(), getFeatureId()) == null
				&& !canRemove()) {
			return new Status(IStatus.ERROR, ProfileFeatureSelector.PLUGIN_ID, "The feature "
					+ installed.getInformation().getName() + " cannot be removed.");
		}
		return Status.OK_STATUS;
	}
}
