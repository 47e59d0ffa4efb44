/*
 * Forwards a view click to the callback together with the position fixed when the listener was
 * created. If the item later moves, that old position is still reported unless a new listener is
 * set.
 */
package app.view;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionClickCallback callback;
    final int position;

    public interface PositionClickCallback {
        void onPositionClick(int i, View view);
    }

    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.callback.onPositionClick(this.position, v);
    }
}
