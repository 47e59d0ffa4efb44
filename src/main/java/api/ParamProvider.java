package api;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Supplies request headers as string keys and string values, and takes the response headers back.
 */
public interface ParamProvider {
    void addParams(Map<String, List<String>> map);

    Map<String, String> getParams(Context context);
}
