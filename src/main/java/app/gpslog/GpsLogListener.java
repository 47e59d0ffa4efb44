package app.gpslog;

/**
 * ログ送信イベントリスナ
 *
 */
public interface GpsLogListener {

    /**
     * ログ送信終了時に呼び出される
     */
    void finish(UploadResult result);

    /**
     * ログ送信開始時に呼び出される
     */
    void begin();

    /**
     * ログ送信結果
     */
    public enum UploadResult {
        /** 成功 */
        SUCCESS
        /** キャンセル */
        , CANCEL
        /** アップロードするログが無かった場合 */
        , NOTFOUND
        /** 接続エラー */
        , CLIENT_PROTOCOL
        /** タイムアウト */
        , TIMEOUT
        /** アップロードIOエラー */
        , IO
        /** ソケットエラー */
        , SOCKET
        /** 送信中にstopされた */
        , SENDING
        /** 送信対象データが無い */
        , NODATA
        /** 不明 */
        , UNKNOWN
    }
}
