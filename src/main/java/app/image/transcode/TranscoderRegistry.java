/*
 * Keeps transcoders registered by source and target class in insertion order and answers lookups
 * against them. Every public method is synchronized on the registry, so registration and lookups
 * never interleave. Both lookups first treat a source type that is already assignable to the
 * target as needing no conversion, and only then scan the entries with Entry.matches.
 */
package app.image.transcode;

import java.util.ArrayList;
import java.util.List;

/**
 * リソースクラスからリソースクラスへのトランスコーダのマッピングを登録し、
 * 特定のトランスコーダと特定のトランスコーダをトランスコードする方法に関するより複雑なクエリに
 * 答えるためのレジストリ。
 */
public class TranscoderRegistry {

    /**
     * Appended to by register and never removed from; list order decides which entry wins when
     * several match.
     */
    private final List<Entry<?, ?>> entries = new ArrayList<>();

    /**
     * 変換対象クラスから変換後クラスへのTranscoderを返す。
     * 該当するものが無い場合は IllegalArgumentException を投げる。
     *
     * @param toTranscodeClass       変換工程の第一番目
     * @param transcodedClass        変換工程の最後
     * @return                       変換対象クラスから変換後クラスへのTranscoder
     */
    @SuppressWarnings("unchecked")
    public synchronized <Z, R> Transcoder<Z, R> getTranscoder(final Class<Z> toTranscodeClass,
                                                              final Class<R> transcodedClass) {
        // When the source type is already a subtype of the target, for example String to Object,
        // no entry is consulted and the shared identity transcoder is returned.
        if (transcodedClass.isAssignableFrom(toTranscodeClass)) {
            return (Transcoder<Z, R>) IdentityTranscoder.get();
        }

        // The first matching entry in registration order is returned, so an earlier, broader
        // registration hides later ones.
        for (Entry<?, ?> entry : entries) {
            if (entry.matches(toTranscodeClass, transcodedClass)) {
                return (Transcoder<Z, R>) entry.transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + toTranscodeClass + " to " + transcodedClass);
    }

    /**
     * toTranscodeClassからtranscodedClassへ変換できる場合に、transcodedClassを含むリストを返す。
     * 変換不要の場合は1件、それ以外は該当するTranscoderの数だけ追加される。
     *
     * @param toTranscodeClass       変換工程の第一番目
     * @param transcodedClass        変換工程の最後
     * @param <Z>                    変換対象クラスを設定
     * @param <R>                    変換後のクラスを設定
     * @return                       変換後クラスのリスト
     */
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(final Class<Z> toTranscodeClass,
                                                                  final Class<R> transcodedClass) {
        // Each matching entry adds the same transcodedClass again, so the size counts the matches:
        // two matching entries give a two-element list, and none gives an empty list.
        List<Class<R>> transcodeClasses = new ArrayList<>();
        if (transcodedClass.isAssignableFrom(toTranscodeClass)) {
            transcodeClasses.add(transcodedClass);
            return transcodeClasses;
        }

        for (Entry<?, ?> entry : entries) {
            if (entry.matches(toTranscodeClass, transcodedClass)) {
                transcodeClasses.add(transcodedClass);
            }
        }
        return transcodeClasses;
    }

    /**
     * Transcoderを登録する。
     *
     * @param toTranscodeClass         変換対象
     * @param transcodedClass          変換後
     * @param transcoder               変換方法
     */
    public synchronized <Z, R> void register(final Class<Z> toTranscodeClass,
                                             final Class<R> transcodedClass,
                                             final Transcoder<Z, R> transcoder) {
        // Duplicates are kept; registering the same pair twice adds a second entry that
        // getTranscoder never reaches.
        entries.add(new Entry<>(toTranscodeClass, transcodedClass, transcoder));
    }

    private static final class Entry<Z, R> {
        private final Class<Z> fromClass;
        private final Class<R> toClass;
        @SuppressWarnings("WeakerAccess")
        final Transcoder<Z, R> transcoder;

        Entry(
                final Class<Z> fromClass, final Class<R> toClass, final Transcoder<Z, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        public boolean matches(Class<?> fromClass, Class<?> toClass) {
            // Matches when the registered source is a supertype of the requested source and the
            // requested target is a supertype of the registered target; for example, an entry from
            // Drawable to byte[] matches a request from GifDrawable to byte[].
            return this.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.toClass);
        }
    }
}
