package app.uistate;

/**
 * 処理の状態を表す。
 */
public enum UploadState {

    /**
     * デフォルトの状態
     */
    DEFAULT,

    /**
     * 処理中
     */
    LOADING,

    /**
     * 成功
     */
    SUCCESS,

    /**
     * 失敗
     */
    ERROR
}
