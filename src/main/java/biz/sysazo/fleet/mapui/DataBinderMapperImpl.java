/*
 * Resolves data binding classes for four dialog layouts and names three other mappers as
 * dependencies. A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a small local
 * constant. The root view's tag is then checked against the one expected tag string, and the
 * matching binding is built from the component and view. getLayoutId runs the reverse path, from
 * tag string to layout id, through InnerLayoutIdLookup.
 */
package biz.sysazo.fleet.mapui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.mapscreen.LayoutIds;

import biz.sysazo.fleet.mapui.databinding.MapDefinedRegulationDialogBinding;
import biz.sysazo.fleet.mapui.databinding.MapSoldaVoDialogBinding;
import biz.sysazo.fleet.mapui.databinding.MapTrafficCongestionDialogBinding;
import biz.sysazo.fleet.mapui.databinding.MapTrafficRegulationDialogBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean a layout this mapper does not know.
   */
  private static final int LAYOUT_MAPDEFINEDREGULATIONDIALOG = 1;

  private static final int LAYOUT_MAPROADREGULATIONDIALOG = 2;

  private static final int LAYOUT_MAPTRAFFICCONGESTIONDIALOG = 3;

  private static final int LAYOUT_MAPTRAFFICREGULATIONDIALOG = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.map_defined_regulation_dialog, LAYOUT_MAPDEFINEDREGULATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.map_road_regulation_dialog, LAYOUT_MAPROADREGULATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.map_traffic_congestion_dialog, LAYOUT_MAPTRAFFICCONGESTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.map_traffic_regulation_dialog, LAYOUT_MAPTRAFFICREGULATIONDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0 here, skips the whole block and reaches the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, a root view with no tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MAPDEFINEDREGULATIONDIALOG: {
          // Each case accepts exactly one tag string; any other tag raises
          // IllegalArgumentException carrying the received value.
          if("layout/map_defined_regulation_dialog_0".equals(tag)) {
            return new MapDefinedRegulationDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for map_defined_regulation_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPROADREGULATIONDIALOG: {
          if("layout/map_road_regulation_dialog_0".equals(tag)) {
            return new MapSoldaVoDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for map_road_regulation_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPTRAFFICCONGESTIONDIALOG: {
          if("layout/map_traffic_congestion_dialog_0".equals(tag)) {
            return new MapTrafficCongestionDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for map_traffic_congestion_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPTRAFFICREGULATIONDIALOG: {
          if("layout/map_traffic_regulation_dialog_0".equals(tag)) {
            return new MapTrafficRegulationDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for map_traffic_regulation_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for several root views this method only checks that the first view
      // has a tag and then returns null, even for the four known layouts.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, the same value that marks an unknown id in the lookup
    // above.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable names are held here; the merged mapper asks the dependencies.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list of the three dependency mappers is built on every call; the capacity of 3 matches
    // their count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new biz.sysazo.fleet.uicommon.DataBinderMapperImpl());
    result.add(new com.wada811.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class, so the HashMap is filled when getLayoutId first reads sKeys rather
   * than when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      // These tag strings must match the ones tested in getDataBinder, or a tag mapped to a layout
      // id here would then fail that tag check.
      sKeys.put("layout/map_defined_regulation_dialog_0", LayoutIds.map_defined_regulation_dialog);
      sKeys.put("layout/map_road_regulation_dialog_0", LayoutIds.map_road_regulation_dialog);
      sKeys.put("layout/map_traffic_congestion_dialog_0", LayoutIds.map_traffic_congestion_dialog);
      sKeys.put("layout/map_traffic_regulation_dialog_0", LayoutIds.map_traffic_regulation_dialog);
    }
  }
}
