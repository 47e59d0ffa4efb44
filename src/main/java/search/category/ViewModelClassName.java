/*
 * Supplies one fixed class-name string; className returns the same literal on every call.
 */
package search.category;

public abstract class ViewModelClassName {
    // ViewModel のクラス名をキーとして返す
    public static String className() {
        return "biz.sysazo.fleet.app.search.category.MapSpotCategorySearchViewModel";
    }
}
