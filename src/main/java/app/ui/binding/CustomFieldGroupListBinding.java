/*
 * Holds typed references to a LinearLayout root and the TextView with id custom_field_group_list
 * inside it, found once by bind. The root doubles as the container field, so getRoot() and
 * container return the same object. If the TextView is absent, bind throws a NullPointerException
 * naming that resource instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

public final class CustomFieldGroupListBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final TextView groupList;

    /**
     * Same object as rootView, because bind passes the cast root for both arguments.
     */
    public final LinearLayout container;

    private CustomFieldGroupListBinding(LinearLayout rootView,
                                        TextView groupList, LinearLayout container) {
        this.rootView = rootView;
        this.groupList = groupList;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CustomFieldGroupListBinding bind(View rootView) {
        int id;
        // Left by break with id naming the missing view.
        missingId: {
            id = R.id.custom_field_group_list;
            TextView groupList = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (groupList == null) {
                break missingId;
            }

            // The cast comes only after the child lookup succeeds, so a missing child is reported
            // before a wrong root type could raise ClassCastException.
            LinearLayout container = (LinearLayout) rootView;
            return new CustomFieldGroupListBinding(container, groupList, container);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
