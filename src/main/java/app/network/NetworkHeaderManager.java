/*
 * Builds the common request headers and keeps the session cookie for the API base URL in a
 * CookieStore. One shared instance is created from the application context. NetworkRequest calls
 * addHeaders while building each request and passes every response's headers to addParams, which
 * stores a new cookie value when the server sends one. Cookie reads and writes all take the same
 * ReentrantLock, so access from OkHttp callback threads and from request-building code does not
 * interleave.
 */
package app.network;

import api.ApiUrls;
import api.ParamProvider;
import cookies.CookieStore;
import app.firstlaunch.FirstLaunchDateTime;
import utils.AppVersionUtils;
import app.util2.DeviceStateUtils;

import android.content.Context;
import android.text.TextUtils;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TWDApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class NetworkHeaderManager implements ParamProvider {
    private final Context context;
    private final CookieStore cookieStore;
    /**
     * Shared instance, created once by getInstance and guarded by instanceLock.
     */
    private static NetworkHeaderManager instance = null;
    private static final Object instanceLock = new Object();
    /**
     * Serializes every access to cookieStore: getNtCookie, addParams and getDriverAuth.
     */
    private ReentrantLock cookieLock = new ReentrantLock();

    private NetworkHeaderManager(Context context) {
        this.context = context;
        this.cookieStore = new CookieStore(context);
    }

    private String getNtCookie() {
        try {
            this.cookieLock.lock();
            String cookie = this.cookieStore.getCookie(ApiUrls.getBaseUrl());
            return cookie;
        } finally {
            this.cookieLock.unlock();
        }
    }

    /**
     * Lazily creates the shared instance under instanceLock and keeps the application context
     * rather than the caller's. It returns null if no instance exists yet and context is null.
     * Once an instance exists, later calls return it whatever context they pass.
     */
    public static NetworkHeaderManager getInstance(Context context) {
        synchronized(instanceLock) {
            if (instance == null) {
                instance = context == null ? null : new NetworkHeaderManager(context.getApplicationContext());
            }

            return instance;
        }
    }

    /**
     * Expects a response header multimap from header name to a list of values. Names are compared
     * after lower-casing, so "Set-NTCookie" and "set-ntcookie" both match. Only the first value of
     * the first matching header is stored, under the base URL. A null or empty map changes
     * nothing.
     */
    @Override
    public void addParams(Map params) {
        try {
            this.cookieLock.lock();
            if (params != null && !params.isEmpty()) {
                Iterator iterator = params.keySet().iterator();

                while(iterator.hasNext()) {
                    String key = (String)iterator.next();
                    if (TextUtils.equals(key.toLowerCase(Locale.getDefault()), "set-ntcookie")) {
                        this.cookieStore.setCookie(ApiUrls.getBaseUrl(), (String)((List)params.get(key)).get(0));
                        break;
                    }
                }

                return;
            }
        } finally {
            this.cookieLock.unlock();
        }

    }

    @Override
    public Map getParams(Context context) {
        Map<String, String> headers = new HashMap<>();
        this.addHeaders(headers);
        return headers;
    }

    /**
     * Reads the drvAuth value from the base-URL cookie under the same lock as the other cookie
     * accesses.
     */
    public String getDriverAuth() {
        try {
            this.cookieLock.lock();
            String driverAuth = this.cookieStore.getCookieValue(ApiUrls.getBaseUrl(), "drvAuth");
            return driverAuth;
        } finally {
            this.cookieLock.unlock();
        }
    }

    /**
     * Puts fixed and device-derived headers into the given map, overwriting entries with the same
     * name. For example, a densityDpi of 480 is sent as "480".
     */
    public void addHeaders(Map<String, String> headers) {
        headers.put("Accept-Encoding", "gzip,deflate");
        headers.put("x-nt-platform", "android");
        headers.put("x-up-product", "bizdrive");
        headers.put("x-up-devcap-density", String.valueOf(this.context.getResources().getDisplayMetrics().densityDpi));
        headers.put("x-up-devcap-releaseversion", AppVersionUtils.getReleaseVersion(this.context));
        headers.put("x-up-devcap-versionname", AppVersionUtils.getVersionName(this.context));
        headers.put("x-up-devcap-appinfo", "10210000111120000101110");
        headers.put("x-up-devcap-devicetype", DeviceStateUtils.isTablet(this.context) ? "android_tablet" : "android_mobile");
        headers.put("x-up-map-pattern", "1.0");
        headers.put("x-up-devcap-navirestrict", AppDataStore.getInstance().isNaviRestricted() ? "1" : "0");
        // NTCookie is added only when a cookie is stored for the base URL.
        String ntCookie = this.getNtCookie();
        if (ntCookie != null) {
            headers.put("NTCookie", ntCookie);
        }

        // The first-active-date header needs the stored context to be a TWDApplication with a
        // non-empty first-launch string. If the cast fails, the ClassCastException is caught and
        // the header is left out.
        try {
            FirstLaunchDateTime firstLaunchDateTime = ((TWDApplication)this.context).getCurrentShift();
            if (firstLaunchDateTime != null && !firstLaunchDateTime.getFirstLaunchDateTimeString().isEmpty()) {
                headers.put("x-up-first-active-date", firstLaunchDateTime.getFirstLaunchDateTimeString());
            }
        } catch (ClassCastException e) {
        }

    }
}
