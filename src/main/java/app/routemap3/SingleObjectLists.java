/*
 * Builds a one-element array from the item and returns the list ImmutableListFactory.listOf
 * creates.
 */
package app.routemap3;

import app.map.layer2.ImmutableListFactory;

import java.util.List;

/**
 * 単一要素のリストを生成するユーティリティ
 */
public abstract class SingleObjectLists {

    public static List of(Object item) {
        return ImmutableListFactory.listOf(new Object[]{item});
    }
}
