/*
 * Tests ProfileUnaugmentConfirmationCheck, the check that a silent uninstall meets in place of the
 * panel. Before each test, eclipse.commands holds "uninstall\n-silent" and the registry lists
 * AppSrv01 as augmented by WBMFEP, so there is a profile to unaugment. Afterwards both system
 * properties are cleared so that one test's settings don't reach other tests in the same JVM.
 */
package com.ibm.wbmfep.silent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.wbmfep.panel.Messages;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.IStatus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.Context;
import stubs.Job;
import stubs.Offering;
import stubs.Profile;

public class ProfileUnaugmentConfirmationCheckTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Profile profile;
	private Context context;

	@Before
	public void uninstallWithAProfileToUnaugment() throws Exception {
		// The arguments are joined by newlines, the same form Agent.main uses.
		System.setProperty("eclipse.commands", "uninstall\n-silent");
		File location = folder.newFolder();
		new File(location, "properties").mkdir();
		Files.writeString(new File(location, "properties/profileRegistry.properties").toPath(), "AppSrv01=WBMFEP\n");
		profile = new Profile("profile", location.getPath(), new Offering[0]);
		IAgentJob job = new Job("uninstall", new Offering("com.ibm.ws.WBMFEP", "Feature Pack", null), profile);
		// A null UI, because no toolkit exists in silent mode.
		context = new Context(job, new IAgentJob[] { job }, null);
	}

	@After
	public void clearProperties() {
		System.clearProperty("eclipse.commands");
		System.clearProperty("disableProfileUnaugmentConfirmationChecking");
	}

	@Test
	public void refusesASilentUninstallUntilConfirmed() {
		IStatus status = new ProfileUnaugmentConfirmationCheck().evaluate(context);
		assertEquals(IStatus.ERROR, status.getSeverity());
		// The refusal message is the panel's warning, then a line naming the user data key with
		// its offering id and the value that resolves it.
		assertEquals(Messages.bind(Messages.profileUnaugmentation_label_warning, "Feature Pack") + "\n"
				+ Messages.bind(Messages.profileUnaugmentation_error_resolve_silent_mode, "user.confirm.unaugment,com.ibm.ws.WBMFEP", "true"),
				status.getMessage());
		// "TRUE" in upper case is accepted, so the value is matched without regard to case.
		profile.setOfferingUserData("user.confirm.unaugment", "TRUE", "com.ibm.ws.WBMFEP");
		assertTrue(new ProfileUnaugmentConfirmationCheck().evaluate(context).isOK());
	}

	@Test
	public void passesInGuiModeOrWhenDisabled() {
		// Without -silent the check passes; in silent mode it also passes once
		// disableProfileUnaugmentConfirmationChecking is "true".
		System.setProperty("eclipse.commands", "uninstall");
		assertTrue(new ProfileUnaugmentConfirmationCheck().evaluate(context).isOK());
		System.setProperty("eclipse.commands", "uninstall\n-silent");
		System.setProperty("disableProfileUnaugmentConfirmationChecking", "true");
		assertTrue(new ProfileUnaugmentConfirmationCheck().evaluate(context).isOK());
	}
}
