/*
 * Wraps a car tag view whose ConstraintLayout root holds one required image. The root is exposed
 * twice, through getRoot and through spotLargeCarTag. PeltaRiaResultPoiItemBinding and
 * SpotAdditionalInfoBinding pass the view they find under spot_large_car_tag straight to bind, so
 * that view becomes the root here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class LargeCarTagBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icLargeCar;
    @NonNull
    public final ConstraintLayout spotLargeCarTag;

    @NonNull
    public static LargeCarTagBinding bind(@NonNull View rootView) {
        ImageView icLargeCar = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ic_large_car);
        if (icLargeCar != null) {
            // The root is itself the tag view, so one object fills both rootView and
            // spotLargeCarTag.
            ConstraintLayout spot_large_car_tag = (ConstraintLayout) rootView;
            return new LargeCarTagBinding(spot_large_car_tag, icLargeCar, spot_large_car_tag);
        }
        // Only ic_large_car is looked up, so it is always the ID named in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ic_large_car)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LargeCarTagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icLargeCar, @NonNull ConstraintLayout spotLargeCarTag) {
        this.rootView = rootView;
        this.icLargeCar = icLargeCar;
        this.spotLargeCarTag = spotLargeCarTag;
    }
}
