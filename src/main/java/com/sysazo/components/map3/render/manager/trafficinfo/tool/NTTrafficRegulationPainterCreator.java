/*
 * Builds, for a zoom level, display theme and fit mode, a holder of stroke painters and offsets
 * for drawing traffic regulation lines. The public overloads take colors from a line-color set,
 * which is a shared default unless one is passed. They take sizes from the normal or fit zoom
 * table and scale every width and offset by the screen density read at construction. Each
 * variation is derived as the offset change to the next zoom level. The private steps then build
 * ordinary-road and express-road painter lists that share colors but use their own widths, wrap
 * them in a group, and pass the offsets to the holder.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import android.content.Context;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationLineColor;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationLineColorParam;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineDefaultSize;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineFitSize;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

import app.traffic.model.MapTypes.DisplayTheme;
import app.traffic.model.MapTypes.FitMode;

import app.stroke.SolidStrokeStyle;
import app.stroke.StrokePainters;

public class NTTrafficRegulationPainterCreator {
    /** デフォルトライン色設定. */
    private static final NTTrafficRegulationLineColor DEFAULT_LINE_COLOR = NTTrafficRegulationLineColor.createDefaultLineColor();
    /** 線幅拡大率. */
    private final float mDensity;

    /**
     * ズームレベル、状態別の描画情報の取得.
     *
     * @param zoomLevel ズームレベル
     * @param displayTheme 表示テーマ
     * @param fitMode 表示モード
     * @return 描画情報Holder
     */
    public NTTrafficRegulationPainterHolder createPainterHolder(final int zoomLevel, final DisplayTheme displayTheme, final FitMode fitMode) {
        return createPainterHolder(zoomLevel, displayTheme, fitMode, DEFAULT_LINE_COLOR);
    }

    /**
     * ズームレベル、状態別の描画情報の取得.
     *
     * @param zoomLevel ズームレベル
     * @param displayTheme 表示テーマ
     * @param fitMode 表示モード
     * @param lineColor ライン色設定
     * @return 描画情報Holder
     */
    public NTTrafficRegulationPainterHolder createPainterHolder(final int zoomLevel, final DisplayTheme displayTheme, final FitMode fitMode,
            final NTTrafficRegulationLineColor lineColor) {
        // Colors depend only on the theme; the sizes below depend on zoom level and fit mode.
        final NTTrafficRegulationLineColorParam colorParam = lineColor.getLineColorParam(displayTheme);
        NTTrafficRegulationLineSizeParam sizeParam = new NTTrafficRegulationLineSizeParam();
        // The comparison is by reference, so any other fitMode, null included, takes the fit-table
        // branch.
        if (fitMode == FitMode.DEFAULT) {
            NTTrafficRegulationLineDefaultSize sizeSpec = NTTrafficRegulationLineDefaultSize.findSizeSpec(zoomLevel);
            // The next zoom's spec only feeds the variation. When zoom+1 has no entry, the current
            // spec is reused, so both variations come out 0 instead of being computed against
            // NONE's zeros.
            NTTrafficRegulationLineDefaultSize nextSizeSpec = NTTrafficRegulationLineDefaultSize.findSizeSpec(zoomLevel + 1);
            if (nextSizeSpec == NTTrafficRegulationLineDefaultSize.NONE) {
                nextSizeSpec = sizeSpec;
            }
            // Table values are multiplied by density; with density 2.0, an inner width of 4.0
            // becomes 8.0.
            sizeParam.ordinaryInWidth = sizeSpec.ordinaryInWidth * mDensity;
            sizeParam.ordinaryOutWidth = sizeSpec.ordinaryOutWidth * mDensity;
            sizeParam.expressInWidth = sizeSpec.expressInWidth * mDensity;
            sizeParam.expressOutWidth = sizeSpec.expressOutWidth * mDensity;
            sizeParam.ordinaryOffset = sizeSpec.ordinaryOffset * mDensity;
            // Variation is next offset minus current offset, scaled. Offsets of 2.0 at this zoom
            // and 3.0 at the next, with density 1.5, give an offset of 3.0 and a variation of 1.5.
            // A smaller next offset makes the variation negative.
            sizeParam.ordinaryVariation = (nextSizeSpec.ordinaryOffset - sizeSpec.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = sizeSpec.expressOffset * mDensity;
            sizeParam.expressVariation = (nextSizeSpec.expressOffset - sizeSpec.expressOffset) * mDensity;
        } else {
            // Mirrors the default branch field by field but reads the fit table, so both branches
            // need the same change when a size field is added.
            NTTrafficRegulationLineFitSize sizeSpec = NTTrafficRegulationLineFitSize.findSizeSpec(zoomLevel);
            NTTrafficRegulationLineFitSize nextSizeSpec = NTTrafficRegulationLineFitSize.findSizeSpec(zoomLevel + 1);
            if (nextSizeSpec == NTTrafficRegulationLineFitSize.NONE) {
                nextSizeSpec = sizeSpec;
            }
            sizeParam.ordinaryInWidth = sizeSpec.ordinaryInWidth * mDensity;
            sizeParam.ordinaryOutWidth = sizeSpec.ordinaryOutWidth * mDensity;
            sizeParam.expressInWidth = sizeSpec.expressInWidth * mDensity;
            sizeParam.expressOutWidth = sizeSpec.expressOutWidth * mDensity;
            sizeParam.ordinaryOffset = sizeSpec.ordinaryOffset * mDensity;
            sizeParam.ordinaryVariation = (nextSizeSpec.ordinaryOffset - sizeSpec.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = sizeSpec.expressOffset * mDensity;
            sizeParam.expressVariation = (nextSizeSpec.expressOffset - sizeSpec.expressOffset) * mDensity;
        }
        return createPainterHolder(colorParam, sizeParam);
    }

    /**
     * 状態毎の描画情報の生成.
     *
     * @param lineColorParam 線の色情報
     * @param lineSizeParam 線の幅情報
     * @return 描画情報Holder
     */
    private NTTrafficRegulationPainterHolder createPainterHolder(final NTTrafficRegulationLineColorParam lineColorParam, final NTTrafficRegulationLineSizeParam lineSizeParam) {
        // The group is built first and the holder is created with zero offsets; setOffset then
        // fills in the four density-scaled values before the holder is returned.
        NTTrafficRegulationPainterHolder regulationPainterHolder = NTTrafficRegulationPainterHolder.createPainterHolder(createPainterGroup(lineColorParam, lineSizeParam));
        regulationPainterHolder.setOffset(lineSizeParam.ordinaryOffset,
                lineSizeParam.ordinaryVariation,
                lineSizeParam.expressOffset,
                lineSizeParam.expressVariation
        );
        return regulationPainterHolder;
    }

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public NTTrafficRegulationPainterCreator(final Context context) {
        // Density is read once and kept in a final field, so every holder this instance builds
        // uses that same factor.
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * グループ生成.
     *
     * @param listStyle 線の色情報
     * @param listSize 線の幅情報
     * @return グループ
     */
    private NTTrafficRegulationPainterHolder.NTTrafficRegulationPainterGroup createPainterGroup(final NTTrafficRegulationLineColorParam listStyle, final NTTrafficRegulationLineSizeParam listSize) {
        // Both lists get the same base and background colors; only the widths taken from the size
        // param differ.
        List<INTNvGLStrokePainter> ordinaryPainterList = createRegulationColorStyle(listSize.ordinaryInWidth, listSize.ordinaryOutWidth, listStyle.baseColor, listStyle.backgroundColor);
        List<INTNvGLStrokePainter> expressPainterList = createRegulationColorStyle(listSize.expressInWidth, listSize.expressOutWidth, listStyle.baseColor, listStyle.backgroundColor);
        return new NTTrafficRegulationPainterHolder.NTTrafficRegulationPainterGroup(ordinaryPainterList, expressPainterList);
    }

    /**
     * 規制毎のライン色設定.
     *
     * @param baseWidth ライン幅
     * @param outlineWidth 外枠ライン幅
     * @param baseColor ライン色
     * @param outlineColor 背景色
     * @return ストロークペインター
     */
    private List<INTNvGLStrokePainter> createRegulationColorStyle(final float baseWidth, final float outlineWidth, final int baseColor, final int outlineColor) {
        List strokeStyleList = new ArrayList<>();
        // The outline style is added before the base style, so the list order is outline then
        // base. Only a negative width skips a style: a width of 0, as in zero-width table entries,
        // still adds one.
        if (outlineWidth >= 0) {
            strokeStyleList.add(new SolidStrokeStyle(outlineWidth, outlineColor));
        }
        if (baseWidth >= 0) {
            strokeStyleList.add(new SolidStrokeStyle(baseWidth, baseColor));
        }
        // The styles are turned into painters by StrokePainters, and the resulting list is what
        // the group later hands out per road grade.
        return StrokePainters.toPainters(strokeStyleList);
    }
}
