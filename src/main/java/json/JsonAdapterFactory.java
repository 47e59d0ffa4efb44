/*
 * Produces a JsonAdapter for a given Gson instance and type token.
 */
package json;

/**
 * 创建装有Json格式的Adapter类。
 *
 */
public interface JsonAdapterFactory {


  JsonAdapter create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken type);
}
