/*
 * Turns an incoming custom URL into a map of its host, matter code and status name. It does so
 * only when the URL targets the change-status host and its status is registered among the stored
 * visit places. Host and parameter names come from string resources, so both the URL and the
 * stored entries are compared against those texts.
 */
package app.util2;

import android.content.Context;
import android.net.Uri;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.AppLinkReceiveValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AppLinkUtils {
    public static Map parseCustomUrl(Uri uri, Context context) {
        String changeStatusHost = context.getString(R.string.custom_url_host_change_matter_status);
        String matterCodeParam = context.getString(R.string.custom_url_param_matter_code);
        String statusNameParam = context.getString(R.string.custom_url_param_matter_status_name);
        // Rejects the URL unless its host equals the change-status host and both query parameters
        // are present and non-empty; either failure returns null.
        if (changeStatusHost.equals(uri.getHost()) && uri.getQueryParameter(matterCodeParam) != null && !uri.getQueryParameter(matterCodeParam).isEmpty() && uri.getQueryParameter(statusNameParam) != null && !uri.getQueryParameter(statusNameParam).isEmpty()) {
            String matterCode = uri.getQueryParameter(matterCodeParam);
            String statusName = uri.getQueryParameter(statusNameParam);
            Iterator it = AppDataStore.getInstance().getVisitPlaces().iterator();
            while (it.hasNext()) {
                AppLinkReceiveValue appLinkReceiveValue = (AppLinkReceiveValue) it.next();
                // A stored entry must carry the host as its link URL, the status parameter's name
                // as its link type, and the URL's status as its link value; the first match wins.
                if (appLinkReceiveValue.getLinkUrl().equals(changeStatusHost) && appLinkReceiveValue.getLinkType().equals(statusNameParam) && appLinkReceiveValue.getLinkValue().equals(statusName)) {
                    HashMap hashMap = new HashMap();
                    // Keys are the resource strings, so callers look values up with the same
                    // resource names.
                    hashMap.put(context.getString(R.string.custom_url_host), uri.getHost());
                    hashMap.put(matterCodeParam, matterCode);
                    hashMap.put(statusNameParam, statusName);
                    return hashMap;
                }
            }
            return null;
        }
        return null;
    }
}
