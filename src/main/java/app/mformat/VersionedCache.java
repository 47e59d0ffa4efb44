/*
 * Base for caches that carry a name, a MapVersion and an UpdateListener; subclasses set version
 * themselves.
 */
package app.mformat;

public abstract class VersionedCache {

	protected MapVersion version;
	protected UpdateListener listener;
	protected String name;

	public VersionedCache(String name) {
		this.version = null;
		this.listener = null;
		this.name = null;
		// A null name stays null.
		if (null != name) this.name = new String(name);
	}

	public MapVersion getVersion() {
		return version;
	}
	
	public String getName() {
		return name;
	}

}
