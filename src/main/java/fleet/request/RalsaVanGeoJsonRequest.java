/*
 * Downloads GeoJSON text for a directory name and file name and stores it under the app's files
 * directory, returning true once the file is written and false on any failure. The two names are
 * kept as fields because parseResponse uses them again, through RalsaVanUtils, to choose the
 * directory path and the stored file name.
 */
package fleet.request;

import android.content.Context;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import app.log.Logger;

import app.util2.RalsaVanUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class RalsaVanGeoJsonRequest extends NetworkRequest {

    private String directoryName;

    private String fileName;

    public RalsaVanGeoJsonRequest(Context context, String directoryName, String fileName
            , ResponseListener listener) {
        super(context, ApiUrls.ralsaVanGeoJsonUrl(directoryName, fileName), listener);
        this.directoryName = directoryName;
        this.fileName = fileName;
    }

    @Override
    protected Boolean parseResponse(JSONObject jsonObject) {
        try {
            // The "result" member is read as a string, and that text is written to the file
            // unchanged.
            String geoJsonStr = jsonObject.getString("result");
            if (geoJsonStr != null) {
                // フォルダ作成
                String directoryPath = RalsaVanUtils
                        .getCarTypeDirPath(appContext.getFilesDir().getPath(), directoryName);
                File directory = new File(directoryPath);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // ファイル生成
                String geoJsonFileName = RalsaVanUtils.getGeoJsonFileName(fileName);
                File file = new File(directory, geoJsonFileName);
                // FileOutputStream truncates an existing file, so a repeated download replaces the
                // earlier GeoJSON.
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(geoJsonStr.getBytes());
                    out.flush();
                } finally {
                    out.close();
                }
                return true;
            }
        } catch (Exception e) {
            // Any exception, including a missing "result" or an I/O error, is logged, and the
            // method falls through to false.
            Logger.logErrorWithThrowable("RalsaVanGeoJsonRequest", "convertJSONObjectToResult", e);
        }
        return false;
    }
}
