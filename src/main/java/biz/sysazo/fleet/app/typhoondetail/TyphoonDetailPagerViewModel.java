package biz.sysazo.fleet.app.typhoondetail;

import app.map.core.MapStateOperator;

import androidx.lifecycle.ViewModel;

import app.typhoon.ui.TyphoonMapState;

public final class TyphoonDetailPagerViewModel extends ViewModel {
    private final TyphoonMapState state;

    public TyphoonDetailPagerViewModel(MapStateOperator mapStateOperator) {
        // Passes the camera state's value current at construction, not the holder itself.
        this.state = new TyphoonMapState(mapStateOperator.getLayerState());
    }

    public final TyphoonMapState getState() {
        return state;
    }
}
