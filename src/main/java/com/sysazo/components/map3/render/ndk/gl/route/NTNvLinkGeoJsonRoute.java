/*
 * Holds a link route loaded from GeoJSON bytes. The constructor creates a handle, passes it to
 * NTNvRoute, then loads the range from offset for length bytes into it. Alpha and the properties
 * string are read or set through the handle held by the superclass. Only the alpha accessors are
 * synchronized.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.NvStandIn;

/**
 * GpjJsonリンクを表すクラス.
 */
public class NTNvLinkGeoJsonRoute extends NTNvRoute {

    /**
     * コンストラクタ.
     * @param data GeoJson.
     */
    public NTNvLinkGeoJsonRoute(byte[] data, int offset, int length) {
        // ndkCreate is static so it can run inside the super call. Loading must come after, since
        // it needs the handle stored by the superclass.
        super(ndkCreate());
        ndkLoad(super.getNative(), data, offset, length);
    }

    /**
     * 不透明度を取得する.<br>
     * @return 不透明度.
     */
    public synchronized float getAlpha() {
        return ndkGetAlpha(super.getNative());
    }

    /**
     * 不透明度を設定する.
     * @param alpha 不透明度.
     */
    public synchronized void setAlpha(float alpha) {
        ndkSetAlpha(super.getNative(), alpha);
    }

    /**
     * プロパティを取得する.
     * @return プロパティ文字列.
     */
    public String getProperties() {
        return ndkGetProperties(super.getNative());
    }



    // 実体の作成
    private static long ndkCreate() { return NvStandIn.handle(); }

    // GeoJsonの取り込み.
    private static boolean ndkLoad(long instance, byte[] data, int offset, int length) { return NvStandIn.success(); }

    // アルファ値
    private float ndkGetAlpha(long instance) { return (float) NvStandIn.zero(); }

    // アルファ値
    private boolean ndkSetAlpha(long instance, float alpha) { return NvStandIn.success(); }

    // プロパティ文字列
    private String ndkGetProperties(long instance) { return null; }
}
