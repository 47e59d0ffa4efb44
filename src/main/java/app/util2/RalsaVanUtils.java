/*
 * Finds route data for the default vehicle type by filtering the stored notification entries on
 * that type. It also builds on-disk paths under a ralsaVan folder, deletes that folder, and names
 * GeoJSON files.
 */
package app.util2;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.RalsaVanValue;

import java.io.File;
import java.util.ArrayList;

import kotlin.io.FilesKt;

public abstract class RalsaVanUtils {
    public static String ralsaVanListKey = "designated_route_list_key";
    public static String ralsaVanPath = "/ralsaVan";
    public static String geoJsonUpdateKey = "geo_json_update";

    public static ArrayList getCurrentCarRoutes() {
        ArrayList arrayList = new ArrayList();
        // Keeps only entries that are enabled and whose car type id matches the default car type,
        // in stored order.
        int id = AppDataStore.getInstance().getDefaultCarType().getCarTypeId();
        for (RalsaVanValue next : (ArrayList<RalsaVanValue>) AppDataStore.getInstance().getNotifications()) {
            if (next.getCarTypeId() == id && next.isEnabled()) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public static boolean deleteRalsaVanDir(String baseDir) {
        File file = new File(baseDir + ralsaVanPath);
        if (file.exists()) {
            // After the recursive delete, the call succeeds if delete removed the folder or the
            // folder is already gone; a folder that never existed also counts as success.
            FilesKt.deleteRecursively(file);
            return file.delete() || !file.exists();
        }
        return true;
    }

    /**
     * Base "/data" with id "3" gives "/data/ralsaVan/carTypeId_3".
     */
    public static String getCarTypeDirPath(String baseDir, String carTypeId) {
        return baseDir + ralsaVanPath + "/carTypeId_" + carTypeId;
    }

    public static String getGeoJsonFileName(String name) {
        // Appends the extension, e.g. route gives route.geojson.
        return name + ".geojson";
    }
}
