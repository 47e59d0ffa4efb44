/*
 * Data-binding class for a road regulation dialog built from a SoldaVo. setDetail and setSoldaVo
 * store the value and request a rebind. executeBindings then fills the icon, title and detail text
 * and sets up eight detail rows, each shown or hidden by the matching has flag. mDirtyFlags alone
 * records whether a rebind is pending.
 */
package biz.sysazo.fleet.mapui.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import biz.sysazo.fleet.R;
import app.soldavo.SoldaVo;
import app.text.TextResource;

/** Binds map_layer_road_regulation_dialog.xml to a SoldaVo: its category image, title and detail, and the rows of the values it has. */
public class MapSoldaVoDialogBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array mapBindings fills; slots 1 to 3 are read by the
     * constructor, so the array has 4 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dialog_detail_icon, 1);
        sViewsWithIds.put(R.id.dialog_detail_title, 2);
        sViewsWithIds.put(R.id.dialog_detail_text, 3);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView text;

    @Nullable
    private SoldaVo mDetail;
    /**
     * Begins at -1 so a new binding reports pending work until executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public MapSoldaVoDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private MapSoldaVoDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.text = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static MapSoldaVoDialogBinding bind(@NonNull View view) {
        return new MapSoldaVoDialogBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setDetail(@Nullable SoldaVo detail) {
        mDetail = detail;
        mDirtyFlags = 1;
        requestRebind();
    }

    public void setSoldaVo(@Nullable SoldaVo detail) {
        setDetail(detail);
    }

    @Nullable
    public SoldaVo getDetail() {
        return mDetail;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so the generic setter can never change mDetail; use
        // setDetail or setSoldaVo.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public void invalidateAll() {
        mDirtyFlags = 1;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Cleared even when the detail is null; the views then keep their previous content.
        mDirtyFlags = 0;
        SoldaVo detail = mDetail;
        if (detail == null) {
            return;
        }
        Context context = getRoot().getContext();
        // Only the category is null-checked, and a missing one clears the icon. The title and
        // detail are read directly, so they must not be null.
        icon.setImageDrawable(detail.getCategory() != null ? detail.getCategory().toDrawable(context) : null);
        title.setText(detail.getTitle().toText(context));
        text.setText(detail.getDetail().toText(context));
        // The info block is made visible on every bind, and each row inside it is then shown or
        // hidden by its own flag.
        getRoot().findViewById(R.id.road_regulation_detail_info).setVisibility(View.VISIBLE);
        // Each value getter runs and its text is set even when the row ends up hidden, so a getter
        // must return a value in that case too.
        row(R.id.large_vehicle_regulation_car_type, detail.hasCarType(), detail.getTypeText());
        row(R.id.large_vehicle_regulation_length, detail.hasLength(), detail.getLengthText());
        row(R.id.large_vehicle_regulation_max_load, detail.hasMaxLoad(), detail.getMaxLoadText());
        row(R.id.large_vehicle_regulation_date_range, detail.hasDate(), detail.getDateText());
        row(R.id.large_vehicle_regulation_week, detail.hasDayList(), detail.getDayText());
        row(R.id.large_vehicle_regulation_time_range, detail.hasTime(), detail.getTimeText());
        row(R.id.large_vehicle_regulation_height, detail.hasHeight(), detail.getSummary());
        row(R.id.large_vehicle_regulation_weight, detail.hasWeight(), detail.getValueText());
    }

    /** A detail row of the layout: shown with its text where the regulation has the value (a width shows as the detail text). */
    private void row(int id, boolean has, TextResource value) {
        TextView row = getRoot().findViewById(id);
        // GONE rather than INVISIBLE, so a hidden row takes no space and the visible rows close
        // up.
        row.setVisibility(has ? View.VISIBLE : View.GONE);
        row.setText(value.toText(getRoot().getContext()));
    }
}
