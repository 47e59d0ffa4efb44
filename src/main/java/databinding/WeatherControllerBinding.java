/*
 * Binds the weather controller layout. Under a LinearLayout root it finds a refresh button, a
 * rainfall time slider and a subtitle text, and exposes each as a field. bind checks all three in
 * a fixed order and throws on the first one absent, so any binding it returns holds all three
 * views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.mapui.widget.rainfall.RainfallTimeSliderView;

/** Binds weather_controller.xml: the views its users look up, by id. */
public final class WeatherControllerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton refreshButton;

    @NonNull
    public final RainfallTimeSliderView rainfallSlider;

    @NonNull
    public final TextView subtitleText;

    private WeatherControllerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton refreshButton, @NonNull RainfallTimeSliderView rainfallSlider, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.refreshButton = refreshButton;
        this.rainfallSlider = rainfallSlider;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the returned root for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherControllerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false. The explicit addView then attaches it only when
        // attachToParent is true, and a null parent there would throw.
        View root = inflater.inflate(R.layout.weather_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherControllerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.refresh_button;
            ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            // The element with this id must be a RainfallTimeSliderView, or the assignment fails
            // with ClassCastException.
            id = R.id.rainfall_slider;
            RainfallTimeSliderView rainfallSlider = ViewBindings.findChildViewById(rootView, id);
            if (rainfallSlider == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new WeatherControllerBinding((LinearLayout) rootView, refreshButton, rainfallSlider, subtitleText);
        }
        // id still holds the step that broke out: refresh_button, rainfall_slider or
        // subtitle_text, in that order of checking.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
