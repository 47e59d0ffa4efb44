/*
 * Puts two values, in argument order, into an array and returns the list
 * ImmutableListFactory.listOf builds.
 */
package app.routemap3;

import app.map.layer2.ImmutableListFactory;

import java.util.List;

/**
 * 2要素のリストを生成するユーティリティ
 */
public abstract class PairLists {

    public static List of(Object left, Object right) {
        return ImmutableListFactory.listOf(new Object[]{left, right});
    }
}
