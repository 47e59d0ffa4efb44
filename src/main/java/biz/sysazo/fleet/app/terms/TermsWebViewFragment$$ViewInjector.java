/*
 * Binds the fragment's mWebView field to the required terms_web_view view found in the given
 * source, and nulls it again on reset.
 */
package biz.sysazo.fleet.app.terms;

import android.view.View;
import android.webkit.WebView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class TermsWebViewFragment$$ViewInjector<T extends TermsWebViewFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mWebView = (WebView)finder.castView((View)finder.findRequiredView(source, R.id.terms_web_view, "field 'mWebView'"), R.id.terms_web_view, "field 'mWebView'");
    }

    @Override
    public void reset(T target) {
        // The fragment's null checks on mWebView rely on this.
        target.mWebView = null;
    }
}
