package com.sysazo.components.map3.render.manager.definedregulation;

import app.map.control.MapController.DefinedRegulationListener;

/**
 * 定義済み交通規制の表示を管理する. It keeps what the map sets; the native renderer that would
 * draw the regulations and report taps is not part of this build.
 */
public class NTDefinedRegulationManager {

    private NTDefinedRegulationCondition mCondition;
    private DefinedRegulationListener mOnClickListener;
    private boolean mIsEnabled = true;

    /**
     * A null condition stops the display.
     */
    public synchronized void setCondition(NTDefinedRegulationCondition condition) {
        mCondition = condition;
    }

    public synchronized void setOnClickListener(DefinedRegulationListener listener) {
        mOnClickListener = listener;
    }

    public synchronized void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }
}
