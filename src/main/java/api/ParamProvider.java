package api;

import android.content.Context;

import java.util.Map;

/**
 * Supplies request parameters as string keys and string values.
 */
public interface ParamProvider {
    void addParams(Map<String, String> map);

    Map<String, String> getParams(Context context);
}
