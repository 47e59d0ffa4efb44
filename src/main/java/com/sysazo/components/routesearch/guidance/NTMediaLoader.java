/*
 * Keeps caches of guidance voice clips and image bytes by id, plus a small table that maps spoken
 * words to a reserved voice id, and returns them as file descriptors or decoded bitmaps.
 * Subclasses fill the caches in preloadMediaData and resolve an id to a file in getVoiceFile.
 * getVoiceData opens that file, and the existence checks and delete methods read and prune the
 * same maps. A voice entry records only a file name, so removing one also deletes that file from
 * the app's private storage through the application Context. The two static start ids are shared
 * by every instance and stay 0 until setVoiceStartId is called.
 */
package com.sysazo.components.routesearch.guidance;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import app.compress.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Voice or Image or none data loading and cached.
 * If these data connected to NTGuidanceManager, it is able to return a voice data.
 */
public abstract class NTMediaLoader {
    private static final String TAG = NTMediaLoader.class.getSimpleName();

    /**
     * Passed only as an initial HashMap capacity, so it does not cap how many clips or images the
     * maps hold.
     */
    private final int MAX_CAPACITY = 16;
    /**
     * Unlike MAX_CAPACITY, this is enforced: addVoiceName refuses a word once the name map holds
     * this many, so only one word can be registered at a time.
     */
    private final int MAX_NAME_CAPACITY = 1;

    protected MediaConfig mConfig = null;

    protected Context mAppContext = null;

    protected HashMap<Integer, VoiceData> mVoiceMap = null;

    protected HashMap<Integer, ImageData> mImageMap = null;

    /**
     * Maps a word to be spoken to the voice id under which its clip is cached in mVoiceMap.
     */
    protected HashMap<String, Integer> mVoiceNameMap = null;

    private NTMediaLoaderListener mListener;

    /**
     * Static, so all loaders see the same values; getVoiceData treats ids below
     * mStaticVoiceStartId as absent.
     */
    static int mStaticVoiceStartId;
    static int mNamedVoiceStartId;

    protected static class VoiceData {

        final String fileName;

        protected VoiceData(String fileName) {
            this.fileName = fileName;
        }

        protected String getFileName() {
            return fileName;
        }
    }

    protected static class ImageData {

        final byte data[];

        protected ImageData(byte[] data) {
            this.data = data;
        }

        protected byte[] getData() {
            return data;
        }
    }

    protected NTMediaLoader(Context context) {
        this(context, new MediaConfig());
    }

    protected NTMediaLoader(Context context, MediaConfig config) {
        if (config == null) {
            mConfig = new MediaConfig();
        } else {
            mConfig = config;
        }
        // Keeping the application Context rather than the caller's means the loader does not hold
        // a shorter-lived Context alive, and deleteFile still resolves against the app's files
        // directory.
        mAppContext = context.getApplicationContext();
        mVoiceMap = new HashMap<>(MAX_CAPACITY);
        mImageMap = new HashMap<>(MAX_CAPACITY * 2);
        mVoiceNameMap = new HashMap<>(MAX_NAME_CAPACITY);
    }

    public static void setVoiceStartId(int static_id, int name_id) {
        mStaticVoiceStartId = static_id;
        mNamedVoiceStartId = name_id;
    }

    /**
     * Cache or preLoading below data.
     * returns false when these not loading or invalid.
     */
    public abstract boolean preloadMediaData(NTNvGuidanceResult guidanceResult, PreloadOptions options, int id);

    /**
     * Return for Image bitmap which specified by id.
     * if does not exists,return null.
     *
     * @return Bitmap of the loaded image. return null when not exists.
     */
    public Bitmap getImageData(int id) {
        if (mImageMap == null) {
            return null;
        }
        ImageData data = mImageMap.get(id);
        if (data == null) {
            return null;
        }
        // Each call decodes the stored bytes again and returns a new Bitmap; decodeByteArray
        // yields null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data.getData(), 0, data.getData().length);
    }

    /**
     * Return for Voice data which specified by id.
     * if does not exists,return null.
     */
    public AssetFileDescriptor getVoiceData(int id) {
        // Data not found
        if (mStaticVoiceStartId > id) {
            // An id below the static start returns null without asking the subclass for a file.
            return null;
        }

        File file = getVoiceFile(id);
        if (file != null && file.exists()) {
            try {
                ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                // The descriptor spans the whole file, from offset 0 to its length, and nothing
                // here closes it, so the caller owns it.
                return new AssetFileDescriptor(pfd, 0, file.length());

            } catch (FileNotFoundException e) {
                // A file that vanished between exists() and open() is logged, and the method falls
                // through to null.
                Logger.warnWithException(TAG, e);
            }
        }
        return null;
    }

    protected abstract File getVoiceFile(int id);

    protected String createVoiceFileName(int guideId) {
        // For example, guide id 120 becomes "120." followed by the configured voice format's
        // string form.
        return guideId + "." + mConfig.getVoiceFormat().toString();
    }

    protected String[] getNotExistVoiceName() {
        List<String> loadVoiceName = new ArrayList<>();
        for (String name : mVoiceNameMap.keySet()) {
            Integer va = mVoiceNameMap.get(name);
            // Collects the words whose voice id has no cached clip yet, that is, those still to be
            // loaded; the array is empty when every word is cached.
            if (!mVoiceMap.containsKey(va)) {
                loadVoiceName.add(name);
            }
        }
        return loadVoiceName.toArray(new String[0]);
    }

    /**
     * @param set 読み上げたい単語
     * @return 追加できたか
     */
    public boolean addVoiceName(String set) {
        // With a capacity of 1, even re-adding the word that is already registered returns false.
        if (set == null || mVoiceNameMap == null || mVoiceNameMap.size() >= MAX_NAME_CAPACITY) {
            return false;
        }

        // Every word is stored under the same id, mNamedVoiceStartId.
        mVoiceNameMap.put(set, mNamedVoiceStartId);
        return true;
    }

    public void deleteVoiceName(String set) {
        if (mVoiceMap == null || mVoiceNameMap == null) {
            return;
        }

        Integer value = mVoiceNameMap.get(set);
        if (value != null) {
            if (mVoiceMap.get(value) != null) {
                mAppContext.deleteFile(mVoiceMap.get(value).getFileName());
                mVoiceMap.remove(value);
            }
            // The word is removed even when no clip was cached for it.
            mVoiceNameMap.remove(set);
        }
    }

    public void clearVoiceName() {
        if (mVoiceMap == null || mVoiceNameMap == null) {
            return;
        }

        for (String name : mVoiceNameMap.keySet()) {
            Integer value = mVoiceNameMap.get(name);
            if (value != null) {
                if (mVoiceMap.get(value) != null) {
                    mAppContext.deleteFile(mVoiceMap.get(value).getFileName());
                    mVoiceMap.remove(value);
                }
            }
        }
        // The map is cleared after the loop rather than inside it, because removing keys while
        // iterating keySet would throw ConcurrentModificationException.
        mVoiceNameMap.clear();
    }

    public abstract void clearMediaData();

    public int getVoiceNameId(String name) {
        Integer id = null;
        if (mVoiceNameMap != null && name != null) {
            id = mVoiceNameMap.get(name);
        }
        // Returns -1 for a null or unregistered word, and after onDestroy.
        return (id != null) ? id : -1;
    }

    public boolean existVoiceNameFile(String name) {
        if (name == null || mVoiceMap == null || mVoiceNameMap == null) {
            return false;
        }
        Integer key = mVoiceNameMap.get(name);
        return (key != null) && mVoiceMap.containsKey(key);
    }

    public boolean existVoiceFile(int id) {
        if (mVoiceMap == null) {
            return false;
        }
        return mVoiceMap.containsKey(id);
    }

    public void setNTMediaLoaderListener(NTMediaLoaderListener listener) {
    }

    protected void deleteImageData(List<Integer> deleteIdList) {
        for (int id : deleteIdList) {
            // Ids that are not cached are skipped.
            if (!mImageMap.containsKey(id)) {
                continue;
            }
            mImageMap.remove(id);
        }
    }

    protected void deleteVoiceData(List<Integer> deleteIdList) {
        if (mVoiceMap == null) {
            return;
        }
        for (int id : deleteIdList) {
            // remove returns the evicted entry, so its file name is still available for deleting
            // the file; ids that were never cached delete nothing.
            VoiceData data = mVoiceMap.remove(id);
            if (data == null) {
                continue;
            }
            mAppContext.deleteFile(data.getFileName());
        }
    }

    public void onDestroy() {
        if (mVoiceMap != null) {
            // Once the maps are nulled, the null guards make later lookups return null, false or
            // -1 instead of reading stale data.
            mVoiceMap.clear();
            mVoiceMap = null;
        }
        if (mImageMap != null) {
            mImageMap.clear();
            mImageMap = null;
        }
        if (mVoiceNameMap != null) {
            mVoiceNameMap.clear();
            mVoiceNameMap = null;
        }
    }

    /**
     * An immutable set of flags for the media kinds a preload covers.
     */
    public static final class PreloadOptions {

        private final boolean voiceEnabled;
        private final boolean imageEnabled;
        private final boolean arrowEnabled;
        private final boolean nameEnabled;

        public PreloadOptions(boolean voiceEnabled, boolean imageEnabled, boolean arrowEnabled, boolean nameEnabled) {
            this.voiceEnabled = voiceEnabled;
            this.imageEnabled = imageEnabled;
            this.arrowEnabled = arrowEnabled;
            this.nameEnabled = nameEnabled;
        }

        boolean isVoiceEnabled() {
            return voiceEnabled;
        }

        boolean isImageEnabled() {
            return imageEnabled;
        }

        boolean isArrowEnabled() {
            return arrowEnabled;
        }

        boolean isNameEnabled() {
            return nameEnabled;
        }

        boolean hasAnyEnabled() {
            // False only when all four kinds are off.
            return isVoiceEnabled() || isImageEnabled() || isArrowEnabled() || isNameEnabled();
        }
    }
}
