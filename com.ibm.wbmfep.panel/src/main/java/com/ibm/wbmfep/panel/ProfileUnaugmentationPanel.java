/*
 * Builds an installer wizard page that lists, for each applicable agent job, the profile names
 * Utils returns for its install location. A check box on the page asks the user to confirm
 * unaugmenting those profiles. shouldSkip decides whether the page appears at all, and it shares a
 * per-profile-id cache of name lists with createControl, so whichever runs first fills it and the
 * other reuses it. The check box state is written as offering user data on the applicable profile,
 * where the silent-mode confirmation check reads it. It also gates page completion, so an
 * unchecked box leaves the page incomplete with an error shown. performFinish does no work.
 */
package com.ibm.wbmfep.panel;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.agent.ui.extensions.CustomPanel;
import com.ibm.cic.common.logging.Logger;
import com.ibm.wbmfep.utils.Utils;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ProfileUnaugmentationPanel extends CustomPanel {
	
	public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2010.";
	
	private FormToolkit toolkit;
	/**
	 * Null until shouldSkip first computes it, then true only when no applicable job has any
	 * profile to unaugment.
	 */
	private Boolean isUnaugmentProfileListEmpty = null;
	/**
	 * Set from the profile's stored user data in createControl; it stays null when nothing is
	 * stored, which makes the check box default to checked.
	 */
	private Boolean hasUserConfirmedProfileUnaugmentation = null;
	/**
	 * Maps a profile id to the Vector of names Utils returned for it, so each id is looked up at
	 * most once between resets.
	 */
	private Hashtable unaugmentProfileNameTableByIProfileId = new Hashtable();

	public ProfileUnaugmentationPanel() {
		super(Messages.profileUnaugmentation_title);
		super.setDescription(Messages.profileUnaugmentation_description);
		reset();
	}
	
	/**
	 * Returns the associated profile of the first applicable job; if no job applies, it logs an
	 * error and falls back to the first job's profile.
	 */
	private IProfile getApplicableProfile() {
		IAgentJob[] jobs = (IAgentJob[]) getInitializationData().getAdapter(IAgentJob[].class);
		for (int i = 0; i < jobs.length; i++) {
			if (Utils.isAgentJobApplicable(jobs[i])) {
				return jobs[i].getAssociatedProfile();
			}
		}
		Logger.getGlobalLogger().error(this.getClass().getName() + " - " +
									   "getApplicableProfile(): " +
									   " Cannot find the profile that is associated with the offering id [" + Utils.OFFERING_ID + "].");
		return jobs[0].getAssociatedProfile();
	}

	public void createControl(Composite parent) {
		IAdaptable data = getInitializationData();
		final IAgentUI ui = (IAgentUI) data.getAdapter(IAgentUI.class);
		IAgentJob[] jobs = (IAgentJob[]) data.getAdapter(IAgentJob[].class);
		
		// Get offering name.
		String offeringName = null;
		// Only the first applicable job supplies the offering name and the stored choice, because
		// the loop breaks there; if none applies, offeringName stays null when bound into the
		// warning.
		for (int i = 0; i < jobs.length; i++) {
			if (Utils.isAgentJobApplicable(jobs[i])) {
				offeringName = jobs[i].getOffering().getName();
				
				// Unaugmenting the profile is checked by default, unless the user data property already holds an earlier choice.
				// The check box keeps that property up to date so that ProfileUnaugmentConfirmationCheck can read it in silent mode.
				if(hasUserConfirmedProfileUnaugmentation == null){
					String confirmUserData = jobs[i].getAssociatedProfile().getOfferingUserData(Utils.USER_CONFIRM_PROFILE_UNAUGMENTATION, Utils.OFFERING_ID);
					if(confirmUserData != null && !confirmUserData.equals(Utils.S_EMPTY)){
						// new Boolean(String) is true only for "true" in any case, so any other
						// non-empty text, for example "yes", restores an unchecked box.
						hasUserConfirmedProfileUnaugmentation = new Boolean(confirmUserData);
					}
				}
				
				break;
			}
		}
		
		// Create panel.
		toolkit = ui.getFormToolkit();
		Button button = null;
		Composite sc = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 5;
		layout.horizontalSpacing = 5;
		layout.numColumns = 1;
		sc.setLayout(layout);
	
		// Display the panel message.
		GridData gdWarningMessage = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gdWarningMessage.widthHint = 250;
		Label panelMessage = toolkit.createLabel(sc, NLS.bind(Messages.profileUnaugmentation_label_warning, offeringName), SWT.LEFT|SWT.WRAP);
		panelMessage.setLayoutData(gdWarningMessage);
		
		// Display the list of profiles to be unaugmented.
		populateListsWithProfileNames(sc, jobs);
		
		// Display the check box for the user to confirm the profile unaugmentation.
		GridData gdProfileUnaugmentation = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gdProfileUnaugmentation.widthHint = 250;
		button = new Button(sc, SWT.CHECK);
		button.setText(Messages.profileUnaugmentation_button_unaugmentProfiles);
		
		// Handle check box selection.
		if(hasUserConfirmedProfileUnaugmentation != null){
			button.setSelection(hasUserConfirmedProfileUnaugmentation.booleanValue());
			setPageComplete(hasUserConfirmedProfileUnaugmentation.booleanValue());
			getApplicableProfile().setOfferingUserData(Utils.USER_CONFIRM_PROFILE_UNAUGMENTATION, hasUserConfirmedProfileUnaugmentation.toString(), Utils.OFFERING_ID);
		}else{
			button.setSelection(true);
			setPageComplete(true);
			getApplicableProfile().setOfferingUserData(Utils.USER_CONFIRM_PROFILE_UNAUGMENTATION, Boolean.TRUE.toString(), Utils.OFFERING_ID);
		}
		
		button.setLayoutData(gdProfileUnaugmentation);
		// Only a restored false choice starts the page with the error message; the default path
		// leaves it clear.
		if (!button.getSelection()) {
			setErrorMessage(Messages.profileUnaugmentation_error);
		}
		
		final Button checkBox = button;
		// Each toggle keeps page completion, the stored user data and the error message in step;
		// unchecking blocks the Next/Finish flow until the box is checked again.
		checkBox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				if (checkBox.getSelection()) {
					setPageComplete(true);
					getApplicableProfile().setOfferingUserData(Utils.USER_CONFIRM_PROFILE_UNAUGMENTATION, Boolean.TRUE.toString(), Utils.OFFERING_ID);
					setErrorMessage(null);
				}
				else {
					setPageComplete(false);
					getApplicableProfile().setOfferingUserData(Utils.USER_CONFIRM_PROFILE_UNAUGMENTATION, Boolean.FALSE.toString(), Utils.OFFERING_ID);
					setErrorMessage(Messages.profileUnaugmentation_error);
				}
			}
		});
		
		setControl(sc);
	}
	
	public IStatus performFinish(IProgressMonitor monitor) {	
		return null;
	}
	
	/**
	 * The first call computes the answer and caches it, so later calls return the same value until
	 * reset runs.
	 */
	public boolean shouldSkip() {
		if(isUnaugmentProfileListEmpty != null){
			return isUnaugmentProfileListEmpty.booleanValue();
		}
		
		IAgentJob[] jobs = (IAgentJob[]) getInitializationData().getAdapter(IAgentJob[].class);
		boolean unaugProfileListEmpty = true;
		// Unlike createControl, this loop checks every applicable job, and the list counts as
		// empty only when all of their name lists are empty.
		for(int i=0; i<jobs.length; i++){
			if(Utils.isAgentJobApplicable(jobs[i])){
				if(!getUnaugmentProfileNamesByOfferingIdAndInstallLocation(jobs[i]).isEmpty()){
					unaugProfileListEmpty = false;
				}
			}
		}
		
		isUnaugmentProfileListEmpty = new Boolean(unaugProfileListEmpty);
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - " +
									   "shouldSkip() returns: " + unaugProfileListEmpty);
		return unaugProfileListEmpty;
	}
	
	private Vector getUnaugmentProfileNamesByOfferingIdAndInstallLocation(IAgentJob job){
		String profileId = job.getAssociatedProfile().getProfileId();
		// Keyed by profile id, so two jobs sharing a profile reuse one Vector from Utils.
		if(unaugmentProfileNameTableByIProfileId.containsKey(profileId)){
			return (Vector)unaugmentProfileNameTableByIProfileId.get(profileId);
		}
		Vector unaugProfileNames = Utils.getUnaugmentProfileNamesByOfferingIdAndInstallLocation(job);
		unaugmentProfileNameTableByIProfileId.put(profileId, unaugProfileNames);
		return unaugProfileNames;
	}
	
	private void populateListsWithProfileNames(Composite parent, IAgentJob[] jobs){
		for(int i=0; i<jobs.length; i++){
			if(Utils.isAgentJobApplicable(jobs[i])){
				String installLocation = jobs[i].getAssociatedProfile().getInstallLocation();
				Vector unaugProfileNames = getUnaugmentProfileNamesByOfferingIdAndInstallLocation(jobs[i]);
				if(!unaugProfileNames.isEmpty()){
					
					GridData gdSeparator= new GridData(SWT.FILL, SWT.CENTER, true, false);
					gdSeparator.heightHint = 20;
					// An empty label with a height hint of 20 acts as vertical spacing between
					// blocks.
					Label separator = toolkit.createLabel(parent, "", SWT.LEFT|SWT.WRAP);
					separator.setLayoutData(gdSeparator);
					
					GridData gdProfileLabel= new GridData(SWT.FILL, SWT.CENTER, true, false);
					Label profileLabel = toolkit.createLabel(parent, NLS.bind(Messages.profileUnaugmentation_label_profileList, installLocation), SWT.LEFT|SWT.WRAP);		
					profileLabel.setLayoutData(gdProfileLabel);
					
					// The list keeps its natural width, with a height hint of 55 and a vertical
					// scroll bar for longer name lists.
					GridData gdList= new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
					gdList.heightHint = 55;
					List list = new List(parent, SWT.BORDER|SWT.V_SCROLL|SWT.SINGLE);
					for(int j=0; j<unaugProfileNames.size(); j++){
						list.add((String)unaugProfileNames.elementAt(j));
					}
					list.setLayoutData(gdList);
				}
			}
		}
	}
	
	/**
	 * Called from the constructor; clears both caches so shouldSkip and the name lookups recompute
	 * from the current jobs.
	 */
	private void reset(){
		isUnaugmentProfileListEmpty = null;
		unaugmentProfileNameTableByIProfileId.clear();
	}
}
