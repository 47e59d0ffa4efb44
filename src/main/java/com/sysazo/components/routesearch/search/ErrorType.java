package com.sysazo.components.routesearch.search;

/**
 * エラー種別.
 */
public enum ErrorType {
    /**
     * オンラインエラー.
     */
    ONLINE_ERROR,

    /**
     * オンラインタイムアウト.
     */
    ONLINE_TIMEOUT,

    /**
     * オンライン接続失敗.
     */
    ONLINE_CANNOTCONNECT,

    /**
     * オンライン通信中断.
     */
    ONLINE_ABORT,

    /**
     * オンライン未処理.
     */
    ONLINE_TERMINATE,

    /**
     * オフライン処理エラー.
     */
    OFFLINE_ERROR,

    /**
     * オフライン通信中断.
     */
    OFFLINE_ABORT,

    /**
     * オフライン未処理.
     */
    OFFLINE_TERMINATE
}
