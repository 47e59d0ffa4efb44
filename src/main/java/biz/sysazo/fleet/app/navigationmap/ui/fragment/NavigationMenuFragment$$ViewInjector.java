/*
 * Connects the inflated menu layout to a NavigationMenuFragment. inject looks up each required
 * view in source and stores the mode radio group and the pause and resume buttons into the
 * fragment's fields. It wires the clicks of five buttons to handleNavigationOperationButtonClick
 * and the checked changes of three mode toggles to handleNavigationModeCheckedChanged. reset
 * undoes only the field assignments.
 */
package biz.sysazo.fleet.app.navigationmap.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so the same binding code serves NavigationMenuFragment and any subclass, with the
 * fragment instance passed in as target.
 */
public class NavigationMenuFragment$$ViewInjector<T extends NavigationMenuFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.navigation_menu_mode_group, "field 'mNavigationPartsRadioGroup'");
    // castView converts the found View to the field's declared type, RadioGroup here, and reports
    // the description if the view has another type.
    target.mNavigationPartsRadioGroup = finder.castView(view, R.id.navigation_menu_mode_group, "field 'mNavigationPartsRadioGroup'");
    view = finder.findRequiredView(source, R.id.navigation_menu_pause_btn, "field 'mPauseButton' and method 'handleNavigationOperationButtonClick'");
    target.mPauseButton = finder.castView(view, R.id.navigation_menu_pause_btn, "field 'mPauseButton'");
    // One lookup of the pause button serves both its field and its click listener; the debouncing
    // listener drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // castParam narrows the clicked View to the Button parameter that the handler declares.
          target.handleNavigationOperationButtonClick(
            finder.castParam(p0, "doClick", 0, "handleNavigationOperationButtonClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.navigation_menu_resume_btn, "field 'mResumeButton' and method 'handleNavigationOperationButtonClick'");
    target.mResumeButton = finder.castView(view, R.id.navigation_menu_resume_btn, "field 'mResumeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleNavigationOperationButtonClick(
            finder.castParam(p0, "doClick", 0, "handleNavigationOperationButtonClick", 0)
          );
        }
      });
    // The three mode toggles are bound only for events and get no field of their own; showLayout
    // reaches them by id through the radio group field.
    view = finder.findRequiredView(source, R.id.navigation_menu_map_mode, "method 'handleNavigationModeCheckedChanged'");
    ((CompoundButton)view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // p1 is the new checked state; the handler acts only on true, so the unchecking of the
          // previously selected option is dropped.
          target.handleNavigationModeCheckedChanged(
            finder.castParam(p0, "onCheckedChanged", 0, "handleNavigationModeCheckedChanged", 0), p1 );
        }
      });
    view = finder.findRequiredView(source, R.id.navigation_menu_list_mode, "method 'handleNavigationModeCheckedChanged'");
    ((CompoundButton)view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.handleNavigationModeCheckedChanged(
            finder.castParam(p0, "onCheckedChanged", 0, "handleNavigationModeCheckedChanged", 0), p1 );
        }
      });
    view = finder.findRequiredView(source, R.id.navigation_menu_turn_mode, "method 'handleNavigationModeCheckedChanged'");
    ((CompoundButton)view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.handleNavigationModeCheckedChanged(
            finder.castParam(p0, "onCheckedChanged", 0, "handleNavigationModeCheckedChanged", 0), p1 );
        }
      });
    // Reroute, stop and overall share the handler used by pause and resume and have no fields; the
    // handler tells them apart by view id.
    view = finder.findRequiredView(source, R.id.navigation_menu_reroute_btn, "method 'handleNavigationOperationButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleNavigationOperationButtonClick(
            finder.castParam(p0, "doClick", 0, "handleNavigationOperationButtonClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.navigation_menu_stop_btn, "method 'handleNavigationOperationButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleNavigationOperationButtonClick(
            finder.castParam(p0, "doClick", 0, "handleNavigationOperationButtonClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.navigation_menu_overall_btn, "method 'handleNavigationOperationButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleNavigationOperationButtonClick(
            finder.castParam(p0, "doClick", 0, "handleNavigationOperationButtonClick", 0)
          );
        }
      });
  }

  /**
   * Nulls only the three fields set in inject; the listeners set on the views are left as they
   * are.
   */
  @Override public void reset(T target) {
    target.mNavigationPartsRadioGroup = null;
    target.mPauseButton = null;
    target.mResumeButton = null;
  }
}
