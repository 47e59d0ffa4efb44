package app.viewmodel2;

/**
 * Abstract holder for one view id constant. It declares no instance members.
 */
public abstract  class ResourceHolder {

       // === Constants ===

    // View id resource value
public static final int resourceId = 2131297710;
}
