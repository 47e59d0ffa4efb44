/*
 * Empty abstract base whose only effect is marking subclasses Serializable.
 */
package com.sysazo.components.routesearch.search;

import java.io.Serializable;

public abstract class SerializableRouteBase implements Serializable {
}
