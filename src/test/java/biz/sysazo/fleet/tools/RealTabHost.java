package biz.sysazo.fleet.tools;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * TabHost as a device runs it. Robolectric's own TabHost shadow keeps the tabs in a list of its own and
 * adds their indicator views to the TabHost, never to its TabWidget, so TabWidget.getChildTabViewAt
 * answers null for tabs that addTab added (chat's tab indicator reads it on the pager's first layout).
 * Its TabSpec shadow keeps the indicator and content to itself, so the spec runs as on a device too.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
