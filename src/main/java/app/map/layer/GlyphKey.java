/*
 * Cache key for rendered text textures; keys match when text, layer and size are all equal, and
 * the hash XORs the text's hash with layer and size, so text must not be null.
 */
package app.map.layer;

import android.text.TextUtils;

public class GlyphKey {
    String text;
    int layer;
    int size;

    GlyphKey(String text, int layer, int size) {
        this.text = text;
        this.layer = layer;
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlyphKey))
            return false;

        GlyphKey key = (GlyphKey)o;

        return TextUtils.equals(key.text, text) &&
                key.layer == layer &&
                key.size == size;
    }

    @Override
    public int hashCode() {
        return text.hashCode() ^ layer ^ size;
    }
}
