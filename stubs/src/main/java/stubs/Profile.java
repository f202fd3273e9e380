// Stand-in for what the installer agent hands in: a plain object that the tests and the example share.
package stubs;

import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;

import java.util.HashMap;
import java.util.Map;

/** A profile, keeping offering user data by "key,offeringId". */
public class Profile implements IProfile {
	private final String id;
	private final String installLocation;
	private final IOffering[] installedOfferings;
	private final IFeature[] installedFeatures;
	private final Map<String, String> userData = new HashMap<>();

	public Profile(String id, String installLocation, IOffering[] installedOfferings, IFeature... installedFeatures) {
		this.id = id;
		this.installLocation = installLocation;
		this.installedOfferings = installedOfferings;
		this.installedFeatures = installedFeatures;
	}

	public String getProfileId() {
		return id;
	}

	public String getInstallLocation() {
		return installLocation;
	}

	public IOffering[] getInstalledOfferings() {
		return installedOfferings;
	}

	public IFeature[] getInstalledFeatures() {
		return installedFeatures;
	}

	public String getOfferingUserData(String key, String offeringId) {
		return userData.get(key + "," + offeringId);
	}

	public void setOfferingUserData(String key, String value, String offeringId) {
		userData.put(key + "," + offeringId, value);
	}
}
