package app.typhoon;

import biz.sysazo.fleet.mapui.widget.typhoon.TyphoonControllerView;

public abstract class TyphoonControllerBinding {
    /**
     * @param view Viewの実装
     * @param viewModel View の ViewModel
     */
    public static void bindViewModel(TyphoonControllerView view, MapStateHolder viewModel) {
        // Writes the field directly, replacing any holder the view already had.
        view.stateHolder = viewModel;
    }
}
