/*
 * Fragment whose whole view is one plain Button created in code against the host activity, with no
 * layout inflation, label or click handling.
 */
package app.placeholder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class ButtonFragment extends Fragment {
    public static ButtonFragment newInstance() {
        return new ButtonFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new Button(getActivity());
    }
}
