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

/** Binds map_layer_road_regulation_dialog.xml to a SoldaVo: its category image, title and detail. */
public class MapSoldaVoDialogBinding extends ViewDataBinding {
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
        mDirtyFlags = 0;
        SoldaVo detail = mDetail;
        if (detail == null) {
            return;
        }
        Context context = getRoot().getContext();
        icon.setImageDrawable(detail.getCategory() != null ? detail.getCategory().toDrawable(context) : null);
        title.setText(detail.getTitle().toText(context));
        text.setText(detail.getDetail().toText(context));
    }
}
