/*
 * RecyclerView adapter that always reports one item, inflates a spacer footer layout for it and
 * binds nothing, so the only thing it adds to a list is blank space.
 */
package app.ui.footer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.sysazo.fleet.R;

/**
 * フッターのスペースのみ表示するアダプタです
 */
public final class FooterSpacerAdapter extends RecyclerView.Adapter {
    /**
     * 表示するアイテム数
     */
    private static final int ITEM_COUNT = 1;

    /**
     * スペースのみを表示するViewHolderです
     */
    public static final class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public FooterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so that the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_spacer_footer, parent, false);
        return new FooterViewHolder(view);
    }

    /**
     * Left empty because a spacer has no content to bind.
     */
    public void bindFooter(@NonNull FooterViewHolder holder, int position) {
        // no-op
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns FooterViewHolder.
        bindFooter((FooterViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one whatever the data, so exactly one footer row is shown.
        return ITEM_COUNT;
    }
}
