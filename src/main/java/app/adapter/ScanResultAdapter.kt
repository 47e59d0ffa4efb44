/*
 * A RecyclerView list adapter for code scan results. Each row binds an item's barcodeValue and
 * displayText into two cached TextViews. submitList diffs the old and new lists with DIFF, so only
 * changed rows are rebound.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import biz.sysazo.fleet.R
import scanresult.CodeScanResultItem

/**
 * The custom-field scan results: each row shows the scanned value over its recognized text.
 */
class ScanResultAdapter : ListAdapter<CodeScanResultItem, ScanResultAdapter.ViewHolder>(DIFF) {

    /**
     * Looks up both TextViews once per holder, so binding a recycled row does no view lookups.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val scannedCode: TextView = view.findViewById(R.id.list_item_code_scan_result_scanned_code)
        val description: TextView = view.findViewById(R.id.list_item_code_scan_result_recognized_description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_code_scan_result, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.scannedCode.text = item.barcodeValue
        holder.description.text = item.displayText
    }

    private companion object {
        /**
         * Rows are matched by barcodeValue, so a new displayText for the same code updates the row
         * in place instead of removing and inserting it.
         */
        val DIFF = object : DiffUtil.ItemCallback<CodeScanResultItem>() {
            override fun areItemsTheSame(oldItem: CodeScanResultItem, newItem: CodeScanResultItem) =
                oldItem.barcodeValue == newItem.barcodeValue

            // Uses the item's equals, so any changed field rebinds the row.
            override fun areContentsTheSame(oldItem: CodeScanResultItem, newItem: CodeScanResultItem) =
                oldItem == newItem
        }
    }
}
