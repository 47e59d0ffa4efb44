/*
 * Concrete search start screen with the location row enabled. It keeps the around-me switch in
 * step with the worker status in SessionStore and with the view model's around-search value.
 * Session changes post a refresh that enables or disables the switch and redraws the location row
 * at index 0. Switch toggles flow back to the view model. Observers are registered in
 * onViewCreated and removed in onDestroyView.
 */
package biz.sysazo.fleet.app.search;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.SessionStore;
import biz.sysazo.fleet.value.WorkerStatusValue;

import adapter.BaseListAdapter;

import app.util2.AnalyticsLogger;

import java.util.Optional;

public class RoutePeltaRiaTopFragment extends HiltSearchTopFragment {

    private RoutePeltaRiaTopViewModel viewModel;

    /**
     * Bound to the looper of the thread that constructs the fragment; refreshes run there.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    private final ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Posting defers the refresh and lets onDestroyView drop it while it is still queued.
            handler.post(refreshRunnable);
        }
    };

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            WorkerStatusValue currentWorker = (AppDataStore.getInstance().getCurrentWorker());
            if (currentWorker == null) {
                return;
            }
            // Disabling before unchecking means the checked-change callback reports a disabled
            // switch to the view model.
            if (currentWorker.isInactive()) {
                // 非稼働のときは無効化
                mSearchAroundSwitch.setEnabled(false);
                mSearchAroundSwitch.setChecked(false);
            } else {
                // 稼働時は有効化
                mSearchAroundSwitch.setEnabled(true);
                // Example: while the LiveData holds no value yet, the switch is checked.
                boolean useFleet = Optional.ofNullable(
                        viewModel.getAroundSearchEnabled().getValue()).orElse(Boolean.TRUE);
                mSearchAroundSwitch.setChecked(useFleet);
            }
            // Redraws the location row so it reflects the new worker status. This local adapter
            // shadows the field.
            BaseListAdapter adapter = RoutePeltaRiaTopFragment.this.adapter.getItem(0);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void updateSearchAroundSwitch(Boolean aroundSearchEnabled) {
        // An active worker forces the switch off. Otherwise an observed value applies only to an
        // enabled switch whose state differs from it.
        if (viewModel.hasActiveWorker()) {
            mSearchAroundSwitch.setChecked(false);
        } else {
            if (mSearchAroundSwitch.isEnabled()
                    && mSearchAroundSwitch.isChecked() != aroundSearchEnabled) {
                mSearchAroundSwitch.setChecked(aroundSearchEnabled);
            }
        }
    }

    private void onSearchAroundToggled(CompoundButton buttonView, boolean isChecked) {
        // Fires on user taps and on every setChecked that changes the value, including those in
        // refreshRunnable and updateSearchAroundSwitch.
        viewModel.updateAroundSearch(buttonView.isEnabled(), isChecked);
    }

    @Override
    boolean isScheduleEnabled() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Removed before the base teardown, so no queued refresh touches the switch after the view
        // is gone.
        SessionStore.getInstance().unregisterObserver(contentObserver);
        handler.removeCallbacks(refreshRunnable);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call binds the views and builds the adapter, which the lines below rely on.
        super.onViewCreated(view, savedInstanceState);
        // Uses the factory supplied by HiltSearchTopFragment.
        viewModel = new ViewModelProvider(this).get(RoutePeltaRiaTopViewModel.class);
        // The switch starts disabled while a worker is active, until a session refresh changes it.
        mSearchAroundSwitch.setEnabled(!viewModel.hasActiveWorker());
        SessionStore.getInstance().registerObserver(contentObserver);
        viewModel.getAroundSearchEnabled()
                .observe(getViewLifecycleOwner(), value -> updateSearchAroundSwitch(value));
        mSearchAroundSwitch.setOnCheckedChangeListener(this::onSearchAroundToggled);

        // Logs one analytics event each time this view is created.
        AnalyticsLogger.logEvent(getContext(),
                getString(R.string.firebase_analytics_spot_search_free_word_route_search));
    }
}
