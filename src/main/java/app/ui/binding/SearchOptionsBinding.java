/*
 * Binds a search options panel rooted in a LinearLayout: a switch, a nested category list, history
 * and schedule containers, and a scroll container. bind looks up each child by id. For the
 * category container it passes the found view to CategoryListBinding.bind and keeps that nested
 * binding instead of the raw view. The first missing child ends the bind with an exception naming
 * its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class SearchOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch searchAroundSwitch;

  /**
   * This field is typed as a nested binding rather than a view. It is built from the view found
   * under R.id.search_category_container.
   */
  @NonNull
  public final CategoryListBinding searchCategoryContainer;

  @NonNull
  public final LinearLayout searchHistoryContainer;

  @NonNull
  public final LinearLayout searchScheduleVisitContainer;

  @NonNull
  public final ScrollView searchScrollContainer;

  private SearchOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull Switch searchAroundSwitch, @NonNull CategoryListBinding searchCategoryContainer,
      @NonNull LinearLayout searchHistoryContainer,
      @NonNull LinearLayout searchScheduleVisitContainer,
      @NonNull ScrollView searchScrollContainer) {
    this.rootView = rootView;
    this.searchAroundSwitch = searchAroundSwitch;
    this.searchCategoryContainer = searchCategoryContainer;
    this.searchHistoryContainer = searchHistoryContainer;
    this.searchScheduleVisitContainer = searchScheduleVisitContainer;
    this.searchScrollContainer = searchScrollContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_around_switch;
      Switch searchAroundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (searchAroundSwitch == null) {
        break missingId;
      }

      id = R.id.search_category_container;
      // The view is fetched as a plain View, so no cast happens here; it is only handed on to
      // CategoryListBinding.bind.
      View searchCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchCategoryContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws therefore
      // surfaces first, even if later children of this layout are also missing, and in that case
      // this method never reaches its own error path.
      CategoryListBinding binding_searchCategoryContainer = CategoryListBinding.bind(searchCategoryContainer);

      id = R.id.search_history_container;
      LinearLayout searchHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryContainer == null) {
        break missingId;
      }

      id = R.id.search_schedule_visit_container;
      LinearLayout searchScheduleVisitContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchScheduleVisitContainer == null) {
        break missingId;
      }

      id = R.id.search_scroll_container;
      ScrollView searchScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchScrollContainer == null) {
        break missingId;
      }

      return new SearchOptionsBinding((LinearLayout) rootView, searchAroundSwitch,
          binding_searchCategoryContainer, searchHistoryContainer, searchScheduleVisitContainer,
          searchScrollContainer);
    }
    // id names only a missing child of the outer layout; failures inside the nested bind are not
    // reported through this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
