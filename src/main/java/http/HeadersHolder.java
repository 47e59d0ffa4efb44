/*
 * Supplies header fields as a raw Map from one accessor.
 */
package http;

import java.util.Map;

public interface HeadersHolder {

  /**
   * header 字段.
   *
   */
  Map getHeaders();
}
