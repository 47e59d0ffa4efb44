/*
 * Parses and compares dash-separated map version strings such as 0001-06001-ZEN_-1210-01-01,
 * splitting them into format, map and region codes plus a numeric revision, sub-revision and patch
 * level. Comparisons and isValid use only the region code and the three numbers; the raw string is
 * kept for storage.
 */
package app.mformat;

import app.compress.Logger;

public class MapVersion {
	private String rawVersion;
	// various components of version string
	private byte[] formatCode;
	private byte[] mapCode;
	private byte[] regionCode;
	private short revision;
	private byte subRevision;
	private byte patchLevel;

	/**
	 * All numbers start at -1, so isValid is false even though rawVersion holds sample text;
	 * isNewerThan therefore ranks any valid version above it.
	 */
	public MapVersion() {
		rawVersion = null;
		formatCode = new byte[4];
		for (int i = 0; i < 4; i++) formatCode[i] = (byte) 0xFF;
		mapCode = new byte[5];
		for (int i = 0; i < 5; i++) mapCode[i] = (byte) 0xFF;
		regionCode = new byte[4];
		for (int i = 0; i < 4; i++) regionCode[i] = (byte) 0xFF;
		revision = (short) -1;
		subRevision = (byte) -1;
		patchLevel = (byte) -1;
		rawVersion = new String("0001-06001-ZEN_-1210-01-01");
	}

	/**
	 * Fields that parsing does not reach keep Java defaults, not -1; a null string leaves
	 * regionCode null and the object invalid.
	 */
	public MapVersion(String version) {
		parseVersion(version);
	}

	/**
	 * Splits on dashes and NUL characters, so a NUL-padded fixed buffer ends where the text ends,
	 * and Java drops trailing empty pieces. The sample gives format 0001, map 06001, region ZEN_,
	 * revision 1210, sub-revision 1 and patch level 1. More than six pieces returns false after
	 * the first six are stored, a non-numeric number piece throws NumberFormatException to the
	 * caller, and rawVersion changes only when the whole string parses and is valid.
	 */
	private boolean parseVersion(String version) {
		if (null == version) return false;

		// parse string into sub-components
		// format looks like: "0001-06001-ZEN_-1210-01-01"
		String[] components = version.split("-|\\x00");

		int index = 0;
		for (String component : components) {
			switch (index) {
				case 0:
					this.formatCode = component.getBytes();
					break;

				case 1:
					this.mapCode = component.getBytes();
					break;

				case 2:
					byte[] reg = component.getBytes();

					for (byte b : reg) {
						if (String.valueOf('_').equals(Byte.toString(b))) {
							// Byte.toString yields digits, so this never matches
							byte rep = Byte.valueOf(String.valueOf((char) 0x20)).byteValue();
						}
					}
					this.regionCode = reg;
					break;

				case 3:
					this.revision = Short.parseShort(component);
					break;

				case 4:
					this.subRevision = Byte.parseByte(component);
					break;

				case 5:
					this.patchLevel = Byte.parseByte(component);
					break;
			}
			index++;
			if (6 < index) {
				return false;
			}

		}

		if (!isValid()) {
			return false;
		}

		this.rawVersion = new String(version);
		return true;
	}

	public byte getPatchLevel() {
		return patchLevel;
	}
	
	public byte[] getRegionCode() {
		return regionCode;
	}
	
	public byte getSubRevision() {
		return subRevision;
	}

	public short getRevision() {
		return revision;
	}

	public String getRawVersion() {
		return rawVersion;
	}

	/**
	 * True when this version is invalid and bVersion valid, or when bVersion has the higher
	 * revision, then sub-revision, then patch level, checked in that order; equal versions give
	 * false. Example: 1210-01-01 against 1210-02-00 gives true because the sub-revision decides
	 * before the patch level.
	 */
	public boolean isNewerThan(MapVersion bVersion) {
		if ((!isValid()) && bVersion.isValid()) return true;

		if (this.revision != bVersion.revision) return this.revision < bVersion.revision;

		if (this.subRevision != bVersion.subRevision) return this.subRevision < bVersion.subRevision;

		if (this.patchLevel < bVersion.patchLevel) return true;

		return false;
	}
	
	/**
	 * Ignores the format, map and region codes.
	 */
	public boolean isSameVersion(MapVersion bVersion) {

		if ((bVersion.revision != this.revision) ||
				(bVersion.subRevision != this.subRevision) ||
				(bVersion.patchLevel != this.patchLevel)) return false;

		return true;
	}
	
	/**
	 * Invalid only when regionCode is null or any of the three numbers is -1.
	 */
	public boolean isValid() {
		if (null == regionCode) return false;

		if (-1 == this.revision) return false;
		if (-1 == this.subRevision) return false;
		if (-1 == this.patchLevel) return false;
		return true;
	}
	
	/**
	 * Changes this object in place; on failure some fields may already hold new values while
	 * rawVersion keeps the old text.
	 */
	public boolean setVersion3(String version) {
		Logger.verbose("MfVersion", String.format("setVersion(%s)", version));
		return parseVersion(version);
	}

}
