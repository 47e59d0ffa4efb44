/*
 * Maps each public transport option to a fixed integer code, set per constant at construction and
 * read back through getValue.
 */
package com.sysazo.components.routesearch.search;

/**
 * 交通種別選択オプションを表す列挙型.
 */
public enum PublicTransportType {
    /**
     * 列車を選択.
     */
    PUBLIC_TRANS_TRAIN(18743360),
    /**
     * バスを選択.
     */
    PUBLIC_TRANS_BUS(18743361),
    /**
     * 飛行機を選択.
     */
    PUBLIC_TRANS_AIRPLANE(18743362),
    /**
     * フェリーを選択.
     */
    PUBLIC_TRANS_FERRY(18743363),
    ;

    private final int value;

    PublicTransportType(int type) {
        this.value = type;
    }

    /**
     * 値を取得.
     */
    public int getValue() {
        return value;
    }

}
