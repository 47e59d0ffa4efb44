package com.sysazo.components.mobilevision.camera;

import com.sysazo.components.map3.render.ndk.NvStandIn;
import java.nio.ByteBuffer;

/**
 * YUV画像に関するユーティリティクラスです。
 */
final class NTPixelImageUtils {

    static {
        // Every native method below needs this library loaded first. I420 and NV21 both hold
        // width*height luma bytes plus half that again for chroma, so a 640x480 frame takes 460800
        // bytes in either format.
        NvStandIn.loadLibrary("yuv");
    }

    /**
     * ARGB8888形式のデータをI420形式のデータに変換する
     * @param bytes ARGB8888形式のデータ
     * @param width 元画像の幅
     * @param height 元画像の高さ
     * @return 変換後のI420形式のデータ
     */
    static byte[] convertARGBToI420(final byte[] bytes, final int width, final int height) { return null; }

    /**
     * ARGB8888形式のデータをNV21形式のデータに変換する
     * @param bytes ARGB8888形式のデータ
     * @param width 元画像の幅
     * @param height 元画像の高さ
     * @return 変換後のNV21形式のデータ
     */
    static byte[] convertARGBToNV21(final byte[] bytes, final int width, final int height) { return null; }

    /**
     * I420形式のデータをNV21形式のデータに変換する
     * @param i420data I420形式のデータ
     * @param width 画像の幅
     * @param height 画像の高さ
     * @return 変換後のNV21形式のデータ
     */
    private static byte[] convertI420ToNV21(final byte[] i420data, final int width, final int height) { return null; }

    /**
     * YUVから直接NV21形式に変換する
     * @param yBuffer NV21形式の輝度データ
     * @param pixelStrideY NV21形式の輝度データのピクセルストライド
     * @param uBuffer NV21形式の低解像色Uのデータ
     * @param pixelStrideU NV21形式の低解像色Uデータのピクセルストライド
     * @param vBuffer NV21形式の低解像色Vのデータ
     * @param pixelStrideV NV21形式の低解像色Vのデータのピクセルストライド
     * @param imageWidth 画像の幅
     * @param imageHeight 画像の高さ
     * @param rowStrideY NV21形式の輝度データおよびこの入力データの輝度データのロウストライド
     * @return 変換後のNV21形式のデータ
     */
    private static byte[] margeI420(final ByteBuffer yBuffer, final int pixelStrideY,
                                    final ByteBuffer uBuffer, final int pixelStrideU,
                                    final ByteBuffer vBuffer, final int pixelStrideV,
                                    final int imageWidth, final int imageHeight,
                                    final int rowStrideY) { return null; }
}
