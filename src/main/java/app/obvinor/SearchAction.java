/*
 * Defines the set of actions the search screen can receive, all under one SearchAction type.
 * Actions that carry no data are each kept as one shared instance, made once behind a private
 * constructor, so receivers compare them with == and no equals override is needed. Actions that
 * carry a value (the visibility flag and the header height) compare and hash by that value, so two
 * actions holding the same value are equal. SearchViewModel creates these actions and sends them
 * out through its actions flow, and its own AddVisit also implements this interface.
 */
package app.obvinor;

import org.jetbrains.annotations.Nullable;

public interface SearchAction {

    /**
     * Carries whether the re-search view should be shown. Two instances are equal only when their
     * flags match.
     */
    final class ChangeReSearchViewVisibility implements SearchAction {
        private final boolean isVisible;

        public final boolean isVisible() {
            return this.isVisible;
        }

        public ChangeReSearchViewVisibility(final boolean isVisible) {
            this.isVisible = isVisible;
        }

        @Override
        public boolean equals(@Nullable final Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ChangeReSearchViewVisibility)) {
                return false;
            } else {
                final ChangeReSearchViewVisibility that = (ChangeReSearchViewVisibility) other;
                if (this.isVisible != that.isVisible) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Maps the flag to 1 for true and 0 for false. The next line keeps those same values,
            // so equal flags always give equal hashes.
            int result = this.isVisible ? 1 : 0;
            return result != 0 ? 1 : result;
        }

        @Override
        public String toString() {
            return "ChangeReSearchViewVisibility(isVisible=" + this.isVisible + ")";
        }
    }


    /**
     * One shared instance, reached through INSTANCE. With no equals override, identity is the only
     * equality.
     */
    final class HideSearch implements SearchAction {
        public static final HideSearch INSTANCE;

        static {

            INSTANCE = new HideSearch();
        }

        private HideSearch() {
        }

    }


    /**
     * Same single-instance rule as HideSearch, reached through INSTANCE.
     */
    final class ClearSearch implements SearchAction {
        public static final ClearSearch INSTANCE;

        static {
            INSTANCE = new ClearSearch();
        }

        private ClearSearch() {
        }
    }


    /**
     * Same single-instance rule as HideSearch: the page before the shown spot is asked for.
     */
    final class SpotBackPage implements SearchAction {
        public static final SpotBackPage INSTANCE = new SpotBackPage();

        private SpotBackPage() {
        }
    }


    /**
     * Same single-instance rule as HideSearch: the page after the shown spot is asked for.
     */
    final class SpotNextPage implements SearchAction {
        public static final SpotNextPage INSTANCE = new SpotNextPage();

        private SpotNextPage() {
        }
    }


    /**
     * Carries a header height as the int passed in. Equality and hash depend only on that int.
     */
    final class UpdateContentHeaderViewHeight implements SearchAction {
        private final int viewHeight;

        public final int getViewHeight() {
            return this.viewHeight;
        }

        public UpdateContentHeaderViewHeight(final int viewHeight) {
            this.viewHeight = viewHeight;
        }

        @Override
        public boolean equals(@Nullable final Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof UpdateContentHeaderViewHeight)) {
                return false;
            } else {
                final UpdateContentHeaderViewHeight that = (UpdateContentHeaderViewHeight) other;
                if (this.viewHeight != that.viewHeight) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Integer.hashCode returns the value itself, so a height of 120 hashes to 120.
            final int result = Integer.hashCode(this.viewHeight);
            return result;
        }

        @Override
        public String toString() {
            return "UpdateContentHeaderViewHeight(viewHeight=" + this.viewHeight + ")";
        }
    }

}
