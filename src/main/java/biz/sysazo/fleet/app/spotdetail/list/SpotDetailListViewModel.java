/*
 * Exposes a spot category and its poi and visit lists for a list screen, read from the
 * SavedStateHandle under the keys "category", "poi_list" and "visit_list". Each value is read on
 * the first call of its getter, and that same result is returned on later calls. An absent key
 * gives null.
 */
package biz.sysazo.fleet.app.spotdetail.list;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.poi.Poi;
import app.poi.SpotType;
import app.visit2.Visit;

public final class SpotDetailListViewModel extends ViewModel {
    private final SavedStateHandle savedStateHandle;

    private final Lazy categoryLazy;
    private final Lazy poiListLazy;
    private final Lazy visitListLazy;

    public static final Companion Companion = new Companion(null);

    public SpotDetailListViewModel(SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        this.savedStateHandle = savedStateHandle;

        // The casts run inside the lazy blocks, so a stored value of the wrong type fails on the
        // first getter call, not at construction.
        categoryLazy = LazyKt.lazy(() -> (SpotType) savedStateHandle.get("category"));
        poiListLazy = LazyKt.lazy(() -> (List<Poi>) savedStateHandle.get("poi_list"));
        visitListLazy = LazyKt.lazy(() -> (List<Visit>) savedStateHandle.get("visit_list"));
    }

    public final SpotType getCategory() {
        return (SpotType) categoryLazy.getValue();
    }

    public final List<Poi> getPoiList() {
        return (List<Poi>) poiListLazy.getValue();
    }

    public final List<Visit> getVisitList() {
        return (List<Visit>) visitListLazy.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
