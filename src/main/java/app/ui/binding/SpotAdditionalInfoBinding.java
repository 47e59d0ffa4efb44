/*
 * Gives typed access to a spot detail panel: a name area with a car tag, back, next and link
 * buttons, a pager button container and an outer container. bind is the only entry. It requires
 * all eight children, builds the nested LargeCarTagBinding from the view under spot_large_car_tag,
 * and throws NullPointerException naming the first missing child. Unlike the list row bindings,
 * this class neither inflates nor casts its root, so the root may be any View type.
 */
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

public final class SpotAdditionalInfoBinding implements ViewBinding {
    /**
     * Kept as a plain View, matching getRoot's return type. No cast is ever applied to it.
     */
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
        // Eight children are required. id is moved ahead of each lookup so the exception names
        // the first missing one, in this fixed order.
        int id = R.id.spot_additional_info_container;
        // findChildViewById looks only below rootView, so rootView's own ID never counts as a
        // match.
        ConstraintLayout spotAdditionalInfoContainer = ViewBindings.findChildViewById(rootView, R.id.spot_additional_info_container);
        if (spotAdditionalInfoContainer != null) {
            id = R.id.spot_back_button;
            Button spotBackButton = ViewBindings.findChildViewById(rootView, R.id.spot_back_button);
            if (spotBackButton != null) {
                id = R.id.spot_detail_pager_button_container;
                LinearLayout spotDetailPagerButtonContainer = ViewBindings.findChildViewById(rootView, R.id.spot_detail_pager_button_container);
                if (spotDetailPagerButtonContainer != null) {
                    id = R.id.spot_large_car_tag;
                    // The tag view is fetched untyped because LargeCarTagBinding.bind casts it
                    // itself.
                    View spotLargeCarTagView = ViewBindings.findChildViewById(rootView, R.id.spot_large_car_tag);
                    if (spotLargeCarTagView != null) {
                        // The tag view becomes the ConstraintLayout root of that binding, which
                        // requires an ic_large_car child inside it. A failure there surfaces from
                        // LargeCarTagBinding.bind before the link button is looked up, so the
                        // message then names ic_large_car rather than an ID of this panel.
                        LargeCarTagBinding spotLargeCarTag = LargeCarTagBinding.bind(spotLargeCarTagView);
                        id = R.id.spot_link_button;
                        Button spotLinkButton = ViewBindings.findChildViewById(rootView, R.id.spot_link_button);
                        if (spotLinkButton != null) {
                            id = R.id.spot_name_text;
                            TextView spotNameText = ViewBindings.findChildViewById(rootView, R.id.spot_name_text);
                            if (spotNameText != null) {
                                id = R.id.spot_name_text_container;
                                ConstraintLayout spotNameTextContainer = ViewBindings.findChildViewById(rootView, R.id.spot_name_text_container);
                                if (spotNameTextContainer != null) {
                                    id = R.id.spot_next_button;
                                    Button spotNextButton = ViewBindings.findChildViewById(rootView, R.id.spot_next_button);
                                    if (spotNextButton != null) {
                                        // Reached only after all eight lookups succeed. rootView
                                        // is stored as given.
                                        return new SpotAdditionalInfoBinding(rootView, spotAdditionalInfoContainer, spotBackButton, spotDetailPagerButtonContainer, spotLargeCarTag, spotLinkButton, spotNameText, spotNameTextContainer, spotNextButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if only the next button is absent, seven lookups succeed, id ends at
        // spot_next_button, and its resource name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same view that was passed to bind.
        return this.rootView;
    }

    private SpotAdditionalInfoBinding(@NonNull View rootView, @NonNull ConstraintLayout spotAdditionalInfoContainer, @NonNull Button spotBackButton, @NonNull LinearLayout spotDetailPagerButtonContainer, @NonNull LargeCarTagBinding spotLargeCarTag, @NonNull Button spotLinkButton, @NonNull TextView spotNameText, @NonNull ConstraintLayout spotNameTextContainer, @NonNull Button spotNextButton) {
        this.rootView = rootView;
        this.spotAdditionalInfoContainer = spotAdditionalInfoContainer;
        this.spotBackButton = spotBackButton;
        this.spotDetailPagerButtonContainer = spotDetailPagerButtonContainer;
        this.spotLargeCarTag = spotLargeCarTag;
        this.spotLinkButton = spotLinkButton;
        this.spotNameText = spotNameText;
        this.spotNameTextContainer = spotNameTextContainer;
        this.spotNextButton = spotNextButton;
    }
}
