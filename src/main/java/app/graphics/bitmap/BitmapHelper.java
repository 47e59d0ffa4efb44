/*
 * Produces bitmaps for map overlays. One method blends every non-zero pixel of a source bitmap
 * toward a given color, weighted by that color's alpha. The other draws a pin sized by screen
 * density: a circular head over a triangular tail, each with a darker rim and lighter interior,
 * plus a translucent highlight. Both return new bitmaps in BitmapUtils.BITMAP_CONFIG.
 */
package app.graphics.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import app.overlay.BitmapUtils;

/**
 * ビットマップを生成するヘルパークラスです。
 */
public abstract class BitmapHelper {

    /**
     * ビットマップに色を付加します。
     * 
     * @param bitmap
     *            ビットマップ
     * @param color
     *            フィルタを付加する色
     * @return Bitmap 色が付加されたビットマップ
     */
    public static Bitmap tint(Bitmap bitmap, int color) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];

        // 画像上の全てのPixelを取得
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int filterAlpha = Color.alpha(color);
        int filterRed = Color.red(color);
        int filterGreen = Color.green(color);
        int filterBlue = Color.blue(color);

        // alpha_per is the filter weight in 0..1 and alpha_zansa is its complement; for example, a
        // color alpha of 0x80 gives 128/255 ≈ 0.502, so each channel becomes roughly half original
        // and half filter.
        float alpha_per = (float) filterAlpha / 0xFF;
        float alpha_zansa = 1 - alpha_per;

        // Pixelごとに指定された色で加重平均処理をする
        for (int i = 0; i < pixels.length; i++) {
            // A pixel value of 0 (fully transparent black) is skipped so empty areas stay empty;
            // other pixels keep their own alpha and only RGB is blended.
            if (pixels[i] == 0) {
                continue;
            }

            int alpha = Color.alpha(pixels[i]);
            // Worked example: original red 200, filter red 0, alpha_per 0.5 gives 200*0.5 + 0*0.5
            // = 100; the cast truncates, and the result stays within 0..255 because the weights
            // sum to 1.
            int red = (int) ((float) Color.red(pixels[i]) * alpha_zansa + (float) filterRed * alpha_per);
            int green = (int) ((float) Color.green(pixels[i]) * alpha_zansa + (float) filterGreen * alpha_per);
            int blue = (int) ((float) Color.blue(pixels[i]) * alpha_zansa + (float) filterBlue * alpha_per);
            pixels[i] = Color.argb(alpha, red, green, blue);
        }

        // 色を付加したPixel情報からBitmapを生成
        return Bitmap.createBitmap(pixels, 0, width, width, height, BitmapUtils.BITMAP_CONFIG);
    }

    /**
     * ピンのビットマップを生成します。
     * 
     * @param density
     *            密度
     * @return Bitmap ビットマップ
     */
    public static Bitmap createPinBitmap(float density) {
        // Size is 28 by 50 density units; at density 2 that is 56 by 100 pixels.
        Bitmap bitmap = Bitmap.createBitmap((int) (density * 28), (int) (density * 50), BitmapUtils.BITMAP_CONFIG);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // The tail's top edge lies at y = width/2, the circle's centre height, and spans from 1/5
        // to 4/5 of the width; with width 56 the points are (11,28), (44,28) and (28,100).
        Point leftPoint = new Point(bitmap.getWidth() / 5, bitmap.getWidth() / 2);
        Point rightPoint = new Point(bitmap.getWidth() * 4 / 5, bitmap.getWidth() / 2);
        Point bottomPoint = new Point(bitmap.getWidth() / 2, bitmap.getHeight());

        // 水滴型下部（縁取り色）
        paint.setColor(0xFF8C262B);
        Path outlinePath = new Path();
        outlinePath.moveTo(leftPoint.x, leftPoint.y);
        outlinePath.lineTo(rightPoint.x, rightPoint.y);
        outlinePath.lineTo(bottomPoint.x, bottomPoint.y);
        outlinePath.close();
        canvas.drawPath(outlinePath, paint);
        // 水滴型下部（内部色）
        paint.setColor(0xFFE14035);
        // The interior triangle is inset by 2*density at the sides and the tip, leaving the rim
        // color visible as a border.
        Path interiorPath = new Path();
        interiorPath.moveTo(leftPoint.x + (2 * density), leftPoint.y);
        interiorPath.lineTo(rightPoint.x - (2 * density), rightPoint.y);
        interiorPath.lineTo(bottomPoint.x, bottomPoint.y - (2 * density));
        interiorPath.close();
        canvas.drawPath(interiorPath, paint);

        // 球部
        paint.setColor(0xFF8C262B);
        // The head is drawn after the tail so it covers the tail's top edge; the radius comes from
        // integer division, so the circle touches the top, left and right edges.
        float radius = bitmap.getWidth() / 2;
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(0xFFE14035);
        // Shrinking by 1*density leaves a one-unit rim of the darker color.
        canvas.drawCircle(radius, radius, radius - (1 * density), paint);

        // 白いハイライト
        paint.setColor(0xAAEDEDED);
        // The highlight is concentric with half the head's radius, and its partial alpha lets the
        // red show through.
        canvas.drawCircle(radius, radius, bitmap.getWidth() / 4, paint);

        return bitmap;
    }

}
