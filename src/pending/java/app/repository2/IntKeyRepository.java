package app.repository2;

import gq.d_2;

/**
 * Single lookup keyed by an int id, taking the continuation last.
 */
public interface IntKeyRepository {
   Object fetchItem(int id, d_2 continuation);
}
