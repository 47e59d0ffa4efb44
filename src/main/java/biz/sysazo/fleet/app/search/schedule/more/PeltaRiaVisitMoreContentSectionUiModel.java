/*
 * Holds one section of a visit list: a header title and the visits shown under it. The companion's
 * create builds the title by formatting an assignment date with the shared month-day formatter,
 * then wraps the given list. The constructor and create both reject null arguments through Kotlin
 * intrinsic checks. equals, hashCode and toString all use only the two fields, so two sections
 * with the same title and equal lists compare equal.
 */
package biz.sysazo.fleet.app.search.schedule.more;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import app.visit2.Visit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PeltaRiaVisitMoreContentSectionUiModel {

    public static final Companion Companion = new Companion(null);

    /**
     * Two-digit month and day, each followed by its literal CJK character; for example, the 5th of
     * March formats as "03月05日".
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MM月dd日");

    private final String headerTitle;
    /**
     * Declared as a raw List and returned from getVisitList as List<Visit> through an unchecked
     * conversion. The constructor stores the caller's list as given.
     */
    private final List visitList;

    public PeltaRiaVisitMoreContentSectionUiModel(
        String headerTitle,
        List visitList
    ) {
        Intrinsics.checkNotNullParameter(headerTitle, "headerTitle");
        Intrinsics.checkNotNullParameter(visitList, "visitList");
        this.headerTitle = headerTitle;
        this.visitList = visitList;
    }

    public static final DateTimeFormatter getDateFormatter() {
        return dateFormatter;
    }

    public final String getHeaderTitle() {
        return headerTitle;
    }

    public final List<Visit> getVisitList() {
        return visitList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeltaRiaVisitMoreContentSectionUiModel)) {
            return false;
        }
        PeltaRiaVisitMoreContentSectionUiModel peltaRiaVisitMoreContentSectionUiModel = (PeltaRiaVisitMoreContentSectionUiModel) other;
        return Intrinsics.areEqual(headerTitle, peltaRiaVisitMoreContentSectionUiModel.headerTitle) &&
            Intrinsics.areEqual(visitList, peltaRiaVisitMoreContentSectionUiModel.visitList);
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes as 31 * title hash + list hash, which matches the two
        // fields that equals compares.
        return (headerTitle.hashCode() * 31) + visitList.hashCode();
    }

    @Override
    public String toString() {
        return "PeltaRiaVisitMoreContentSectionUiModel" +
            "(" +
            "headerTitle=" +
            headerTitle +
            ", " +
            "visitList=" +
            visitList +
            ")";
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        public final PeltaRiaVisitMoreContentSectionUiModel create(
            LocalDate assignDate,
            List visitList
        ) {
            Intrinsics.checkNotNullParameter(assignDate, "assignDate");
            Intrinsics.checkNotNullParameter(visitList, "visitList");
            // Formatting uses the static shared formatter, so every section made through create
            // gets the same title layout.
            String dateString = assignDate.format(PeltaRiaVisitMoreContentSectionUiModel.getDateFormatter());
            Intrinsics.checkNotNullExpressionValue(dateString, "dateString");
            return new PeltaRiaVisitMoreContentSectionUiModel(dateString, visitList);
        }
    }
}
