/*
 * Hands a location and its CSV line from any thread to the looper given at construction.
 * sendLocation packs both values into a Bundle on a message whose what is 0. handleMessage then
 * unpacks them on that looper's thread and passes them to the subclass's onLocationResult.
 * Messages with any other what value are ignored.
 */
package com.sysazo.components.positioning.location;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.location5.LocationInfo;

public abstract class LocationHandler extends Handler {

    public LocationHandler(Looper looper) {
        super(looper);
    }

    /**
     * Receives the location and CSV record posted by sendLocation on this handler's looper.
     */
    abstract void onLocationResult(LocationInfo info, String csvRecord);

    void sendLocation(LocationInfo info, String csvRecord) {
        Bundle data = new Bundle();
        data.putParcelable("location", info);
        data.putString("csv", csvRecord);
        Message message = obtainMessage();
        // The what value 0 is the only one handleMessage acts on, so both methods must keep the
        // same value.
        message.what = 0;
        message.setData(data);
        sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0: {
                LocationInfo info = msg.getData().getParcelable("location");
                String csvRecord = msg.getData().getString("csv");
                onLocationResult(info, csvRecord);
                break;
            }
            default:
                break;
        }
    }
}
