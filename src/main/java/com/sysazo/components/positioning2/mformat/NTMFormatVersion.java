package com.sysazo.components.positioning2.mformat;

/**
 * The version of the M-Format map data, kept as its text (for example "0001-06001-ZEN_-1210-01-01").
 * A version is valid once it holds non-blank text.
 */
public class NTMFormatVersion {
    private String version;

    public NTMFormatVersion() {
        this.version = null;
    }

    public NTMFormatVersion(String version) {
        this.version = version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionStr() {
        return version;
    }

    public boolean isValidVersion() {
        return version != null && !version.trim().isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NTMFormatVersion)) {
            return false;
        }
        String otherVersion = ((NTMFormatVersion) other).version;
        return version == null ? otherVersion == null : version.equals(otherVersion);
    }

    @Override
    public int hashCode() {
        return version == null ? 0 : version.hashCode();
    }
}
