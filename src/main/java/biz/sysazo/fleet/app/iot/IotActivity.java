/*
 * Hosts IotManageFragment in the common layout and drives a shared footer with back and close
 * buttons. The close button finishes the activity only while it shows the close icon. A back-stack
 * listener puts that icon back and re-applies the right footer item whenever the back stack
 * empties. Device events and confirm-dialog results arriving through ActionListener are forwarded
 * to the IotManageFragment found by its tag.
 */
package biz.sysazo.fleet.app.iot;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;

import app.callback.ActionListener;
import device.ble.TemperatureDevice;
import dialog4.ConfirmDialogType;

public class IotActivity extends TwdBaseActivity implements ActionListener {

    /**
     * Receives only the btn_h_close icon here; no click listener is set on it in this class.
     */
    private final CommonFooterFragment.FooterButtonItem backFooter = new CommonFooterFragment.FooterButtonItem();
    private final CommonFooterFragment.FooterButtonItem closeFooter = new CommonFooterFragment.FooterButtonItem();

    /**
     * Registered in onCreate. When the back stack has no entries left, it restores the close icon
     * and sets the item on the footer again, if the footer is present.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            final FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() <= 0) {
                getCloseFooter(IotActivity.this).setIconResId(R.drawable.selector_btn_common_foot_close);
                CommonFooterFragment footer = (CommonFooterFragment) fm.findFragmentById(R.id.twende_footer_container);
                if (footer != null) {
                    footer.setRightButtonItem(getCloseFooter(IotActivity.this));
                }
            }
        }
    };

    /**
     * Must run before onStart, which hands both items to the footer fragment.
     */
    private void setupFooter() {
        backFooter.setIconResId(R.drawable.btn_h_close);
        closeFooter.setIconResId(R.drawable.selector_btn_common_foot_close);
        closeFooter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the close selector icon, so any other icon set on the item
                // makes this tap do nothing.
                if (getCloseFooter(IotActivity.this).getIconResId() == R.drawable.selector_btn_common_foot_close) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The footer is looked up in twende_footer_container. If no footer fragment is there, both
        // footer buttons are left unset.
        CommonFooterFragment footerFragment = ((CommonFooterFragment) getSupportFragmentManager().findFragmentById(R.id.twende_footer_container));
        if (footerFragment != null) {
            footerFragment.setLeftButtonItem(backFooter);
            footerFragment.setRightButtonItem(closeFooter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupFooter();

        // レイアウトを設定する
        setContentView(R.layout.activity_common);

        // Without an action bar, the home button step is skipped; the listener and the content
        // fragment are still set up.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.setHomeButtonEnabled(true);
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding another would duplicate it under the same tag.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction()
                    .add(R.id.twende_fragment_container, new IotManageFragment(), IotManageFragment.class.getSimpleName())
                    .commit();
        }
    }

    /**
     * Static accessor used by the listener and click handler to reach closeFooter.
     */
    static CommonFooterFragment.FooterButtonItem getCloseFooter(IotActivity activity) {
        return activity.closeFooter;
    }

    @Override
    protected void startMenuActivity() {
        // メニュー画面には戻らない
    }

    @Override
    public void notifyItem(int index, TemperatureDevice device) {
        // The fragment is found by the simple-class-name tag used in onCreate. If it is missing or
        // of another type, the event is dropped.
        Fragment watchManageFragment = getSupportFragmentManager().findFragmentByTag(IotManageFragment.class.getSimpleName());
        if (watchManageFragment instanceof IotManageFragment) {
            ((IotManageFragment) watchManageFragment).handleTemperatureEvent(index, device);
        }
    }

    @Override
    public void onDialogResult(ConfirmDialogType confirmDialogType, Parcelable args) {
        Fragment watchManageFragment = getSupportFragmentManager().findFragmentByTag(IotManageFragment.class.getSimpleName());
        if (watchManageFragment instanceof IotManageFragment) {
            ((IotManageFragment) watchManageFragment).handleConfirmation(confirmDialogType, args);
        }
    }
}
