/*
 * A Flow for observing and a suspending save that takes a SelfLocation.
 */
package repository;

import geo.SelfLocation;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ProfileStore {
    Flow observeProfile();

    Object saveProfile(SelfLocation selfLocation, Continuation continuation);
}
