/*
 * Custom view that draws a filled triangle pointing up, down, left or right. The color and
 * direction come from XML attributes in the constructor or from the two setters. The triangle's
 * path is rebuilt from the measured size and padding in onMeasure and whenever the direction
 * changes, and onDraw only fills the cached path.
 */
package biz.sysazo.fleet.uicommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.ArrowViewStyleables;

/**
 * 矢印を描画するView.
 */
public final class ArrowView extends View {

    private final Paint paint = new Paint();
    private final Path path = new Path();
    /**
     * Stays UPPER when no attributes are given or the direction attribute is absent.
     */
    private Direction direction = Direction.UPPER;

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        if (attrs != null) {
            final TypedArray array = context.obtainStyledAttributes(attrs, ArrowViewStyleables.ArrowView, defStyle, 0);
            paint.setColor(array.getColor(ArrowViewStyleables.ArrowView_arrowColor, Color.BLACK));
            // The XML integer is used as an index into Direction.values(), so it follows the
            // enum's declaration order: 0 UPPER, 1 LOWER, 2 LEFT, 3 RIGHT. Reordering the
            // constants changes what existing layouts draw.
            final int index = array.getInt(ArrowViewStyleables.ArrowView_arrowDirection, direction.ordinal());
            direction = Direction.values()[index];
            array.recycle();
        }
    }

    /**
     * Adds three corners, and the fill closes the triangle. The apex sits at half the full width
     * or height, ignoring padding, while the base runs along the padded edges. Example: a 100 by
     * 60 view with padding 10 in UPPER has its apex at (50,10) and its base from (10,50) to
     * (90,50). Integer division drops the half pixel for odd sizes.
     */
    private void updatePath() {
        path.reset();
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        switch (direction) {
            case UPPER:
                path.moveTo(width / 2, getPaddingTop());
                path.lineTo(getPaddingLeft(), height - getPaddingBottom());
                path.lineTo(width - getPaddingRight(), height - getPaddingBottom());
                break;
            case LOWER:
                path.moveTo(width / 2, height - getPaddingBottom());
                path.lineTo(getPaddingLeft(), getPaddingTop());
                path.lineTo(width - getPaddingRight(), getPaddingTop());
                break;
            case LEFT:
                path.moveTo(getPaddingLeft(), height / 2);
                path.lineTo(width - getPaddingRight(), getPaddingTop());
                path.lineTo(width - getPaddingRight(), height - getPaddingBottom());
                break;
            case RIGHT:
            // RIGHT and any unexpected value both draw the rightward arrow.
            default:
                path.moveTo(width - getPaddingRight(), height / 2);
                path.lineTo(getPaddingLeft(), getPaddingTop());
                path.lineTo(getPaddingLeft(), height - getPaddingBottom());
                break;
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilt after each measure so the path matches the new size before the next draw.
        updatePath();
    }

    /**
     * 色を設定する.
     *
     * @param color カラーコード
     */
    public void setArrowColor(@ColorInt int color) {
        paint.setColor(color);
        requestLayout();
        invalidate();
    }

    /**
     * 矢印の向きを設定する.
     *
     * @param direction 方向
     */
    public void setArrowDirection(@Nullable Direction direction) {
        if (direction == null) {
            return;
        }
        this.direction = direction;
        // Rebuilt at once from the last measured size; the layout request then remeasures and
        // rebuilds it again.
        updatePath();
        requestLayout();
        invalidate();
    }

    /**
     * 方向を表す.
     */
    public enum Direction {
        /**
         * 上.
         */
        UPPER,
        /**
         * 下.
         */
        LOWER,
        /**
         * 左.
         */
        LEFT,
        /**
         * 右.
         */
        RIGHT,
    }
}
