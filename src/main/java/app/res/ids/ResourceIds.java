/*
 * Exposes three view id values from the app's R class as constants.
 */
package app.res.ids;

import biz.sysazo.fleet.R;

public abstract class ResourceIds {
    public static final int resIdFirst = R.id.textview_resource_id_first;
    public static final int resIdSecond = R.id.textview_resource_id_second;
    public static final int resIdThird = R.id.textview_resource_id_third;
}
