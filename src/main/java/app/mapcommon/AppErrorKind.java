package app.mapcommon;

/**
 * Declaration order fixes ordinal(), so reordering changes any ordinal-based use.
 */
public enum AppErrorKind {
    CONNECTION_ERROR,   // 通信エラー
    CONTENT_ERROR,    // コンテンツエラー
    FORCE_UPDATE,   // 強制アップデート
    FORCE_LOGOUT,    // 強制ログアウト
}
