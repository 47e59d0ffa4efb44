package app.mformat;

import android.text.TextUtils;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;
import com.sysazo.components.common.internal.access.NTNvLoader;

public class NvVersionStore extends VersionedCache {

	private NTNvAmsExtLoader loader;

	public NvVersionStore(String path) {
		super(path);
		this.loader = new com.sysazo.components.common.internal.access.a_2(path, 1, 0);

		this.version = new MapVersion();
		String versionStr = readStoredVersion(path);
		if (null != versionStr) {
			this.version.setVersion3(versionStr);
		}
	}

	private String readStoredVersion(String path) {
		String str = null;
		if (TextUtils.isEmpty(path)) return str;

		final NTNvLoader versionLoader = new com.sysazo.components.common.internal.access.a_2(path, 1);
		byte[] buffer = new byte[26];
		versionLoader.d(buffer);
		versionLoader.a();
		str = new String(buffer);
		return str;
	}

	public NvVersionStore(NTFileAccessor file) {
		super("dummy");
		this.loader = new NTNvAmsExtLoader(file, 1, 0);
		this.version = new MapVersion();
		byte[] buffer = new byte[26];
		this.loader.d(buffer);
		this.version.setVersion3(new String(buffer));
	}

	public long getSize() {
		return loader.c();
	}

	public boolean hasEntry(String entry) {
		if (loader.b(entry)) {
			return true;
		} else {
			return false;
		}
	}

	public void close() {
		if (loader != null) {
			loader.a();
		}
	}

}
