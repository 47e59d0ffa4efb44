/*
 * Exposes header fields as a raw Map through one getter.
 */
package http;

import java.util.Map;

public interface HeaderMapSource {

  /**
   * header 字段.
   *
   */
  Map getHeaderMap();
}
