/*
 * Declares chunk storage calls keyed by a long id, some also taking a path or byte data, plus a
 * range delete and a clear; each takes its continuation last, suspend-style.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

public interface ChunkStorageRepository {
   Object clearChunks(Continuation continuation);

   Object deleteChunkRange(long start, long end, Continuation continuation);

   Object loadChunkPath(long id, String path, Continuation continuation);

   Object saveChunk(long id, byte[] data, Continuation continuation);

   Object saveChunkData(long id, String path, byte[] data, Continuation continuation);

   Object saveChunkPath(long id, String path, Continuation continuation);
}
