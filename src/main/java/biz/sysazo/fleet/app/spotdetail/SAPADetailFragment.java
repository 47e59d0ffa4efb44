/*
 * Shows details of one SAPA spot, identified by the integer id passed to newInstance and kept as a
 * string argument. On first resume it plays an enter animation, and when that ends it starts a
 * SapaDetailRequest. On success the callback fills the container with an address row plus one
 * title/content row per info entry; on failure it shows an error panel that retries when tapped.
 * loadLock guards sapaLoader so at most one request is live. A non-null sapaValue blocks further
 * loads and is written to saved state. The host activity must implement LoadingStateView, which is
 * notified during the animations and on forced logout or update.
 */
package biz.sysazo.fleet.app.spotdetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.network.ResponseListener;

import app.obvinor.LoadingStateView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.SAPAValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import fleet.request.SapaDetailRequest;

import java.util.List;

public class SAPADetailFragment extends Fragment {

    private static String ARG_SAPA_ID = "sapaId";

    private LoadingStateView interactionListener;
    private String sapaId;
    /**
     * Non-null exactly while a request started by startLoadIfNeeded is live. It is read and
     * written under loadLock.
     */
    private SapaDetailRequest sapaLoader;

    @InjectView(R.id.spot_name_text)
    TextView mSpotNameText;
    @InjectView(R.id.sapa_detail_scroller)
    ScrollView mDetailScroller;
    @InjectView(R.id.sapa_detail_container)
    LinearLayout mDetailContainer;
    @InjectView(R.id.sapa_detail_loading_container)
    LinearLayout mDetailLoadingContainer;
    @InjectView(R.id.sapa_detail_error_container)
    LinearLayout mDetailErrorContainer;

    private final ResponseListener loadCallback = new ResponseListener() {

        @Override
        public void onSuccess(Object response) {
            // The response is cast to SAPAValue, so any other response type throws
            // ClassCastException here.
            onSapaLoaded((SAPAValue) response);
        }

        public void onSapaLoaded(SAPAValue sapaValue) {
            showSapaDetail(sapaValue);
            // If showSapaDetail skipped the data because the fragment had no view, sapaValue
            // is still null after this, so a later resume can load again.
            cancelLoader();
        }

        @Override
        public void onError(Exception e) {
            // Clearing sapaLoader through cancelLoader lets a tap on the now-visible error panel
            // start a fresh request.
            mDetailLoadingContainer.setVisibility(View.GONE);
            mDetailErrorContainer.setVisibility(View.VISIBLE);
            cancelLoader();
        }

        @Override
        public void onForceLogout() {
            // The host is told to reset before the panel switches to the error state.
            interactionListener.onReset();
            mDetailLoadingContainer.setVisibility(View.GONE);
            mDetailErrorContainer.setVisibility(View.VISIBLE);
            cancelLoader();
        }

        @Override
        public void onForceUpdate() {
            // Same error-panel handling as a failed load, after asking the host via
            // onResumeRequested.
            interactionListener.onResumeRequested();
            mDetailLoadingContainer.setVisibility(View.GONE);
            mDetailErrorContainer.setVisibility(View.VISIBLE);
            cancelLoader();
        }
    };

    private final Object loadLock = new Object();
    private SAPAValue sapaValue = null;
    /**
     * True until the first onResume plays the enter animation. It is saved and restored, so a
     * recreated fragment that already animated does not play it again.
     */
    private boolean initialized = true;

    public static Fragment newInstance(int sapaId) {
        Bundle args = new Bundle();
        // Stored as a string; startLoadIfNeeded treats an empty id as nothing to load.
        args.putString(ARG_SAPA_ID, String.valueOf(sapaId));
        SAPADetailFragment fragment = new SAPADetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void playEnterAnimation() {
        if (getView() == null) {
            return;
        }
        final View detailFrame = ButterKnife.findById(getView(), R.id.sapa_detail_frame);
        Animation fade = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.sapa_detail_container_enter);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The host gets setError(true) when the fade starts and setLoading(false) when it
                // ends, with a relayout requested after each.
                interactionListener.setError(true);
                requestViewLayout();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                interactionListener.setLoading(false);
                requestViewLayout();
                // Loading begins only after the enter animation. If no request can start (one
                // already live, data already present, or an empty id), the error panel replaces
                // the loading panel.
                if (!startLoadIfNeeded()) {
                    mDetailLoadingContainer.setVisibility(View.GONE);
                    mDetailErrorContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        detailFrame.startAnimation(fade);
    }

    /**
     * getView can be null by the time animation callbacks run, so the layout request is skipped
     * then.
     */
    private void requestViewLayout() {
        final View rootView = getView();
        if (rootView != null) {
            rootView.requestLayout();
        }
    }

    /**
     * Cancels a live request and always clears the reference, so calling it with nothing running
     * just leaves sapaLoader null.
     */
    private void cancelLoader() {
        synchronized (loadLock) {
            if (sapaLoader != null) {
                sapaLoader.cancel();
            }
            sapaLoader = null;
        }
    }

    /**
     * Returns true only when it actually started a request. For example, after a successful load
     * sapaValue is set, so a retry tap returns false and the panels stay as they are. The check
     * and the assignment share the lock so two callers cannot both start a request.
     */
    private boolean startLoadIfNeeded() {
        synchronized (loadLock) {
            if (sapaLoader != null || sapaValue != null || sapaId.isEmpty()) {
                return false;
            }
            sapaLoader = new SapaDetailRequest(getActivity(), sapaId, loadCallback);
            sapaLoader.execute();
            return true;
        }
    }

    private void showSapaDetail(SAPAValue sapaValue) {
        // Data that arrives while the fragment has no view is dropped, and sapaValue stays
        // null.
        if (sapaValue == null || getView() == null) {
            return;
        }
        // Kept only once a view exists to draw into, which is what lets onSaveInstanceState
        // persist it and startLoadIfNeeded refuse further loads.
        this.sapaValue = sapaValue;

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // The spot name may wrap onto a second line but no further.
        mSpotNameText.setText(sapaValue.getName());
        mSpotNameText.setSingleLine(false);
        mSpotNameText.setMaxLines(2);

        // 住所の行はカラムのタイトルと区切り線を非表示にする。
        final View header = inflater.inflate(R.layout.layout_spot_detail, mDetailContainer, false);
        header.findViewById(R.id.spot_detail_title).setVisibility(View.GONE);
        header.findViewById(R.id.spot_detail_view_line).setVisibility(View.GONE);
        final TextView headerTextView = (TextView) header.findViewById(R.id.spot_detail_content);
        headerTextView.setText(sapaValue.getAddress());
        // The address row goes in first, then one row per entry of getInfo in list order. Each row
        // is inflated without attaching and then added, so its layout params come from the
        // container.
        mDetailContainer.addView(header);

        for (SAPAValue.SAPADetailContentValue detailValue : (List<SAPAValue.SAPADetailContentValue>) sapaValue.getInfo()) {
            final View spotDetailLayout = inflater.inflate(R.layout.layout_spot_detail, mDetailContainer, false);
            final TextView titleTextView = (TextView) spotDetailLayout.findViewById(R.id.spot_detail_title);
            titleTextView.setText(detailValue.getTitle());
            final TextView contentTextView = (TextView) spotDetailLayout.findViewById(R.id.spot_detail_content);
            contentTextView.setText(detailValue.getContent());
            mDetailContainer.addView(spotDetailLayout);
        }
        // Swaps the loading panel for the scroller; the error panel's visibility is left as it
        // was.
        mDetailLoadingContainer.setVisibility(View.GONE);
        mDetailScroller.setVisibility(View.VISIBLE);
    }

    /**
     * Stops any animation still running on the frame, then fades it out. The host gets
     * setLoading(true) at the start and setError(false) at the end, and the fragment removes
     * itself through a fragment transaction once the fade finishes.
     */
    public void playExitAnimation() {
        if (getView() == null) {
            return;
        }
        final View detailFrame = ButterKnife.findById(getView(), R.id.sapa_detail_frame);
        detailFrame.clearAnimation();
        Animation fade = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.sapa_detail_container_exit);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                interactionListener.setLoading(true);
                requestViewLayout();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                interactionListener.setError(false);
                requestViewLayout();
                getFragmentManager().beginTransaction().remove(SAPADetailFragment.this).commit();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        detailFrame.startAnimation(fade);
    }

    @OnClick(R.id.sapa_detail_error_container)
    public void handleDetailLoadErrorClickEvent() {
        // The panels switch to loading only when a request really started; otherwise the tap
        // changes nothing.
        if (startLoadIfNeeded()) {
            mDetailErrorContainer.setVisibility(View.GONE);
            mDetailLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved "sapa_value" is redrawn here, after onCreateView has bound the views. When it is
        // absent, the null is ignored by showSapaDetail. A missing "initialized" defaults to true,
        // replaying the enter animation.
        if (savedInstanceState != null) {
            initialized = savedInstanceState.getBoolean("initialized", true);
            final SAPAValue sapaValue = savedInstanceState.getParcelable("sapa_value");
            showSapaDetail(sapaValue);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            interactionListener = (LoadingStateView) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSAPADetailFragmentInterfaceListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always present when created through newInstance, which writes this key.
        sapaId = getArguments().getString(ARG_SAPA_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sapa_detail, container, false);
        ButterKnife.inject(this, view);

        // Hides detail pager buttons for SAPA spot.
        final View buttons = view.findViewById(R.id.spot_detail_pager_button_container);
        // The layout's pager button container is hidden because a SAPA spot has no pages to move
        // between.
        buttons.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled before ButterKnife nulls the fields, because the callback's
        // success and error paths write to those views.
        cancelLoader();
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A request cut off here is restarted by onResume while the loading panel is still
        // showing.
        cancelLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume plays the enter animation, which starts the load when it ends. A later
        // resume restarts loading only when no data has arrived and the loading panel is still
        // visible, for example after a pause cancelled the request. If restarting fails, it shows
        // the error panel; if the error panel is already up, it waits for a tap.
        if (initialized) {
            initialized = false;
            playEnterAnimation();
        } else if (sapaValue == null && mDetailLoadingContainer.getVisibility() == View.VISIBLE) {
            if (!startLoadIfNeeded()) {
                mDetailLoadingContainer.setVisibility(View.GONE);
                mDetailErrorContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is always saved; the value is saved only once loaded, so a fragment recreated
        // mid-load starts over.
        outState.putBoolean("initialized", initialized);
        if (sapaValue != null) {
            outState.putParcelable("sapa_value", sapaValue);
        }
    }
}
