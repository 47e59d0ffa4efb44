package app.codec;

/**
 * Encodes map tiles of one type; a CodecRegistry holds one for each type it is given.
 */
public interface TileEncoder {
}
