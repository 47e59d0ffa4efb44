/*
 * Empty abstract base that declares no state or behavior of its own.
 */
package com.sysazo.components.routesearch.search;

public abstract class SearchContextBase {
}
