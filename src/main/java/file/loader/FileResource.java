package file.loader;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

/**
 * 将 File 包装为 Glide 资源
 */
public class FileResource extends SimpleResource {

  /**
   * The resource holds the given File object itself.
   */
  public FileResource(File file) {
    super(file);
  }
}
