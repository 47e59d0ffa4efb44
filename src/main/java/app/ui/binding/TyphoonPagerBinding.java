/*
 * Binds a pager screen rooted in a LinearLayout: a count container with its text, a ViewPager2,
 * and next and previous image buttons. bind resolves the five children in declaration order and
 * returns a complete binding only when all of them exist. The first missing child stops the search
 * and is named in the thrown exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class TyphoonPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout countContainer;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ViewPager2 detailPager;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton prevButton;

  /**
   * The constructor is private, so only bind builds instances. nextButton and prevButton share a
   * type, so swapping them at the call site would compile and quietly reverse the buttons.
   */
  private TyphoonPagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout countContainer, @NonNull TextView countText,
      @NonNull ViewPager2 detailPager, @NonNull ImageButton nextButton,
      @NonNull ImageButton prevButton) {
    this.rootView = rootView;
    this.countContainer = countContainer;
    this.countText = countText;
    this.detailPager = detailPager;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TyphoonPagerBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; after a break it identifies the first child that was not
    // found.
    int id;
    missingId: {
      id = R.id.typhoon_count_container;
      LinearLayout countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.typhoon_count_text_view;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.typhoon_detail_pager;
      ViewPager2 detailPager = ViewBindings.findChildViewById(rootView, id);
      if (detailPager == null) {
        break missingId;
      }

      // The next button is checked before the previous one, so when both are missing the message
      // names only the next button's id.
      id = R.id.typhoon_next_button;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.typhoon_prev_button;
      ImageButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      // This cast requires a LinearLayout root; any other root class throws ClassCastException
      // here after all five lookups have passed.
      return new TyphoonPagerBinding((LinearLayout) rootView, countContainer, countText,
          detailPager, nextButton, prevButton);
    }
    // For example, if the pager is missing, the two count lookups succeed, id becomes
    // R.id.typhoon_detail_pager, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
