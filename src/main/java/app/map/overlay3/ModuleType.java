/*
 * Selects which module receives an intent sent through sendModuleIntent.
 */
package app.map.overlay3;

public enum ModuleType {

    /** パレットモジュール */
    PALETTE,
    /** ルートモジュール */
    ROUTE
}
