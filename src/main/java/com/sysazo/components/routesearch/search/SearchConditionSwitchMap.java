/*
 * Declares an abstract class with no members of its own.
 */
package com.sysazo.components.routesearch.search;

abstract class SearchConditionSwitchMap {
}
