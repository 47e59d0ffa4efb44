/*
 * Shows lane guidance for the current guide point as a row of eight image views, each lane drawn
 * as a direction icon over a background frame. The constructor reads two drawable arrays and an
 * image size from styled attributes, then builds the views. setCallback hands the point's lane
 * info to updateLanes, which binds each view through getLaneImageResId for the icon and
 * getLaneBackgroundResId for the frame. Views past the lane count are hidden, and the layout's own
 * visibility follows whether lane 0 could be bound.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysazo.components.routesearch.guidance.NTGpInfo;

import app.res.ResourceIds;

import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;

/**
 * 車線案内のレイアウト
 */
public class LaneDirectionLayout extends LinearLayout implements VisibilityTarget {

    /**
     * Sentinel for no drawable; each lookup returns it on a miss, and bindLaneView hides the view
     * when the icon lookup gives it.
     */
    private static final int DEFAULT_RES_ID = -1;

    /**
     * Icon drawables from the array at attribute index 1; stays null when that attribute is
     * absent, which makes every icon lookup miss.
     */
    private int[] directionResIds;
    /**
     * Frame drawables from the array at attribute index 0, in non-target/target pairs where the
     * odd index is the target variant.
     */
    private int[] laneResIds;
    private ImageView[] laneViews;

    public LaneDirectionLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LaneDirectionLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        laneViews = new ImageView[8];

        TypedArray a = context.obtainStyledAttributes(attributeSet, ResourceIds.laneDirectionAttrs);
        setLaneResIds(a);
        // Width from attribute index 3 and height from index 2, both defaulting to WRAP_CONTENT;
        // they are kept in locals, so the typed array can be recycled before the views are built.
        int imageWidth = a.getLayoutDimension(3, LayoutParams.WRAP_CONTENT);
        int imageHeight = a.getLayoutDimension(2, LayoutParams.WRAP_CONTENT);
        a.recycle();

        // Views are added in lane order, so child i shows lane i; FIT_XY stretches each icon to
        // the shared size.
        for (int i = 0; i < 8; i++) {
            laneViews[i] = new ImageView(getContext());
            laneViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
            addView(laneViews[i], createLayoutParams(imageWidth, imageHeight));
        }
    }

    private LayoutParams createLayoutParams(int width, int height) {
        return new LayoutParams(width, height);
    }

    /**
     * 背景リソースIDを取得する.
     *
     * @param laneInfo  車線案内情報
     * @param laneIndex インデックス
     * @return リソースID
     */
    private int getLaneBackgroundResId(NTGpInfo.NTLaneInfo laneInfo, int laneIndex) {
        // Picks a frame from three facts: whether the lane is inner or at an end, whether it is an
        // appended lane, and its direction code; the target flag then picks the odd entry of the
        // pair. Null info or an index at or past the lane count gives the sentinel.
        int resId = DEFAULT_RES_ID;
        if (laneInfo == null) {
            return resId;
        }
        int laneNum = laneInfo.getLaneNum();
        if (laneIndex < laneNum) {
            boolean isLane = laneInfo.isAppendLane(laneIndex);
            boolean isTarget = laneInfo.isTargetLane(laneIndex);
            // With a single lane, index 0 is both ends; where the branches below tell the ends
            // apart, the index 0 test wins, so that lane gets the left-end frame.
            boolean isEdge = laneIndex == 0 || laneIndex == laneNum - 1;

            if (isLane) {
                int laneDirection = laneInfo.getLaneDirection(laneIndex);
                // Appended lanes with codes in the first group use pair 6/7 inside and 8/9 at
                // either end; the second group uses 10/11 and 12/13.
                switch (laneDirection) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 12:
                    case 9:
                    case 10:
                        if (isEdge) {
                            resId = isTarget ? laneResIds[9] : laneResIds[8];
                        } else {
                            resId = isTarget ? laneResIds[7] : laneResIds[6];
                        }
                        break;
                    case 16:
                    case 24:
                    case 32:
                    case 40:
                    case 48:
                    case 64:
                    case 72:
                    case 96:
                        if (isEdge) {
                            resId = isTarget ? laneResIds[13] : laneResIds[12];
                        } else {
                            resId = isTarget ? laneResIds[11] : laneResIds[10];
                        }
                        break;
                    // Any other code on an appended lane: inner lanes take the plain pair 0/1, the
                    // left end 8/9 and the right end 12/13; e.g. code 8 at index 0 of 4 lanes
                    // gives entry 8, or 9 for the target.
                    default:
                        if (!isEdge) {
                            resId = isTarget ? laneResIds[1] : laneResIds[0];
                        } else if (laneIndex == 0) {
                            resId = isTarget ? laneResIds[9] : laneResIds[8];
                        } else {
                            resId = isTarget ? laneResIds[13] : laneResIds[12];
                        }
                        break;
                }
            } else {
                if (!isEdge) {
                    resId = isTarget ? laneResIds[1] : laneResIds[0];
                } else {
                    if (laneIndex == 0) {
                        resId = isTarget ? laneResIds[3] : laneResIds[2];
                    } else {
                        resId = isTarget ? laneResIds[5] : laneResIds[4];
                    }
                }
            }
        }
        return resId;
    }

    /**
     * Maps a direction code to an icon pair, taking the higher index when the lane is the target;
     * e.g. code 16 gives entry 3, or 4 for the target. Null info, a missing icon array, an index
     * at or past the lane count or an unlisted code gives the sentinel.
     */
    private int getLaneImageResId(NTGpInfo.NTLaneInfo laneInfo, int laneIndex) {
        int resId = DEFAULT_RES_ID;
        if (laneInfo == null || directionResIds == null) {
            return resId;
        }
        int laneNum = laneInfo.getLaneNum();
        if (laneIndex < laneNum) {
            boolean isTarget = laneInfo.isTargetLane(laneIndex);
            int laneDirection = laneInfo.getLaneDirection(laneIndex);
            switch (laneDirection) {
                case 1:
                    resId = isTarget ? directionResIds[16] : directionResIds[15];
                    break;
                case 2:
                    resId = isTarget ? directionResIds[14] : directionResIds[13];
                    break;
                case 3:
                    resId = isTarget ? directionResIds[38] : directionResIds[37];
                    break;
                case 4:
                    resId = isTarget ? directionResIds[12] : directionResIds[11];
                    break;
                case 6:
                    resId = isTarget ? directionResIds[36] : directionResIds[35];
                    break;
                case 8:
                    resId = isTarget ? directionResIds[2] : directionResIds[1];
                    break;
                case 9:
                    resId = isTarget ? directionResIds[28] : directionResIds[27];
                    break;
                case 10:
                    resId = isTarget ? directionResIds[26] : directionResIds[25];
                    break;
                case 12:
                    resId = isTarget ? directionResIds[24] : directionResIds[23];
                    break;
                case 16:
                    resId = isTarget ? directionResIds[4] : directionResIds[3];
                    break;
                case 24:
                    resId = isTarget ? directionResIds[18] : directionResIds[17];
                    break;
                case 32:
                    resId = isTarget ? directionResIds[6] : directionResIds[5];
                    break;
                case 34:
                    resId = isTarget ? directionResIds[34] : directionResIds[33];
                    break;
                case 40:
                    resId = isTarget ? directionResIds[20] : directionResIds[19];
                    break;
                case 48:
                    resId = isTarget ? directionResIds[30] : directionResIds[29];
                    break;
                case 64:
                    resId = isTarget ? directionResIds[8] : directionResIds[7];
                    break;
                case 72:
                    resId = isTarget ? directionResIds[22] : directionResIds[21];
                    break;
                case 96:
                    resId = isTarget ? directionResIds[32] : directionResIds[31];
                    break;
                case 128:
                    resId = isTarget ? directionResIds[10] : directionResIds[9];
                    break;
                default:
                    break;
            }
        }
        return resId;
    }

    /**
     * Returns whether the lane is now shown. The icon is resolved first, so a lane without an icon
     * is hidden and its frame is left untouched; null lane info hides the view too.
     */
    private boolean bindLaneView(Context context, NTGpInfo.NTLaneInfo laneInfo, ImageView laneView, int laneIndex) {
        if (laneView == null) {
            return false;
        }
        if (laneInfo == null) {
            laneView.setVisibility(View.GONE);
            return false;
        }

        try {
            int imageResId = getLaneImageResId(laneInfo, laneIndex);
            if (imageResId == DEFAULT_RES_ID) {
                laneView.setVisibility(View.GONE);
                return false;
            }
            laneView.setImageResource(imageResId);

            // A lane with an icon but no frame gets its background cleared, so a frame from an
            // earlier guide point does not stay behind it.
            int backgroundResId = getLaneBackgroundResId(laneInfo, laneIndex);
            if (backgroundResId == DEFAULT_RES_ID) {
                // setBackground is looked up at runtime; older platforms fall back to setBackgroundDrawable
                try {
                    Class.forName(View.class.getName()).getMethod("setBackground", Drawable.class)
                            .invoke(laneView, new Object[]{null});
                } catch (Exception e) {
                    laneView.setBackgroundDrawable(null);
                }
            } else {
                laneView.setBackgroundResource(backgroundResId);
            }

            if (laneView.getVisibility() != VISIBLE) {
                laneView.setVisibility(VISIBLE);
            }
            return true;
        } catch (Exception e) {
            laneView.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Uses the view index as the lane index, so with 3 lanes views 3 to 7 get the sentinel and are
     * hidden. Only lane 0 sets the layout's visibility: null lane info or a lane count of 0 hides
     * the whole row, while failures on later lanes hide only their own views.
     */
    private void updateLanes(Context context, NTGpInfo.NTLaneInfo laneInfo) {
        for (int i = 0; i < laneViews.length; i++) {
            boolean result = bindLaneView(getContext(), laneInfo, laneViews[i], i);
            if (i == 0) {
                if (!result) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * An array entry that is not a resource is stored as 0; a missing attribute leaves the
     * matching field null.
     */
    private void setLaneResIds(TypedArray a) {
        int directionResIds = a.getResourceId(1, DEFAULT_RES_ID);
        if (directionResIds != DEFAULT_RES_ID) {
            TypedArray directionResIdsTypedArray = getResources().obtainTypedArray(directionResIds);
            this.directionResIds = new int[directionResIdsTypedArray.length()];
            for (int i = 0; i < directionResIdsTypedArray.length(); i++) {
                this.directionResIds[i] = directionResIdsTypedArray.getResourceId(i, 0);
            }
            directionResIdsTypedArray.recycle();
        }

        int resIds = a.getResourceId(0, DEFAULT_RES_ID);
        if (resIds != DEFAULT_RES_ID) {
            TypedArray resIdsTypedArray = getResources().obtainTypedArray(resIds);
            this.laneResIds = new int[resIdsTypedArray.length()];
            for (int i = 0; i < resIdsTypedArray.length(); i++) {
                this.laneResIds[i] = resIdsTypedArray.getResourceId(i, 0);
            }
            resIdsTypedArray.recycle();
        }
    }

    /**
     * A null guidance item changes nothing, so the lanes of the last point stay on screen.
     */
    @Override
    public void setCallback(GuidanceItem guidanceItem) {
        if (guidanceItem != null) {
            NTGpInfo.NTLaneInfo laneInfo = guidanceItem.getGuidePoint().getLaneInfo();
            updateLanes(getContext(), laneInfo);
        }
    }
}
