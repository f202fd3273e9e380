/*
 * Drives ProfileUnaugmentationPanel for an uninstall of com.ibm.ws.WBMFEP over a temporary
 * registry, building its SWT controls on a real Display and reading them back. panel() writes the
 * registry, creates a profile with no offerings, and hands the panel a Context whose UI supplies
 * the test's FormToolkit; checkBox() then creates the controls and returns the first Button. The
 * choice lives in the profile's offering user data under "user.confirm.unaugment", so the tests
 * check both the widgets and that data.
 */
package com.ibm.wbmfep.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.cic.agent.core.api.IAgentJob;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.Context;
import stubs.Job;
import stubs.Offering;
import stubs.Profile;

public class ProfileUnaugmentationPanelTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Display display = Display.getDefault();
	private final FormToolkit toolkit = new FormToolkit(display);
	private final Shell shell = new Shell(display);
	/**
	 * Set by panel(), so a test can read or preset the user data the panel works on.
	 */
	private Profile profile;

	@After
	public void dispose() {
		shell.dispose();
		toolkit.dispose();
	}

	/** A panel for an uninstall of com.ibm.ws.WBMFEP at an install location with the given registry. */
	private ProfileUnaugmentationPanel panel(String registry) throws Exception {
		File location = folder.newFolder();
		new File(location, "properties").mkdir();
		Files.writeString(new File(location, "properties/profileRegistry.properties").toPath(), registry);
		profile = new Profile("profile", location.getPath(), new Offering[0]);
		IAgentJob job = new Job("uninstall", new Offering("com.ibm.ws.WBMFEP", "Feature Pack", null), profile);
		ProfileUnaugmentationPanel panel = new ProfileUnaugmentationPanel();
		panel.setInitializationData(new Context(job, new IAgentJob[] { job }, () -> toolkit));
		return panel;
	}

	/**
	 * Walks the widget tree depth-first, testing a control before its children, so the results
	 * follow creation order and get(0) is the first matching control created.
	 */
	private static <T extends Control> java.util.List<T> find(Control control, Class<T> type, java.util.List<T> found) {
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				find(child, type, found);
			}
		}
		return found;
	}

	/**
	 * createControl has to run first, since getControl has nothing to walk before it; the check
	 * box is taken to be the first Button in tree order.
	 */
	private Button checkBox(ProfileUnaugmentationPanel panel) {
		panel.createControl(shell);
		return find(panel.getControl(), Button.class, new ArrayList<>()).get(0);
	}

	@Test
	public void skipsWhenOnlyTheOfferingsOwnProfilesAreAugmented() throws Exception {
		// When WBMFEP augments only qfepwbm and qfepmwps, the panel skips; once AppSrv01 also
		// lists WBMFEP, it shows.
		assertTrue(panel("qfepwbm=WBMFEP\nqfepmwps=WBMFEP\nAppSrv01=WBIFEP\n").shouldSkip());
		assertFalse(panel("qfepwbm=WBMFEP\nAppSrv01=WBIFEP,WBMFEP\n").shouldSkip());
	}

	@Test
	public void showsTheWarningTheProfilesAndACheckedBox() throws Exception {
		// qfepwbm sits between two AppSrv profiles, and the list shows only AppSrv01 and AppSrv02,
		// in file order.
		ProfileUnaugmentationPanel panel = panel("AppSrv01=WBMFEP\nqfepwbm=WBMFEP\nAppSrv02=WBMFEP\n");
		Button checkBox = checkBox(panel);
		java.util.List<Label> labels = find(panel.getControl(), Label.class, new ArrayList<>());
		assertEquals(NLS.bind(Messages.profileUnaugmentation_label_warning, "Feature Pack"), labels.get(0).getText());
		// The third Label in tree order carries the profile list text, bound to the install
		// location.
		assertEquals(NLS.bind(Messages.profileUnaugmentation_label_profileList, profile.getInstallLocation()), labels.get(2).getText());
		List list = find(panel.getControl(), List.class, new ArrayList<>()).get(0);
		assertEquals(Arrays.asList("AppSrv01", "AppSrv02"), Arrays.asList(list.getItems()));
		// With no stored choice, the box starts checked, the page is complete, and "true" is
		// already written to the user data during createControl.
		assertTrue(checkBox.getSelection());
		assertTrue(panel.isPageComplete());
		assertEquals("true", profile.getOfferingUserData("user.confirm.unaugment", "com.ibm.ws.WBMFEP"));
	}

	@Test
	public void theCheckBoxStoresTheChoiceAndCompletesThePage() throws Exception {
		ProfileUnaugmentationPanel panel = panel("AppSrv01=WBMFEP\n");
		Button checkBox = checkBox(panel);
		// SWT's setSelection sends no Selection event, so notifyListeners is needed to run the
		// panel's listener.
		checkBox.setSelection(false);
		checkBox.notifyListeners(SWT.Selection, null);
		assertEquals("false", profile.getOfferingUserData("user.confirm.unaugment", "com.ibm.ws.WBMFEP"));
		assertEquals(Messages.profileUnaugmentation_error, panel.getErrorMessage());
		assertFalse(panel.isPageComplete());
		checkBox.setSelection(true);
		checkBox.notifyListeners(SWT.Selection, null);
		assertEquals("true", profile.getOfferingUserData("user.confirm.unaugment", "com.ibm.ws.WBMFEP"));
		assertNull(panel.getErrorMessage());
		assertTrue(panel.isPageComplete());
	}

	@Test
	public void restoresAStoredRefusal() throws Exception {
		ProfileUnaugmentationPanel panel = panel("AppSrv01=WBMFEP\n");
		// Stored before createControl. "no" is read as a refusal and rewritten as "false", and the
		// page starts incomplete with the error set.
		profile.setOfferingUserData("user.confirm.unaugment", "no", "com.ibm.ws.WBMFEP");
		assertFalse(checkBox(panel).getSelection());
		assertFalse(panel.isPageComplete());
		assertEquals(Messages.profileUnaugmentation_error, panel.getErrorMessage());
		assertEquals("false", profile.getOfferingUserData("user.confirm.unaugment", "com.ibm.ws.WBMFEP"));
	}
}
