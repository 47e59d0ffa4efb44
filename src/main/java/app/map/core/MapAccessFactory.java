package app.map.core;

import android.content.Context;

import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener;

/**
 * NTMapAccessの生成を担当します。
 */
public interface MapAccessFactory {

    /**
     * NTMapAccessを生成します。
     */
    NTMapAccess create(Context context, NTOnAccessRequestListener listener);
}
