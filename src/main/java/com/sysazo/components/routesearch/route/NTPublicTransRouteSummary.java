/*
 * Specialises a route summary for public transport: the constructor marks the transport mode, and
 * getIdentifier wraps the inherited priority and index in a PublicTransIdentifier. The identifier
 * compares by those two integers only, so identifiers taken from equal summaries are equal and
 * hash alike.
 */
package com.sysazo.components.routesearch.route;

import android.annotation.SuppressLint;

import com.sysazo.components.routesearch.search.TransportMode;

@SuppressLint({"ParcelCreator"})
public final class NTPublicTransRouteSummary extends NTRouteSummary {
    private static final String TAG = "NTPublicTransRouteSummary";

    public static final class PublicTransIdentifier extends RouteSearchIdentifier {

        private PublicTransIdentifier(int priority, int index) {
            super(priority, index);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PublicTransIdentifier)) {
                return false;
            }
            PublicTransIdentifier identifier = (PublicTransIdentifier) obj;
            // Equality needs both the same subclass, through instanceof, and equal mPriority and
            // mIndex.
            if (this.mPriority == identifier.mPriority && this.mIndex == identifier.mIndex) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // This is the usual 17/31 recipe written out, since (priority + 527) * 31 equals (17 *
            // 31 + priority) * 31. For example, priority 2 and index 3 give 529 * 31 + 3 = 16402.
            return ((this.mPriority + 527) * 31) + this.mIndex;
        }
    }

    @Override // com.sysazo.components.routesearch.route.NTRouteSummary
    public PublicTransIdentifier getIdentifier() {
        // A new identifier is built on every call, so callers should compare the results with
        // equals, not ==.
        return new PublicTransIdentifier(this.mPriority, this.mIndex);
    }

    public NTPublicTransRouteSummary(NTRouteSummary.CreateFrom createFrom) {
        super(createFrom);
        // This is set after super(createFrom) has run, so it replaces any transport value the
        // superclass constructor assigned.
        this.mTransport = TransportMode.PUBLIC_TRANSPORT.getValue();
    }
}
