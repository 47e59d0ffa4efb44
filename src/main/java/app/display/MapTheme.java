/*
 * Three map theme choices: AUTO, DAY and NIGHT.
 */
package app.display;

/**
 * 地図テーマ種別
 */
public enum MapTheme {
    AUTO,DAY,NIGHT,
}
