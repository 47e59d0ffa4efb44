package callback;

import android.view.View;

/**
 * Click listener that a data binding sets on a view: hands the click on to its binding with the
 * id that tells the bound views apart.
 */
public final class ClickCallback implements View.OnClickListener {
    private final PositionClickCallback listener;
    private final int sourceId;

    public ClickCallback(PositionClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View clickView) {
        listener.onPositionClick(sourceId, clickView);
    }

    public interface PositionClickCallback {
        void onPositionClick(int sourceId, View clickView);
    }
}
