/*
 * Binds a PeltaRia result view: a LinearLayout holding a ViewPager2 pager and a material
 * TabLayout. bind requires the pager first and then the tabs, and fails naming whichever is
 * missing first. This class does no wiring between the tabs and the pages.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import biz.sysazo.fleet.R;

import com.google.android.material.tabs.TabLayout;

public final class PeltaRiaResultBinding implements androidx.viewbinding.ViewBinding {
    public final ViewPager2 pager;
    private final LinearLayout root;
    public final TabLayout tabLayout;

    private PeltaRiaResultBinding(LinearLayout linearLayout, ViewPager2 viewPager2, TabLayout tabLayout) {
        this.root = linearLayout;
        this.pager = viewPager2;
        this.tabLayout = tabLayout;
    }

    public static PeltaRiaResultBinding bind(View view) {
        int id = R.id.spot_search_result_pager;
        ViewPager2 viewPager2 = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (viewPager2 != null) {
            id = R.id.spot_search_result_tab;
            TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tabLayout != null) {
                return new PeltaRiaResultBinding((LinearLayout) view, viewPager2, tabLayout);
            }
        }
        // If both views are missing, only the pager id is named, since the tab lookup never runs.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }
}
