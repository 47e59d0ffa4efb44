/*
 * Supplies the fixed fully qualified view model class name, which PeltaRiaResultPagerViewModelKey
 * returns as its key.
 */
package app.peltaria.result;

public abstract class PeltaRiaResultPagerViewModelName {
    public static String viewModelClassName() {
        return "biz.sysazo.fleet.app.search.result.PeltaRiaResultPagerViewModel";
    }
}
