/*
 * Data-binding mapper for this module that maps no layouts of its own. The layout table and tag
 * map are empty, both getDataBinder overloads return null, and getLayoutId returns 0 for every
 * tag. Actual bindings come from the mapper listed by collectDependencies.
 */
package biz.sysazo.fleet.uicommon;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Lookups on this empty table return the default 0 for any layout id.
   */
  private static final SparseIntArray layoutIdCounts = new SparseIntArray(0);

  /**
   * Holder class, so the tag map is created only when getLayoutId first touches it.
   */
  private abstract static class KeyMapHolder {
    static final HashMap<String, Integer> keyToId = new HashMap<String, Integer>(0);

  }

  @NonNull
  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, @NonNull View view,
      int layoutId) {
    int localizedLayoutId = layoutIdCounts.get(layoutId);
    if(localizedLayoutId > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, @NonNull View[] views,
      int layoutId) {
    // A null or empty array yields null before the first view is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdCounts.get(layoutId);
    if(localizedLayoutId > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = KeyMapHolder.keyToId.get(tag);
    // Unknown tags map to 0, the same value returned for a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable names are held here; the merged mapper asks the dependencies.
    return null;
  }
}
