/*
 * Lists scanned codes, one row per ScannedCode, showing the code and its recognized description.
 * getView inflates a row only when no recycled view is given and tags it with a ButterKnife
 * holder, then bindItemView fills that holder from the item at the position.
 */
package biz.sysazo.fleet.view.planning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import visitcode.ScannedCode;

public class CodeScanRegisterMatterResultListAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;

    private ArrayList<ScannedCode> scannedItems;

    public CodeScanRegisterMatterResultListAdapter(Context context, ArrayList<ScannedCode> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list is kept by reference, and getCount reads its size on every call, so the
        // caller's changes show after notifyDataSetChanged; a null list makes getCount throw.
        scannedItems = items;
    }

    @Override
    public ScannedCode getItem(int position) {
        return scannedItems.get(position);
    }

    @Override
    public int getCount() {
        return scannedItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView must come from createItemView, since bindItemView reads its tag
        // as a ViewHolder.
        if (convertView == null) {
            convertView = createItemView(parent);
        }
        bindItemView(convertView, getItem(position));
        return convertView;
    }
    private void bindItemView(View convertView, ScannedCode scannedCode) {
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mScannedCode.setText(scannedCode.getScannedCode());
        holder.mRecognizedDescription.setText(scannedCode.getRecognizedDescription());
    }

    private View createItemView(ViewGroup parent) {
        final View convertView = inflater.inflate(R.layout.list_item_code_scan_result, parent, false);
        final ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.list_item_code_scan_result_scanned_code)
        TextView mScannedCode;

        @InjectView(R.id.list_item_code_scan_result_recognized_description)
        TextView mRecognizedDescription;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
