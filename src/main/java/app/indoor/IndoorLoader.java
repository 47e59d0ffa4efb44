/*
 * Moves indoor map data from an indoor data loader into a heap mesh cache, which renderers read
 * through getMeshLoader. prefetch does nothing without a loader or when the first map key's scale
 * is below 3. Otherwise it refreshes meta data, and only while the stored meta is the latest does
 * it fill uncached keys: cached main data is pushed into the mesh loader, and misses are queued. A
 * change of meta serial notifies the listener.
 */
package app.indoor;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestResult;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.LinkedList;
import java.util.List;

public class IndoorLoader {

    private final UpdateListener listener;
    private final INTMapIndoorLoader loader;
    private final NTNvHeapMeshLoader meshLoader;
    /**
     * Last meta result received; its serial decides freshness and is sent with the next meta
     * request.
     */
    private NTMapIndoorMetaRequestResult metaResult;

    public IndoorLoader(Context context, INTMapIndoorLoader loader, UpdateListener listener) {

        this.listener = listener;
        this.loader = loader;

        meshLoader = new NTNvHeapMeshLoader(1024);
    }

    public void prefetch(String[] maps) {
        if (loader == null) {
            return;
        }
        loadMaps(maps);
    }

    private void loadMaps(String[] maps) {
        if (maps.length == 0) {
            return;
        }
        // Only the first key's scale is checked, and it gates the whole batch.
        if (NTNvMesh.getScale(maps[0]) < 3) {
            return;
        }

        requestMeta();

        // With no current meta, no main data is requested on this call; a later prefetch must
        // retry.
        if (metaResult == null || !loader.isLatestMeta(metaResult.getMetaInfo().getSerial())) {
            return;
        }

        final List requests = new LinkedList();
        for (final String map : maps) {
            if (!meshLoader.hasCache(map)) {
                requests.add(map);
            }
        }

        if (requests.isEmpty()) {
            return;
        }

        requestMainData(requests);
    }

    private void requestMainData(List maps) {
        // The raw list built in loadMaps holds only map key strings, so the cast holds.
        for (final String map : (List<String>) maps) {
            final NTMapIndoorMainRequestParam params = new NTMapIndoorMainRequestParam(map);
            final NTMapIndoorMainRequestResult result = loader.getMainCacheData(params);
            // A cache hit feeds the mesh loader directly, while a miss only queues a request, so
            // that mesh can only be pushed by a later prefetch.
            if (result != null) {
                meshLoader.push(map, result.getMainInfo().getVFormat());
            } else {
                loader.addMainRequestQueue(params);
            }
        }
    }

    private void requestMeta() {
        if (metaResult != null && loader.isLatestMeta(metaResult.getMetaInfo().getSerial())) {
            return;
        }

        // The first request carries no serial; later ones send the stored serial.
        final NTMapIndoorMetaRequestParam params = (metaResult == null)
        ? new NTMapIndoorMetaRequestParam() : new NTMapIndoorMetaRequestParam(metaResult.getMetaInfo().getSerial());
        final NTMapIndoorMetaRequestResult result = loader.getMetaCacheData(params);

        if (result != null) {
            // The stored result is replaced, and the listener fired, only when the serial differs,
            // so an identical refresh stays silent; a cache miss queues the meta request instead.
            if (metaResult == null || !metaResult.getMetaInfo().getSerial().equals(result.getMetaInfo().getSerial())) {
                metaResult = result;
                notifyUpdate();
            }
        } else {
            loader.addMetaRequestQueue(params);
        }
    }

    public INTNvMeshLoader getMeshLoader() {
        return meshLoader;
    }

    public synchronized void release() {
        // Destroy mesh loader
        meshLoader.destroy();
    }

    public synchronized void resume() {
    }

    private void notifyUpdate() {
        if (listener != null) {
            listener.onUpdate();
        }
    }

    public  interface  UpdateListener {
        void onUpdate();
    }
}
