/*
 * Turns guidance events into calls on the NavigationNotifier driver. Each static method wraps its
 * arguments in a NotificationDriverListener and hands it to LibraContext.postNotificationCallback,
 * which calls it once the driver is ready. Finished, cancelled and skipped playback all reach the
 * same onGuideEnd call through notifyGuideEnd, so the driver is not told which one happened. The
 * GPS log service binding forwards nothing.
 */
package app.guidance;

import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.NotificationDriverListener;

import app.audio.MediaItem;
import app.navigation.NavigationNotifier;
import app.navigation.PositioningType;

/**
 * Hands guidance-state events on to the notification driver, on the main thread, through
 * {@link LibraContext#postNotificationCallback}.
 */
final class GuidanceNotifier {

    /**
     * Private so that no instance is made. The class only groups static methods.
     */
    private GuidanceNotifier() {
    }

    /**
     * The notification driver has no callback for the GPS log service binding.
     */
    static void notifyBindGpsLogService(LibraContext context) {
    }

    /**
     * The arguments are final so the anonymous listener can capture them. The driver receives them
     * when its callback runs, not when the listener is posted.
     */
    static void notifyChangedLocationAvailability(LibraContext context, final PositioningType locationType, final boolean available) {
        context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onLocation(locationType, available);
            }
        });
    }

    static void notifyStartedPlayMedia(LibraContext context, final MediaItem mediaItem) {
        context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onGuide(mediaItem);
            }
        });
    }

    /**
     * Only the file source goes to onGuideEvent, unlike notifyStartedPlayMedia, which passes the
     * whole item to onGuide.
     */
    static void notifyStartedPlayMediaFile(LibraContext context, final MediaItem.FileSource fileSources) {
        context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onGuideEvent(fileSources);
            }
        });
    }

    /**
     * Finished, cancelled and skipped playback take the same path, so the same onGuideEnd call
     * results for each.
     */
    static void notifyFinishedPlayMedia(LibraContext context, MediaItem mediaItem) {
        notifyGuideEnd(context, mediaItem);
    }

    static void notifyCancelledPlayMedia(LibraContext context, MediaItem mediaItem) {
        notifyGuideEnd(context, mediaItem);
    }

    static void notifySkippedPlayMedia(LibraContext context, MediaItem mediaItem) {
        notifyGuideEnd(context, mediaItem);
    }

    private static void notifyGuideEnd(LibraContext context, final MediaItem mediaItem) {
        context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onGuideEnd(mediaItem);
            }
        });
    }

    /**
     * The cause code and message reach onError unchanged. This class gives them no meaning of its
     * own.
     */
    static void notifyFailedCacheMFormat(LibraContext context, final int cause, final String message) {
        context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onError(cause, message);
            }
        });
    }

    static void notifyDestinationWeather(LibraContext context, final NTWeatherForecastInfo forecastWeather) {
        context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onWeatherForecast(forecastWeather);
            }
        });
    }

    static void notifySuddenRainWeather(LibraContext context, final NTWeatherSuddenRainInfo suddenRainWeather) {
        context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onSuddenRain(suddenRainWeather);
            }
        });
    }

    static void notifyWeatherAlert(LibraContext context, final NTWeatherAlertInfo alertWeather) {
        context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onWeatherAlert(alertWeather);
            }
        });
    }
}
