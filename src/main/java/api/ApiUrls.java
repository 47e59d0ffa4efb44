/*
 * Builds the backend request URLs. getBaseUrl joins the scheme, the host and the /smart/ path with
 * Uri.Builder, and most endpoint getters append a relative route to that result. Because nothing
 * is cached, each call rereads the system properties behind getScheme and getHost. Two getters
 * stand apart: the satellite tile URL is read whole from its own property, and the market link is
 * an app-store URI built from a package name.
 */
package api;

import android.net.Uri;

public abstract class ApiUrls extends ApiEndpoints {
    public static String getBaseUrl() {
        return new Uri.Builder().scheme(getScheme()).authority(getHost()).path("/smart/").build().toString();
    }

    public static String getSmartPath() {
        // Same literal as the path in getBaseUrl but kept separate, so editing one does not change
        // the other.
        return "/smart/";
    }

    public static String getMetaUrl() {
        return getBaseUrl() + "mars/GetMeta";
    }

    public static String getAnnotationMetaUrl() {
        return getBaseUrl() + "mars/GetAnnotationMeta";
    }

    public static String getAnnotationUrl() {
        return getBaseUrl() + "mars/GetAnnotation";
    }

    public static String getMapUrl() {
        return getBaseUrl() + "mars/GetMap";
    }

    public static String getDefinedRegulationMetaUrl() {
        return getBaseUrl() + "mars/GetDefinedRegulationMeta";
    }

    public static String getDefinedRegulationUrl() {
        return getBaseUrl() + "mars/GetDefinedRegulation";
    }

    public static String getPaletteUrl() {
        return getBaseUrl() + "mars/GetPalette";
    }

    public static String getRainfallUrl() {
        return getBaseUrl() + "mars/GetRainfall";
    }

    public static String getSnowUrl() {
        return getBaseUrl() + "mars/GetSnow";
    }

    public static String getSoldaVoMetaUrl() {
        return getBaseUrl() + "mars/GetSoldaVoMeta";
    }

    public static String getSoldaVoUrl() {
        return getBaseUrl() + "mars/GetSoldaVo";
    }

    /**
     * Absolute and on another host, so changes to getScheme or getHost do not reach it; the system
     * property fleet.mars.satellite points it elsewhere, for example at the backend replacement.
     */
    public static String getSatelliteTileUrl() {
        return System.getProperty("fleet.mars.satellite", "https://mars.vendor.example/mars/tile/v1/satellite");
    }

    public static String getTyphoonUrl() {
        return getBaseUrl() + "mars/GetTyphoon";
    }

    public static String getTrafficJamUrl() {
        return getBaseUrl() + "mars/GetTrafficJam";
    }

    public static String getTrafficRegulationUrl() {
        return getBaseUrl() + "mars/GetTrafficRegulation";
    }

    public static String getHolidayListUrl() {
        return getBaseUrl() + "date/GetHolidayList";
    }

    public static String getWeatherUrl() {
        return getBaseUrl() + "weather/Get";
    }

    public static String getMapDealerUrl() {
        return getBaseUrl() + "mapdealer/Get";
    }

    public static String getMarketUrl(String packageName) {
        // Not built on getBaseUrl; the package name is appended as given after "id=".
        return "market://details?id=" + packageName;
    }

    public static String getGpsUploadUrl() {
        return getBaseUrl() + "gps/UploadLogV4";
    }

    public static String getTtsUrl() {
        return getBaseUrl() + "tts/Synthesize";
    }
}
