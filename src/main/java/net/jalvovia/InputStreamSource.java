/*
 * Supplies an InputStream on request. HttpTask hands one to parseResponse.
 */
package net.jalvovia;

import java.io.InputStream;

public interface InputStreamSource {

    InputStream openStream();
}
