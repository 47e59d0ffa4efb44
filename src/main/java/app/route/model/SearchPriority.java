/*
 * Defines the four priority modes a route search can use.
 */
package app.route.model;

/**
 * ルート検索の検索優先順を表します。
 */
public enum SearchPriority {
    TOLL,
    FREE,
    RECOMMEND,
    FREE_STRONG;
}
