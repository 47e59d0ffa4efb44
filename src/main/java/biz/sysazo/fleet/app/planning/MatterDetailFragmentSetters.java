/*
 * Static setters that write injected dependencies straight into MatterDetailFragment's
 * package-visible fields. Each one only assigns the value, with no null check.
 */
package biz.sysazo.fleet.app.planning;

import file.upload.FileLookup;
import file.upload.UploadListProvider;

public abstract class MatterDetailFragmentSetters {

    public static void setDetailValue(MatterDetailFragment detailFragment, UploadListProvider temporaryFileStore) {
        detailFragment.temporaryFileStore = temporaryFileStore;
    }

    public static void setDetailHelper(MatterDetailFragment detailFragment, FileLookup fileDownloader) {
        detailFragment.fileDownloader = fileDownloader;
    }

}
