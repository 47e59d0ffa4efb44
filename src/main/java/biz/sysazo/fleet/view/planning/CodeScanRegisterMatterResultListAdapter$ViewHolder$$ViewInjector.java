/*
 * Binds the scanned-code and recognized-description text views of a scan result row onto
 * CodeScanRegisterMatterResultListAdapter.ViewHolder through ButterKnife. reset sets both fields
 * back to null.
 */
package biz.sysazo.fleet.view.planning;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class CodeScanRegisterMatterResultListAdapter$ViewHolder$$ViewInjector<T extends CodeScanRegisterMatterResultListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Both ids are required: inject throws if either one is missing from source, and the string
    // names the field in the message.
    target.mScannedCode = finder.castView(finder.findRequiredView(source, R.id.list_item_code_scan_result_scanned_code, "field 'mScannedCode'"), R.id.list_item_code_scan_result_scanned_code, "field 'mScannedCode'");
    target.mRecognizedDescription = finder.castView(finder.findRequiredView(source, R.id.list_item_code_scan_result_recognized_description, "field 'mRecognizedDescription'"), R.id.list_item_code_scan_result_recognized_description, "field 'mRecognizedDescription'");
  }

  @Override public void reset(T target) {
    target.mScannedCode = null;
    target.mRecognizedDescription = null;
  }
}
