/*
 * Captures a hand-drawn signature on a transparent SurfaceView. Finished strokes are drawn into an
 * off-screen bitmap through canvas. While a stroke is in progress, each move redraws the bitmap
 * plus the live path onto the surface. Each finished stroke is kept in undoStack with its Paint,
 * so undo can rebuild the bitmap from scratch and redo can replay one stroke; a new stroke empties
 * redoStack. The bitmap and canvas exist only between surfaceCreated and surfaceDestroyed, so
 * drawing, undo, redo and clearing need a live surface.
 */
package biz.sysazo.fleet.app.schedule.signagure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public class SignatureSignView extends SurfaceView implements SurfaceHolder.Callback {

    SurfaceHolder holder;
    Canvas canvas;
    Bitmap bitmap;
    Path path;
    Paint paint;
    /**
     * Multiplies raw touch coordinates before they enter the path; with the default of 1 the path
     * uses view coordinates as they are.
     */
    float touchScale = 1f;

    /**
     * Holds Stroke objects in drawing order; the last element is the newest stroke and is the one
     * undo removes.
     */
    Deque undoStack = new ArrayDeque();
    Deque redoStack = new ArrayDeque();

    public SignatureSignView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupSurface();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // prepareBitmap builds a fresh bitmap once surfaceDestroyed has nulled the old one. The
        // kept strokes are then replayed into it, so a recreated surface keeps the signature; they
        // reach the screen when surfaceChanged posts the bitmap.
        prepareBitmap();
        for (Object o : undoStack) {
            Stroke s = (Stroke) o;
            canvas.drawPath(s.getPath(), s.getPaint());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        //サイズが変更された時の対応を必要に応じて記述
        redrawSurface(surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
      // Releasing the bitmap and nulling both references makes the next surfaceCreated build a new
      // bitmap sized to the current view.
      bitmap.recycle();
      bitmap = null;
      canvas = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only the three actions below are handled; returning true for every event keeps this view
        // receiving the rest of a gesture after ACTION_DOWN.
        float w = motionEvent.getX() * touchScale;
        float h = motionEvent.getY() * touchScale;

        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startStroke(w, h);
                break;
            case MotionEvent.ACTION_UP:
                endStroke(w, h);
                break;
            case MotionEvent.ACTION_MOVE:
                continueStroke(w, h);
                break;
        }

        return true;
    }

    private void prepareBitmap() {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        if(canvas == null) {
            canvas = new Canvas(bitmap);
        }
        // Both a new and a reused bitmap are cleared to transparent, so callers always start from
        // an empty image.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    private void drawPathToSurface(Path path, Paint paint) {
        // Each preview frame is repainted from nothing: clear the surface, draw the committed
        // bitmap, then the unfinished path on top.
        Canvas surfaceCanvas = holder.lockCanvas();

        surfaceCanvas.drawColor(Color.TRANSPARENT,android.graphics.PorterDuff.Mode.CLEAR);
        surfaceCanvas.drawBitmap(bitmap, getMatrix(), null);
        surfaceCanvas.drawPath(path, paint);

        holder.unlockCanvasAndPost(surfaceCanvas);
    }


    private void setupSurface() {

        holder = getHolder();
        // Putting the surface on top with a transparent pixel format lets whatever is behind this
        // view show through the undrawn areas.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(this);

        setupPaint(10, Color.BLACK);
    }

    private void startStroke(float x, float y) {
        // Each stroke needs its own Path, because every Stroke keeps a reference to its path;
        // reusing one would alter strokes already in undoStack.
        path = new Path();
        path.moveTo(x, y);
    }

    private void continueStroke(float x, float y) {
        // A move with no preceding ACTION_DOWN has no path and is ignored.
        if (null != path){
            path.lineTo(x ,y);

            drawPathToSurface(path, paint);
        }
    }

    private void endStroke(float x, float y) {
        if (null != path){
            path.lineTo(x, y);

            drawPathToSurface(path, paint);

            // Commit order: the stroke goes into the bitmap, then onto undoStack with the current
            // paint, and redoStack is emptied, so redo only ever replays strokes undone since the
            // last new stroke.
            canvas.drawPath(path, paint);
            undoStack.addLast(new Stroke(path, paint));
            redoStack.clear();
        }
    }

    public void redrawSurface(SurfaceHolder surfaceHolder) {
        Canvas surfaceCanvas = surfaceHolder.lockCanvas();
        surfaceCanvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        surfaceCanvas.drawBitmap(bitmap, getMatrix(), null);
        surfaceHolder.unlockCanvasAndPost(surfaceCanvas);
    }

    public Bitmap getForStorageBitmap() {
        // Returns null when no committed stroke remains (nothing drawn, everything undone, or
        // after clearCanvas), so callers can tell an empty signature from a drawn one; otherwise
        // it returns the bitmap field itself.
        return undoStack.isEmpty() ? null : bitmap;
    }

    public Paint getPaintSetting() {
        return paint;
    }

    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        // Takes the most recently undone stroke, so undoing C then B and redoing twice restores B
        // before C, in the original order.
        Stroke stroke = (Stroke) redoStack.removeLast();
        undoStack.addLast(stroke);

        drawPathToSurface(stroke.getPath(), stroke.getPaint());
        canvas.drawPath(stroke.getPath(), stroke.getPaint());
    }

    public void clearCanvas() {

        // Dropping both histories makes getForStorageBitmap return null and leaves nothing to undo
        // or redo. prepareBitmap then blanks the bitmap, and the surface is cleared separately.
        undoStack.clear();
        redoStack.clear();
        prepareBitmap();
        Canvas canvas = holder.lockCanvas();
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        holder.unlockCanvasAndPost(canvas);
    }

    public void setupPaint(int strokeWidth, int color) {
        // A new Paint on each call means strokes already recorded keep the colour and width they
        // were drawn with.
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        paint.setStrokeWidth(strokeWidth);
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setFilterBitmap(true);

        // A transparent colour turns the pen into an eraser: CLEAR mode wipes the pixels it passes
        // over instead of painting them.
        if (color == Color.TRANSPARENT) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }

        // A stroke cannot be taken back out of a bitmap. So after the newest stroke moves to
        // redoStack, the bitmap is cleared and every remaining stroke is redrawn, oldest first,
        // onto both the bitmap and the surface.
        Stroke stroke = (Stroke) undoStack.removeLast();
        redoStack.addLast(stroke);
        Canvas surfaceCanvas = holder.lockCanvas();
        surfaceCanvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);

        prepareBitmap();
        Iterator iterator = undoStack.iterator();
        while (iterator.hasNext()) {
            Stroke repreStroke = (Stroke)iterator.next();
            surfaceCanvas.drawPath(repreStroke.getPath(), repreStroke.getPaint());
            canvas.drawPath(repreStroke.getPath(), repreStroke.getPaint());
        }
        holder.unlockCanvasAndPost(surfaceCanvas);
    }

    class Stroke {

        Stroke(Path argPath, Paint argPaint){
            // These names resolve to the Stroke's own fields, which shadow the view's path and
            // paint.
            path = argPath;
            paint = argPaint;
        }

        private Paint getPaint() {
            return paint;
        }

        private Path getPath() {
            return path;
        }

        private Path path;
        private Paint paint;

    }
}
