/*
 * Shows service area information as a row of slot image views, each drawn through its background.
 * The constructor reads the slot count and a drawable array from attributes and creates the slots.
 * setCallback hides every slot, puts the large-vehicle status or the sapa status into slot 0, then
 * fills the following slots with facility icons, using an overflow marker when slots run out.
 * setCarType decides whether the large-vehicle status may be used, so it must run before
 * setCallback to take effect.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.search.VehicleType;

import app.res.ResourceIds;

import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;

/**
 * SAPAのレイアウトクラス
 */
public class SapaFacilityLayout extends LinearLayout implements VisibilityTarget {

    private static final int DEFAULT_RES_ID = -1;

    private int slotCount;
    private boolean largeVehicleFlag;
    private ImageView[] slotViews;
    /**
     * As used by the lookups below: entries 0 to 3 are sapa status, 4 the overflow marker, 5 to 19
     * facilities and 20 to 23 large-vehicle status; null when the attribute is missing.
     */
    private int[] facilityResIds;

    public SapaFacilityLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SapaFacilityLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResourceIds.sapaSlotAttrs);
        // Attribute index 0 of sapaSlotAttrs gives the slot count, 7 when unset.
        slotCount = typedArray.getInteger(0, 7);
        typedArray.recycle();

        slotViews = new ImageView[slotCount];

        typedArray = context.obtainStyledAttributes(attributeSet, ResourceIds.sapaFacilityAttrs);
        setSapaFacilityResIds(typedArray.getResourceId(0, -1));

        // Slots are created after the drawable array is read; each one uses WRAP_CONTENT.
        for (int i = 0; i < slotCount; i++) {
            slotViews[i] = new ImageView(getContext());
            addView(slotViews[i], createLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        typedArray.recycle();
    }

    private LayoutParams createLayoutParams(int width, int height) {
        return new LayoutParams(width, height);
    }

    /**
     * Status codes 1, 2, 3 and 15 map to entries 20 to 23; any other code or a missing array gives
     * the sentinel.
     */
    private int getLargeVehicleResId(int largeVehicleStatus) {
        if (facilityResIds == null) {
            return DEFAULT_RES_ID;
        }
        switch (largeVehicleStatus) {
            case 1:
                return facilityResIds[20];
            case 2:
                return facilityResIds[21];
            case 3:
                return facilityResIds[22];
            case 15:
                return facilityResIds[23];
            default:
                return DEFAULT_RES_ID;
        }
    }

    private int getSapaStatusResId(int sapaStatus) {
        if (facilityResIds == null) {
            return DEFAULT_RES_ID;
        }
        switch (sapaStatus) {
            case 1:
                return facilityResIds[0];
            case 2:
                return facilityResIds[1];
            case 3:
                return facilityResIds[2];
            case 15:
                return facilityResIds[3];
            default:
                return DEFAULT_RES_ID;
        }
    }

    /**
     * Each listed facility code maps to one entry from 5 to 19; an unlisted code gives the
     * sentinel, so bindFacility skips that facility without using a slot.
     */
    private int getFacilityResId(int facility) {
        if (facilityResIds == null) {
            return DEFAULT_RES_ID;
        }
        switch (facility) {
            case 2:
                return facilityResIds[5];
            case 4:
                return facilityResIds[6];
            case 8:
                return facilityResIds[7];
            case 16:
                return facilityResIds[8];
            case 32:
                return facilityResIds[9];
            case 128:
                return facilityResIds[10];
            case 256:
                return facilityResIds[11];
            case 512:
                return facilityResIds[12];
            case 2048:
                return facilityResIds[13];
            case 4096:
                return facilityResIds[14];
            case 8192:
                return facilityResIds[15];
            case 16384:
                return facilityResIds[16];
            case 32768:
                return facilityResIds[17];
            case 65536:
                return facilityResIds[18];
            case 131072:
                return facilityResIds[19];
            default:
                return DEFAULT_RES_ID;
        }
    }

    /**
     * With isOver set, a facility that maps draws the overflow marker, entry 4, into the slot
     * passed in instead of its own icon; a facility that does not map fails in both modes.
     */
    private boolean bindFacility(GuidanceItem guidanceItem, ImageView facilityView,
                                 int facilitiesIndex, boolean isOver) {
        if (facilityView == null || guidanceItem == null) {
            return false;
        }
        NTGpInfo.NTSAPAInfo sapaInfo = guidanceItem.getGuidePoint().getSAPAInfo();
        if (sapaInfo == null) {
            return false;
        }
        int[] facilities = sapaInfo.getFacilityList();
        if (facilities == null || facilitiesIndex >= facilities.length) {
            return false;
        }

        int resId = getFacilityResId(facilities[facilitiesIndex]);
        if (resId == DEFAULT_RES_ID) {
            return false;
        }

        if (isOver && facilityResIds != null) {
            facilityView.setBackgroundResource(facilityResIds[4]);
            facilityView.setVisibility(VISIBLE);
            return true;
        }

        facilityView.setBackgroundResource(resId);
        facilityView.setVisibility(VISIBLE);
        return true;
    }

    /**
     * Fails unless setCarType flagged a large vehicle and the status maps, in which case slot 0
     * falls back to the sapa status.
     */
    private boolean bindLargeVehicle(GuidanceItem guidanceItem, ImageView largeVehicleView) {
        if (largeVehicleView == null || guidanceItem == null || !largeVehicleFlag) {
            return false;
        }
        NTGpInfo.NTSAPAInfo sapaInfo = guidanceItem.getGuidePoint().getSAPAInfo();
        if (sapaInfo == null) {
            return false;
        }
        int resId = getLargeVehicleResId(sapaInfo.getSAPALargeVehicleStatus());
        if (resId == DEFAULT_RES_ID) {
            return false;
        }

        largeVehicleView.setBackgroundResource(resId);
        largeVehicleView.setVisibility(VISIBLE);
        return true;
    }

    private boolean bindSapaStatus(GuidanceItem guidanceItem, ImageView sapaStatusView) {
        if (sapaStatusView == null || guidanceItem == null) {
            return false;
        }
        NTGpInfo.NTSAPAInfo sapaInfo = guidanceItem.getGuidePoint().getSAPAInfo();
        if (sapaInfo == null) {
            return false;
        }
        int resId = getSapaStatusResId(sapaInfo.getSAPAStatus());
        if (resId == DEFAULT_RES_ID) {
            return false;
        }
        sapaStatusView.setBackgroundResource(resId);
        sapaStatusView.setVisibility(VISIBLE);
        return true;
    }

    /**
     * A resource id of 0 or less leaves facilityResIds null, so every lookup misses and
     * setCallback hides the layout.
     */
    private void setSapaFacilityResIds(int resId) {
        if (resId <= 0) {
            return;
        }
        TypedArray resourceIdsTypedArray = getResources().obtainTypedArray(resId);
        facilityResIds = new int[resourceIdsTypedArray.length()];
        for (int i = 0; i < resourceIdsTypedArray.length(); i++) {
            facilityResIds[i] = resourceIdsTypedArray.getResourceId(i, 0);
        }
        resourceIdsTypedArray.recycle();
    }

    @Override
    public void setCallback(GuidanceItem guidanceItem) {
        // Slots are hidden first so icons from the previous point do not remain; a null item
        // leaves them hidden but keeps the layout's own visibility.
        for (ImageView slotView : slotViews) {
            slotView.setVisibility(View.GONE);
        }
        if (guidanceItem == null) {
            return;
        }

        boolean isSeat = false;
        int slotNum = slotViews.length;

        // Only the large-vehicle case lowers slotNum, which leaves the last slot out of facility
        // use.
        if (bindLargeVehicle(guidanceItem, slotViews[0])) {
            slotNum--;
            isSeat = true;
        } else if (bindSapaStatus(guidanceItem, slotViews[0])) {
            isSeat = true;
        }

        // facilities start after the first slot when it is already used
        int imageCount = isSeat ? 1 : 0;
        boolean hasImage = isSeat;
        boolean isOver = false;
        // Scans up to 18 facility entries. Each success moves on to the next slot until slot
        // slotNum - 1; a success there sets isOver, and the next success overwrites that slot with
        // the overflow marker and stops. E.g. 7 slots with a sapa status: facilities fill slots 1
        // to 6, and a seventh mappable facility turns slot 6 into the marker.
        for (int i = 0; i < 18; i++) {
            if (bindFacility(guidanceItem, slotViews[imageCount], i, isOver)) {
                hasImage = true;
                if (!isOver && imageCount < slotNum - 1) {
                    imageCount++;
                } else if (!isOver) {
                    isOver = true;
                } else {
                    break;
                }
            }
        }

        // The layout is shown if slot 0 or any facility was bound.
        if (!hasImage) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * The eight listed types set the flag; null or any other type clears it. The flag is read only
     * on the next setCallback.
     */
    public void setCarType(VehicleType vehicleType) {
        if (vehicleType == null) {
            largeVehicleFlag = false;
            return;
        }
        switch (vehicleType) {
            case MIDDLE:
            case SEMIMIDDLE:
            case SPECIAL:
            case LARGE:
            case MIDDLE_TRUCK:
            case SEMIMIDDLE_TRUCK:
            case SPECIAL_TRUCK:
            case LARGE_TRUCK:
                largeVehicleFlag = true;
                break;
            default:
                largeVehicleFlag = false;
                break;
        }
    }
}
