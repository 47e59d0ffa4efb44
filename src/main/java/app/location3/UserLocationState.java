package app.location3;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;

import animation.Animation;
import app.geo.LocationBuilder;
import app.traffic.model.MapTypes;

/**
 * Holds the follow mode, a timeout and a partial location request that is merged field by field
 * through updateRequest.
 */
public class UserLocationState
{
    private int timeout;

    private MapTypes.FollowMode mode;

    private LocationBuilder request;

    private Animation startListener;
    private Animation stopListener;

    private Context context;

    public UserLocationState(Context context)
    {
        this.context  = context;

        this.timeout  = 600;
        this.request  = LocationBuilder.builder().build();
        this.mode     = MapTypes.FollowMode.NONE;
    }

    public int getTimeout()
    {
        return timeout;
    }

    public MapTypes.FollowMode getMode()
    {
        return mode;
    }

    public LocationBuilder buildRequest()
    {
        LocationBuilder.LocationRequestBuilder builder = LocationBuilder.builder();

        // Builds a fresh request from the stored one. Any field still at its unset marker
        // (LocationBuilder.EMPTY or Float.MIN_VALUE) becomes a default: a new NTGeoLocation,
        // bearing 0 and accuracy 0.
        if(!request.getLocation().equals(LocationBuilder.EMPTY)) {
            // - We already have a location
            builder.setLocation(request.getLocation());
        }
        else {
            // - Fall back to an empty location
            builder.setLocation(new NTGeoLocation());
        }

        if(request.getBearing() != Float.MIN_VALUE ) {
            // - We already have a bearing
            builder.setBearing(request.getBearing());
        }
        else {
            // - Use default bearing
            builder.setBearing(0);
        }

        if(request.getAccuracy() != Float.MIN_VALUE ) {
            // - We already have accuracy value
            builder.setAccuracy(request.getAccuracy());
        }
        else {
            // - Use default accuracy
            builder.setAccuracy(0);
        }

        return builder.build();
    }

    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    /**
     * Start Handler Listener
     * @param startListener Listener
     */
    public void setStartListener(Animation startListener)
    {
        this.startListener = startListener;
    }

    /**
     * Set Following Mode
     * @param mode Following Mode
     */
    public void setMode(MapTypes.FollowMode mode)
    {
        this.mode = mode;
    }

    /**
     * Stop Handler Listener
     * @param stopListener Listener
     */
    public void setStopListener(Animation stopListener)
    {
        this.stopListener = stopListener;
    }

    /**
     * Updates location request object
     * @param request LocationRequest
     */
    public void updateRequest(LocationBuilder request)
    {
        // Only fields that are set in the incoming request overwrite the stored ones. Unset fields
        // keep their earlier values, so this method can never reset a field to unset. The
        // comparison with Float.MIN_VALUE is exact.
        if(!request.getLocation().equals(LocationBuilder.EMPTY)) {
            // - Copy location
            this.request.setLocation(request.getLocation());
        }
        if(request.getBearing() != Float.MIN_VALUE) {
            // - Copy bearing
            this.request.setBearing(request.getBearing());
        }
        if(request.getAccuracy() != Float.MIN_VALUE) {
            // - Copy accuracy
            this.request.setAccuracy(request.getAccuracy());
        }
    }

    /**
     * Stops the listeners
     */
    public void stopListeners()
    {
        // Either listener may be null. The references are kept after finish().
        if(startListener != null) startListener.finish();
        if(stopListener != null) stopListener.finish();
    }
}
