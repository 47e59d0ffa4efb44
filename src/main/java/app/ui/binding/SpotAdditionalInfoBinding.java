package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

/**
 * The root is kept as a plain View and never cast, so bind accepts any root type. There is no
 * inflate method, so the views must already exist.
 */
public final class SpotAdditionalInfoBinding implements ViewBinding {
    private final View rootView;

    @NonNull
    public final ConstraintLayout spotAdditionalInfoContainer;
    @NonNull
    public final Button spotBackButton;
    @NonNull
    public final LinearLayout spotDetailPagerButtonContainer;
    @NonNull
    public final LargeCarTagBinding spotLargeCarTag;
    @NonNull
    public final Button spotLinkButton;
    @NonNull
    public final TextView spotNameText;
    @NonNull
    public final ConstraintLayout spotNameTextContainer;
    @NonNull
    public final Button spotNextButton;

    @NonNull
    public static SpotAdditionalInfoBinding bind(@NonNull View rootView) {
        // Eight children are required. id2 is moved ahead of each lookup so the exception names
        // the first missing one, in this fixed order.
        int id2 = R.id.spot_additional_info_container;
        ConstraintLayout findViewById = ViewBindings.findChildViewById(rootView, R.id.spot_additional_info_container);
        if (findViewById != null) {
            id2 = R.id.spot_back_button;
            Button findViewById2 = ViewBindings.findChildViewById(rootView, R.id.spot_back_button);
            if (findViewById2 != null) {
                id2 = R.id.spot_detail_pager_button_container;
                LinearLayout findViewById3 = ViewBindings.findChildViewById(rootView, R.id.spot_detail_pager_button_container);
                if (findViewById3 != null) {
                    id2 = R.id.spot_large_car_tag;
                    // The large-car tag is an included layout. It is found as a plain View and
                    // then bound on its own, which can throw for ic_large_car before the later IDs
                    // are checked.
                    View findViewById4 = ViewBindings.findChildViewById(rootView, R.id.spot_large_car_tag);
                    if (findViewById4 != null) {
                        LargeCarTagBinding spotLargeCarTag = LargeCarTagBinding.bind(findViewById4);
                        id2 = R.id.spot_link_button;
                        Button findViewById5 = ViewBindings.findChildViewById(rootView, R.id.spot_link_button);
                        if (findViewById5 != null) {
                            id2 = R.id.spot_name_text;
                            TextView findViewById6 = ViewBindings.findChildViewById(rootView, R.id.spot_name_text);
                            if (findViewById6 != null) {
                                id2 = R.id.spot_name_text_container;
                                ConstraintLayout findViewById7 = ViewBindings.findChildViewById(rootView, R.id.spot_name_text_container);
                                if (findViewById7 != null) {
                                    id2 = R.id.spot_next_button;
                                    Button findViewById8 = ViewBindings.findChildViewById(rootView, R.id.spot_next_button);
                                    if (findViewById8 != null) {
                                        // The LargeCarTagBinding is stored rather than its root
                                        // view, so callers reach the tag's icon through it.
                                        return new SpotAdditionalInfoBinding(rootView, findViewById, findViewById2, findViewById3, spotLargeCarTag, findViewById5, findViewById6, findViewById7, findViewById8);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. A LargeCarTagBinding failure throws from
        // inside bind instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    private SpotAdditionalInfoBinding(@NonNull View rootView2, @NonNull ConstraintLayout spotAdditionalInfoContainer2, @NonNull Button spotBackButton2, @NonNull LinearLayout spotDetailPagerButtonContainer2, @NonNull LargeCarTagBinding spotLargeCarTag2, @NonNull Button spotLinkButton2, @NonNull TextView spotNameText2, @NonNull ConstraintLayout spotNameTextContainer2, @NonNull Button spotNextButton2) {
        this.rootView = rootView2;
        this.spotAdditionalInfoContainer = spotAdditionalInfoContainer2;
        this.spotBackButton = spotBackButton2;
        this.spotDetailPagerButtonContainer = spotDetailPagerButtonContainer2;
        this.spotLargeCarTag = spotLargeCarTag2;
        this.spotLinkButton = spotLinkButton2;
        this.spotNameText = spotNameText2;
        this.spotNameTextContainer = spotNameTextContainer2;
        this.spotNextButton = spotNextButton2;
    }
}
