/*
 * A value holding a scale, a priority and a visibility for a map spot label, compared by value, so
 * two modifiers made with the same three values are equal and hash alike.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import java.util.Objects;

/**
 * Changes how a map spot label is drawn while it is set: its scale, its priority and whether it is
 * shown.
 */
public final class NTMapSpotLetteringStyleInfoModifier {
    private final float scale;
    private final int priority;
    private final boolean visible;

    public NTMapSpotLetteringStyleInfoModifier(float scale, int priority, boolean visible) {
        this.scale = scale;
        this.priority = priority;
        this.visible = visible;
    }

    public float getScale() {
        return scale;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean equals(Object o) {
        // This is also false for null, since instanceof never matches null.
        if (!(o instanceof NTMapSpotLetteringStyleInfoModifier)) {
            return false;
        }
        NTMapSpotLetteringStyleInfoModifier other = (NTMapSpotLetteringStyleInfoModifier) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches how
        // Float hashes in hashCode.
        return Float.compare(scale, other.scale) == 0 && priority == other.priority && visible == other.visible;
    }

    @Override
    public int hashCode() {
        return Objects.hash(scale, priority, visible);
    }
}
