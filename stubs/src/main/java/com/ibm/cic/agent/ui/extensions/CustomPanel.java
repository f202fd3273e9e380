// Stand-in for the installer agent's API (com.ibm.cic.*): only the members this project calls.
package com.ibm.cic.agent.ui.extensions;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A wizard page that the agent fills with createControl. The agent hands in its jobs and UI as the
 * initialization data, shows the title, description and error message, and lets the user go on
 * while the page is complete.
 */
public abstract class CustomPanel {
	private String title;
	private String description;
	private IAdaptable initializationData;
	private boolean pageComplete;
	private String errorMessage;
	private Control control;

	public CustomPanel(String title) {
		this.title = title;
	}

	public abstract void createControl(Composite parent);

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public IAdaptable getInitializationData() {
		return initializationData;
	}

	public void setInitializationData(IAdaptable initializationData) {
		this.initializationData = initializationData;
	}

	public boolean isPageComplete() {
		return pageComplete;
	}

	public void setPageComplete(boolean pageComplete) {
		this.pageComplete = pageComplete;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Control getControl() {
		return control;
	}

	public void setControl(Control control) {
		this.control = control;
	}
}
