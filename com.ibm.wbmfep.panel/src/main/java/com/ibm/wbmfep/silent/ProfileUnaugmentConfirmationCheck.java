package com.ibm.wbmfep.silent;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;
import com.ibm.wbmfep.panel.Messages;
import com.ibm.wbmfep.utils.Utils;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Selection expression that stops a silent uninstall unless the user has confirmed unaugmenting
 * the affected profiles through offering user data.
 */
public class ProfileUnaugmentConfirmationCheck implements ISelectionExpression {

	public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2010.";

	private String m_sEclipseCmd = null;
	private Boolean m_skipChecking = null;
	private String offeringName = null;
	
	/**
	 * Checks if the system is in silent mode or not by looking at the "-silent" option in the "eclipse.commands" java system property. If system is in silent
	 * mode, then evaluates if the offering has any profiles to unaugment. If it does and the user properly sets the property to say "yes",
	 * the evaluate method of this class will return OK_STATUS. The silent mode execution will terminate otherwise. 
	 * 
	 * @return The IStatus object whose severity is OK if evaluation was successful, and ERROR otherwise.
	 */
	public IStatus evaluate(EvaluationContext ectx) {
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - evaluate()");
		// In GUI mode the panel's check box enforces confirmation, so this check always passes.
		if (!isSilent()) {
			Logger.getGlobalLogger().debug("Running in GUI mode.");
			return Status.OK_STATUS;
		}
		if (skipChecking()) {
			return Status.OK_STATUS;
		}
		
		// The error repeats the panel warning, then names the "key,offering id" pair and the value
		// "true" the user must set.
		if(!confirmUnaugmentProfileCheck(ectx)){
			String message = Messages.bind(Messages.profileUnaugmentation_label_warning, offeringName) + 
							 "\n" + 
							 Messages.bind(Messages.profileUnaugmentation_error_resolve_silent_mode, 
										   new Object[] {Utils.SET_CONFIRM_UNAUGMENT_PROFILE_KEY, 
										   				 Boolean.TRUE.toString()});
			return new Status(IStatus.ERROR, Utils.PLUGIN_ID, -1, message, null);
		}else{
			return Status.OK_STATUS;
		}
	}
	
	// Check to see if the profile has the user data property set by the confirmation check box. Return true 
	// if there are no profiles to unaugment, or if the property is properly set to say 'yes'. Return false otherwise.
	private boolean confirmUnaugmentProfileCheck(EvaluationContext ectx){
		IAgentJob[] jobs = (IAgentJob[]) ((IAdaptable) ectx).getAdapter(IAgentJob[].class);
		for (int i = 0; i < jobs.length; i++) {
			// Only uninstall jobs count. The first applicable one with profiles to unaugment
			// decides the result, and later jobs are not examined.
			if(jobs[i].isUninstall()){
				if (Utils.isAgentJobApplicable(jobs[i])) {
					// This name feeds the error message built in evaluate.
					offeringName = jobs[i].getOffering().getName();
					
					if(!Utils.getUnaugmentProfileNamesByOfferingIdAndInstallLocation(jobs[i]).isEmpty()){
						String confirmUserData = jobs[i].getAssociatedProfile().getOfferingUserData(Utils.USER_CONFIRM_PROFILE_UNAUGMENTATION, Utils.OFFERING_ID);
						// The comparison ignores case, so "TRUE" passes; null or any other value
						// fails.
						if(confirmUserData != null && confirmUserData.equalsIgnoreCase(Boolean.TRUE.toString())){
							return true;
						}
						return false;
					}
				}
			}
		}
		return true;
	}
	
	private boolean isSilent() {
		// eclipse.commands is read once per instance and then reused.
		if (null == m_sEclipseCmd) {
			m_sEclipseCmd = System.getProperties().getProperty(Utils.S_ECLIPSE_COMMANDS);
		}
		if (m_sEclipseCmd.indexOf(Utils.S_SILENT_ARG) >= 0)
		{
			return true;
		} else {
			return false;
		}
	}

	private boolean skipChecking() {
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - skipChecking()");
		// The property is read once per instance. Boolean.valueOf is true only for "true" in any
		// case; an unset property gives false.
		if(m_skipChecking == null){
			String propertyValue = System.getProperty(Utils.S_DISABLE_PROFILE_UNAUGMENT_CONFIRMATION_CHECK);
			boolean skipChecking = Boolean.valueOf(propertyValue).booleanValue();
			
			Logger.getGlobalLogger().debug("System.getProperty(\"disableProfileUnaugmentConfirmationChecking\"): " + propertyValue);
			Logger.getGlobalLogger().debug("Boolean.valueOf(property).booleanValue(): " + skipChecking);

			m_skipChecking = new Boolean(skipChecking);
		}
		return m_skipChecking.booleanValue();
	}
}
