// Stand-in for the installer agent's API (com.ibm.cic.*): only the members this project calls.
package com.ibm.cic.agent.ui.api;

import org.eclipse.ui.forms.widgets.FormToolkit;

public interface IAgentUI {
	FormToolkit getFormToolkit();
}
