package app.image.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * 与えられた {@link Resource}を別のクラスにトランスコードする。
 *
 * @param <Z> トランスコード前のリソースタイプ
 * @param <R> トランスコード後のリソースタイプ。
 */
public interface Transcoder<Z, R> extends ResourceTranscoder<Z, R> {
    /**
     * toTranscodeで渡されたResourceをRクラスのResourceに変換
     *
     * @param toTranscode   元のResource
     * @param options       options
     * @return R 変換後のResource
     */
    Resource transcode(Resource toTranscode, Options options);
}
