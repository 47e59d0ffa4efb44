/*
 * Holds the views of a memo panel inside a FrameLayout root: a loading layout, a retry layout with
 * its button, and a scroll view around the memo text. bind finds the five required children in a
 * fixed order, stops at the first absent one and throws with its resource name. The class only
 * exposes the views, and which of them is shown is left to its callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import biz.sysazo.fleet.R;

public final class MatterMemoBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout memoLoading;

    @NonNull
    public final LinearLayout memoRetry;

    @NonNull
    public final Button memoRetryButton;

    @NonNull
    public final ScrollView memoScroll;

    @NonNull
    public final TextView memoText;

    private MatterMemoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout memoLoading,
            @NonNull LinearLayout memoRetry, @NonNull Button memoRetryButton,
            @NonNull ScrollView memoScroll, @NonNull TextView memoText) {
        this.rootView = rootView;
        this.memoLoading = memoLoading;
        this.memoRetry = memoRetry;
        this.memoRetryButton = memoRetryButton;
        this.memoScroll = memoScroll;
        this.memoText = memoText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MatterMemoBinding bind(@NonNull View view) {
        int id;
        // Checks run loading, retry, retry button, scroll, then text; for example, if both retry
        // views are absent, only matter_memo_retry is named.
        missingId: {
            id = R.id.matter_memo_loading;
            LinearLayout memoLoading = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (memoLoading == null) {
                break missingId;
            }

            id = R.id.matter_memo_retry;
            LinearLayout memoRetry = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (memoRetry == null) {
                break missingId;
            }

            id = R.id.matter_memo_retry_button;
            Button memoRetryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (memoRetryButton == null) {
                break missingId;
            }

            id = R.id.matter_memo_scroll;
            ScrollView memoScroll = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (memoScroll == null) {
                break missingId;
            }

            id = R.id.matter_memo_text;
            TextView memoText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (memoText == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after every lookup succeeds, so a different
            // root type fails here with a ClassCastException rather than the missing-view message.
            return new MatterMemoBinding((FrameLayout) view, memoLoading, memoRetry, memoRetryButton,
                    memoScroll, memoText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
