package app.datasource2;

import kotlinx.coroutines.flow.f_2;

public interface ObserveSettingsSource {
    /**
     * Returns a coroutine flow of settings and takes no key.
     */
    f_2 observeSettings();
}
