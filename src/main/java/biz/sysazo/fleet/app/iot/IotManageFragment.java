/*
 * Hosts a ViewPager of IoT management pages, currently only the temperature page. It relays
 * device-order events and removal confirmations from the activity to the page being shown. The
 * pager adapter is built on the child fragment manager, so its pages are nested inside this
 * fragment. Both relay methods need onCreateView to have run first, since the adapter and pager
 * are set there.
 */
package biz.sysazo.fleet.app.iot;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.iot.temperature.TemperatureManageFragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import device.ble.TemperatureDevice;
import dialog4.ConfirmDialogType;

public class IotManageFragment extends Fragment {


    private class IotPagerAdapter extends FragmentPagerAdapter {

        /**
         * The page count and titles both come from this array, so getItem needs a case for every
         * index here.
         */
        private int[] titleResIds = {R.string.iot_title_temperature};

        public IotPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titleResIds.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titleResIds[position]);
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return TemperatureManageFragment.newInstance();
            }
            // Any position other than 0 yields null.
            return null;
        }
    }

    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    private IotPagerAdapter pagerAdapter;

    public void handleTemperatureEvent(int index, TemperatureDevice temperatureDevice) {
        // For a FragmentPagerAdapter, instantiateItem returns the fragment already attached at
        // that position or creates it, so this reaches the current page without any separate
        // bookkeeping.
        Fragment watchControlFragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        if (watchControlFragment instanceof TemperatureManageFragment) {
            ((TemperatureManageFragment) watchControlFragment).setDeviceOrder(index, temperatureDevice);
        }
    }

    public void handleConfirmation(ConfirmDialogType confirmDialogType, Parcelable args) {

        // Only remove confirmations are acted on; every other type is ignored.
        switch (confirmDialogType) {
            case CONFIRM_REMOVE_FROM_FILTERED_LIST:
                Fragment watchControlFragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                if (watchControlFragment instanceof TemperatureManageFragment) {
                    ((TemperatureManageFragment) watchControlFragment).removeDevice(args);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_iot, container, false);
        ButterKnife.inject(this, root);
        // Uses the child fragment manager so the page fragments are owned by this fragment, not by
        // the activity.
        pagerAdapter = new IotPagerAdapter(getChildFragmentManager());

        // Keeps one neighbouring page on each side alive. With a single page this has no visible
        // effect.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
