/*
 * Holds an ML Kit context and the package names of the translate, custom and base model groups.
 * The format calls produce names such as com.google.mlkit.translate.models.
 */
package app.mlkit;

import com.google.android.gms.common.internal.GmsLogger;

import com.google.mlkit.common.sdkinternal.MlKitContext;

public class ModelFileHelper {
    private static final GmsLogger logger = new GmsLogger("ModelFileHelper", "");
    public static final String translatePackage = String.format("com.google.mlkit.%s.models", "translate");
    public static final String customPackage = String.format("com.google.mlkit.%s.models", "custom");
    static final String basePackage = String.format("com.google.mlkit.%s.models", "base");
    private final MlKitContext host;

    public ModelFileHelper(MlKitContext host) {
        this.host = host;
    }
}
