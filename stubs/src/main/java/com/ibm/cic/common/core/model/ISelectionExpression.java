// Stand-in for the installer agent's API (com.ibm.cic.*): only the members this project calls.
package com.ibm.cic.common.core.model;

import org.eclipse.core.runtime.IStatus;

public interface ISelectionExpression {
	/** What the agent evaluates an expression in; its objects adapt it to the jobs and profile. */
	interface EvaluationContext {
	}

	IStatus evaluate(EvaluationContext context);
}
