/*
 * Binds the schedule screen layout to typed fields: date navigation controls, a task list with its
 * container, several background images, and an overlay header bound as a nested
 * ScheduleDeliveryBinding. Only bind is offered, so the caller inflates the layout. All eleven
 * children are required and are checked in a fixed order, and the first missing one aborts binding
 * with a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import biz.sysazo.fleet.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScheduleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RelativeLayout calendarButton;

  public final TextView dateText;

  public final ImageButton nextButton;

  public final ImageButton prevButton;

  public final LinearLayout dateContainer;

  public final ImageView hiddenAllTaskBackground;

  public final FrameLayout listContainer;

  /**
   * Holds a full nested binding rather than a view, so the header's own children are reached
   * through it.
   */
  public final ScheduleDeliveryBinding overlayHeader;

  public final RecyclerView taskList;

  public final ImageView noTaskBackground;

  public final ImageView restrictedBackground;

  private ScheduleBinding(ConstraintLayout rootView, RelativeLayout calendarButton,
      TextView dateText, ImageButton nextButton, ImageButton prevButton, LinearLayout dateContainer,
      ImageView hiddenAllTaskBackground, FrameLayout listContainer,
      ScheduleDeliveryBinding overlayHeader, RecyclerView taskList, ImageView noTaskBackground,
      ImageView restrictedBackground) {
    this.rootView = rootView;
    this.calendarButton = calendarButton;
    this.dateText = dateText;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.dateContainer = dateContainer;
    this.hiddenAllTaskBackground = hiddenAllTaskBackground;
    this.listContainer = listContainer;
    this.overlayHeader = overlayHeader;
    this.taskList = taskList;
    this.noTaskBackground = noTaskBackground;
    this.restrictedBackground = restrictedBackground;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ScheduleBinding bind(View rootView) {
    int id;
    // id is reassigned before every search, so when a lookup fails the exception names that exact
    // ID; if both the date text and the restricted background were missing, the date text ID would
    // be reported because its check runs first.
    missingId: {
      id = R.id.ScheduleCalendarButton;
      RelativeLayout calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.ScheduleDateTextView;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.ScheduleNextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.SchedulePrevButton;
      ImageButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.schedule_date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.schedule_hidden_all_task_bg;
      ImageView hiddenAllTaskBackground = ViewBindings.findChildViewById(rootView, id);
      if (hiddenAllTaskBackground == null) {
        break missingId;
      }

      id = R.id.schedule_list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.schedule_list_overlay_header;
      View overlayHeader = ViewBindings.findChildViewById(rootView, id);
      // Declared before the null check and assigned only after it, so the constructor call can use
      // it only on the path where the header view was found.
      ScheduleDeliveryBinding binding_overlayHeader;
      if (overlayHeader == null) {
        break missingId;
      }
      // Binding the header here validates its children before the remaining lookups; a failure
      // inside throws from ScheduleDeliveryBinding with its own message, so the recycler and later
      // backgrounds are never searched in that case.
      binding_overlayHeader = ScheduleDeliveryBinding.bind(overlayHeader);

      id = R.id.schedule_list_recycler;
      // The generic lookup casts to RecyclerView, so a view with this ID of another type throws
      // ClassCastException instead of taking the null branch.
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.schedule_no_task_bg;
      ImageView noTaskBackground = ViewBindings.findChildViewById(rootView, id);
      if (noTaskBackground == null) {
        break missingId;
      }

      id = R.id.schedule_restricted_bg;
      ImageView restrictedBackground = ViewBindings.findChildViewById(rootView, id);
      if (restrictedBackground == null) {
        break missingId;
      }

      // Reached only when every lookup and the nested bind succeeded; the root must be a
      // ConstraintLayout.
      return new ScheduleBinding((ConstraintLayout) rootView, calendarButton, dateText, nextButton,
          prevButton, dateContainer, hiddenAllTaskBackground, listContainer, binding_overlayHeader,
          taskList, noTaskBackground, restrictedBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
