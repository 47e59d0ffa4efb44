package app.normalmap.dialog;

public abstract class SelectMapLayerViewModelResolver implements bq.a_2 {
    public static String resolve() {
        // Passes the literal through zp.d_2.d and casts the result back to String.
        String viewModelClassName = (String) zp.d_2.d(SelectMapLayerViewModelName.getClassName());
        return viewModelClassName;
    }
}
