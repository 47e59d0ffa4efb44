/*
 * ViewModel that only holds a SyneLioObserver; a null observer is rejected by the Kotlin parameter
 * check at construction.
 */
package biz.sysazo.fleet.app.normalmap.ui.fragment;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import weather.SyneLioObserver;

final public class SyneLioViewModel extends ViewModel {

    private final SyneLioObserver observeSyneLio;

    public SyneLioViewModel(SyneLioObserver observeSyneLio) {
        super();

        Intrinsics.checkNotNullParameter(observeSyneLio, "observeSyneLio");
        this.observeSyneLio = observeSyneLio;
    }
}
