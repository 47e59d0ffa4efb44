package file.loader;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

/**
 * 如何使用 Glide 加载 File 类型
 */
public class FileLoader implements ResourceDecoder {

  /**
   * A source that is not a File throws ClassCastException here.
   */
  @Override
  public boolean handles(Object source, Options options) {
    return canHandleFile((File) source, options);
  }

  /**
   * The source is cast to File, and the width, height and options are passed on.
   */
  @Override
  public Resource decode(Object source, int width, int height, Options options) {
    // 对数据进行转换
    return loadFile((File) source, width, height, options);
  }

  /**
   * 由 decode 调用这个方法进行转换
   *
   * @param source 文件
   * @param width 宽
   * @param height 高
   * @param options 选项
   * @return 此文件的资源
   */
  public Resource loadFile(File source, int width, int height, Options options) {
    // Size and options are ignored. The file is wrapped as it is.
    return new FileResource(source);
  }

  /**
   * 是否可以处理此文件
   *
   * @param source 数据源
   * @param options 选项
   * @return 是否可解码
   */
  public boolean canHandleFile(File source, Options options) {
    // Accepts every file, so decode is reached for any File source.
    return true;
  }
}
