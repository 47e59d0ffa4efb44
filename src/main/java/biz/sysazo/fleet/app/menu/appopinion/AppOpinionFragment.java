/*
 * Shows a feedback form where the user types an opinion, picks a genre and an item, and sends them
 * through a confirmation dialog. The same screen loads the company name in the background and
 * shows it at the top. onCreateView injects the views and starts a CompanyNameRequest guarded by
 * loaderLock. The callback stores the name and shows it only while the fragment is resumed;
 * otherwise onResume shows it later. The send handler checks the text and both selections before
 * passing labels and the latest location to SendConfirmDialog.
 */
package biz.sysazo.fleet.app.menu.appopinion;

import app.opinion.OpinionGenre;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.opinion.OpinionItem;
import app.opinion.dialog.GenreSelectDialog;
import app.opinion.dialog.InputErrorDialog;
import app.opinion.dialog.ItemSelectDialog;
import app.opinion.dialog.SelectErrorDialog;
import app.opinion.dialog.SendConfirmDialog;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import app.network.ResponseListener;
import biz.sysazo.fleet.content.LocationStore;
import fleet.request.CompanyNameRequest;
import biz.sysazo.fleet.widget.ImeExtractedTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sysazo.components.common.location.NTGeoLocation;

public class AppOpinionFragment extends LimitedWhileDrivingFragment {

    @InjectView(R.id.app_opinion_company_name)
    TextView mAppOpinionCompanyName;
    @InjectView(R.id.app_opinion_select_genre_text)
    TextView mAppOpinionGenreText;
    @InjectView(R.id.app_opinion_select_item_text)
    TextView mAppOpinionItemText;
    @InjectView(R.id.app_opinion_edit_text)
    ImeExtractedTextView mAppOpinionEditText;
    @InjectView(R.id.app_opinion_send_btn)
    Button mAppOpinionSendBtn;
    /**
     * Both stay null until a code matching a value is selected, and sending requires both to be
     * non-null.
     */
    private OpinionGenre genre;
    private OpinionItem item;
    /**
     * Set in onAttach and used in onDestroyView to hide the keyboard.
     */
    private InputMethodManager inputMethodManager = null;

    /**
     * Guards companyNameLoader, which onCreateView and every response callback (through
     * cancelLoad) read and replace.
     */
    private final Object loaderLock = new Object();
    /**
     * Kept on the fragment, so it outlives view recreation. Null or empty means no name is shown.
     */
    private String companyName;
    private CompanyNameRequest companyNameLoader;
    /**
     * Every outcome, success or not, goes through cancelLoad, so the loader field is emptied and a
     * later onCreateView can start a fresh request.
     */
    private final ResponseListener companyNameCallback = new ResponseListener() {

        @Override
        public void onError(Exception e) {
            cancelLoad();
        }

        @Override
        public void onSuccess(Object data) {
            onCompanyNameLoaded((String) data);
        }

        @Override
        public void onForceUpdate() {
            cancelLoad();
        }

        @Override
        public void onForceLogout() {
            cancelLoad();
        }

        // The name is stored before the isResumed check, so a result that arrives while the
        // fragment is paused is still shown by onResume.
        public void onCompanyNameLoaded(String data) {
            cancelLoad();
            companyName = data;
            if (!isResumed()) {
                return;
            }
            // A null or empty name leaves the label untouched.
            if (!TextUtils.isEmpty(companyName)) {
                mAppOpinionCompanyName.setText(getString(R.string.app_opinion_company_name, companyName));
                mAppOpinionCompanyName.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    /**
     * Resets the text and both selections to the please-select state; the company name label is
     * not changed.
     */
    public void clearForm() {
        mAppOpinionEditText.getText().clear();
        genre = null;
        mAppOpinionGenreText.setText(getString(R.string.common_please_select));
        item = null;
        mAppOpinionItemText.setText(getString(R.string.common_please_select));
    }

    public void selectGenre(int code) {
        // When fromCode gives null, genre stays null, so the label falls back to please-select and
        // sending is blocked until a valid genre is chosen.
        genre = OpinionGenre.fromCode(code);
        if (genre != null) {
            mAppOpinionGenreText.setText(getString(genre.getLabelRes()));
        } else {
            mAppOpinionGenreText.setText(getString(R.string.common_please_select));
        }
    }

    public void selectItem(int code) {
        // Same rule as selectGenre: an unmatched code clears item and blocks sending.
        item = OpinionItem.fromCode(code);
        if (item != null) {
            mAppOpinionItemText.setText(getString(item.getLabelRes()));
        } else {
            mAppOpinionItemText.setText(getString(R.string.common_please_select));
        }
    }

    @OnClick(R.id.app_opinion_select_genre_view)
    void handleAppOpinionSelectGenreViewClick() {
        GenreSelectDialog.showGenreSelectIfAbsent(getFragmentManager(), isResumed());
    }

    @OnClick(R.id.app_opinion_select_item_view)
    void handleAppOpinionSelectItemViewClick() {
        ItemSelectDialog.showItemSelectIfAbsent(getFragmentManager(), isResumed());
    }

    @OnClick(R.id.app_opinion_send_btn)
    void handleClickAppOpinionSendBtn(Button v) {
        // Checks run in order, and only the first failure shows a dialog. For example, empty text
        // with no genre chosen shows only InputErrorDialog.
        Editable editTest = mAppOpinionEditText.getText();
        // 入力チェック
        if (editTest.length() <= 0) {
            InputErrorDialog.showIfAbsent(getFragmentManager(), isResumed());
        } else if (genre == null || item == null) {
            SelectErrorDialog.showIfAbsent(getFragmentManager(), isResumed());
        } else {
            // The position is read from the LocationStore singleton at the moment of sending, not
            // when the form opened.
            NTGeoLocation loc = LocationStore.getInstance().getLatest().getGeoLocation();
            // Genre and item go to the dialog as display labels, not as codes.
            String genreStr = OpinionGenre.getLabel(getContext(), genre);
            String itemStr = OpinionItem.getLabel(getContext(), item);
            SendConfirmDialog.showIfAbsent(getFragmentManager(), editTest.toString(), genreStr, itemStr,
                    loc.getLatitudeMillSec(), loc.getLongitudeMillSec(), isResumed());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ScrollView view = (ScrollView) inflater
                .inflate(R.layout.fragment_app_opinion, container, false);
        // Must run before the listener is set below, because mAppOpinionEditText is null until
        // injected.
        ButterKnife.inject(this, view);
        mAppOpinionEditText.setOnImeClosedListener(new ImeExtractedTextView.OnImeClosedListener() {
            @Override
            public void onImeClosed() {
                mAppOpinionEditText.clearFocus(); //  キーボードを閉じた際にフォーカスを外す。
            }
        });

        // A new request starts only when none is pending. A request that was cancelled, or cleared
        // by a callback, is replaced. A view recreated while loading reuses the running request.
        synchronized (loaderLock) {
            if (companyNameLoader == null || companyNameLoader.isCancelled()) {
                companyNameLoader = new CompanyNameRequest(getContext(), companyNameCallback);
                companyNameLoader.execute();
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        inputMethodManager.hideSoftInputFromWindow(mAppOpinionEditText.getWindowToken(), 0);//  キーボードを閉じる。
        // キーボードを常に非表示にし、AdjustPanに設定する。
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onDestroyView();
    }

    /**
     * Cancels a request that has not finished yet. The field is cleared either way, so
     * onCreateView sees no pending loader.
     */
    private void cancelLoad() {
        synchronized (loaderLock) {
            if (companyNameLoader != null && !companyNameLoader.isCancelled())
                companyNameLoader.cancel();
            companyNameLoader = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows a name that arrived while the fragment was not resumed, or restores it after the
        // view was recreated.
        if (!TextUtils.isEmpty(companyName)) {
            mAppOpinionCompanyName.setText(getString(R.string.app_opinion_company_name, companyName));
            mAppOpinionCompanyName.setVisibility(View.VISIBLE);
        }
    }
}
