package app.applink;

import matter.TelvaNia;

import kotlin.jvm.internal.Intrinsics;

public interface AppLinkSendSettingFilter {

    final class StatusFilterFactory {

        static final StatusFilterFactory INSTANCE = new StatusFilterFactory();

        private StatusFilterFactory() {
        }

        /**
         * Only the filter type "telvaNiaName" is recognised. Any other type returns null, so
         * callers must handle the case of no filter. linkValue must be non-null.
         */
        public final TelvaNiaNameFilter createFilter(String filterType, String linkValue) {
            Intrinsics.checkNotNullParameter(linkValue, "linkValue");
            TelvaNiaNameFilter telvaNiaNameFilter;
            if (Intrinsics.areEqual(filterType, "telvaNiaName")) {
                telvaNiaNameFilter = new TelvaNiaNameFilter(linkValue);
            } else {
                telvaNiaNameFilter = null;
            }

            return telvaNiaNameFilter;
        }
    }

    /**
     * Shared stateless factory, reached through the interface.
     */
    StatusFilterFactory FACTORY = StatusFilterFactory.INSTANCE;

    boolean matches(TelvaNia telvaNia);
}
