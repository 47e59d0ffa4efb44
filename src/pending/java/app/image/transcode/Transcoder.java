package app.image.transcode;

import jf.h_2;

import mf.v_2;

/**
 * 与えられた {@link v_2}を別のクラスにトランスコードする。
 *
 * @param <Z> トランスコード前のリソースタイプ
 * @param <R> トランスコード後のリソースタイプ。
 */
public interface Transcoder<Z, R> {
    /**
     * toTranscodeで渡されたResourceをRクラスのResourceに変換
     *
     * @param toTranscode   元のResource
     * @param options       options
     * @return R 変換後のResource
     */
    v_2 transcode(v_2 toTranscode, h_2 options);
}
