package app.peltaria;

public abstract class RoutePeltaRiaTopViewModelRef implements bq.a_2 {

    /**
     * The result is cast to String; a non-String result throws ClassCastException.
     */
    public static String getViewModelClass() {
        return (String) zp.d_2.d(RoutePeltaRiaTopViewModelName.getClassName());
    }
}
