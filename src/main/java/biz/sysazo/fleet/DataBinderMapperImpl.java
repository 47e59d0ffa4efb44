/*
 * Turns inflated views of two layouts into their generated binding classes. It picks the default
 * or the landscape variant by the tag string on the root view. Layout resource ids are first
 * mapped to the small codes 1 and 2, while lookups by tag name go through a separate map. Layouts
 * this mapper does not know give null or 0, so the merged mapper can try the dependencies it
 * lists.
 */
package biz.sysazo.fleet;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.DeliveryMapBindingImpl;
import app.ui.binding.FragmentDeliveryMapBindingLandImpl;
import app.ui.binding.LayoutDeliveryMapMatterSummaryCardBindingImpl;
import app.ui.binding.DeliveryMapMatterSummaryBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for an absent key, so the codes start at 1 and 0 means the
     * layout is not handled here.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(2);

    static {
        layoutIdMap.put(R.layout.fragment_delivery_map, 1);
        layoutIdMap.put(R.layout.layout_delivery_map_matter_summary_card, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // These are the mappers of the base adapters and of the two other packages, which are
        // asked about layouts this mapper does not handle.
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new biz.sysazo.fleet.mapui.DataBinderMapperImpl());
        arrayList.add(new biz.sysazo.fleet.uicommon.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        int localizedLayoutId = layoutIdMap.get(i);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // The tag names the layout variant, and without it no binding class can be chosen.
                throw new RuntimeException("view must have a tag");
            } else if (localizedLayoutId == 1) {
                if ("layout/fragment_delivery_map_0".equals(tag)) {
                    return new DeliveryMapBindingImpl(dataBindingComponent, view);
                }
                if ("layout-land/fragment_delivery_map_0".equals(tag)) {
                    return new FragmentDeliveryMapBindingLandImpl(dataBindingComponent, view);
                }
                // A known layout whose tag matches neither variant fails at once instead of
                // returning null.
                throw new IllegalArgumentException("The tag for fragment_delivery_map is invalid. Received: " + tag);
            } else if (localizedLayoutId == 2) {
                // Here the layout-land tag maps to DeliveryMapMatterSummaryBinding and the default
                // layout tag maps to LayoutDeliveryMapMatterSummaryCardBindingImpl.
                if ("layout-land/layout_delivery_map_matter_summary_card_0".equals(tag)) {
                    return new DeliveryMapMatterSummaryBinding(dataBindingComponent, view);
                }
                if ("layout/layout_delivery_map_matter_summary_card_0".equals(tag)) {
                    return new LayoutDeliveryMapMatterSummaryCardBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_delivery_map_matter_summary_card is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // No multi-view layout is handled here. This only checks that the first view of a known
        // layout carries a tag, and it always returns null.
        if (viewArr != null && viewArr.length != 0 && layoutIdMap.get(i) > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String str) {
        Integer num;
        // A null or unknown name gives 0. The name map lives in a nested holder class, so it is
        // built on the first lookup rather than when this mapper loads.
        if (str == null || (num = LayoutNameLookup.layoutNameMap.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public String convertBrIdToString(int i) {
        // No binding variable names are held here; the merged mapper asks the dependencies.
        return null;
    }

    private static abstract class LayoutNameLookup {
        static final HashMap<String, Integer> layoutNameMap = new HashMap<>(4);

        static {
            // The default tag and the landscape tag of a layout both map to the same layout id.
            layoutNameMap.put("layout/fragment_delivery_map_0", Integer.valueOf(R.layout.fragment_delivery_map));
            layoutNameMap.put("layout-land/fragment_delivery_map_0", Integer.valueOf(R.layout.fragment_delivery_map));
            layoutNameMap.put("layout-land/layout_delivery_map_matter_summary_card_0", Integer.valueOf(R.layout.layout_delivery_map_matter_summary_card));
            layoutNameMap.put("layout/layout_delivery_map_matter_summary_card_0", Integer.valueOf(R.layout.layout_delivery_map_matter_summary_card));
        }
    }
}
