package permissions;

import actions.PermissionHelper;

/**
 * The runtime permissions the foreground positioning needs: the location ones.
 */
public final class RequiredPermissions {
    private RequiredPermissions() {
    }

    public static String[] getPermissions() {
        return PermissionHelper.PermissionType.LOCATION.getPermissions().clone();
    }
}
