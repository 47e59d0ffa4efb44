/*
 * getKey always returns the same constant string, whatever the object's state.
 */
package app.streetview;

import app.remoteconfig.RemoteConfigKey;

/**
 * ストリートビュー権限のRemoteConfigのキー。
 */
public final class StreetViewPermissionKey implements RemoteConfigKey {

    @Override
    public String getKey() {
        return "USE_STREET_VIEW";
    }
}
