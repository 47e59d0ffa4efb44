package vision.barcode;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.sdkinternal.MlKitContext;

/**
 * Stateless factory exposed as the single INSTANCE; the private constructor keeps it that way.
 */
public final class BarcodeScannerComponent implements ComponentFactory {

    public static final BarcodeScannerComponent INSTANCE = new BarcodeScannerComponent();

    private BarcodeScannerComponent() {
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Looks up MlKitContext from the container and returns a new zzi on every call.
        return new com.google.mlkit.vision.barcode.internal.zzi(componentContainer.get(MlKitContext.class));
    }
}
