/*
 * Shows an arrow image for the next guidance turn. A guide point's type and next-direction subtype
 * are mapped to a slot in a table of drawable ids, and that table comes from an array resource
 * named in the layout. Types 1 and 2 have fixed slots. Some types pick a slot for certain
 * subtypes, and anything left over falls back to a subtype-only lookup. When no slot is found, the
 * table is missing, or an error occurs, the view turns invisible and keeps its layout space.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.res.ResourceIds;

import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;

/**
 * 次の案内方向を表示するView
 *
 */
public class DirectionImageView extends AppCompatImageView implements VisibilityTarget {

    /**
     * Drawable ids in array-resource order; the slot positions, not the values, carry meaning. It
     * stays null when no array is set.
     */
    private int[] directionResIds;

    public DirectionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.directionImageAttrs);
        // A missing attribute gives -1, and setDirectionResIds ignores it, so the table stays null
        // and every lookup hides the view.
        int directionResIds = styledAttributes.getResourceId(1, -1);
        setDirectionResIds(directionResIds);
        styledAttributes.recycle();
    }

    private int resolveDirectionResId(GuidanceItem item) {
        // -1 means no image, for both this method and the fallback lookup.
        int pointType, pointSubType, resId = -1;

        if (item == null || directionResIds == null) {
            return resId;
        }

        pointType = item.getGuidePoint().getGuidePointType();
        pointSubType = item.getGuidePoint().getNextTravelingDirection();

        // この2種別はサブタイプによる判別を行わない
        if (pointType == 1) {
            return directionResIds[17];
        } else if (pointType == 2) {
            return directionResIds[18];
        }

        // Combinations not matched below keep resId at -1 and go to the subtype fallback. For
        // example, type 3 with subtype 1 ends up in slot 1, and type 4 with subtype 3 in slot 3.
        if (pointType == 3) {
            if (pointSubType == 0 || pointSubType == 255) {
                resId = directionResIds[9];
            }

        } else if (pointType == 4) {
            if (pointSubType == 0 || pointSubType == 255) {
                resId = directionResIds[10];
            } else if (pointSubType == 2) {
                resId = directionResIds[3];
            } else if (pointSubType == 5) {
                resId = directionResIds[6];
            }

        } else if (pointType == 5 || pointType == 6) {
            // Types 5 and 6 share slot 15 whatever the subtype.
            resId = directionResIds[15];

        } else if (pointType == 8) {
            if (pointSubType == 2) {
                resId = directionResIds[3];
            } else if (pointSubType == 5) {
                resId = directionResIds[6];
            } else if (pointSubType == 255) {
                resId = directionResIds[12];
            }

        } else if (pointType == 17) {
            resId = directionResIds[16];

        } else if (pointType == 65537) {
            if (pointSubType == 0 || pointSubType == 255) {
                resId = directionResIds[11];
            }

        } else if (pointType == 65538) {
            if (pointSubType == 0 || pointSubType == 255) {
                resId = directionResIds[14];
            }

        } else if (pointType == 65539) {
            if (pointSubType == 0 || pointSubType == 255) {
                resId = directionResIds[13];
            }
        }

        // Both a matched slot holding -1 and an unmatched combination reach this fallback.
        if (resId == -1) {
            //BranchSubTypeによる判別を行う
            resId = checkDirectionResId(pointSubType);
        }

        return resId;
    }

    private int checkDirectionResId(int subType) {

        // サブタイプ0-7はそのまま配列の位置に対応する
        switch (subType) {
            case 0:
                return directionResIds[0];
            case 1:
                return directionResIds[1];
            case 2:
                return directionResIds[2];
            case 3:
                return directionResIds[3];
            case 4:
                return directionResIds[4];
            case 5:
                return directionResIds[5];
            case 6:
                return directionResIds[6];
            case 7:
                return directionResIds[7];
            case 255:
                return directionResIds[8];
            default:
                return -1;
        }

    }

    private void showDirection(GuidanceItem item) {

        // setCallback never passes null here, so a null item in setCallback leaves the current
        // image as it is.
        if (item == null) {
            setVisibility(View.INVISIBLE);
            return;
        }

        // A table shorter than a chosen slot throws ArrayIndexOutOfBoundsException, and the catch
        // turns that into hiding the view.
        try {
            int resId = resolveDirectionResId(item);

            if (resId == -1) {
                setVisibility(View.INVISIBLE);
                return;
            }

            setImageResource(resId);

            // Visibility is set only when it differs from VISIBLE.
            if (View.VISIBLE != getVisibility()) {
                setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            setVisibility(View.INVISIBLE);
        }

    }

    private void setDirectionResIds(int id) {

        // Ids of zero or less are treated as "no array given" and leave directionResIds unchanged.
        if (id <= 0) {
            return;
        }

        int i;
        TypedArray typedArray = getResources().obtainTypedArray(id);
        directionResIds = new int[typedArray.length()];

        for (i = 0; i < typedArray.length(); i++) {
            // An entry that is not a resource reference is stored as -1, which later hides the
            // view when that slot is chosen.
            directionResIds[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();

    }

    @Override
    public void setCallback(GuidanceItem guidanceData) {
        if (guidanceData != null) {
            showDirection(guidanceData);
        }
    }
}
