/*
 * Represents one title and value row of spot detail text. The companion builds row lists either
 * from a VisitDetail's parking name and special instruction or from a SpotDetail's info entries.
 * Titles are TextResource values, so rows can carry either a string resource or literal text. The
 * lists come from a Kotlin list builder and are returned after build.
 */
package biz.sysazo.fleet.app.spotdetail.content;

import biz.sysazo.fleet.R;

import kotlin.collections.CollectionsKt;

import app.spot.SpotDetail;
import app.spot.SpotDetailContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.text.TextResource;

public final class SpotDetailContentUiModel {

    private final TextResource title;

    private final String value;

    public SpotDetailContentUiModel (
            TextResource title,
            String value) {
        super();
        this.title = title;
        this.value = value;
    }

    public final TextResource getTitle() {
        return this.title;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class Companion {
        public final List<SpotDetailContentUiModel> buildVisitDetailItems(VisitDetail visitDetail) {
            // The list builder is finished by CollectionsKt.build before it is returned.
            List<SpotDetailContentUiModel> items = CollectionsKt.createListBuilder();
            String parkingName        = visitDetail.getParkingName();

            // Rows are added only for non-blank values, parking first and then the special
            // instruction, so the result can be empty.
            if (!StringsKt.isBlank(parkingName)) {
                items.add(new SpotDetailContentUiModel(TextResource.companion.fromResource(R.string.spot_detail_info_parking_title), parkingName));
            }

            String specialInstruction = visitDetail.getSpecialInstruction();
            if (!StringsKt.isBlank(specialInstruction)) {
                items.add(new SpotDetailContentUiModel(TextResource.companion.fromResource(R.string.spot_detail_info_special_instruction_title), specialInstruction));
            }
            return CollectionsKt.build(items);
        }

        public final List<SpotDetailContentUiModel> buildSpotDetailItems(SpotDetail spotDetail) {
            List<SpotDetailContentUiModel> elements = CollectionsKt.createListBuilder();
            Iterable<SpotDetailContent> contents                      = spotDetail.getInfo();
            // Pre-sized to the size of contents, or 10 when contents is not a Collection.
            Collection<SpotDetailContentUiModel> destination          = new ArrayList<SpotDetailContentUiModel>(CollectionsKt.collectionSizeOrDefault(contents, 10));

            for (SpotDetailContent item : contents) {
                // Info titles are literal text, not resource IDs.
                SpotDetailContentUiModel model = new SpotDetailContentUiModel(TextResource.companion.fromText(item.getTitle()), item.getValue());
                destination.add(model);
            }

            elements.addAll(destination);
            // The provider row is added only after at least one info row. With empty info and a
            // provider name present, the list stays empty.
            if (!elements.isEmpty() && !StringsKt.isBlank(spotDetail.getDetailProviderName())) {
                elements.add(new SpotDetailContentUiModel(TextResource.companion.fromResource(R.string.spot_detail_info_prov_title), spotDetail.getDetailProviderName()));
            }
            return CollectionsKt.build(elements);
        }

        public Companion (DefaultConstructorMarker marker) {
            this();
        }

        private Companion ( ) {
        }

    }

    public static final Companion companion = new Companion(null);

    public boolean equals (
        Object o) {
            if (this != o) {
                do {
                    if (! (o instanceof SpotDetailContentUiModel)) {
                        break;
                    }

                    SpotDetailContentUiModel spotDetailContentUiModel = (SpotDetailContentUiModel) o;
                    if (! Intrinsics.areEqual (this.title, spotDetailContentUiModel.title)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.value, spotDetailContentUiModel.value)) {
                        break;
                    }
                    return true;
                } while (false);
                return false;
            }
            return true;
        }

    public int hashCode () {
        // Combines the title hash times 31 with the value hash.
        return (31 * (this.title.hashCode() ) + this.value.hashCode() );
    }

    public String toString ( ) {
        return "SpotDetailContentUiModel(title=" + this.title + ", value=" + this.value + ")";
    }

}
