/*
 * Holds one fixed resource identifier as a static constant.
 */
package app.resource.ids;

public abstract class ResourceIds {

    /**
     * リソース ID
     */
    public static final int DIMEN_ID = 2131165357;
}
