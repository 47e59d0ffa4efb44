/*
 * Models the states of a completed category or around search as a closed set of variants under one
 * marker interface: an idle start, fixed-message states for empty results or a prompt to start,
 * and two states that carry result lists. Message variants expose a TextResource through
 * getMessage and are grouped by EmptyMessageState or StartMessageState, so a caller can tell
 * "nothing found" from "start" by type alone. Variants without data are single shared instances
 * compared by identity, while those with data override equals and hashCode so two states built
 * from equal lists and categories are equal.
 */
package biz.sysazo.fleet.app.search.category;

import biz.sysazo.fleet.R;

import java.util.List;
import java.util.Objects;

import app.poi.SpotType;
import app.text.TextResource;

/**
 * Has no methods; callers tell the variants apart with instanceof on the nested classes.
 */
public interface CompleteSearchState {

    //初期状態
    final class CompleteSearchIdle implements CompleteSearchState {
        /**
         * The only instance, since the constructor is private, so == against it is enough to
         * recognise this state.
         */
        public static final CompleteSearchIdle INSTANCE = new CompleteSearchIdle();

        private CompleteSearchIdle() {
        }
    }

    //メッセージの状態
    interface EmptyMessageState extends CompleteSearchState {
        /**
         * Same signature as StartMessageState.getMessage, but the two interfaces are unrelated, so
         * a variant's type alone says which kind of message it shows.
         */
        TextResource getMessage();
    }

    final class GoalParkingEmpty implements EmptyMessageState {
        public static final GoalParkingEmpty INSTANCE = new GoalParkingEmpty();
        /**
         * Built once when the class loads and returned by every call, so getMessage always yields
         * the same object.
         */
        private static final TextResource message =
                TextResource.Companion.fromResource(R.string.goal_around_parking_serach_none_text);

        private GoalParkingEmpty() {
        }

        @Override
        public TextResource getMessage() {
            return message;
        }
    }

    final class AroundVisitEmpty implements EmptyMessageState {
        public static final AroundVisitEmpty INSTANCE = new AroundVisitEmpty();
        private static final TextResource message =
                TextResource.Companion.fromResource(R.string.around_visit_search_none_text);

        private AroundVisitEmpty() {
        }

        @Override
        public TextResource getMessage() {
            return message;
        }
    }

    final class CompleteSearchWithEmptyPoi implements EmptyMessageState {
        /**
         * Every instance builds the same resource; it takes no part in equals or hashCode, so only
         * categoryType decides equality.
         */
        private final TextResource message = TextResource.Companion.fromResource(R.string.around_category_search_none_text);
        private final SpotType categoryType;

        public CompleteSearchWithEmptyPoi(SpotType categoryType) {
            this.categoryType = categoryType;
        }

        @Override
        public TextResource getMessage() {
            return message;
        }

        public SpotType getCategoryType() {
            return categoryType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CompleteSearchWithEmptyPoi)) {
                return false;
            }
            CompleteSearchWithEmptyPoi other = (CompleteSearchWithEmptyPoi) o;
            // Reference comparison, so two states are equal only when they hold the very same
            // SpotType object.
            return categoryType == other.categoryType;
        }

        @Override
        public int hashCode() {
            // Uses the same single field as equals, keeping equal states at equal hash codes.
            return categoryType.hashCode();
        }

        @Override
        public String toString() {
            return "CompleteSearchWithEmptyPoi(categoryType=" + categoryType + ")";
        }
    }
    
    interface StartMessageState extends CompleteSearchState {
        TextResource getMessage();
    }

    final class AroundSearchStart implements StartMessageState {
        public static final AroundSearchStart INSTANCE = new AroundSearchStart();
        private static final TextResource message =
                TextResource.Companion.fromResource(R.string.around_serach_start_text);

        private AroundSearchStart() {
        }

        @Override
        public TextResource getMessage() {
            return message;
        }
    }
    
    //リストの状態
    final class CompleteSearchVisit implements CompleteSearchState {
        /**
         * Raw List, so nothing checks the element type when it is stored or read back.
         */
        private final List resultList;

        public CompleteSearchVisit(List resultList) {
            this.resultList = resultList;
        }

        public List getResultList() {
            return resultList;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CompleteSearchVisit)) {
                return false;
            }
            CompleteSearchVisit other = (CompleteSearchVisit) o;
            // Objects.equals also matches two null lists; otherwise List.equals compares element
            // by element in order.
            return Objects.equals(resultList, other.resultList);
        }

        @Override
        public int hashCode() {
            return resultList.hashCode();
        }

        @Override
        public String toString() {
            return "CompleteSearchVisit(resultList=" + resultList + ")";
        }
    }
    
    final class CompleteSearchPoi implements CompleteSearchState {
        private final List resultList;
        private final SpotType categoryType;

        public CompleteSearchPoi(List resultList, SpotType categoryType) {
            this.resultList = resultList;
            this.categoryType = categoryType;
        }

        public SpotType getCategoryType() {
            return categoryType;
        }

        public List getResultList() {
            return resultList;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CompleteSearchPoi)) {
                return false;
            }
            CompleteSearchPoi other = (CompleteSearchPoi) o;
            if (!Objects.equals(resultList, other.resultList)) {
                return false;
            }
            return categoryType == other.categoryType;
        }

        @Override
        public int hashCode() {
            // Mixes both fields that equals checks: the list hash times 31 plus the category hash.
            return resultList.hashCode() * 31 + categoryType.hashCode();
        }

        @Override
        public String toString() {
            return "CompleteSearchPoi(resultList=" + resultList + ", categoryType=" + categoryType + ")";
        }
    }

}
