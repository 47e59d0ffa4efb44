/*
 * Measures and paints the scale bar in screen pixels, with every size derived once from the
 * display density. computeScaleRatio and createScaleResult turn meters per pixel into a bar
 * length. computeBarRect places the outer box by anchor and offset, computeAlignedRect puts the
 * line of the chosen length inside that box, and computeTextPosition places the label. drawBar
 * then paints the line with an outline. alignment and offset are shared state read by all three
 * layout methods, so changing them affects the next frame.
 */
package scalebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.math.BigDecimal;

import app.gl.GraphicContext;
import app.gl.QuadRenderer;
import app.geo.Distance;
import app.geo.ScaleResult;
import app.traffic.model.MapTypes.Anchor;

/**
 * Provides functions drawing scale related stuff(text, rectangle bar...) for the scale bar.
 *
 */
public class ScaleBarRenderer {
    private QuadRenderer rectRenderer;
    // 设备显示密度
    private float density;
    // 距离屏幕边沿的间距
    private float edgeMargin;
    /**
     * Density-independent sizes, each multiplied by density in the constructor; e.g. 7 dp becomes
     * 14 px at density 2.
     */
    private final float marginDp = 7f;
    // 距离边框的对齐偏移量
    private PointF padding;
    private final float paddingDp = 5f;
    /**
     * Longest accepted bar, in pixels; also the fixed width of the outer box.
     */
    private float maxBarWidth;
    /**
     * Used as the shortest accepted bar length in computeScaleRatio, not as a drawing height.
     */
    private float barHeight;
    /**
     * Thickness of the ticks and the line in whole pixels. The cast truncates, so density 1.5
     * gives 1 and a density below 1 gives 0.
     */
    private int textPadding;
    private final float borderDp = 2f;
    /**
     * Outline width: a fixed 1 px on each side, whatever the density.
     */
    private int borderWidth;
    /**
     * Height of the tick area at the bottom of the outer box, truncated to whole pixels.
     */
    private int bottomGap;
    // 字体大小
    private float textSize;
    private float strokeWidth;
    // 文本框颜色
    private int textColor;
    // 文本框描边颜色
    private int strokeColor;
    // 重定位偏移量
    private PointF offset;
    /**
     * Default anchor, which places the outer box in the bottom-right corner.
     */
    private Anchor alignment = Anchor.BOTTOM_RIGHT;

    public ScaleBarRenderer(Context context) {
        // Density is read only here. Every pixel size is fixed after construction, so a new
        // density needs a new renderer.
        density = context.getResources().getDisplayMetrics().density;

        rectRenderer = new QuadRenderer();
        edgeMargin = marginDp * density;
        // x is the label's inset from the box edge; y is added to the label height to give the
        // outer box height.
        padding = new PointF(paddingDp * density, borderDp * density);
        offset = new PointF();
        maxBarWidth = 120f * density;
        barHeight = 40f * density;
        textPadding = (int) (1 * density);
        bottomGap = (int) (10f * density);
        borderWidth = 1;

        textSize = 14f * density;
        strokeWidth = 1f; // 描边宽度取绝对值1px
        textColor = Color.BLACK;
        strokeColor = Color.WHITE;
    }

    /**
     * Converts the packed color to 0..1 channels by dividing each by 255, so white gives 1,1,1.
     * The color's own alpha is ignored and the rectangle is drawn fully opaque.
     */
    private void drawFilledRect(GraphicContext gl, NTNvProjectionCamera camera, RectF rect, int color) {
        rectRenderer.draw(gl,
            camera,
            null,
            rect.left,
            rect.top,
            rect.right,
            rect.bottom,
            Color.red(color) / 255f,
            Color.green(color) / 255f,
            Color.blue(color) / 255f,
            1f);

    }

    /**
     * Creates a paint for drawing text.
     *
     * @return 精设的画刷
     */
    Paint createTextPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setColor(textColor);// 文本框颜色
        paint.setStyle(Paint.Style.FILL);// 描边模式为填充
        paint.setTextSize(textSize);// 字体大小

        return paint;

    }

    /**
     * Creates a paint for drawing stroke of text.
     *
     * @param textPaint 字体画刷
     * @return 精设的画刷
     */
    Paint createStrokePaint(Paint textPaint) {
        // Copying textPaint keeps its text size and anti-aliasing, so the stroke and fill glyphs
        // line up.
        Paint strokePaint = new Paint(textPaint);
        strokePaint.setColor(strokeColor);// 文本框描边颜色
        strokePaint.setStyle(Paint.Style.STROKE);

        strokePaint.setStrokeWidth(strokeWidth);// 描边线宽

        return strokePaint;

    }

    /**
     * 绘制矩形比例尺
     */
    void drawBar(GraphicContext gl, NTNvProjectionCamera camera, RectF barRect) {

        // 此循环的结果未被使用
        float targetPadding = textPadding;
        int count = 0;
        while (targetPadding > 0) {
            count++;
            if (count % 2 != 0 ? targetPadding > 1 : targetPadding > 1) {
                targetPadding -= 1;
            } else {
                targetPadding = 0;
            }

        }

        // Paints three rectangles, each textPadding px thick: the left tick, the right tick and
        // the bottom line. Each is first drawn grown by borderWidth on every side in strokeColor,
        // then drawn at its own size in textColor on top, leaving a 1 px halo; the fill must come
        // second or the outline would cover it. The ceiling half xOff and the floor half xOff2
        // center the thickness on an edge, e.g. textPadding 3 spans left-1 to left+2.
        float xOff = textPadding / 2 + textPadding % 2; // 向上取值
        float xOff2 = textPadding / 2; // 向下取值
        // Same split for the bottom line, which runs from bottom-yOff to bottom+yOff2 and
        // horizontally from left-xOff2 to right+xOff2, meeting the outer edges of both ticks. With
        // textPadding 0 every rectangle has zero thickness and only the 2 px outlines show.
        float yOff = textPadding / 2 + textPadding % 2; // 向上取值
        float yOff2 = textPadding / 2; // 向下取值
        // (1) 左端短线
        RectF leftBorderRect = new RectF(
            barRect.left - xOff2,
            barRect.top,
            barRect.left + xOff,
            barRect.bottom);

        // (2) 右端短线
        RectF rightBorderRect = new RectF(
            barRect.right - xOff,
            barRect.top,
            barRect.right + xOff2,
            barRect.bottom);

        // (3) 长线
        RectF crossBorderRect = new RectF(
            barRect.left - xOff2,
            barRect.bottom - yOff,
            barRect.right + xOff2,
            barRect.bottom + yOff2);

        // (1) 左端短线描边
        drawFilledRect(
            gl,
            camera,
            new RectF(
                leftBorderRect.left - borderWidth,
                leftBorderRect.top - borderWidth,
                leftBorderRect.right + borderWidth,
                leftBorderRect.bottom + borderWidth),
            strokeColor);

        // (2) 右端短线描边
        drawFilledRect(
            gl,
            camera,
            new RectF(
                rightBorderRect.left - borderWidth,
                rightBorderRect.top - borderWidth,
                rightBorderRect.right + borderWidth,
                rightBorderRect.bottom + borderWidth),
            strokeColor);

        // (3) 长线描边
        drawFilledRect(
            gl,
            camera,
            new RectF(
                crossBorderRect.left - borderWidth,
                crossBorderRect.top - borderWidth,
                crossBorderRect.right + borderWidth,
                crossBorderRect.bottom + borderWidth),
            strokeColor);

        // (1) 左端短线
        drawFilledRect(
            gl,
            camera,
            leftBorderRect,
            textColor);

        // (2) 右端短线
        drawFilledRect(
            gl,
            camera,
            rightBorderRect,
            textColor);

        // (3) 长线
        drawFilledRect(
            gl,
            camera,
            crossBorderRect,
            textColor);

    }

    /**
     * 根据显示位置计算比例尺总体边界
     */
    RectF computeBarRect(float viewWidth, float viewHeight, ScaleBarEntry entry) {

        float maxWidth = 0;
        // The box width is always maxBarWidth, whatever bar length is chosen. Its height is the
        // label height plus padding.y, so it is only padding.y before the label is built.
        float barWidth = maxBarWidth;

        maxWidth = barWidth;

        RectF barRect = new RectF(0, 0, maxWidth, entry.getHeight() + padding.y);// 初始化，只需要大小，位置无所谓

        float left = 0;// 缺省位置
        float top = 0;// 缺省位置

        // Places the box by anchor, keeping edgeMargin from each screen edge it touches and then
        // adding offset. Example at density 2 for BOTTOM_RIGHT on a 1080x1920 view, a 30 px label
        // and no offset: width 240, height 34, left 1080-240-14 = 826, top 1920-34-14 = 1872. An
        // anchor not listed leaves the box at 0,0.
        switch (alignment) {
            case TOP_LEFT:

                left = offset.x + edgeMargin;
                top = offset.y + edgeMargin;

                break;

            case TOP:

                left = (viewWidth / 2f - barRect.width() / 2f) + offset.x;
                top = offset.y + edgeMargin;

                break;

            case TOP_RIGHT:

                left = (viewWidth - barRect.width()) + offset.x - edgeMargin;
                top = offset.y + edgeMargin;

                break;

            case LEFT:

                left = offset.x + edgeMargin;
                top = (viewHeight / 2f - barRect.height() / 2f) + offset.y;

                break;

            case CENTER:

                left = (viewWidth / 2f - barRect.width() / 2f) + offset.x;
                top = (viewHeight / 2f - barRect.height() / 2f) + offset.y;

                break;

            case RIGHT:

                left = (viewWidth - barRect.width()) + offset.x - edgeMargin;
                top = (viewHeight / 2f - barRect.height() / 2f) + offset.y;

                break;

            case BOTTOM_LEFT:

                left = offset.x + edgeMargin;
                top = (viewHeight - barRect.height()) + offset.y - edgeMargin;

                break;

            case BOTTOM:

                left = (viewWidth / 2f - barRect.width() / 2f) + offset.x;
                top = (viewHeight - barRect.height()) + offset.y - edgeMargin;

                break;

            case BOTTOM_RIGHT:

                left = (viewWidth - barRect.width()) + offset.x - edgeMargin;
                top = (viewHeight - barRect.height()) + offset.y - edgeMargin;

                break;

        }

        return new RectF(left, top, (left + barRect.width()), (top + barRect.height()));

    }

    /**
     * 根据barRect计算比例尺线的区域
     *
     * @param barRect  比例尺的外边框
     * @param barWidth 比例尺线的长度(px)
     * @return 比例尺线的区域
     */
    RectF computeAlignedRect(RectF barRect, float barWidth) {

        float newLeft = barRect.left;
        // The line area is the bottom bottomGap pixels of the box, e.g. 20 px at density 2.
        float newTop = barRect.bottom - bottomGap;

        // Left anchors align the line to the box's left edge, right anchors to its right edge, and
        // centered anchors center it. Example: box 826..1066 with a 200 px bar at BOTTOM_RIGHT
        // starts at 866. Lengths from computeScaleRatio are at most maxBarWidth, the box width, so
        // such a line stays inside the box.
        switch (alignment) {

            case LEFT:
                newLeft = barRect.left;
                break;

            case TOP_LEFT:
                newLeft = barRect.left;
                break;

            case BOTTOM_LEFT:
                newLeft = barRect.left;
                break;

            case RIGHT:
                newLeft = barRect.right - barWidth;
                break;

            case TOP_RIGHT:
                newLeft = barRect.right - barWidth;
                break;

            case BOTTOM_RIGHT:
                newLeft = barRect.right - barWidth;
                break;

            case TOP:
                newLeft = barRect.left + barRect.width() / 2f - barWidth / 2f;
                break;

            case CENTER:
                newLeft = barRect.left + barRect.width() / 2f - barWidth / 2f;
                break;

            case BOTTOM:
                newLeft = barRect.left + barRect.width() / 2f - barWidth / 2f;
                break;
            // Any other anchor keeps the start at the box's left edge.
            default:
                break;
        }

        return new RectF(newLeft, newTop, barWidth + newLeft, barRect.bottom);

    }

    /**
     * 按比例设定尺寸（距离像素）；超长返回-1.f ；超短返回-2.f.
     *
     * @param mpp   1px长度（m）
     * @param entry 字符串比例尺
     * @return 距离像素(px)
     */
    float computeScaleRatio(float mpp, ScaleBarEntry entry) {
        // Bar length in pixels for this entry, e.g. toMeters() of 2000 at mpp 10 gives 200. At
        // density 2 the accepted range is 80 to 240 px. ScaleBarLayer compares the negative
        // sentinels with ==, so they must stay exactly -1 and -2.
        double res = (entry.getScale().toMeters() / mpp);

        if (res < barHeight) { // 目标比例尺太小了
            return -2.0F;

        } else if (res > maxBarWidth) { // 目标比例尺太大了
            return -1.0F;


        } else { // target in range [MIN,MAX]
            return (float) res;
        }

    }

    /**
     * 按距离像素反算 距离.
     *
     * @param mpp   1px长度（m）
     * @param entry 字符串比例尺
     * @return 比例尺结果
     */
    ScaleResult createScaleResult(float mpp, ScaleBarEntry entry) {
        // The ground span of a full-width bar, in the entry's unit, truncated toward zero. For
        // example, 240 px at 0.5 m/px spans 120 m. A result of 0 is raised to 1, so the label
        // never reads 0. The bar is then sized to the distance it reads.
        int dis = (int) (maxBarWidth * mpp / entry.getScale().getUnit().factor);
        if (dis == 0) {
            dis = 1;
        }
        // Recomputed from the truncated dis, so it does not exceed maxBarWidth unless dis was
        // raised to 1, in which case it can be longer.
        float barWidth = dis * entry.getScale().getUnit().factor / mpp;
        // The derived distance keeps the entry's unit, so the label is a whole number of that
        // unit.
        return new ScaleResult(new Distance(new BigDecimal(dis), entry.getScale().getUnit()), barWidth);

    }

    /**
     * 计算缩放文本位置. 需要确保对应尺寸放的下的当前文本.
     *
     * @param barRect bar的包住的外边框
     * @param entry   当前的比例尺
     * @return 点（左上角）
     */
    PointF computeTextPosition(RectF barRect, ScaleBarEntry entry) {

        float x = barRect.left;
        // The label's top always sits at the box top; only x depends on the anchor.
        float y = barRect.top;

        // Right anchors end the label at padding.x plus textPadding plus two border widths short
        // of the right edge; e.g. at density 2 with a 60 px label, 1066-60-10-(2+2) = 992.
        // Centered anchors center the label, left anchors inset it by padding.x, and any anchor
        // not listed keeps x at the box's left edge.
        switch (alignment) {
            case LEFT:
                x = barRect.left + padding.x; // 距离边框的距离

                break;
            case TOP_LEFT:
                x = barRect.left + padding.x;

                break;
            case BOTTOM_LEFT:
                x = barRect.left + padding.x;

                break;
            case RIGHT:
                // 文本距离线段padding.x，线段距离边框padding.x，边框距离bar边框TextPadding + borderWidth *
                // 2.
                x = barRect.right - entry.getWidth() - padding.x
                    - (textPadding + borderWidth * 2);

                break;
            case TOP_RIGHT:
                // 文本距离线段padding.x，线段距离边框padding.x，边框距离bar边框TextPadding + borderWidth *
                // 2.
                x = barRect.right - entry.getWidth() - padding.x
                    - (textPadding + borderWidth * 2);

                break;
            case BOTTOM_RIGHT:
                // 文本距离线段padding.x，线段距离边框padding.x，边框距离bar边框TextPadding + borderWidth *
                // 2.
                x = barRect.right - entry.getWidth() - padding.x
                    - (textPadding + borderWidth * 2);

                break;
            case TOP:
                x = barRect.left + barRect.width() / 2f - entry.getWidth() / 2f;

                break;
            case CENTER:
                x = barRect.left + barRect.width() / 2f - entry.getWidth() / 2f;

                break;
            case BOTTOM:
                x = barRect.left + barRect.width() / 2f - entry.getWidth() / 2f;

                break;
        }

        // 计算当前比例尺内的文本坐标

        return new PointF(x, y);

    }

    /**
     * 设置钉子.
     */
    void setAlignment(Anchor alignment) {
        // Read by all three layout methods on the next draw.
        this.alignment = alignment;

    }

    /**
     * 设置偏移.
     */
    void setOffset(PointF offset) {
        // Copies x and y into the renderer's own PointF instead of keeping the caller's object, so
        // later changes to that object have no effect until this is called again.
        this.offset.set(offset.x, offset.y);

    }

}
