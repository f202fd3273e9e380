/*
 * Fills the public static String fields from the com.ibm.wbmfep.feature.selector.messages bundle
 * once, when the class initializes, through NLS.initializeMessages.
 */
package com.ibm.wbmfep.feature.selector;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	public static final String COPYRIGHT = "(c) Copyright Sample Vendor 2010."; 

	private static final String BUNDLE_NAME = "com.ibm.wbmfep.feature.selector.messages";

	/**
	 * The feature selector binds the feature's display name into this pattern when its
	 * prerequisite is missing.
	 */
	public static String block_add_wbmfepwpsfep_feature_message;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
