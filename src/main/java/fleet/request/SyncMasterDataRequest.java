/*
 * Synchronizes master data from a given date: maps the result to a SolsaniaSynchronizeValue and,
 * when its template list is flagged as updated, saves the templates as routes in AppDataStore and
 * records the sync date.
 */
package fleet.request;

import android.content.Context;

import app.log.Logger;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.SolsaniaSynchronizeValue;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncMasterDataRequest extends NetworkRequest {

    public SyncMasterDataRequest(final Context context, final String syncDate,
                                 final ResponseListener listener) {
        super(context, ApiUrls.solsaNiaSynchronizeUrl(syncDate), listener);
    }

    @Override
    protected Boolean parseResponse(final JSONObject object) {
        try {
            JSONObject result = object.getJSONObject("result");

            SolsaniaSynchronizeValue value = new Gson().fromJson(result.toString(),
                    SolsaniaSynchronizeValue.class);

            if (value == null) {
                // Turning a null mapping into NullPointerException routes it to the same catch as
                // JSON errors.
                throw new NullPointerException("Master data value not parse gson");
            }

            // テンプレート(マスタデータ)が更新されていたら保存
            if (value.isTemplateListUpdated()) {
                AppDataStore.getInstance().setRoutes(value.getTemplateValues());
                AppDataStore.getInstance().updateSolsaNiaSyncDate();
            }
        } catch (JSONException | NullPointerException e) {
            Logger.logErrorWithThrowable(SyncMasterDataRequest.class.getSimpleName(),
                    "convertJSONObjectToResult", e);
        }

        // Every path ends here, so the Boolean result is false whether or not the templates were
        // saved; the only effect is the store update.
        return false;
    }
}
