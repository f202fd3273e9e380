/*
 * Checks the WBMFEP offering's feature selectors against jobs built over a temporary install
 * location, whose properties/profileRegistry.properties holds a registry text given by each test.
 * The context helper makes one profile that every job shares. It puts the WBMFEP job, with its
 * selected features, first and the jobs of any other offerings after it, and the Context adapts to
 * that first job. Each test then reads the IStatus a selector returns: ERROR severity or message
 * for a refusal, isOK for a pass.
 */
package com.ibm.wbmfep.feature.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.Context;
import stubs.Feature;
import stubs.FeatureGroup;
import stubs.Job;
import stubs.Offering;
import stubs.Profile;

public class FeatureSelectorsTest {
	private static final Feature PROFILE_FEATURE = new Feature("wbmfep.profile.feature", "Profile feature");
	private static final Feature WPSFEP_PROFILE_FEATURE = new Feature("wbmfep.wpsfep.profile.feature", "Process server profile feature");
	/**
	 * PROFILE_FEATURE sits at the top level, while WPSFEP_PROFILE_FEATURE is reachable only
	 * through the second of two subgroups, after an empty one, so the tests cover a nested
	 * feature.
	 */
	private static final Offering WBMFEP = new Offering("com.ibm.ws.WBMFEP", "Feature Pack", new FeatureGroup(List.of(PROFILE_FEATURE),
			List.of(new FeatureGroup(List.of(), List.of()), new FeatureGroup(List.of(WPSFEP_PROFILE_FEATURE), List.of()))));
	/**
	 * WBIFEP has a null feature group and appears only as an installed offering or as another
	 * job's offering, never as the current job.
	 */
	private static final Offering WBIFEP = new Offering("com.ibm.ws.WBIFEP", "Prerequisite", null);

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A context whose current job, of the given kind, is WBMFEP's in a profile with the given registry. */
	private Context context(String kind, String registry, IOffering[] installed, IFeature[] installedFeatures,
			IFeature[] selected, IOffering... otherJobs) throws Exception {
		File location = folder.newFolder();
		new File(location, "properties").mkdir();
		// Writes to the same relative path that readProfileRegistry reads, so an empty registry
		// text gives a file that lists no profiles.
		Files.writeString(new File(location, "properties/profileRegistry.properties").toPath(), registry);
		Profile profile = new Profile("profile", location.getPath(), installed, installedFeatures);
		// Slot 0 holds the WBMFEP job, so the current job is also the first of all jobs; one other
		// offering gives an array of length 2.
		IAgentJob[] jobs = new IAgentJob[otherJobs.length + 1];
		jobs[0] = new Job(kind, WBMFEP, profile, selected);
		for (int i = 0; i < otherJobs.length; i++) {
			// The other jobs share the kind and the profile but select no features, because the
			// varargs array is left empty.
			jobs[i + 1] = new Job(kind, otherJobs[i], profile);
		}
		return new Context(jobs[0], jobs, null);
	}

	@Test
	public void thePrerequisiteOfferingMustBeInstalled() throws Exception {
		IFeature[] selected = { WPSFEP_PROFILE_FEATURE };
		// With the WPSFEP feature selected and nothing installed, the result is ERROR and the
		// message binds the feature's name; the next assertion shows that installing WBIFEP in the
		// profile turns it OK.
		IStatus status = new WBMFEPWPSFEPProfileFeatureSelector().evaluate(context("install", "", new IOffering[0], new IFeature[0], selected));
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertEquals(NLS.bind(Messages.block_add_wbmfepwpsfep_feature_message, "Process server profile feature"), status.getMessage());
		assertTrue(new WBMFEPWPSFEPProfileFeatureSelector().evaluate(context("install", "", new IOffering[] { WBIFEP }, new IFeature[0], selected)).isOK());
	}

	@Test
	public void thePrerequisiteOfferingMayBeAmongTheJobs() throws Exception {
		assertTrue(new WBMFEPWPSFEPProfileFeatureSelector().evaluate(context("install", "", new IOffering[0], new IFeature[0],
				new IFeature[] { WPSFEP_PROFILE_FEATURE }, WBIFEP)).isOK());
		// A context without a profile, as before the profile exists
		IAgentJob job = new Job("install", WBMFEP, null, WPSFEP_PROFILE_FEATURE);
		// The job has a null profile, so the Context finds no IProfile adapter, and the selector
		// still passes because a WBIFEP job is among all the jobs.
		assertTrue(new WBMFEPWPSFEPProfileFeatureSelector().evaluate(new Context(job, new IAgentJob[] { job,
				new Job("install", WBIFEP, null) }, null)).isOK());
	}

	@Test
	public void eachProfileFeatureIsRefusedWhileItsProfileExists() throws Exception {
		// The registry lists qfepwbm as augmented by WBMFEP; with both features selected and none
		// installed, the WBMFEP profile selector refuses while the WPS one passes.
		Context context = context("install", "qfepwbm=WBMFEP\n", new IOffering[] { WBIFEP }, new IFeature[0],
				new IFeature[] { PROFILE_FEATURE, WPSFEP_PROFILE_FEATURE });
		assertEquals(IStatus.ERROR, new WBMFEPProfileFeatureSelector().evaluate(context).getSeverity());
		assertTrue(new WBMFEPWPSProfileFeatureSelector().evaluate(context).isOK());
	}

	@Test
	public void aModifyMayNotRemoveTheProfileFeatures() throws Exception {
		// A modify that has both features installed and selects neither, so each removal
		// selector's message must name the feature it guards.
		Context context = context("modify", "", new IOffering[] { WBIFEP }, new IFeature[] { PROFILE_FEATURE, WPSFEP_PROFILE_FEATURE },
				new IFeature[0]);
		assertTrue(new BlockWBMFEPProfileRemovalSelector().evaluate(context).getMessage().contains("Profile feature"));
		assertTrue(new BlockWBMFEPWPSFEPProfileRemovalSelector().evaluate(context).getMessage().contains("Process server profile feature"));
	}
}
