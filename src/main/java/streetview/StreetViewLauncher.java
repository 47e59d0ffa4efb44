package streetview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import app.network.ResponseListener;
import biz.sysazo.fleet.value.StreetViewValue;
import fleet.request.StreetViewRequest;

/**
 * Opens Street View at the road point nearest to a spot: asks the backend for it (road/nearlatlon
 * through StreetViewRequest), then hands that point to the device's Street View viewer.
 * Coordinates are in milliseconds of arc, as the spot values hold them.
 */
public class StreetViewLauncher {

    /**
     * Told once the launch has ended, whether the viewer opened or not.
     */
    public interface Callback {
        void onComplete(StreetViewLauncher launcher);
    }

    private static final double MILLISECONDS_PER_DEGREE = 3600000.0;

    private final Activity activity;

    public StreetViewLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch(int lat, int lng, int heading) {
        launch(lat, lng, heading, null);
    }

    public void launch(int lat, int lng, final int heading, final Callback callback) {
        new StreetViewRequest(activity, lat, lng, new ResponseListener<StreetViewValue>() {
            @Override
            public void onSuccess(StreetViewValue result) {
                // Without a road point there is nothing to show.
                if (result != null && result.getResult() != null) {
                    open(result.getResult().getLat(), result.getResult().getLon(), heading);
                }
                complete(callback);
            }

            @Override
            public void onError(Exception error) {
                complete(callback);
            }

            @Override
            public void onForceUpdate() {
                complete(callback);
            }

            @Override
            public void onForceLogout() {
                complete(callback);
            }
        }).execute();
    }

    private void open(int lat, int lng, int heading) {
        Uri uri = Uri.parse(String.format(Locale.US, "google.streetview:cbll=%f,%f&cbp=0,%d,0,0,0",
                lat / MILLISECONDS_PER_DEGREE, lng / MILLISECONDS_PER_DEGREE, heading));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No Street View viewer on the device.
        }
    }

    private void complete(Callback callback) {
        if (callback != null) {
            callback.onComplete(this);
        }
    }
}
