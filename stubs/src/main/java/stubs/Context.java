// Stand-in for what the installer agent hands in: a plain object that the tests and the example share.
package stubs;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IAdaptable;

/**
 * What the agent evaluates selection expressions in and hands to a panel as its initialization
 * data: adapts to the current job, all jobs, the current job's profile, the agent and its UI.
 */
public class Context implements ISelectionExpression.EvaluationContext, IAdaptable {
	private final IAgent agent = new IAgent() {
	};
	private final IAgentJob job;
	private final IAgentJob[] jobs;
	private final IAgentUI ui;

	public Context(IAgentJob job, IAgentJob[] jobs, IAgentUI ui) {
		this.job = job;
		this.jobs = jobs;
		this.ui = ui;
	}

	public <T> T getAdapter(Class<T> type) {
		for (Object adapter : new Object[] { job, jobs, job.getAssociatedProfile(), agent, ui }) {
			if (type.isInstance(adapter)) {
				return type.cast(adapter);
			}
		}
		return null;
	}
}
