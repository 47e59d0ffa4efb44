package poslog;

import android.net.Uri;

import api.ApiEndpoints;

/**
 * The positioning-log servers. Each posts to /poslog/&lt;name&gt; on the app's backend host, and
 * sends its name as the x-api-key header.
 */
public enum LogServerType {
    DEVELOP("develop"),
    PRODUCTION("production");

    private final String name;

    LogServerType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return new Uri.Builder().scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost())
                .path("/poslog/" + name).build().toString();
    }
}
