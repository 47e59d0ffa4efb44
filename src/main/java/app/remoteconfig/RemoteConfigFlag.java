/*
 * Reports a feature flag by reading a boolean from the Firebase Remote Config singleton, using the
 * key supplied by the injected key provider.
 */
package app.remoteconfig;

import kotlin.jvm.internal.Intrinsics;
import settings.GeneralSettingsDataSource;

public final class RemoteConfigFlag implements GeneralSettingsDataSource {
    private final RemoteConfigKey keyProvider;

    public RemoteConfigFlag(RemoteConfigKey remoteConfigKeyProvider) {
        Intrinsics.checkNotNullParameter(remoteConfigKeyProvider, "remoteConfigKeyProvider");
        this.keyProvider = remoteConfigKeyProvider;
    }

    @Override
    public boolean isEnabled() {
        // Reads the key and the value on every call rather than caching either.
        return com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean(this.keyProvider.getKey());
    }
}
