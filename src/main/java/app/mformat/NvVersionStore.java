/*
 * Wraps a native data loader opened from a path or a file accessor, exposing its handle, entry
 * lookups and the map version stored with the data.
 */
package app.mformat;

import android.text.TextUtils;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;
import com.sysazo.components.common.internal.access.NTNvLoader;

public class NvVersionStore extends VersionedCache {

	private NTNvAmsExtLoader loader;

	/**
	 * The version is read through a second, short-lived loader that is released straight after.
	 */
	public NvVersionStore(String path) {
		super(path);
		this.loader = new NTNvAmsExtLoader(path, 1, 0);

		this.version = new MapVersion();
		String versionStr = readStoredVersion(path);
		if (null != versionStr) {
			this.version.setVersion3(versionStr);
		}
	}

	/**
	 * Returns null for an empty path; otherwise the 26-byte buffer decoded as text, where unfilled
	 * bytes stay NUL characters that MapVersion's split discards.
	 */
	private String readStoredVersion(String path) {
		String str = null;
		if (TextUtils.isEmpty(path)) return str;

		final NTNvAmsExtLoader versionLoader = new NTNvAmsExtLoader(path, 1);
		byte[] buffer = new byte[26];
		versionLoader.readVersion(buffer);
		versionLoader.release();
		str = new String(buffer);
		return str;
	}

	/**
	 * Uses the name dummy and reads the version through its main loader, with no empty check.
	 */
	public NvVersionStore(NTFileAccessor file) {
		super("dummy");
		this.loader = new NTNvAmsExtLoader(file, 1, 0);
		this.version = new MapVersion();
		byte[] buffer = new byte[26];
		this.loader.readVersion(buffer);
		this.version.setVersion3(new String(buffer));
	}

	public long getSize() {
		return loader.getHandle();
	}

	public boolean hasEntry(String entry) {
		if (loader.hasData(entry)) {
			return true;
		} else {
			return false;
		}
	}

	public void close() {
		if (loader != null) {
			loader.release();
		}
	}

}
