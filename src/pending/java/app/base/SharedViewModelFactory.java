package app.base;

public abstract class SharedViewModelFactory implements bq.a_2 {
    /**
     * The result depends only on the name from CommonSharedViewModelKey, so changing that string
     * changes what this resolves.
     */
    public static String resolveSharedViewModel() {
        return zp.d_2.d(CommonSharedViewModelKey.getSharedViewModelName());
    }
}
