package app.repository2;

import gq.d_2;

/**
 * Chunks are keyed by a long id, with an optional path and byte payload.
 */
public interface ChunkStorageRepository {
   Object clearChunks(d_2 continuation);

   Object deleteChunkRange(long start, long end, d_2 continuation);

   Object loadChunkPath(long id, String path, d_2 continuation);

   Object saveChunk(long id, byte[] data, d_2 continuation);

   Object saveChunkData(long id, String path, byte[] data, d_2 continuation);

   Object saveChunkPath(long id, String path, d_2 continuation);
}
