package spot.result.list;

public abstract class ZalviRenStationListViewModelResolver implements bq.a_2 {
    public static String resolve() {
        // Passes the literal through zp.d_2.d and casts the result back to String.
        String viewModelClassName = (String) zp.d_2.d(ZalviRenStationListViewModelName.getClassName());
        return viewModelClassName;
    }
}
