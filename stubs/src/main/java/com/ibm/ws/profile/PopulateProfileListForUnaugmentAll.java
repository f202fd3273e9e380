// Stand-in for the profile tooling's class (com.ibm.ws.profile): reads an install location's profile registry.
package com.ibm.ws.profile;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PopulateProfileListForUnaugmentAll {

	/**
	 * Reads <installLocation>/properties/profileRegistry.properties, one line a profile,
	 * "name=PRODUCT[,PRODUCT...]" naming the products that augment it. Returns the profiles in the
	 * file's order, none where there is no file.
	 */
	public static Map<String, List<String>> readProfileRegistry(String installLocation) {
		Map<String, List<String>> profiles = new LinkedHashMap<>();
		File registry = new File(installLocation, "properties/profileRegistry.properties");
		if (!registry.isFile()) {
			return profiles;
		}
		try {
			for (String line : Files.readAllLines(registry.toPath())) {
				int equals = line.indexOf('=');
				if (equals > 0 && !line.startsWith("#")) {
					profiles.put(line.substring(0, equals).trim(), Arrays.asList(line.substring(equals + 1).trim().split("\\s*,\\s*")));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return profiles;
	}

	/** Returns a new Vector of the names of the profiles that productId augments. */
	public static Vector getProfilesToBeUnaugmentedVector(String installLocation, String productId) {
		Vector names = new Vector();
		for (Map.Entry<String, List<String>> profile : readProfileRegistry(installLocation).entrySet()) {
			if (profile.getValue().contains(productId)) {
				names.add(profile.getKey());
			}
		}
		return names;
	}
}
