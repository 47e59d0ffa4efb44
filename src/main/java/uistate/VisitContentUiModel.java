/*
 * Holds the title and subtitle text for one visit entry, with equality based on both strings.
 * fromVisit builds one from a visit, using its name as the title and its address as the subtitle.
 * Both strings are null-checked on construction, so a visit whose name or address is null throws
 * there rather than later when shown.
 */
package uistate;

import app.visit2.Visit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VisitContentUiModel {
    public static final Companion Companion = new Companion(null);
    private final String subtitle;
    private final String title;

    /**
     * MapSpotSearch上部に表示する予定一覧の訪問内容部分
     * @param title String
     * @param subtitle String
     */
    public VisitContentUiModel(String title, String subtitle) {
        super();
        // A null title or subtitle throws here, so the getters never return null.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        this.title = title;
        this.subtitle = subtitle;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        String titleText = this.title;
        String subtitleText = this.subtitle;
        return "PeltaRiaVisitContentUiModel(title=" + titleText + ", subtitle=" + subtitleText + ")";
    }

    @Override
    public int hashCode() {
        // The title hash times 31 plus the subtitle hash, so swapping title and subtitle usually
        // changes the hash; equals also compares the fields in that order.
        return this.title.hashCode() * 31 + this.subtitle.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VisitContentUiModel)) {
            return false;
        } else {
            VisitContentUiModel that = (VisitContentUiModel)other;
            if (!Intrinsics.areEqual(this.title, that.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.subtitle, that.subtitle)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Lets callers build a model without going through Companion; it forwards the visit unchanged.
     */
    public static final VisitContentUiModel fromVisit(Visit visit) {
        return Companion.fromVisit(visit);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * 訪問から表示用モデルを作成します
         * @param visit 訪問
         * @return 表示用モデル
         */
        public final VisitContentUiModel fromVisit(Visit visit) {
            Intrinsics.checkNotNullParameter(visit, "visit");
            // The visit name becomes the title and the address becomes the subtitle.
            return new VisitContentUiModel(visit.getVisitName(), visit.getAddress());
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
