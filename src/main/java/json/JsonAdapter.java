/*
 * Base converter between Java objects and JSON token streams. Subclasses implement read and write,
 * and the final helpers build on those two methods. nullSafe wraps this adapter so that JSON null
 * is handled around it. toJsonTree runs write into an in-memory tree writer and returns the
 * element it built.
 */
package json;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * 封装了序列化和反序列化对象（Java对象和Json格式之间互相转化）的代码。
 *
 */
public abstract class JsonAdapter {
  public final JsonAdapter nullSafe() {
    return new JsonAdapter() {
      @Override
      public Object read(JsonReader in) throws IOException {
        // The null token is consumed here, so the wrapped adapter never sees a NULL token on read.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          return null;
        }
        return JsonAdapter.this.read(in);
      }
      @Override
      public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
          out.nullValue();
        } else {
          JsonAdapter.this.write(out, value);
        }
      }
    };
  }

  public abstract Object read(JsonReader in) throws IOException;

  /**
   * 将value转为一个Json树
   */
  public final com.google.gson.JsonElement toJsonTree(Object value) {
    try {
      com.google.gson.internal.bind.JsonTreeWriter jsonWriter = new com.google.gson.internal.bind.JsonTreeWriter();
      write(jsonWriter, value);
      return jsonWriter.get();
    } catch (IOException e) {
      // 对序列化内存数据不应该抛出IO异常。
      throw new com.google.gson.JsonIOException(e);
    }
  }

  public abstract void write(JsonWriter out, Object value) throws IOException;
}
