package json;

import java.lang.reflect.Type;

/**
 * This interface is implemented to create a custom serialize for Json.
 *
 */
public interface TypeSerializer {

  /**
   * @param src 要在Json里被序列化的该对象。
   * @param typeOfSrc 这个对象的原始类型。
   * @return 该类型对象的序列化形式。
   */
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc);

}
