package app.repository2;

import gq.d_2;

/**
 * Takes no arguments besides the continuation.
 */
public interface TyphoonRepository {
   Object fetchTyphoons(d_2 continuation);
}
