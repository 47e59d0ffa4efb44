package scanresult

import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.codescan4.CustomFieldListItemUiModel
import biz.sysazo.fleet.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * One custom field row: its label and an editable value; every edit is reported.
 */
class FieldItem(
    private val customField: CustomFieldListItemUiModel,
    private val value: String,
    private val onValueChanged: (String) -> Unit,
) : Item<GroupieViewHolder>() {

    override fun getLayout() = R.layout.list_item_custom_field

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.custom_field_label).text = customField.definition.description
        viewHolder.itemView.findViewById<EditText>(R.id.custom_field_value).apply {
            // A reused row drops the watcher of the field it showed before, and the new watcher is
            // set after the text, so binding does not report an edit.
            (tag as? TextWatcher)?.let { removeTextChangedListener(it) }
            setText(value)
            tag = doAfterTextChanged { onValueChanged(it?.toString() ?: "") }
        }
    }
}
