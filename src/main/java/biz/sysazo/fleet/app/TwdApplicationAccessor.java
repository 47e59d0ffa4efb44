/*
 * Static setters that let other code write four fields of a given TWDApplication instance
 * directly. Each call simply overwrites that field with the argument, with no null or duplicate
 * check, so the last write wins.
 */
package biz.sysazo.fleet.app;

import app.map.value.ValueConsumer;
import app.map.value.ValueProvider;
import app.navigation2.NavigationListener;

public abstract class TwdApplicationAccessor {
    public static void setShiftStore(TWDApplication self, ValueConsumer shiftStore) {
        self.shiftStore = shiftStore;
    }

    public static void setSettings(TWDApplication self, NavigationListener settings) {
        self.settings = settings;
    }

    public static void setAppComponents(TWDApplication self, AppStatusHandler appComponents) {
        self.appComponents = appComponents;
    }

    public static void setShiftRepository(TWDApplication self, ValueProvider shiftRepository) {
        self.shiftRepository = shiftRepository;
    }
}
