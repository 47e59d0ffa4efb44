/*
 * Wraps one value in a one-element array and returns the list that ImmutableListFactory.listOf
 * builds from it.
 */
package app.routemap3;

import app.map.layer2.ImmutableListFactory;

import java.util.List;

/**
 * 単一要素のリストを生成するユーティリティ
 */
public abstract class ObjectLists {

    public static List of(Object value) {
        return ImmutableListFactory.listOf(new Object[]{value});
    }
}
