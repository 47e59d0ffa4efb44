package json;

import java.lang.reflect.Type;

/**
 * 根据调用环境定制对象序列化接口。
 */
public interface ContextualTypeSerializer {

  /**
   * @param src        要在Json里被序列化的该对象。
   * @param typeOfSrc  这个对象的原始类型。
   * @param serializer 序列化器。
   * @return 该类型对象的序列化形式。
   */
  com.google.gson.JsonElement serializeWithContext(Object src,
                                        Type typeOfSrc, TypeSerializer serializer);

}
