/*
 * Static helpers for an install agent job of the offering whose id is OFFERING_ID. They check
 * whether a job belongs to that offering, derive a product id from an offering id by cutting off
 * the "com.ibm.ws." prefix, and list the profiles to unaugment for the job's install location and
 * product. The profile list drops the two names in WBMFEP_PROFILENAMES. Only constants are shared.
 */
package com.ibm.wbmfep.utils;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.logging.Logger;
import com.ibm.ws.profile.PopulateProfileListForUnaugmentAll;

import java.util.Vector;

/**
 * Utility class.
 */
public class Utils
{
	public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2010."; //$NON-NLS-1$
	public static final String S_DISABLE_PROFILE_UNAUGMENT_CONFIRMATION_CHECK = "disableProfileUnaugmentConfirmationChecking"; //$NON-NLS-1$
	public static final String S_SILENT_ARG = "-silent"; //$NON-NLS-1$
	public static final String S_ECLIPSE_COMMANDS = "eclipse.commands"; //$NON-NLS-1$
	public static final String OFFERING_ID = "com.ibm.ws.WBMFEP"; //$NON-NLS-1$
	public static final String USER_CONFIRM_PROFILE_UNAUGMENTATION = "user.confirm.unaugment"; //$NON-NLS-1$
	/**
	 * Joins the two parts with a comma, giving "user.confirm.unaugment,com.ibm.wbmfep" spelled
	 * with the exact case of OFFERING_ID.
	 */
	public static final String SET_CONFIRM_UNAUGMENT_PROFILE_KEY = USER_CONFIRM_PROFILE_UNAUGMENTATION + "," + OFFERING_ID; //$NON-NLS-1$
	public static final String PLUGIN_ID = "com.ibm.wbmfep.panel"; //$NON-NLS-1$
	public static final String S_WEBSPHERE_OFFERING_ID_PREFIX = "com.ibm.ws."; //$NON-NLS-1$
	public static final String S_EMPTY = ""; //$NON-NLS-1$
	public static final String S_DOT = "."; //$NON-NLS-1$
	
	public static final String[] WBMFEP_PROFILENAMES = {"qfepmwps", "qfepwbm"};  //$NON-NLS-1$ //$NON-NLS-2$
	//variable used for logging
	private static final String className = "Utils"; //$NON-NLS-1$

	public static Vector getUnaugmentProfileNamesByOfferingIdAndInstallLocation(IAgentJob agentjob)
	{
		final String methodName = className + " - getUnaugmentProfileNamesByOfferingIdAndInstallLocation(): "; //$NON-NLS-1$

	    String profileId;
		String productId;

		// The job must have an associated profile and an offering, since neither is checked for
		// null before use.
		IProfile profile = agentjob.getAssociatedProfile();
		profileId = profile.getProfileId();
		Logger.getGlobalLogger().debug(methodName + "Current profile Id is: " + profileId); //$NON-NLS-1$

		String offeringId = agentjob.getOffering().getIdentity().getId();
		productId = getProductIdFromOfferingId(offeringId);
		Logger.getGlobalLogger().debug(methodName + "Current product Id is: " + productId); //$NON-NLS-1$

		String installLocation = profile.getInstallLocation();
		Logger.getGlobalLogger().debug(methodName + "Current install location is: " + installLocation); //$NON-NLS-1$

		// The product id passed here comes from getProductIdFromOfferingId, so "com.ibm.ws.WBMFEP"
		// becomes "WBMFEP".
		Vector vector = PopulateProfileListForUnaugmentAll.getProfilesToBeUnaugmentedVector(installLocation, productId);

		//remove the profiles names for WbmFep offering 
		for(int i = 0; i < WBMFEP_PROFILENAMES.length; i++)
			vector.removeElement(WBMFEP_PROFILENAMES[i]);
		
		return vector;
	}
	
	public static String getProductIdFromOfferingId(String offeringId)
	{
		final String methodName = className + " - getProductIdFromOfferingId(): "; //$NON-NLS-1$
		String productId = S_EMPTY;

		Logger.getGlobalLogger().debug(methodName + "Offering Id is: " + offeringId); //$NON-NLS-1$

		if (offeringId != null)
		{
			// The prefix length (11) is cut without checking that the id starts with the prefix,
			// and an id shorter than 11 characters throws StringIndexOutOfBoundsException; a null
			// id returns the empty string.
			productId = offeringId.substring(S_WEBSPHERE_OFFERING_ID_PREFIX.length());
		}

		return productId;
	}
	
	/**
	 * Checks if the agent job is applicable (belongs to) this offering (WbmFep).
	 * 
	 * @param job
	 * @return true if the agent job is applicable
	 */
	public static boolean isAgentJobApplicable(IAgentJob job)
	{
		IOffering offering = job.getOffering();
		// A null offering or id yields false, and the id match is exact and case-sensitive.
		if(offering != null)
		{
			String id = offering.getIdentity().getId();
			if(id != null)
			{
				return id.equals(Utils.OFFERING_ID);
			}
		}
		
		return false;
	}

}
