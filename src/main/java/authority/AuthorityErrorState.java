/*
 * Immutable pair of flags telling callers whether an authority error should force a logout and
 * whether it should trigger an update, compared by value so two states with the same flags are
 * interchangeable. The masked constructor and copyDefaults$default fill in omitted arguments and
 * then delegate to the plain constructor and copy.
 */
package authority;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AuthorityErrorState {

   private final boolean shouldLogout;
   private final boolean shouldUpdate;

   public AuthorityErrorState(boolean shouldLogout, boolean shouldUpdate) {
      this.shouldLogout = shouldLogout;
      this.shouldUpdate = shouldUpdate;
   }

   // Bits set in mask replace the matching argument with false
   public AuthorityErrorState(boolean shouldLogout, boolean shouldUpdate, int mask, DefaultConstructorMarker marker) {
      // Example: mask 2 with (true, true) gives logout true and update false, while mask 0 passes
      // both arguments through unchanged.
      this((mask & 1) != 0 ? false : shouldLogout, (mask & 2) != 0 ? false : shouldUpdate);
   }

   public final boolean getShouldLogout() {
      return this.shouldLogout;
   }

   public final boolean getShouldUpdate() {
      return this.shouldUpdate;
   }

   // Bits set in mask keep the matching value of the given state
   public static AuthorityErrorState copyDefaults$default(AuthorityErrorState state, boolean shouldLogout, boolean shouldUpdate, int mask, Object marker) {
      if ((mask & 1) != 0) {
         shouldLogout = state.shouldLogout;
      }

      if ((mask & 2) != 0) {
         shouldUpdate = state.shouldUpdate;
      }

      // A new instance is returned even when every mask bit keeps the old values.
      return state.copy(shouldLogout, shouldUpdate);
   }

   public final AuthorityErrorState copy(boolean shouldLogout, boolean shouldUpdate) {
      return new AuthorityErrorState(shouldLogout, shouldUpdate);
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof AuthorityErrorState)) {
         return false;
      } else {
         AuthorityErrorState other = (AuthorityErrorState)o;
         if (this.shouldLogout != other.shouldLogout) {
            return false;
         } else {
            return this.shouldUpdate == other.shouldUpdate;
         }
      }
   }

   public int hashCode() {
      int logoutHash = this.shouldLogout ? 1 : 0;
      int result = logoutHash * 31;
      int updateHash = this.shouldUpdate ? 1 : 0;
      // The four flag combinations hash to 0, 1, 31 and 32, so each distinct state gets its own
      // hash; for example, logout true and update false gives 31.
      return result + updateHash;
   }

   public String toString() {
      return "AuthorityErrorState(shouldLogout=" + this.shouldLogout + ", shouldUpdate=" + this.shouldUpdate + ")";
   }
}
