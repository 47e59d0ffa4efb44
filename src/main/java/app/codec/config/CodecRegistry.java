/*
 * Maps a class to a TileEncoder; the CodecRegistry return type allows registerEncoder calls to be
 * chained.
 */
package app.codec.config;

import app.codec.TileEncoder;

public interface CodecRegistry {

	CodecRegistry registerEncoder(Class<?> type, TileEncoder encoder);
}
