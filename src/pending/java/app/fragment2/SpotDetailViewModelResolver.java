package app.fragment2;

public abstract class SpotDetailViewModelResolver implements bq.a_2 {
    /**
     * Returns the ViewModel class name after passing it through zp.d_2.d.
     */
    public static String resolveViewModelClassName() {
        return (String) zp.d_2.d(SpotDetailViewModelClassName.getViewModelClassName());
    }
}
