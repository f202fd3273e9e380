/*
 * main turns the command line into one profile and a list of jobs. By the job kind, it then
 * evaluates the five feature selectors (install or modify), the silent confirmation check (silent
 * uninstall), or shows the panel in a window (any other uninstall), and prints each result. The
 * arguments are first joined into the eclipse.commands property, where the silent check looks for
 * -silent.
 */
package example;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.wbmfep.feature.selector.BlockWBMFEPProfileRemovalSelector;
import com.ibm.wbmfep.feature.selector.BlockWBMFEPWPSFEPProfileRemovalSelector;
import com.ibm.wbmfep.feature.selector.WBMFEPProfileFeatureSelector;
import com.ibm.wbmfep.feature.selector.WBMFEPWPSFEPProfileFeatureSelector;
import com.ibm.wbmfep.feature.selector.WBMFEPWPSProfileFeatureSelector;
import com.ibm.wbmfep.panel.ProfileUnaugmentationPanel;
import com.ibm.wbmfep.silent.ProfileUnaugmentConfirmationCheck;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;

import stubs.Context;
import stubs.Feature;
import stubs.FeatureGroup;
import stubs.Job;
import stubs.Offering;
import stubs.Profile;

/**
 * Plays the installer agent's part for one session:
 * <install|modify|uninstall> <installLocation> [-silent] [NAME=VALUE ...], where NAME is offerings,
 * installed, installedFeatures, features, or KEY,OFFERINGID for offering user data in the profile.
 */
public class Agent {
	private static final Feature PROFILE_FEATURE = new Feature("wbmfep.profile.feature", "Profile feature");
	private static final Feature WPSFEP_PROFILE_FEATURE = new Feature("wbmfep.wpsfep.profile.feature", "Process server profile feature");
	/**
	 * Unlike the selector test's group, this one has no empty subgroup before
	 * WPSFEP_PROFILE_FEATURE.
	 */
	private static final FeatureGroup FEATURE_GROUP = new FeatureGroup(List.of(PROFILE_FEATURE),
			List.of(new FeatureGroup(List.of(WPSFEP_PROFILE_FEATURE), List.of())));

	public static void main(String[] args) {
		System.setProperty("eclipse.commands", String.join("\n", args));
		// The defaults give just the WBMFEP offering, with nothing installed or selected; the
		// HashMap copy is needed because Map.of is immutable and the loop puts into it.
		Map<String, String> values = new HashMap<>(Map.of("offerings", "com.ibm.ws.WBMFEP", "installed", "", "installedFeatures", "", "features", ""));
		// Starting at 2 skips the kind and the install location, and arguments without '=' such as
		// -silent are ignored; the limit of 2 keeps later '=' signs in the value, so "a=b=c" sets
		// a to "b=c".
		for (int i = 2; i < args.length; i++) {
			String[] value = args[i].split("=", 2);
			if (value.length == 2) {
				values.put(value[0], value[1]);
			}
		}
		// Installed offerings take their id as their name and have no feature group.
		Profile profile = new Profile("profile", args[1],
				Arrays.stream(ids(values.get("installed"))).map(id -> new Offering(id, id, null)).toArray(IOffering[]::new),
				features(values.get("installedFeatures")));
		values.forEach((key, value) -> {
			// Only user data keys contain a comma: "user.confirm.unaugment,com.ibm.ws.WBMFEP=true"
			// stores "true" under user.confirm.unaugment for offering com.ibm.ws.WBMFEP.
			if (key.contains(",")) {
				profile.setOfferingUserData(key.substring(0, key.indexOf(',')), value, key.substring(key.indexOf(',') + 1));
			}
		});
		String[] offerings = ids(values.get("offerings"));
		IAgentJob[] jobs = new IAgentJob[offerings.length];
		// Every offering shares FEATURE_GROUP, but only the first job, which becomes the current
		// job, gets the selected features.
		for (int i = 0; i < jobs.length; i++) {
			jobs[i] = new Job(args[0], new Offering(offerings[i], offerings[i], FEATURE_GROUP), profile,
					i == 0 ? features(values.get("features")) : new IFeature[0]);
		}
		// A Display exists only for a non-silent uninstall; otherwise the toolkit stays null and
		// the UI lambda returns null.
		Display display = args[0].equals("uninstall") && !Arrays.asList(args).contains("-silent") ? new Display() : null;
		FormToolkit toolkit = display == null ? null : new FormToolkit(display);
		Context context = new Context(jobs[0], jobs, () -> toolkit);

		// Install and modify both run all five selectors, in this order.
		if (!args[0].equals("uninstall")) {
			for (ISelectionExpression expression : new ISelectionExpression[] { new WBMFEPWPSFEPProfileFeatureSelector(),
					new WBMFEPProfileFeatureSelector(), new WBMFEPWPSProfileFeatureSelector(),
					new BlockWBMFEPProfileRemovalSelector(), new BlockWBMFEPWPSFEPProfileRemovalSelector() }) {
				print(expression, expression.evaluate(context));
			}
		} else if (display == null) {
			ProfileUnaugmentConfirmationCheck check = new ProfileUnaugmentConfirmationCheck();
			print(check, check.evaluate(context));
		} else {
			showPanel(display, toolkit, context, profile);
		}
	}

	private static void showPanel(Display display, FormToolkit toolkit, Context context, Profile profile) {
		ProfileUnaugmentationPanel panel = new ProfileUnaugmentationPanel();
		panel.setInitializationData(context);
		// shouldSkip is checked before any window is built, so a skipped panel creates no shell.
		if (panel.shouldSkip()) {
			System.out.println("ProfileUnaugmentationPanel: skipped");
			return;
		}
		Shell shell = new Shell(display);
		shell.setText(panel.getTitle());
		shell.setLayout(new GridLayout());
		// This window shows the title and description itself; the panel fills only its own
		// controls below them.
		new Label(shell, SWT.NONE).setText(panel.getDescription());
		panel.createControl(shell);
		Label error = new Label(shell, SWT.WRAP);
		Button finish = new Button(shell, SWT.PUSH);
		finish.setText("Finish");
		// performFinish runs before close, and closing disposes the shell, which ends the event
		// loop below.
		finish.addListener(SWT.Selection, event -> {
			panel.performFinish(new NullProgressMonitor());
			shell.close();
		});
		// The disposed check is needed because an asyncExec queued by a late Selection can run
		// after the shell closes.
		Runnable update = () -> {
			if (!shell.isDisposed()) {
				error.setText(panel.getErrorMessage() == null ? "" : panel.getErrorMessage());
				finish.setEnabled(panel.isPageComplete());
				shell.pack();
			}
		};
		// The panel's own listeners run after this filter, so the window follows the panel afterwards.
		display.addFilter(SWT.Selection, event -> display.asyncExec(update));
		// Run once before opening so the error label and Finish reflect a choice restored from the
		// user data.
		update.run();
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// Printed after the window closes, to show what the panel stored and whether it let the
		// user finish.
		System.out.println("user.confirm.unaugment: " + profile.getOfferingUserData("user.confirm.unaugment", "com.ibm.ws.WBMFEP")
				+ "; page complete: " + panel.isPageComplete());
		toolkit.dispose();
		display.dispose();
	}

	private static String[] ids(String list) {
		// "".split(",") would give one empty id, so an empty list maps to no ids at all.
		return list.isEmpty() ? new String[0] : list.split(",");
	}

	private static IFeature[] features(String list) {
		// Known ids reuse the constants so their names match the feature group; any other id
		// becomes a feature named by its id.
		return Arrays.stream(ids(list)).map(id -> id.equals(PROFILE_FEATURE.getIdentity().getId()) ? PROFILE_FEATURE
				: id.equals(WPSFEP_PROFILE_FEATURE.getIdentity().getId()) ? WPSFEP_PROFILE_FEATURE : new Feature(id, id))
				.toArray(IFeature[]::new);
	}

	private static void print(Object expression, IStatus status) {
		// Prints the simple class name, then OK, or ERROR followed by the status message.
		System.out.println(expression.getClass().getSimpleName() + ": " + (status.isOK() ? "OK" : "ERROR " + status.getMessage()));
	}
}
