/*
 * Implements AppRepository as a pass-through over one ItemStore. Every method calls exactly one
 * store member, and that member's name differs from the repository method's. The store's result is
 * returned untouched: suspending calls forward the caller's Continuation, and Flow methods hand
 * back the store's Flow without mapping. Nothing is adapted here, so the meaning and element type
 * of each result come from the ItemStore member it maps to. Check that member before relying on a
 * value.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import repository.ItemStore;

public final class AppRepositoryImpl implements AppRepository {
    private final ItemStore appDataSource;

    public AppRepositoryImpl(ItemStore appDataSource) {
        // A null appDataSource fails construction with an exception naming it, so no method can
        // reach a null store.
        Intrinsics.checkNotNullParameter(appDataSource, "appDataSource");
        this.appDataSource = appDataSource;
    }

    public Object fetchVersion(Continuation $completion) {
        return this.appDataSource.isCreateMatterEnabled($completion);
    }

    public Flow<Boolean> observeLanguage() {
        // No operators are applied, so collection, threading and replay behave exactly as the
        // store's flow does.
        return this.appDataSource.getAddVisit();
    }

    public Object updateLanguage(Continuation $completion) {
        return this.appDataSource.isNaviRestricted($completion);
    }

    public Flow observeTheme() {
        return this.appDataSource.getDrawingPermission();
    }

    public Flow<Boolean> observeUnits() {
        return this.appDataSource.getRoadRestriction();
    }

    public Flow observeNotifications() {
        return this.appDataSource.getBottomMenu();
    }

    public Flow observeLaunchState() {
        return this.appDataSource.getLocationEdit();
    }

    public Object checkUpdate(Continuation $completion) {
        return this.appDataSource.codeScanFormatSetting($completion);
    }

    public Object markOnboarded(Continuation $completion) {
        return this.appDataSource.isHidePastSchedule($completion);
    }

    public Flow observeSession() {
        return this.appDataSource.getScheduleSetting();
    }

    public Flow<Boolean> observeRegion() {
        return this.appDataSource.getMatterVisit();
    }

    public Object requestPermissions(Continuation $completion) {
        return this.appDataSource.heartbeatInterval($completion);
    }

    public Object logAnalytics(Continuation $completion) {
        return this.appDataSource.matterMenu($completion);
    }

    public Object registerDevice(Continuation $completion) {
        return this.appDataSource.marketType($completion);
    }

    public Flow observeConsent() {
        return this.appDataSource.getSelectedMenu();
    }

    public Object cleanup(Continuation<? super String> $completion) {
        // dateChange receives the String-typed Continuation, so whatever it completes with, or
        // COROUTINE_SUSPENDED, is what callers of cleanup receive.
        return this.appDataSource.dateChange($completion);
    }
}
