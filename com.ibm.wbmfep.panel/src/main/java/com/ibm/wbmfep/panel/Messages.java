/*
 * Holds the localized text for the profile unaugmentation panel and its silent-mode check. The
 * static block has NLS fill each public static String field from the bundle entry with the same
 * name.
 */
package com.ibm.wbmfep.panel;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2010.";
	
	private static final String BUNDLE_NAME = "com.ibm.wbmfep.panel.messages"; //$NON-NLS-1$

	/**
	 * Each field name must match a bundle key. The warning, profile list and silent-mode error
	 * texts are used as NLS.bind patterns with placeholders.
	 */
	public static String profileUnaugmentation_title;
	public static String profileUnaugmentation_description;
	public static String profileUnaugmentation_label_warning;
	public static String profileUnaugmentation_error;
	public static String profileUnaugmentation_error_resolve_silent_mode;
	public static String profileUnaugmentation_label_profileList;
	public static String profileUnaugmentation_button_unaugmentProfiles;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
