/*
 * Looks up the map's layer button, the snow cover, typhoon and weather controllers and an
 * emergency-info child, then holds them together with the ConstraintLayout root. bind checks the
 * required views in a fixed order and stops at the first one missing, throwing with that view's
 * resource name. The footer guideline alone may be absent, in which case it is kept as null. The
 * emergency-info child is wrapped in its own SyneLioBinding, so a fault inside it surfaces from
 * that class's bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.mapui.widget.rainfall.WeatherControllerView;
import biz.sysazo.fleet.mapui.widget.snowcover.SnowCoverControllerView;
import biz.sysazo.fleet.mapui.widget.typhoon.TyphoonControllerView;

public final class MapControllerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton changeLayerButton;

    /**
     * Null when the bound layout lacks the guideline; callers must check it before use.
     */
    @Nullable
    public final Guideline footerGuideline;

    @NonNull
    public final SnowCoverControllerView snowCoverController;

    @NonNull
    public final TyphoonControllerView typhoonController;

    @NonNull
    public final WeatherControllerView weatherController;

    @NonNull
    public final SyneLioBinding emergencyInfo;

    private MapControllerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton changeLayerButton, @Nullable Guideline footerGuideline,
            @NonNull SnowCoverControllerView snowCoverController,
            @NonNull TyphoonControllerView typhoonController,
            @NonNull WeatherControllerView weatherController,
            @NonNull SyneLioBinding emergencyInfo) {
        this.rootView = rootView;
        this.changeLayerButton = changeLayerButton;
        this.footerGuideline = footerGuideline;
        this.snowCoverController = snowCoverController;
        this.typhoonController = typhoonController;
        this.weatherController = weatherController;
        this.emergencyInfo = emergencyInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapControllerBinding bind(@NonNull View view) {
        int id;
        // Each required lookup sets id first, so on a break id still holds the view that was not
        // found.
        missingId: {
            id = R.id.map_change_layer_button;
            ImageButton changeLayerButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (changeLayerButton == null) {
                break missingId;
            }

            // optional: not present in every layout variant
            Guideline footerGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.map_footer_guideline);

            // The guideline lookup left id untouched, so a failure from here on is reported
            // against the view actually being checked.
            id = R.id.map_snow_cover_controller;
            SnowCoverControllerView snowCoverController = (SnowCoverControllerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (snowCoverController == null) {
                break missingId;
            }

            id = R.id.map_typhoon_controller;
            TyphoonControllerView typhoonController = (TyphoonControllerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (typhoonController == null) {
                break missingId;
            }

            id = R.id.map_weather_controller;
            WeatherControllerView weatherController = (WeatherControllerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (weatherController == null) {
                break missingId;
            }

            id = R.id.weather_emergency_info_msg;
            View emergencyInfo = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (emergencyInfo == null) {
                break missingId;
            }
            // The included child is bound only after its own lookup succeeds, and any required
            // view it lacks throws from SyneLioBinding.bind before this constructor runs.
            SyneLioBinding emergencyInfoBinding = SyneLioBinding.bind(emergencyInfo);

            return new MapControllerBinding((ConstraintLayout) view, changeLayerButton,
                    footerGuideline, snowCoverController, typhoonController, weatherController,
                    emergencyInfoBinding);
        }
        // Reached only by a break; getResourceName gives the package-qualified name, such as that
        // of map_typhoon_controller when that controller is missing.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
