package file.upload;

import gq.d_2;

/**
 * uploadIdIdentity is a String, and the implementation parses it as a decimal long.
 */
public interface NamedFileUploader {
    Object uploadNamedFile(String uploadIdIdentity, String contentLength, d_2 continuation);
}
