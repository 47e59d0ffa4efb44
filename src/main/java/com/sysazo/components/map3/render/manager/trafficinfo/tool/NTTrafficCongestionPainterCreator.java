/*
 * Builds the stroke painters that draw traffic-congestion lines on the map for a given zoom level,
 * display theme and fit mode. The public createPainterHolder methods take theme colors from the
 * line-color object. They take zoom-dependent sizes from either the default or the fit size table
 * and scale every size by the screen density read in the constructor. The private overload builds
 * two painter groups from the same colors and sizes: one with solid inner strokes and one with
 * dashed inner strokes. It packs both, with the road-type list and offsets, into a
 * NTTrafficCongestionPainterHolder.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import android.content.Context;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionLineColor;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionLineColorParam;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

import app.traffic.model.MapTypes;

import app.stroke.PatternStrokeStyle;
import app.stroke.SolidStrokeStyle;
import app.stroke.StrokePainters;

public class NTTrafficCongestionPainterCreator {

    /**
     * Shared color set used by the three-argument overload; it is created once, when the class
     * loads.
     */
    private static final NTTrafficCongestionLineColor DEFAULT_LINE_COLOR = NTTrafficCongestionLineColor.createDefaultLineColor();

    /**
     * Pixels per density-independent unit, read once in the constructor; every width, offset and
     * dash length taken from the size tables is multiplied by it.
     */
    private final float mDensity;

    /**
     * 線の色・太さを指定
     */
    public NTTrafficCongestionPainterHolder createPainterHolder(
            int zoomLevel, MapTypes.DisplayTheme theme, MapTypes.FitMode fitMode) {
        // Delegates with the default color set, so this gives the same holder as passing
        // DEFAULT_LINE_COLOR to the four-argument overload.
        return createPainterHolder(zoomLevel, theme, fitMode, DEFAULT_LINE_COLOR);
    }

    /**
     * 線の色・太さを指定
     */
    public NTTrafficCongestionPainterHolder createPainterHolder(int zoomLevel, MapTypes.DisplayTheme theme, MapTypes.FitMode fitMode
            , NTTrafficCongestionLineColor lineColor) {
        NTTrafficCongestionLineColorParam ordinaryColor = lineColor.getOrdinaryLineColorParam(theme);
        NTTrafficCongestionLineColorParam expressColor = lineColor.getExpressLineColorParam(theme);
        // The display spec depends only on the zoom level, not on the fit mode. It later supplies
        // the flag passed as isHalo, whether fine-traffic painters are built, and the detail
        // road-type list.
        NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDispParam zoomSpec = NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDispParam.findParamSpec(zoomLevel);
        NTTrafficCongestionLineSizeParam styleParam = new NTTrafficCongestionLineSizeParam();

        // Any fit mode other than DEFAULT, including null, reads the fit size table; both branches
        // fill the same fields in the same way and differ only in which table they read.
        if (fitMode == MapTypes.FitMode.DEFAULT) {
            NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize styleParam1 = NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.findSizeSpec(zoomLevel);
            // The next zoom level's entry is used only to work out how much each offset changes
            // between this level and the next.
            NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize styleParam2 = NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.findSizeSpec(zoomLevel + 1);

            // When the next level has no entry, the current one is reused, which makes both
            // variations zero.
            if (styleParam2 == NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.NONE) {
                styleParam2 = styleParam1;
            }
            styleParam.ordinaryInWidth = styleParam1.ordinaryInWidth * mDensity;
            styleParam.ordinaryOutWidth = styleParam1.ordinaryOutWidth * mDensity;
            styleParam.expressInWidth = styleParam1.expressInWidth * mDensity;
            styleParam.expressOutWidth = styleParam1.expressOutWidth * mDensity;
            styleParam.ordinaryOffset = styleParam1.ordinaryOffset * mDensity;
            // Variation is the offset step to the next zoom level, in pixels: with density 2.0, an
            // offset of 3 here and 5 at the next level gives ordinaryOffset 6 and
            // ordinaryVariation 4.
            styleParam.ordinaryVariation = (styleParam2.ordinaryOffset - styleParam1.ordinaryOffset) * mDensity;
            styleParam.expressOffset = styleParam1.expressOffset * mDensity;
            styleParam.expressVariation = (styleParam2.expressOffset - styleParam1.expressOffset) * mDensity;
            // Dash pattern as [dash length, gap length] in pixels; only the dashed inner strokes
            // of the simulation group read it.
            styleParam.dashIntervals = new float[]{styleParam1.dashLength * mDensity, styleParam1.dashInterval * mDensity};

        } else {
            NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize styleParam1 = NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.findSizeSpec(zoomLevel);
            NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize styleParam2 = NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.findSizeSpec(zoomLevel + 1);

            if (styleParam2 == NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.NONE) {
                styleParam2 = styleParam1;
            }
            styleParam.ordinaryInWidth = styleParam1.ordinaryInWidth * mDensity;
            styleParam.ordinaryOutWidth = styleParam1.ordinaryOutWidth * mDensity;
            styleParam.expressInWidth = styleParam1.expressInWidth * mDensity;
            styleParam.expressOutWidth = styleParam1.expressOutWidth * mDensity;
            styleParam.ordinaryOffset = styleParam1.ordinaryOffset * mDensity;
            styleParam.ordinaryVariation = (styleParam2.ordinaryOffset - styleParam1.ordinaryOffset) * mDensity;
            styleParam.expressOffset = styleParam1.expressOffset * mDensity;
            styleParam.expressVariation = (styleParam2.expressOffset - styleParam1.expressOffset) * mDensity;
            styleParam.dashIntervals = new float[]{styleParam1.dashLength * mDensity, styleParam1.dashInterval * mDensity};
        }

        return createPainterHolder(
                ordinaryColor,
                expressColor,
                zoomSpec,
                styleParam);
    }

    /**
     * ペイントホルダーを生成.
     */
    private NTTrafficCongestionPainterHolder createPainterHolder(
            NTTrafficCongestionLineColorParam ordinaryColor,
            NTTrafficCongestionLineColorParam expressColor,
            NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDispParam zoomSpecLine,
            NTTrafficCongestionLineSizeParam styleParam) {

        // Both groups get the same colors and sizes; only the isSimulation flag differs, and it
        // turns the inner strokes of the second group into dash patterns.
        NTTrafficCongestionPainterHolder.NTTrafficCongestionPainterGroup vicsPainter = createPainterGroup(ordinaryColor, expressColor, styleParam, zoomSpecLine, false);
        NTTrafficCongestionPainterHolder.NTTrafficCongestionPainterGroup simulationPainter = createPainterGroup(ordinaryColor, expressColor, styleParam, zoomSpecLine, true);

        // The dashed group is passed in the probe position, so PROBE lookups get dashed lines and
        // VICS lookups get solid ones.
        NTTrafficCongestionPainterHolder holder = NTTrafficCongestionPainterHolder.createPainterHolder(vicsPainter, simulationPainter);
        holder.setShowDetailRoadTypeList(zoomSpecLine.detailRoadTypeList);
        // These offsets and variations are already scaled by density in the caller.
        holder.setOffset(styleParam.ordinaryOffset, styleParam.ordinaryVariation, styleParam.expressOffset, styleParam.expressVariation);
        return holder;
    }

    /**
     * 混雑度類のペイント群を生成.
     */
    private List<INTNvGLStrokePainter> createCongestionPainter(float inWidth, float outWidth, int lineColor, int outColor, boolean isHalo, float[] intervals, boolean isSimulation) {
        // The outer stroke is added before the inner one, so the returned painters keep that
        // order. A negative width leaves that stroke out, while a width of zero still adds it.
        // Both branches apply isHalo to both strokes; they differ only in whether the inner stroke
        // is a dash pattern.
        List strokeStyles = new ArrayList<>();
        if (isSimulation) {
            if (outWidth >= 0.0f) {
                SolidStrokeStyle outStroke = new SolidStrokeStyle(outWidth, outColor, false);
                outStroke.setOutlined(isHalo);
                strokeStyles.add(outStroke);
            }
            if (inWidth >= 0.0f) {
                PatternStrokeStyle inStroke = new PatternStrokeStyle(inWidth, lineColor, intervals);
                inStroke.setOutlined(isHalo);
                strokeStyles.add(inStroke);
            }
        } else {
            if (outWidth >= 0.0f) {
                SolidStrokeStyle outStroke = new SolidStrokeStyle(outWidth, outColor, false);
                outStroke.setOutlined(isHalo);
                strokeStyles.add(outStroke);
            }
            if (inWidth >= 0.0f) {
                SolidStrokeStyle inStroke = new SolidStrokeStyle(inWidth, lineColor, false);
                inStroke.setOutlined(isHalo);
                strokeStyles.add(inStroke);
            }
        }
        return StrokePainters.toPainters(strokeStyles);
    }

    /**
     * 順調用のペイント群を生成.
     */
    private List<INTNvGLStrokePainter> createFinePainter(float inWidth, float outWidth, int lineColor, int outColor, float[] intervals, boolean isSimulation) {
        // Same stroke layout as createCongestionPainter, but no outline flag is set, and the solid
        // strokes here pass true as the last constructor argument where the congestion strokes
        // pass false.
        List strokeStyles = new ArrayList<>();
        if (isSimulation) {
            if (outWidth >= 0.0f) {
                SolidStrokeStyle outStroke = new SolidStrokeStyle(outWidth, outColor, false);
                strokeStyles.add(outStroke);
            }
            if (inWidth >= 0.0f) {
                PatternStrokeStyle inStroke = new PatternStrokeStyle(inWidth, lineColor, intervals);
                strokeStyles.add(inStroke);
            }
        } else {
            if (outWidth >= 0.0f) {
                SolidStrokeStyle outStroke = new SolidStrokeStyle(outWidth, outColor, true);
                strokeStyles.add(outStroke);
            }
            if (inWidth >= 0.0f) {
                SolidStrokeStyle inStroke = new SolidStrokeStyle(inWidth, lineColor, true);
                strokeStyles.add(inStroke);
            }

        }
        return StrokePainters.toPainters(strokeStyles);
    }

    /**
     * ペイントグループを生成.
     * 背景色は一般道・高速道とも一般道の色設定から取る.
     */
    private NTTrafficCongestionPainterHolder.NTTrafficCongestionPainterGroup createPainterGroup(
            NTTrafficCongestionLineColorParam ordinaryColor,
            NTTrafficCongestionLineColorParam expressColor,
            NTTrafficCongestionLineSizeParam styleParam,
            NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDispParam zoomSpecLine,
            boolean isSimulation) {

        // Super congestion, congestion and jam are each built for both road grades. Each level
        // takes its inner color from the palette of its own grade, while the outer color comes
        // from the ordinary palette.
        List<INTNvGLStrokePainter> ordinarySuperCongestionPainter = createCongestionPainter(
                styleParam.ordinaryInWidth,
                styleParam.ordinaryOutWidth,
                ordinaryColor.superCongestionColor,
                ordinaryColor.backgroundColor,
                zoomSpecLine.isArrow,
                styleParam.dashIntervals,
                isSimulation);

        List<INTNvGLStrokePainter> expressSuperCongestionPainter = createCongestionPainter(
                styleParam.expressInWidth,
                styleParam.expressOutWidth,
                expressColor.superCongestionColor,
                ordinaryColor.backgroundColor,
                zoomSpecLine.isArrow,
                styleParam.dashIntervals,
                isSimulation);

        List<INTNvGLStrokePainter> ordinaryCongestionPainter = createCongestionPainter(
                styleParam.ordinaryInWidth,
                styleParam.ordinaryOutWidth,
                ordinaryColor.congestionColor,
                ordinaryColor.backgroundColor,
                zoomSpecLine.isArrow,
                styleParam.dashIntervals,
                isSimulation);

        List<INTNvGLStrokePainter> expressCongestionPainter = createCongestionPainter(
                styleParam.expressInWidth,
                styleParam.expressOutWidth,
                expressColor.congestionColor,
                ordinaryColor.backgroundColor,
                zoomSpecLine.isArrow,
                styleParam.dashIntervals,
                isSimulation);

        List<INTNvGLStrokePainter> ordinaryJamPainter = createCongestionPainter(
                styleParam.ordinaryInWidth,
                styleParam.ordinaryOutWidth,
                ordinaryColor.jamColor,
                ordinaryColor.backgroundColor,
                zoomSpecLine.isArrow,
                styleParam.dashIntervals,
                isSimulation);

        List<INTNvGLStrokePainter> expressJamPainter = createCongestionPainter(
                styleParam.expressInWidth,
                styleParam.expressOutWidth,
                expressColor.jamColor,
                ordinaryColor.backgroundColor,
                zoomSpecLine.isArrow,
                styleParam.dashIntervals,
                isSimulation);

        // Fine painters stay null when the zoom spec hides fine traffic; the group stores that
        // null, and FINE lookups then return null.
        List<INTNvGLStrokePainter> ordinaryFinePainter = null;
        List<INTNvGLStrokePainter> expressFinePainter = null;
        if (zoomSpecLine.isShowFine) {
            ordinaryFinePainter = createFinePainter(
                    styleParam.ordinaryInWidth,
                    styleParam.ordinaryOutWidth,
                    ordinaryColor.fineColor,
                    ordinaryColor.backgroundColor,
                    styleParam.dashIntervals,
                    isSimulation);

            expressFinePainter = createFinePainter(
                    styleParam.expressInWidth,
                    styleParam.expressOutWidth,
                    expressColor.fineColor,
                    ordinaryColor.backgroundColor,
                    styleParam.dashIntervals,
                    isSimulation);
        }

        // One construction path serves both groups; isSimulation alone decides whether this is the
        // solid or the dashed group.
        NTTrafficCongestionPainterHolder.NTTrafficCongestionPainterGroup vicsPainter = new NTTrafficCongestionPainterHolder.NTTrafficCongestionPainterGroup();
        vicsPainter.setOrdinaryPainter(ordinarySuperCongestionPainter, ordinaryCongestionPainter, ordinaryJamPainter, ordinaryFinePainter);
        vicsPainter.setExpressPainter(expressSuperCongestionPainter, expressCongestionPainter, expressJamPainter, expressFinePainter);
        return vicsPainter;
    }

    public NTTrafficCongestionPainterCreator(Context context) {
        // The density is fixed here and reused by every later createPainterHolder call on this
        // creator.
        mDensity = context.getResources().getDisplayMetrics().density;
    }
}
