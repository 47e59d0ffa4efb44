package com.sysazo.components.routesearch.search;

import java.io.Serializable;

/**
 * シリアライズ可能なModel系クラスの基底となるクラス.
 */
public abstract class SerializableModel implements Serializable {
}
