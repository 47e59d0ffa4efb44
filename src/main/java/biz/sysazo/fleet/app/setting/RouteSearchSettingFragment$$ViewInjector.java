/*
 * Connects the last-direction switch of the route search settings screen to
 * RouteSearchSettingFragment.handleLastDirectionSwitchChanged, passing only the new checked state.
 * The switch is not stored in a field, so the fragment looks it up itself.
 */
package biz.sysazo.fleet.app.setting;

import android.view.View;
import android.widget.CompoundButton;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class RouteSearchSettingFragment$$ViewInjector<T extends RouteSearchSettingFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.route_search_setting_last_direction_switch, "method 'handleLastDirectionSwitchChanged'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.handleLastDirectionSwitchChanged(p1);
                    }
                });
    }

    /**
     * Empty because inject assigns no fields on the target.
     */
    @Override
    public void reset(T target) {
    }
}
