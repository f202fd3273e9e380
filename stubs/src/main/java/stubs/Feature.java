// Stand-in for what the installer agent hands in: a plain object that the tests and the example share.
package stubs;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IInformation;

public class Feature implements IFeature {
	private final String id;
	private final String name;

	public Feature(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public IIdentity getIdentity() {
		return () -> id;
	}

	public IInformation getInformation() {
		return () -> name;
	}
}
