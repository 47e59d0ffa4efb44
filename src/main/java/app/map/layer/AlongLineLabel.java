/*
 * Places a line label's main and sub names on screen, either as one text texture at a candidate
 * vertex or as separately rotated glyphs that follow a polyline. The constructor decodes the
 * candidate vertex indexes for each polyline from JSON. It also computes a geographic rect and
 * length for each polyline and overall bounds. place() checks the palette paints, stores the layer
 * and fade flag, then places the sub name before the main name. Each name first retries its
 * remembered position and otherwise scans every candidate. Two PlaceState objects keep position
 * and fade alpha across calls, and glyph textures live in a caller-supplied LruMap keyed by
 * GlyphKey.
 */
package app.map.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.manager.annotationalongline.NTAnnotationAlongLineData;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalettePolylinePaint;
import com.sysazo.components.map3.util.LruMap;

import app.overlay.AnchoredTexture;
import app.overlay.BitmapUtils;
import app.overlay.TextureImage;
import app.gl.GraphicContext;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.screen.Point2;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AlongLineLabel {
    private NTAnnotationAlongLineData data;
    /**
     * Own reductor used for per-glyph collision tests during path placement; it is cleared between
     * candidates and after each name, and is separate from the reductor passed to place(), which
     * judges whole-label rects.
     */
    private NTNvPolygonReductor reductor;
    /**
     * One entry per polyline, each a list of NTGeoLocation; rects, lengths and indexes are kept
     * parallel to it by position.
     */
    private List points;
    private List rects;
    private List lengths;
    /**
     * For each polyline, the vertex positions to try as anchors; place() refuses to run unless
     * this has the same size as points.
     */
    private List indexes;
    private NTGeoRect bounds;
    /**
     * forwardState tracks the main name (the reverse == true branch) and backwardState the sub
     * name.
     */
    private PlaceState forwardState;
    private PlaceState backwardState;
    private String mainName;
    private String subName;
    private long mainNameCode;
    private long subNameCode;
    private int layer;
    private NTNvPaletteAnnotationPaint mainPaint;
    private NTNvPaletteAnnotationPaint subPaint;
    private boolean alphaFade;

    public AlongLineLabel(List points, NTAnnotationAlongLineData data) {
        this.points = points;
        this.data = data;
        forwardState = new PlaceState(true);
        backwardState = new PlaceState(false);

        mainName = data.getMainName();
        subName = data.getSubName();
        mainNameCode = data.getMainNameNtjCode();
        subNameCode = data.getSubNameNtjCode();

        reductor = new NTNvPolygonReductor();
        // Stays -1 until place() reads the palette layer; it is part of every glyph cache key, so
        // glyphs made before that share one layer value.
        layer = -1;

        loadIndexes();
        computeBounds();
    }

    /**
     * Leaves bounds, rects and lengths null when there are no polylines; place() returns early on
     * an empty list before touching them. An empty inner list would make get(0) throw.
     */
    private void computeBounds() {
        if (points.isEmpty())
            return;

        bounds = new NTGeoRect();
        rects = new ArrayList();
        lengths = new ArrayList();

        for (List locations : (List<List>)points) {
            NTGeoRect rect = new NTGeoRect();
            NTGeoLocation prevLocation = (NTGeoLocation)locations.get(0);
            float length = 0.0f;

            // The first location is compared with itself and adds zero, so length is the sum of
            // straight distances between neighbours in raw x/y units, e.g. (0,0),(3,4),(3,10)
            // gives 5+6=11.
            for (NTGeoLocation location : (List<NTGeoLocation>)locations) {
                bounds.intersect(location);
                rect.intersect(location);

                length += Math.sqrt(((location.x-prevLocation.x)*(location.x-prevLocation.x)) + ((location.y-prevLocation.y)*(location.y-prevLocation.y)));
                prevLocation = location;
            }

            rects.add(rect);
            lengths.add(length);
        }
    }

    // Origin codes form a 3x3 grid: 1-3 top, 4-6 middle, 7-9 bottom; left, center, right within each row.
    private PointF applyOrigin(PointF point,
                               float width, float height,
                               float ox, float oy, int origin) {
        // Works on a copy so the caller's point is untouched. Example: origin 5, size 40x20, point
        // (100,50), offset (2,3) gives (100-20+2, 50-10+3) = (82,43). Origin 1 or any unlisted
        // value leaves the point as the top-left corner.
        PointF p = new PointF(point.x, point.y);

        switch (origin) {
            case 4:
            case 5:
            case 6:
                p.y -= height / 2f;
                break;
            case 7:
            case 8:
            case 9:
                p.y -= height;
                break;
        }

        switch (origin) {
            case 2:
            case 5:
            case 8:
                p.x -= width / 2f;
                break;
            case 3:
            case 6:
            case 9:
                p.x -= width;
                break;
        }

        p.offset(ox, oy);

        return p;
    }

    /**
     * Sizes the bitmap from the paint's measured text. A zero width falls back to the height, so
     * the bitmap is square rather than zero-wide, and the text is drawn at the origin.
     */
    private Bitmap renderText(NTNvPaletteAnnotationPaint paint, String text) {
        Canvas canvas = new Canvas();
        float textWidth = paint.getDrawWidth(text);
        float textHeight = paint.getDrawHeight(text);

        Bitmap b = Bitmap.createBitmap(Math.round(textWidth == 0 ? textHeight : textWidth), Math.round(textHeight), BitmapUtils.BITMAP_CONFIG);
        canvas.setBitmap(b);
        paint.drawText(canvas, text, 0, 0);

        return b;
    }

    /**
     * Looks up a single character by text, current layer and code; the code is narrowed to int, so
     * codes differing only in high bits share an entry. On a miss it renders, wraps the bitmap in
     * a texture, stores it and reads it back from the cache.
     */
    private AnchoredTexture glyphForChar(LruMap cache, char text,
                                         long code, GraphicContext gc,
                                         NTNvPaletteAnnotationPaint paint) {
        GlyphKey key = new GlyphKey(String.valueOf(text), layer, (int)code);
        if (cache.containsKey(key))
            return (AnchoredTexture)cache.get(key);

        Bitmap b = renderText(paint, String.valueOf(text));
        cache.put(key, new AnchoredTexture(gc, b));

        return (AnchoredTexture)cache.get(key);
    }

    /**
     * Same lookup for a whole string; a one-character name yields the same key as that character's
     * glyph and so shares its texture.
     */
    private AnchoredTexture glyphForString(LruMap cache, String text,
                                         long code, GraphicContext gc,
                                         NTNvPaletteAnnotationPaint paint) {
        GlyphKey key = new GlyphKey(String.valueOf(text), layer, (int)code);
        if (cache.containsKey(key))
            return (AnchoredTexture)cache.get(key);

        Bitmap b = renderText(paint, text);
        cache.put(key, new AnchoredTexture(gc, b));

        return (AnchoredTexture)cache.get(key);
    }

    private void loadIndexes() {
        Gson decoder = new Gson();
        Type indexesType = new com.google.gson.reflect.TypeToken<List<List<Integer>>>() {}.getType();
        // Expects JSON shaped as a list of integer lists, one per polyline; place() rejects a null
        // or empty result.
        indexes = (List)decoder.fromJson(data.getTargetIndex(), indexesType);
    }

    /**
     * Tries the remembered anchor first. On failure it resets the fade and scans every candidate
     * except the anchor that just failed and the vertex held by the other name, so both names
     * never sit on one vertex. If nothing fits, the state is cleared to unset.
     */
    private void placeAtPoints(GraphicContext gc, MapState mapState, boolean reverse, LruMap cache, NTNvPolygonReductor reductor) {
        PlaceState state = reverse ? forwardState : backwardState;
        PlaceState other = reverse ? backwardState : forwardState;

        if (state.isSet() &&
            placeAtPoint(gc, mapState, reverse, cache, reductor))
            return;

        state.alpha = 0;

        int startIndex = state.index;
        int startSubIndex = state.subIndex;

        for (int i = 0; i < points.size(); i++) {
            // Set before the inner loop because placeAtPoint reads state.index together with the
            // subIndex chosen below.
            state.index = i;
            for (Integer subIndex : (List<Integer>)indexes.get(i)) {
                if (i == startIndex && subIndex == startSubIndex)
                    continue;

                if (other.index == i && other.subIndex == subIndex)
                    continue;

                state.subIndex = subIndex;
                if (placeAtPoint(gc, mapState, reverse, cache, reductor))
                    return;
            }
        }

        state.alpha = 0;
        state.index = -1;
        state.subIndex = -1;
    }

    /**
     * Same search as placeAtPoints but along the path and without skipping the other name's
     * vertex. The glyph reductor is cleared after each failed candidate so what that attempt left
     * in it does not affect the next.
     */
    private void placeAlongLine(GraphicContext gc, MapState mapState,
                                boolean reverse, float coverage, float charSpacing,
                                LruMap cache, NTNvPolygonReductor reductor) {
        PlaceState state = reverse ? forwardState : backwardState;

        if (state.isSet() &&
            placeAlongPath(gc, mapState, reverse, coverage, charSpacing, cache, reductor))
            return;

        state.alpha = 0;

        int startIndex = state.index;
        int startSubIndex = state.subIndex;

        for (int i = 0; i < points.size(); i++) {
            state.index = i;
            for (Integer subIndex : (List<Integer>)indexes.get(i)) {
                if (i == startIndex && subIndex == startSubIndex)
                    continue;

                state.subIndex = subIndex;
                if (placeAlongPath(gc, mapState, reverse, coverage, charSpacing, cache, reductor))
                    return;

                this.reductor.clear();
            }
        }

        state.alpha = 0;
        state.index = -1;
        state.subIndex = -1;
    }

    /**
     * Projects the anchor vertex, works out the label's screen rect from paint origin and offset,
     * and accepts only if the rect overlaps the client rect and the passed reductor reports space.
     * The rect is used only for these tests; drawAnchored is given the raw point plus offset and
     * the origin.
     */
    private boolean placeAtPoint(GraphicContext gc, MapState mapState,
                                 boolean reverse,
                                 LruMap cache, NTNvPolygonReductor reductor) {
        String text = reverse ? mainName : subName;
        long code = reverse ? mainNameCode : subNameCode;
        NTNvPaletteAnnotationPaint paint = reverse ? mainPaint : subPaint;
        PlaceState state = reverse ? forwardState : backwardState;
        AnchoredTexture texture = glyphForString(cache, text, code, gc, paint);

        PointF p = mapState.worldToClient((NTGeoLocation)((List)points.get(state.index)).get(state.subIndex));

        PointF offset = paint.getOffset();
        int origin = paint.getOrigin();
        PointF topLeft = applyOrigin(p, texture.getImageWidth(), texture.getImageHeight(), offset.x, offset.y, origin);
        RectF rect = new RectF(topLeft.x, topLeft.y, topLeft.x+texture.getImageWidth(), topLeft.y+texture.getImageHeight());

        if (!RectF.intersects(mapState.getClientRect(), rect) ||
            !reductor.isSpace(rect))
            return false;

        // With fading, the first success jumps to 0.5 and each later one adds 0.05 while alpha is
        // at most 1. It takes eleven steps to reach 1.05, which isDone accepts.
        if (!alphaFade)
            state.alpha = 1.0f;
        else {
            if (state.alpha == 0)
                state.alpha = 0.5f;
            if (state.alpha <= 1.0f)
                state.alpha += 0.05f;
        }

        texture.setAlpha(state.alpha);
        texture.drawAnchored(gc, mapState, p.x+offset.x, p.y+offset.y, 0, origin);

        return true;
    }

    /**
     * Puts the middle character at the anchor vertex, then walks forward along the polyline for
     * later characters and backward for earlier ones. Each glyph sits one glyph width minus
     * charSpacing from its neighbour and is turned to its segment's direction. Any glyph that runs
     * off the line or hits the glyph reductor aborts before anything is drawn.
     */
    private boolean placeAlongPath(GraphicContext gc, MapState mapState,
                                   boolean reverse, float coverage, float charSpacing,
                                   LruMap cache, NTNvPolygonReductor reductor) {
        PlaceState state = reverse ? forwardState : backwardState;

        if (!mapState.getBoundingRect().intersects((NTGeoRect)rects.get(state.index)))
            return false;

        String text = reverse ? mainName : subName;
        long code = reverse ? mainNameCode : subNameCode;
        NTNvPaletteAnnotationPaint paint = reverse ? mainPaint : subPaint;

        char[] chars = text.toCharArray();
        float maxWidth = 0;
        float maxHeight = 0;

        for (char c : chars) {
            TextureImage texture = glyphForChar(cache, c, code, gc, paint);

            if (maxWidth < texture.getImageWidth())
                maxWidth = texture.getImageWidth();
            if (maxHeight < texture.getImageHeight())
                maxHeight = texture.getImageHeight();
        }

        // Largest glyph side, used as a square cell for each character.
        float char1Length = Math.max(maxHeight, maxWidth);

        // Example: 5 characters with a 20-unit cell need 100, so the polyline's stored length
        // times coverage must be at least 100.
        float pathLength = text.length() * char1Length;
        if (pathLength > (float)lengths.get(state.index)*coverage)
            return false;

        List points = (List)this.points.get(state.index);

        PointF point = mapState.worldToClient((NTGeoLocation)points.get(state.subIndex));
        RectF clip = mapState.getClientRect();
        // Grows the view by half the path length on each side, so an anchor just outside the
        // screen can still carry a label reaching into it.
        clip.inset(-pathLength/2.0f, -pathLength/2.0f);

        if (!clip.contains(point.x, point.y))
            return false;

        int startIndex = state.subIndex;
        int endIndex = startIndex + 1;

        // The anchor needs a following vertex to define the first direction.
        if (endIndex >= points.size())
            return false;

        // Index of the middle character: 5 characters give 2 (the third), 4 characters give 2 as
        // well.
        int strIndex = text.length()/2;
        int midIndex = strIndex;

        // One slot longer than the text; the last slot is never filled, and the draw loop stops
        // before it.
        PlacedChar[] placedChars = new PlacedChar[text.length()+1];
        float angle;
        char[] charText = text.toCharArray();

        PointF pt0 = mapState.worldToClient((NTGeoLocation)points.get(startIndex));
        PointF pt1 = mapState.worldToClient((NTGeoLocation)points.get(endIndex));

        Point2 dir = new Point2(pt1.x-pt0.x, pt1.y-pt0.y);
        angle = -dir.angle();

        boolean backwards = false;

        // When the first segment points leftward (|angle| between 90 and 270), the text is
        // reversed and every glyph turned a further 180 degrees; later glyphs repeat that turn
        // through the backwards flag.
        if (90.0f <= Math.abs(angle) && 270.0f >= Math.abs(angle)) {
            charText = new StringBuilder(text).reverse().toString().toCharArray();
            angle += 180.0f;
            backwards = true;
        }

        TextureImage texture = glyphForChar(cache, charText[strIndex], code, gc, paint);

        RectF textureRect = new RectF(pt0.x, pt0.y, pt0.x, pt0.y);
        // Collision box centred on the glyph, half the glyph's width and height, e.g. a 20x16
        // glyph tests a 10x8 box.
        textureRect.inset(-texture.getImageWidth()/4, -texture.getImageHeight()/4);

        if (!this.reductor.isSpace(textureRect, textureRect.centerX(), textureRect.centerY(), angle))
            return false;

        placedChars[strIndex] = new PlacedChar(pt0.x, pt0.y, angle, String.valueOf(charText[strIndex]));

        float minX = pt0.x, minY = pt0.y;
        float maxX = pt0.x, maxY = pt0.y;

        strIndex++;

        // Forward pass from the middle character to the end; endIndex is the next vertex not yet
        // passed.
        while (strIndex < charText.length) {
            if (endIndex >= points.size())
                return false;

            texture = glyphForChar(cache, charText[strIndex], code, gc, paint);
            float charWidth = texture.getImageWidth();

            charWidth -= charSpacing;

            // Measures from the previous glyph's position, not from a vertex, so steps carry on
            // across vertices.
            pt0 = new PointF(placedChars[strIndex-1].x, placedChars[strIndex-1].y);
            pt1 = mapState.worldToClient((NTGeoLocation)points.get(endIndex));
            dir.set(pt1.x-pt0.x, pt1.y-pt0.y);

            // The step ends before the next vertex, so the glyph lies on the current direction at
            // charWidth from the previous one.
            if (charWidth < dir.length()) {
                PointF newPt = dir.normalize().scale(charWidth);
                angle = -dir.angle();

                if (backwards)
                    angle += 180.0f;

                newPt.x += pt0.x;
                newPt.y += pt0.y;

                textureRect.set(newPt.x, newPt.y, newPt.x, newPt.y);
                textureRect.inset(-texture.getImageWidth()/4, -texture.getImageHeight()/4);

                if (!this.reductor.isSpace(textureRect, textureRect.centerX(), textureRect.centerY(), angle))
                    return false;

                placedChars[strIndex] = new PlacedChar(newPt.x, newPt.y, angle, String.valueOf(charText[strIndex]));
                minX = Math.min(newPt.x, minX); minY = Math.min(newPt.y, minY);
                maxX = Math.max(newPt.x, maxX); maxY = Math.max(newPt.y, maxY);
            } else {
                // The step passes the vertex: segment lengths are taken away until the remainder
                // is no longer positive, and the last segment length is then added back to give
                // the distance from that segment's start. Example: step 15, 6 to the vertex,
                // segments 5 then 8 gives 9, 4, -4, and adding 8 places the glyph 4 units into the
                // second segment.
                charWidth -= dir.length();

                while (charWidth > 0) {
                    // Running out of vertices before the step is used up aborts the whole label.
                    if (endIndex + 1 >= points.size())
                        return false;

                    pt0 = mapState.worldToClient((NTGeoLocation)points.get(endIndex));
                    pt1 = mapState.worldToClient((NTGeoLocation)points.get(endIndex+1));
                    dir.set(pt1.x-pt0.x, pt1.y-pt0.y);

                    charWidth -= dir.length();
                    endIndex++;
                }

                charWidth += dir.length();

                PointF newPt = dir.normalize().scale(charWidth);

                angle = -dir.angle();

                if (backwards)
                    angle += 180.0f;

                newPt.x += pt0.x;
                newPt.y += pt0.y;

                textureRect.set(newPt.x, newPt.y, newPt.x, newPt.y);
                textureRect.inset(-texture.getImageWidth()/4, -texture.getImageHeight()/4);

                if (!this.reductor.isSpace(textureRect, textureRect.centerX(), textureRect.centerY(), angle))
                    return false;

                placedChars[strIndex] = new PlacedChar(newPt.x, newPt.y, angle, String.valueOf(charText[strIndex]));
                minX = Math.min(newPt.x, minX); minY = Math.min(newPt.y, minY);
                maxX = Math.max(newPt.x, maxX); maxY = Math.max(newPt.y, maxY);
            }

            strIndex++;
        }

        // Backward pass: startIndex moves to the vertex before the anchor and midIndex to the
        // character before the middle, and both count down to 0.
        startIndex--;
        midIndex--;

        while (midIndex >= 0) {
            if (startIndex < 0)
                return false;

            texture = glyphForChar(cache, charText[midIndex], code, gc, paint);
            float charWidth = texture.getImageWidth();

            charWidth -= charSpacing;

            pt0 = new PointF(placedChars[midIndex+1].x, placedChars[midIndex+1].y);
            pt1 = mapState.worldToClient((NTGeoLocation)points.get(startIndex));
            dir.set(pt1.x-pt0.x, pt1.y-pt0.y);

            if (charWidth < dir.length()) {

                PointF newPt = dir.normalize().scale(charWidth);
                angle = -dir.angle();

                // Walking against the line direction flips the vector, so the 180-degree turn
                // applies here when the text is not reversed.
                if (!backwards)
                    angle += 180.0f;

                newPt.x += pt0.x;
                newPt.y += pt0.y;

                textureRect.set(newPt.x, newPt.y, newPt.x, newPt.y);
                textureRect.inset(-texture.getImageWidth()/4, -texture.getImageHeight()/4);

                if (!this.reductor.isSpace(textureRect, textureRect.centerX(), textureRect.centerY(), angle))
                    return false;

                placedChars[midIndex] = new PlacedChar(newPt.x, newPt.y, angle, String.valueOf(charText[midIndex]));
                minX = Math.min(newPt.x, minX); minY = Math.min(newPt.y, minY);
                maxX = Math.max(newPt.x, maxX); maxY = Math.max(newPt.y, maxY);
            } else {
                charWidth -= dir.length();

                while (charWidth > 0) {
                    // Steps back one vertex per segment, measuring each segment from the later
                    // vertex to the earlier one.
                    startIndex--;

                    if (startIndex < 0)
                        return false;

                    pt0 = mapState.worldToClient((NTGeoLocation)points.get(startIndex+1));
                    pt1 = mapState.worldToClient((NTGeoLocation)points.get(startIndex));
                    dir.set(pt1.x-pt0.x, pt1.y-pt0.y);

                    charWidth -= dir.length();
                }

                charWidth += dir.length();

                PointF newPt = dir.normalize().scale(charWidth);

                angle = -dir.angle();

                if (!backwards)
                    angle += 180.0f;

                newPt.x += pt0.x;
                newPt.y += pt0.y;

                textureRect.set(newPt.x, newPt.y, newPt.x, newPt.y);
                textureRect.inset(-texture.getImageWidth()/4, -texture.getImageHeight()/4);

                if (!this.reductor.isSpace(textureRect, textureRect.centerX(), textureRect.centerY(), angle))
                    return false;

                placedChars[midIndex] = new PlacedChar(newPt.x, newPt.y, angle, String.valueOf(charText[midIndex]));
                minX = Math.min(newPt.x, minX); minY = Math.min(newPt.y, minY);
                maxX = Math.max(newPt.x, maxX); maxY = Math.max(newPt.y, maxY);
            }

            midIndex--;
        }

        // Box around every glyph centre, padded by half a cell, that must also fit the reductor
        // passed into place().
        RectF rect = new RectF(minX, minY, maxX, maxY);
        rect.inset(-char1Length/2, -char1Length/2);

        if (!reductor.isSpace(rect))
            return false;

        // Fading starts at 0.5 and adds 0.05 per successful call. Alpha is pinned to 1 once above
        // 1 or when fading is off.
        if (state.alpha == 0)
            state.alpha = 0.5f;
        if (!alphaFade || state.alpha > 1.0f)
            state.alpha = 1.0f;
        else
            state.alpha += 0.05f;

        // Draws every character slot; each glyph is read again through the cache using its stored
        // character.
        for (int i = 0; i < placedChars.length-1; i++) {
            PlacedChar pc = placedChars[i];

            AnchoredTexture t = glyphForChar(cache, pc.text.charAt(0), code, gc, paint);
            t.setAlpha(state.alpha);
            t.drawOrtho(gc, mapState, pc.x, pc.y, pc.angle);
        }

        return true;
    }

    public String getMainName() {
        return mainName;
    }

    @Override
    public int hashCode() {
        // Equality compares the data reference and the hash comes from data, so equal labels
        // always hash alike.
        return data.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AlongLineLabel))
            return false;

        return ((AlongLineLabel)o).data == data;
    }

    public String getSubName() {
        return subName;
    }

    /**
     * A name that was never placed counts as done; a placed one is done once its alpha reaches 1.
     */
    public boolean isDone() {
        return
                (!backwardState.isSet() || (backwardState.alpha >= 1.0f)) &&
                (!forwardState.isSet() || (forwardState.alpha >= 1.0f));
    }

    /**
     * Runs the guards in order, loads both paints and the layer, then places the sub name before
     * the main name. For point placement the main name then avoids the sub's vertex. Returns
     * whether either name currently holds a position.
     */
    public synchronized boolean place(GraphicContext gc, RenderContext renderContext,
                                      INTNvPalette palette, boolean atPoints, boolean alphaFade,
                                      float coverage, float scaleFactor, float charSpacing,
                                      LruMap cache, NTNvPolygonReductor reductor) {
        if (points == null || points.isEmpty() ||
            indexes == null || indexes.isEmpty())
            return false;

        // indexes is read by polyline position, so both lists must line up.
        if (points.size() != indexes.size())
            return false;

        if (mainName.isEmpty() && subName.isEmpty())
            return false;

        NTNvPalettePolylinePaint linePaint =
                palette.getPolylinePaint(data.getLineNtjCode());
        if (linePaint == null || !linePaint.hasInPaint())
            return false;

        mainPaint = palette.getAnnotationPaint(mainNameCode, scaleFactor, null, charSpacing);
        subPaint = palette.getAnnotationPaint(subNameCode, scaleFactor, null, charSpacing);

        // Either paint may be invalid; that name is skipped below.
        if (!mainPaint.isValid() && !subPaint.isValid())
            return false;

        // Must be set before any glyph lookup because the layer is part of the cache key.
        layer = palette.getLayer();

        MapState mapState = renderContext.getMapState();

        if (!mapState.getBoundingRect().intersects(bounds))
            return false;

        this.alphaFade = alphaFade;

        if (!subName.isEmpty() && subPaint.isValid()) {
            if (atPoints)
                placeAtPoints(gc, mapState, false, cache, reductor);
            else {
                placeAlongLine(gc, mapState, false, coverage, charSpacing, cache, reductor);
                // Clears the glyph reductor so the main name starts its checks empty.
                this.reductor.clear();
            }
        }

        if (!mainName.isEmpty() && mainPaint.isValid()) {
            if (atPoints)
                placeAtPoints(gc, mapState, true, cache, reductor);
            else {
                placeAlongLine(gc, mapState, true, coverage, charSpacing, cache, reductor);
                this.reductor.clear();
            }
        }

        return forwardState.isSet() || backwardState.isSet();
    }

    /**
     * True when both of this label's names contain the neighbour's; an empty neighbour name is
     * contained in any string.
     */
    public boolean isNestedIn(AlongLineLabel neighbor) {
        if (!subName.contains(neighbor.getSubName()))
            return false;

        if (!mainName.contains(neighbor.getMainName()))
            return false;

        return true;
    }

    /**
     * index selects a polyline and subIndex a vertex within it; -1 in either means unset, and
     * alpha is the fade level carried between frames.
     */
    private class PlaceState {
        public int index;
        public int subIndex;
        public float alpha;
        public boolean isMain;

        public PlaceState(boolean isMain) {
            index = -1;
            subIndex = -1;
            alpha = 0.0f;
            this.isMain = isMain;
        }

        public boolean isSet() {
            return index != -1 && subIndex != -1;
        }
    }

    /**
     * Screen position, rotation and text of one glyph, held until every glyph has passed its
     * checks.
     */
    private class PlacedChar {
        public float x, y;
        public float angle;
        public String text;

        public PlacedChar(float x, float y, float angle, String text) {
            this.x = x;
            this.y = y;
            this.angle = angle;
            this.text = text;
        }
    }
}
