/*
 * Per-item callbacks AudioQueuePlayer fires as an item starts, finishes, is dropped or cancelled,
 * and as each part's source is chosen.
 */
package app.audio;

public interface PlaybackListener {
    void onItemFinished(MediaItem item);
    void onItemDropped(MediaItem item);
    void onItemCancelled(MediaItem item);
    void onSourceSelected(MediaItem.FileSource source);
    void onItemStarted(MediaItem item);
}
