/*
 * Holds three version strings, for the format, the route engine and the guide engine, taken from a
 * route result and an optional guidance result or parsed from JSON by Gson using the
 * SerializedName keys. Getters turn a null or empty value into an empty string, and toString joins
 * all three.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.BaseRouteResult;
import com.sysazo.components.routesearch.route.NTNvRouteResult;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;

/**
 * 各エンジンとフォーマットバージョンを保持する.
 */
public class NTSearchVersion {

    /** M-Formatバージョン */
    @SerializedName("M-Format_Version")
    private String mMFormatVersion;

    /** 経路探索バージョン */
    @SerializedName("RS6_Version")
    private String mRouteEngineVersion;

    /** ガイドエンジンバージョン */
    @SerializedName("GPE_Version")
    private String mGuideEngineVersion;

    private NTSearchVersion(
            String mFormatVersion,
            String routeEngineVersion,
            String guideEngineVersion) {
        mMFormatVersion = mFormatVersion;
        mRouteEngineVersion = routeEngineVersion;
        mGuideEngineVersion = guideEngineVersion;
    }

    /**
     * バージョン情報の生成.
     *
     * @param result   ルート探索結果
     * @param guidance ガイダンス結果
     * @return バージョン情報(resultがBaseRouteResultの場合はnull)
     */
    public static NTSearchVersion create(NTNvRouteResult result, NTNvGuidanceResult guidance) {
        // A BaseRouteResult yields null instead of versions; a null result passes this check and
        // then throws NullPointerException at the first getter.
        if (result instanceof BaseRouteResult) return null;

        // Without guidance the guide engine version stays null, which getGuideEngineVersion
        // reports as an empty string.
        return new NTSearchVersion(result.getMformatVersion(), result.getEngineVersion(),
                guidance == null ? null : guidance.getEngineVersion());
    }

    public static NTSearchVersion fromJson(JsonElement elem) throws JSONException {
        try {
            final Gson gson = new Gson();
            // Gson fills the private fields by their SerializedName keys; any key absent from elem
            // leaves the matching field null.
            return gson.fromJson(elem, NTSearchVersion.class);
        } catch (JsonSyntaxException e) {
            // Only the message survives the conversion to org.json's JSONException; the Gson
            // exception is not attached as its cause.
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * GuideEngineバージョンの取得.
     *
     * @return GuideEngineバージョン
     */
    public String getGuideEngineVersion() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so callers never
        // receive null from these getters.
        return TextUtils.isEmpty(mGuideEngineVersion) ? "" : mGuideEngineVersion;
    }

    /**
     * M-Formatバージョンの取得.
     *
     * @return M-Formatバージョン
     */
    public String getMFormatVersion() {
        return TextUtils.isEmpty(mMFormatVersion) ? "" : mMFormatVersion;
    }

    /**
     * 経路探索エンジンバージョンの取得.
     *
     * @return 経路探索エンジンバージョン
     */
    public String getRouteEngineVersion() {
        return TextUtils.isEmpty(mRouteEngineVersion) ? "" : mRouteEngineVersion;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Produces for example NTSearchVersion[M-Format:a Route Engine:b Guide Engine:] when no
        // guide engine version is set.
        builder.append("NTSearchVersion")
                .append("[")
                .append("M-Format:")
                .append(getMFormatVersion())
                .append(" ")
                .append("Route Engine:")
                .append(getRouteEngineVersion())
                .append(" ")
                .append("Guide Engine:")
                .append(getGuideEngineVersion())
                .append("]");
        return builder.toString();
    }

}
