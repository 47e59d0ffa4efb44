package app.repository2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import repository.ItemStore;

/**
 * Every member forwards to exactly one ItemStore call, and nothing is cached or transformed here.
 */
public final class AppRepositoryImpl implements AppRepository {
    private final ItemStore appDataSource;

    public AppRepositoryImpl(ItemStore appDataSource) {
        // A null store is rejected at construction.
        Intrinsics.checkNotNullParameter(appDataSource, "appDataSource");
        this.appDataSource = appDataSource;
    }

    public Object fetchVersion(Continuation $completion) {
        // Suspending results, including COROUTINE_SUSPENDED, are returned exactly as the store
        // gives them.
        return this.appDataSource.loadItems($completion);
    }

    public Flow observeLanguage() {
        return this.appDataSource.observeItems();
    }

    public Object updateLanguage(Continuation $completion) {
        return this.appDataSource.refreshItems($completion);
    }

    public Flow observeTheme() {
        return this.appDataSource.observeFavorites();
    }

    public Flow observeUnits() {
        return this.appDataSource.observeRecent();
    }

    public Flow observeNotifications() {
        return this.appDataSource.observeActive();
    }

    public Flow observeLaunchState() {
        return this.appDataSource.observeCount();
    }

    public Object checkUpdate(Continuation $completion) {
        return this.appDataSource.clearItems($completion);
    }

    public Object markOnboarded(Continuation $completion) {
        return this.appDataSource.syncItems($completion);
    }

    public Flow observeSession() {
        return this.appDataSource.observeArchived();
    }

    public Flow observeRegion() {
        return this.appDataSource.observeDrafts();
    }

    public Object requestPermissions(Continuation $completion) {
        return this.appDataSource.pruneItems($completion);
    }

    public Object logAnalytics(Continuation $completion) {
        return this.appDataSource.backupItems($completion);
    }

    public Object registerDevice(Continuation $completion) {
        return this.appDataSource.restoreItems($completion);
    }

    public Flow observeConsent() {
        return this.appDataSource.observeSelected();
    }

    public Object cleanup(Continuation $completion) {
        return this.appDataSource.importItems($completion);
    }
}
