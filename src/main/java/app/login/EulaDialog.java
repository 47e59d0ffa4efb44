/*
 * Shows the terms-of-use dialog, whose message turns the precaution title and the privacy policy
 * title into tappable links to their pages. A tap dismisses the dialog and passes the link title
 * and URL to the host activity when it implements LinkClickListener. Cancelling asks the host to
 * show its loading state when it implements MainScreenCallback. Both host listeners are looked up
 * lazily from the activity on first use and then cached. Showing goes through the static showEula,
 * which delegates to the single Launcher and skips work when a fragment with this class's
 * simple-name tag already exists.
 */
package app.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import app.base.MainScreenCallback;

import urls.ApiUrls;

import app.ui.binding.EulaDialogBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 利用規約ダイアログ
 */
public final class EulaDialog extends DialogFragment {

    public static final Launcher launcher;

    private static final String tag = Reflection.getOrCreateKotlinClass(EulaDialog.class).getSimpleName();

    /**
     * Resolves the cancel listener: requireActivity throws when the fragment is not attached, and
     * a host that does not implement MainScreenCallback yields null.
     */
    private final class CancelListenerProvider extends Lambda<MainScreenCallback> implements Function0<MainScreenCallback> {
        CancelListenerProvider() {
            super(0);
        }

        @Override
        public final MainScreenCallback invoke() {
            FragmentActivity activity = EulaDialog.this.requireActivity();
            return activity instanceof MainScreenCallback ? (MainScreenCallback) activity : null;
        }
    }

    /**
     * Same lookup for LinkClickListener; the result is null when the host does not implement it.
     */
    private final class LinkListenerProvider extends Lambda<LinkClickListener> implements Function0<LinkClickListener> {
        LinkListenerProvider() {
            super(0);
        }

        @Override
        public final LinkClickListener invoke() {
            FragmentActivity activity = EulaDialog.this.requireActivity();
            return activity instanceof LinkClickListener ? (LinkClickListener) activity : null;
        }
    }

    public interface LinkClickListener {
        void onLinkClick(String linkTitle, String url);
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Returns true both when a dialog is already present and after showing a new one; the
         * cancelable flag only decides whether pending transactions run at once.
         */
        public final boolean showEula(FragmentManager fragmentManager, boolean cancelable) {
            String str = EulaDialog.tag;
            if (fragmentManager.findFragmentByTag(str) != null) {
                return true;
            }

            EulaDialog dialog = new EulaDialog();
            dialog.show(fragmentManager.beginTransaction(), str);
            if (cancelable) {
                fragmentManager.executePendingTransactions();
            }
            return true;
        }
    }

    private final Lazy cancelListener;
    private final Lazy linkListener;

    public static final LinkClickListener linkListenerOf(EulaDialog eulaDialog) {
        return eulaDialog.getLinkListener();
    }

    public static final String getDialogTag() {
        return tag;
    }

    /**
     * Builds the message from the EULA string, then links every occurrence of each title; a title
     * absent from the message simply gets no span.
     */
    private final SpannableString buildMessage() {
        SpannableString spannableString = new SpannableString(getString(R.string.dialog_eula_msg));
        String precautionText = getString(R.string.setting_menu_terms_precaution);
        String precautionPageUrl = ApiUrls.precautionPageUrl();
        linkify(spannableString, precautionText, precautionPageUrl);

        String privacyText = getString(R.string.setting_menu_terms_privacy_policy);
        String privacyPolicyUrl = ApiUrls.privacyPolicyUrl();
        linkify(spannableString, privacyText, privacyPolicyUrl);
        return spannableString;
    }

    private final MainScreenCallback getCancelListener() {
        return (MainScreenCallback) this.cancelListener.getValue();
    }

    private final LinkClickListener getLinkListener() {
        return (LinkClickListener) this.linkListener.getValue();
    }

    /**
     * The lazy providers defer requireActivity until a listener is first needed, since no activity
     * is attached while the constructor runs.
     */
    public EulaDialog() {
        this.cancelListener = LazyKt.lazy(new EulaDialog.CancelListenerProvider());
        this.linkListener = LazyKt.lazy(new EulaDialog.LinkListenerProvider());
    }

    private final void linkify(final SpannableString message, final String linkTitle, final String url) {
        // The link title is compiled as a regular expression and matched over the whole message,
        // so each occurrence gets its own span from matcher.start() to matcher.end(); a title
        // appearing twice yields two clickable regions.
        Matcher matcher = Pattern.compile(linkTitle).matcher(message);
        while (matcher.find()) {

            ClickableSpan clickPart = new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    // The dialog is dismissed first and the listener notified after; with no link
                    // listener, a tap only closes the dialog.
                    EulaDialog.this.dismiss();
                    LinkClickListener linkClickListener = EulaDialog.linkListenerOf(EulaDialog.this);
                    if (linkClickListener != null) {
                        linkClickListener.onLinkClick(linkTitle, url);
                    }
                }
            };
            message.setSpan(clickPart, matcher.start(), matcher.end(), 18);
        }
    }

    public static final boolean showEula(FragmentManager fragmentManager, boolean cancelable) {
        return EulaDialog.launcher.showEula(fragmentManager, cancelable);
    }

    /**
     * Reached when the dialog is cancelled, for example with the back key, since outside touches
     * are disabled below while cancelable is left on.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        MainScreenCallback dialogParent = getCancelListener();
        if (dialogParent != null) {
            dialogParent.setLoading(true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        EulaDialogBinding dialogBinding = EulaDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);
        final EulaDialog eulaDialog = this;
        AlertDialog alertDialog = new AlertDialog.Builder(eulaDialog.getContext())
                .setIcon(null).setTitle(R.string.dialog_eula_title)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(R.string.dialog_eula_accept_btn, (DialogInterface.OnClickListener) null)
                .create();
        TextView eulaText = dialogBinding.eulaText;
        eulaText.setText(buildMessage());
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it, the links
        // would not respond.
        eulaText.setMovementMethod(LinkMovementMethod.getInstance());
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    static {
        launcher = new EulaDialog.Launcher();
    }
}
