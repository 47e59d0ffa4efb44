/*
 * Binds chat group member rows for a list: each row shows a user photo loaded through Glide, or a
 * fixed no-image drawable, and the user's name. getView reuses recycled rows and keeps their child
 * views in a holder stored as the row's tag.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.ChatGroupValue;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;

import java.util.List;

public class ChatGroupAdapter extends ArrayAdapter {
    private LayoutInflater inflater;

    public ChatGroupAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        // Kept for getView, which inflates a new row only when the list hands in no recycled view.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//インフレータを取得
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GroupRowHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_chat_group, null);
            holder = new GroupRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupRowHolder)convertView.getTag();
        }

        // A null item returns the row as is, without rebinding, so a recycled row keeps whatever
        // it showed before.
        ChatGroupValue item = (ChatGroupValue) getItem(position);

        if (item == null) {
            return convertView;
        }

        // 画像をクリア（ビューは再利用されるので）
        Glide.with(getContext()).clear(holder.image);
        // 画像を設定
        String imageUrl = item.getUserPhotoUrl();
        // Null and empty URLs both skip Glide and set the no-image drawable directly; because of
        // the clear above, no earlier load for this recycled view can overwrite it.
        if (imageUrl == null || imageUrl.isEmpty()) {
            holder.image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.chat_user_no_img));
        } else {
            // オプション設定
            BaseRequestOptions options = new RequestOptions();
            // The same no-image drawable serves as placeholder and error image, so a row shows it
            // while the photo loads and when loading fails.
            options.error(R.drawable.chat_user_no_img);
            options.placeholder(R.drawable.chat_user_no_img);

            Glide.with(getContext()).load(imageUrl).apply(options).into(holder.image);
        }

        // 名前
        holder.name.setText(item.getUserName());

        return convertView;
    }

    /**
     * Caches the row's image and name views once per inflated row, so later binds skip the view
     * lookups.
     */
    private class GroupRowHolder {
        ImageView image;
        TextView name;

        public GroupRowHolder(View view) {
            this.image = (ImageView) view.findViewById(R.id.chat_group_row_image);
            this.name = (TextView) view.findViewById(R.id.chat_group_row_name);
        }
    }
}
