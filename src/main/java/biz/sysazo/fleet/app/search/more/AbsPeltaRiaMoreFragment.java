package biz.sysazo.fleet.app.search.more;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import biz.sysazo.fleet.app.LimitedWhileDrivingSupportFragment;

/**
 * Base of the "more" lists of the spot search: a list screen whose rows are handed to
 * {@link #onItemClick}.
 */
public abstract class AbsPeltaRiaMoreFragment extends LimitedWhileDrivingSupportFragment {

    protected ListAdapter getAdapter() {
        return getListAdapter();
    }

    protected void setAdapter(ListAdapter adapter) {
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        onItemClick(l, v, position, id);
    }

    public abstract void onItemClick(ListView l, View v, int position, long id);
}
