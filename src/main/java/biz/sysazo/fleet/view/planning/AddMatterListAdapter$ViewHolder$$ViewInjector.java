/*
 * Binds a planning matter row's views onto AddMatterListAdapter.ViewHolder through ButterKnife and
 * nulls all six fields in reset. The date, status name, visit name and address views are looked up
 * with findOptionalView, so a layout without them leaves those fields null. The matter name and
 * detail button use findRequiredView and must exist in the layout.
 */
package biz.sysazo.fleet.view.planning;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class AddMatterListAdapter$ViewHolder$$ViewInjector<T extends AddMatterListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findOptionalView gives null for an absent id, and castView passes that null through, so the
    // field is simply left null.
    view = finder.findOptionalView(source, R.id.matter_result_list_item_matter_header_date, null);
    target.mMatterAssignDate = finder.castView(view, R.id.matter_result_list_item_matter_header_date, "field 'mMatterAssignDate'");
    view = finder.findOptionalView(source, R.id.matter_result_list_item_matter_status_name, null);
    target.mTelvaNiaName = finder.castView(view, R.id.matter_result_list_item_matter_status_name, "field 'mTelvaNiaName'");
    // This is a required lookup: inject throws if the id is missing from source, and the string
    // names the field in the message.
    target.mMatterName = finder.castView(finder.findRequiredView(source, R.id.matter_result_list_item_matter_name, "field 'mMatterName'"), R.id.matter_result_list_item_matter_name, "field 'mMatterName'");
    view = finder.findOptionalView(source, R.id.matter_result_list_item_visit_name, null);
    target.mVisitName = finder.castView(view, R.id.matter_result_list_item_visit_name, "field 'mVisitName'");
    view = finder.findOptionalView(source, R.id.matter_result_list_item_address, null);
    target.mVisitAddress = finder.castView(view, R.id.matter_result_list_item_address, "field 'mVisitAddress'");
    target.mVisitDetailButton = finder.castView(finder.findRequiredView(source, R.id.matter_result_list_item_detail_button, "field 'mVisitDetailButton'"), R.id.matter_result_list_item_detail_button, "field 'mVisitDetailButton'");
  }

  @Override public void reset(T target) {
    target.mMatterAssignDate = null;
    target.mTelvaNiaName = null;
    target.mMatterName = null;
    target.mVisitName = null;
    target.mVisitAddress = null;
    target.mVisitDetailButton = null;
  }
}
