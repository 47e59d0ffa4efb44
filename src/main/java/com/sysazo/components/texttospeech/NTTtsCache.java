/*
 * Finds synthesized speech audio for a speech parameter by checking several sources in a fixed
 * order, and stores newly synthesized audio. The sources are a custom database, a local database,
 * bundled sound-effect assets, an in-memory LRU heap, a writable dynamic SQLite cache and a
 * read-only static database. initialize must succeed before reads or writes; it opens the static
 * and dynamic handlers and loads the system version, engine name and per-speaker revisions that
 * writeData and the dynamic reads compare against. The static database is opened from bundled
 * assets or from a per-language file under the cache directory, and is swapped by
 * changeStaticDataBase. terminate closes every handler and clears the in-memory caches.
 */
package com.sysazo.components.texttospeech;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.LruCache;

import app.compress.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

final class NTTtsCache {

    private static final String TAG = NTTtsCache.class.getSimpleName();

    private static final String TTS_STATIC_DB = "ttsstatic.db";

    private static final String DEFAULT_TTS_ENGINE = "ts";

    /**
     * Capacity limits handed to the dynamic handler's trim after each successful insert.
     */
    private static final int MAX_DYNAMIC_CACHE_CAPACITY = 500;
    private static final int MAX_CACHE_REDUCE_CAPACITY = 300;

    /**
     * With android.util.LruCache's default entry size of 1, this caps the heap at 50 entries.
     */
    private static final int MAX_HEAP_CAPACITY = 50;

    /**
     * Results of getStaticDbType: open the static database from bundled assets or from a file
     * under the cache directory.
     */
    private static final int ASSET_STATIC_DB = 0;
    private static final int STORAGE_STATIC_DB = 1;

    private final Context mContext;

    /**
     * Static and dynamic handlers are required by isInitialized; custom and local handlers may
     * stay null, and their lookups then just miss.
     */
    private CacheDbHandler mStaticHandler;
    private CacheDbHandler mDynamicHandler;
    private CacheDbHandler mCustomHandler;
    private CacheDbHandler mLocalHandler;

    /**
     * Speaker id to the newest speaker revision seen, loaded from the dynamic database and raised
     * by writeData; getSpeakerRev reports -1 for absent speakers.
     */
    private final Map<Integer, Integer> mSpeakers = new HashMap<>();

    /**
     * Replaced by the engine stored in the dynamic database when that is non-empty, and by any
     * differing engine passed to writeData.
     */
    private String mEngine = DEFAULT_TTS_ENGINE;
    /**
     * Newest system version seen; -1 until initialize reads it from the dynamic database.
     */
    private int mSysVersion;

    /**
     * Keyed by the parameter's JSON string, so two parameters share an entry only when their JSON
     * forms are equal.
     */
    private final LruCache<String, TtsCacheEntry> mLruCache =
            new LruCache<>(MAX_HEAP_CAPACITY);

    /**
     * Asset bytes loaded by readSoundEffect, keyed by file name, so each asset is read from disk
     * once per session.
     */
    private final Map<String, byte[]> mSoundEffectData = new HashMap<>();

    /**
     * Exact text to asset file name; only speaker 0 parameters whose text equals a key get
     * sound-effect audio.
     */
    private static final Map<String, String> sSoundEffects = new HashMap<String, String>() {
        {
            put("ポーン", "0x8f000000.ogg");
            put("ピンポン", "0x8f000001.ogg");
        }
    };

    private SynthesisManager.TravelMode mDbType;
    private String mCacheDir;

    /**
     * True after a successful initialize; set false when a dynamic insert fails and by terminate.
     */
    private boolean mIsDbNormal;

    private LanguagePreferences mPreferences;

    public NTTtsCache(Context context) {
        mContext = context;
        mPreferences = new LanguagePreferences(mContext);
    }

    /**
     * Opens the new database before closing the old one, so on failure (empty path, missing file,
     * directory, SQLite error) the existing custom handler stays in use and false is returned.
     */
    boolean setCustomDatabasePath(String dbPath) {
        CacheDbHandler customHandler = createStorageTtsCacheHandler(mContext, dbPath, TtsVersion.getDefaultVersion());
        if (customHandler == null) {
            Logger.warn(TAG, "setCustomDatabasePath: no handler dbPath = [" + dbPath + "]");
            return false;
        }
        clearCustomDatabase();
        this.mCustomHandler = customHandler;
        return true;
    }

    void clearCustomDatabase() {
        if (mCustomHandler != null) {
            mCustomHandler.close();
        }
        mCustomHandler = null;
    }

    /**
     * Compares against the stored revision; e.g. stored 2: a write at 1 gives OLD_SPEAKER_REV, 3
     * gives NEWER_VERSION. A speaker never seen reads as -1, so revision 0 already counts as
     * newer.
     */
    private CacheResult checkSpeakerRevision(int speaker, int speakerRev) {
        int oldRev = getSpeakerRev(speaker);
        if (oldRev > speakerRev) {
            return CacheResult.OLD_SPEAKER_REV;
        } else if (oldRev < speakerRev) {
            return CacheResult.NEWER_VERSION;
        }
        return CacheResult.SAME_VERSION;
    }

    /**
     * E.g. with mSysVersion 5, version 4 is OLD_SYSTEM_VER and 6 is NEWER_VERSION; right after
     * initialize on a fresh state, -1 makes any non-negative version newer.
     */
    private CacheResult checkVersion(int version) {
        if (mSysVersion > version) {
            return CacheResult.OLD_SYSTEM_VER;
        } else if (mSysVersion < version) {
            return CacheResult.NEWER_VERSION;
        }
        return CacheResult.SAME_VERSION;
    }

    private void clearHeap() {
        mLruCache.evictAll();
    }

    private void closeDynamic() {
        if (mDynamicHandler != null) {
            mDynamicHandler.close();
        }
        mDynamicHandler = null;
    }

    /**
     * prepareDatabase runs before the database is opened read-only; an IOException or
     * SQLiteException is logged and null is returned.
     */
    private static CacheDbHandler createAssetTtsCacheHandler(Context context, SynthesisManager.TravelMode dbType) {
        TtsStaticDbHelper helper = new TtsStaticDbHelper(context, dbType.getCode());
        try {
            helper.prepareDatabase();
            SQLiteDatabase db = helper.getReadableDatabase();
            if (db != null) {
                return new CacheDbHandler(db);
            }
        } catch (IOException | SQLiteException e) {
            Logger.errorWithException(TAG, e);
        }
        // Reached only when no handler was built, so the helper's resources are released here.
        helper.close();
        return null;
    }

    /**
     * $0 is the whole match of a greedy pattern, so a slash is added after the path as given, e.g.
     * "cache" becomes "cache/" before the helper receives it. Returns null on SQLiteException.
     */
    private static CacheDbHandler createDynamicTtsCacheHandler(Context context, String dir) {
        // appends a trailing slash to the directory path
        String path = dir.replaceFirst("(.*)(/?)$", "$0/");
        SQLiteOpenHelper helper = new TtsDynamicDbHelper(context, path);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db != null) {
                return new CacheDbHandler(db);
            }
        } catch (SQLiteException e) {
            Logger.errorWithException(TAG, e);
        }
        helper.close();
        return null;
    }

    /**
     * Builds a copy holding only type, text, volume, speed, pitch, depth and speaker, with null as
     * the third constructor argument; static and custom lookups always use it, and local lookups
     * use it as a fallback.
     */
    private static NTTtsParameter createParamExcludeLocation(NTTtsParameter param) {
        NTTtsParameter newParam = new NTTtsParameter(param.getType(), param.getText(), null);
        newParam.setVolume(param.getVolume());
        newParam.setSpeed(param.getSpeed());
        newParam.setPitch(param.getPitch());
        newParam.setDepth(param.getDepth());
        newParam.setSpeaker(param.getSpeaker());
        return newParam;
    }

    /**
     * Returns null without opening anything when the path is empty, absent, or names something
     * other than a regular file such as a directory.
     */
    private static CacheDbHandler createStorageTtsCacheHandler(Context context, String dbPath, int version) {
        if (TextUtils.isEmpty(dbPath)) {
            return null;
        }

        File dbFile = new File(dbPath);
        if (!dbFile.exists()) {
            return null;
        }
        if (!dbFile.isFile()) {
            return null;
        }

        SQLiteOpenHelper helper = new StorageDbHelper(context, dbPath, version);
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            if (db != null) {
                return new CacheDbHandler(db);
            }
        } catch (SQLiteException e) {
            Logger.errorWithException(TAG, e);
        }
        helper.close();
        return null;
    }

    /**
     * Removes the database file plus its -journal, -shm and -wal companions and any sibling whose
     * name starts with the file name followed by "-mj". The result is true if at least one delete
     * succeeded, so a missing database gives false.
     */
    private static boolean deleteDatabase(Context context, String name) {
        File file = context.getDatabasePath(name);
        if (file == null) {
            return true;
        }

        boolean result = false;
        result |= file.delete();
        result |= new File(file.getPath() + "-journal").delete();
        result |= new File(file.getPath() + "-shm").delete();
        result |= new File(file.getPath() + "-wal").delete();

        File dir = file.getParentFile();
        if (dir != null) {
            // SQLite master journal files
            final String prefix = file.getName() + "-mj";
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File candidate) {
                    return candidate.getName().startsWith(prefix);
                }
            };
            // listFiles returns null when the directory cannot be read, hence the check.
            File[] files = dir.listFiles(filter);
            if (files != null) {
                for (File masterJournal : files) {
                    result |= masterJournal.delete();
                }
            }
        }

        return result;
    }

    /**
     * An empty JSON key skips the lookup and reports a miss instead of querying the LRU cache.
     */
    private byte[] getHeap(NTTtsParameter param) {
        String key = param.toJsonString();
        TtsCacheEntry result = TextUtils.isEmpty(key) ? null : mLruCache.get(key);
        return result != null ? result.getData() : null;
    }

    private int getSpeakerRev(int type) {
        Integer result = mSpeakers.get(type);
        return result == null ? -1 : result;
    }

    public static String getStaticDatabaseDir(String cacheDir,
                                              SynthesisManager.TravelMode dbType,
                                              TtsLanguage locale) {
        return cacheDir + "/tts/" + locale.getCode() + "/" + dbType.getCode();
    }

    /**
     * E.g. default language A and requested language B gives STORAGE_STATIC_DB; no stored default,
     * a null locale, or a request for the default itself gives ASSET_STATIC_DB.
     */
    private int getStaticDbType(TtsLanguage locale) {
        if (locale == null) {
            return ASSET_STATIC_DB;
        }

        TtsLanguage defaultLanguage = mPreferences.getDefaultLanguage();
        if (defaultLanguage != null && defaultLanguage != locale) {
            return STORAGE_STATIC_DB;
        }

        return ASSET_STATIC_DB;
    }

    private boolean isExistCustom(NTTtsParameter param) {
        if (mCustomHandler == null) {
            Logger.info(TAG, "isExistCustom: no handler");
            return false;
        }
        try {
            // Exceptions from the custom query are logged and treated as a miss so the lookup
            // chain can continue.
            TtsCacheEntry data = mCustomHandler.query(createParamExcludeLocation(param), mEngine, false);
            if (data != null) {
                return true;
            }
        } catch (Exception e) {
            Logger.warnWithException(TAG, e);
        }

        Logger.info(TAG, "isExistCustom: no cache");
        return false;
    }

    /**
     * A row is stale when the known speaker revision or system version is higher than the row's
     * own. E.g. known revision 3 and row revision 2 makes it stale. Stale rows report
     * DATA_EXIST_CACHE_OLD only when checkVersion is true; otherwise they count as normal hits.
     */
    private CacheResult isExistDynamic(NTTtsParameter param, boolean checkVersion) {
        if (mDynamicHandler == null) {
            Logger.info(TAG, "isExistDynamic: no handler");
            return CacheResult.DATA_NOT_EXIST;
        }

        TtsCacheEntry dynamic = mDynamicHandler.query(param, mEngine, false);
        if (dynamic == null) {
            Logger.info(TAG, "isExistDynamic: no cache");
            return CacheResult.DATA_NOT_EXIST;
        }

        int oldDynamicSpeakerRev = getSpeakerRev(param.getSpeaker());
        boolean result = !(oldDynamicSpeakerRev > dynamic.getSpeakerRev()) && !(mSysVersion > dynamic.getSysVer());
        if (!result) {
            Logger.info(TAG, "isExistDynamic: old data"
                    + " considerVersion = [" + checkVersion + "]");
            return checkVersion ? CacheResult.DATA_EXIST_CACHE_OLD : CacheResult.DATA_EXIST_CACHE;
        }

        return CacheResult.DATA_EXIST_CACHE;
    }

    private boolean isExistHeap(NTTtsParameter param) {
        boolean result = false;
        String key = param.toJsonString();
        if (!TextUtils.isEmpty(key)) {
            result = mLruCache.get(key) != null;
        }
        return result;
    }

    private boolean isExistLocal(NTTtsParameter param) {
        if (mLocalHandler == null) {
            Logger.info(TAG, "isExistLocal: no handler");
            return false;
        }
        try {
            // The full parameter is tried first; only on a miss is the copy without the third
            // constructor argument queried, so a more specific row wins.
            TtsCacheEntry localStatic = mLocalHandler.query(param, mEngine, false);
            if (localStatic == null) {
                Logger.info(TAG, "isExistLocal: no default param cache and getting exclude location param cache");
                localStatic = mLocalHandler.query(createParamExcludeLocation(param), mEngine, false);
            }
            if (localStatic != null) {
                return true;
            }
        } catch (Exception e) {
            Logger.warnWithException(TAG, e);
        }

        Logger.info(TAG, "isExistLocal: no cache");
        return false;
    }

    /**
     * Loads and caches the asset as a side effect, so a true result leaves the bytes ready for
     * readData.
     */
    private boolean isExistSoundEffect(NTTtsParameter param) {
        return readSoundEffect(param) != null;
    }

    private boolean isExistStatic(NTTtsParameter param) {
        if (mStaticHandler == null) {
            Logger.info(TAG, "isExistStatic: no handler");
            return false;
        }

        // Unlike the custom and local lookups, exceptions from this query are not caught here.
        TtsCacheEntry staticData = mStaticHandler.query(createParamExcludeLocation(param), mEngine, false);
        if (staticData == null) {
            Logger.info(TAG, "isExistStatic: no cache");
            return false;
        }

        return true;
    }

    /**
     * Each call replaces any earlier entry for the same key; the LRU evicts the least recently
     * used entry once 50 are held.
     */
    private void putHeap(NTTtsParameter param, byte[] data) {
        String key = param.toJsonString();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        TtsCacheEntry cacheEntry = new TtsCacheEntry();
        cacheEntry.setData(data);
        mLruCache.put(key, cacheEntry);
    }

    private byte[] readCustomData(NTTtsParameter param) {
        if (mCustomHandler == null) {
            Logger.info(TAG, "readCustomData: no handler");
            return null;
        }
        try {
            TtsCacheEntry data = mCustomHandler.query(createParamExcludeLocation(param), mEngine, false);
            if (data != null) {
                return data.getData();
            }
        } catch (Exception e) {
            Logger.warnWithException(TAG, e);
        }
        Logger.info(TAG, "readCustomData: no cache");
        return null;

    }

    /**
     * Uses the same staleness rule as isExistDynamic, but with checkVersion true a stale row
     * yields null, so readData falls through to static data. The handler query is called with its
     * third argument true here, unlike in isExistDynamic.
     */
    private byte[] readDynamicData(NTTtsParameter param, boolean checkVersion) {
        if (mDynamicHandler == null) {
            Logger.info(TAG, "readDynamicData: no handler");
            return null;
        }

        TtsCacheEntry dynamicData = mDynamicHandler.query(param, mEngine, true);
        if (dynamicData == null) {
            Logger.info(TAG, "readDynamicData: no cache");
            return null;
        }

        int oldDynamicSpeakerRev = getSpeakerRev(param.getSpeaker());
        boolean result = !(oldDynamicSpeakerRev > dynamicData.getSpeakerRev()) && !(mSysVersion > dynamicData.getSysVer());
        if (!result && checkVersion) {
            Logger.info(TAG, "readDynamicData: old data");
            return null;
        }

        return dynamicData.getData();
    }

    private byte[] readLocalData(NTTtsParameter param) {
        if (mLocalHandler == null) {
            Logger.info(TAG, "readLocalData: no handler");
            return null;
        }

        try {
            TtsCacheEntry localStatic = mLocalHandler.query(param, mEngine, false);
            if (localStatic == null) {
                Logger.info(TAG, "isExistLocal: no default param cache and getting exclude location param cache");
                localStatic = mLocalHandler.query(createParamExcludeLocation(param), mEngine, false);
            }
            if (localStatic != null) {
                return localStatic.getData();
            }
        } catch (Exception e) {
            Logger.warnWithException(TAG, e);
        }

        Logger.info(TAG, "readLocalData: no cache");
        return null;
    }

    private byte[] readSoundEffect(NTTtsParameter param) {
        // Sound effects apply only to speaker 0; other speakers never get them.
        if (param.getSpeaker() != 0) {
            return null;
        }

        String filename = retrieveSoundEffectFileName(param);
        if (TextUtils.isEmpty(filename)) {
            return null;
        }

        // A file already cached skips disk access. An asset that opens but is empty is not stored,
        // so the next call reads it again and returns null.
        if (!mSoundEffectData.containsKey(filename)) {
            InputStream in = null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                in = mContext.getAssets().open(filename);
                // Copies the asset in 1 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                if (out.size() > 0) {
                    mSoundEffectData.put(filename, out.toByteArray());
                }
            } catch (IOException e) {
                Logger.warnWithException(TAG, e);
            } finally {
                // The stream is closed in finally so a failed read still releases the asset; a
                // close failure is only logged.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Logger.warnWithException(TAG, e);
                    }
                }
            }
        }

        return mSoundEffectData.get(filename);
    }

    private byte[] readStaticData(NTTtsParameter param) {
        if (mStaticHandler == null) {
            Logger.info(TAG, "readStaticData: no handler");
            return null;
        }

        TtsCacheEntry staticData = mStaticHandler.query(createParamExcludeLocation(param), mEngine, false);
        if (staticData == null) {
            Logger.info(TAG, "readStaticData: no cache");
            return null;
        }

        return staticData.getData();
    }

    private boolean removeDynamicData(NTTtsParameter param) {
        if (mDynamicHandler == null) {
            Logger.info(TAG, "readDynamicData: no handler");
            return false;
        }

        return mDynamicHandler.deleteData(param);
    }

    /**
     * Both remove and the write path rely on the same JSON key, so an empty key leaves nothing to
     * remove and gives false.
     */
    private boolean removeHeap(NTTtsParameter param) {
        boolean result = false;
        String key = param.toJsonString();
        if (!TextUtils.isEmpty(key)) {
            result = mLruCache.remove(key) != null;
        }
        return result;
    }

    /**
     * Matching is exact text equality; TextUtils.equals also accepts a null text and then matches
     * no key.
     */
    private static String retrieveSoundEffectFileName(NTTtsParameter param) {
        for (String key : sSoundEffects.keySet()) {
            if (TextUtils.equals(key, param.getText())) {
                return sSoundEffects.get(key);
            }
        }
        return null;
    }

    /**
     * Overwrites the file with the whole array; the stream is closed even when the write throws,
     * and the IOException still reaches the caller.
     */
    private static void writeData(byte[] data, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * Checks run in this order: handler present, arguments valid, system version not older,
     * speaker revision not older. Only then is the heap filled and the metadata raised before the
     * row is inserted.
     */
    CacheResult writeData(NTTtsParameter param, int version, String engine, int speakerRev,
                          byte[] data, String fmt) {
        Logger.debug(TAG, "writeData() called with: param = [" + param + "], version = [" + version
                + "], engine = [" + engine + "], revision = [" + speakerRev + "], data = ["
                + data + "], codec = [" + fmt + "]");
        if (mDynamicHandler == null) {
            Logger.info(TAG, "writeData: Invalid status");
            return CacheResult.INVALID_STATUS;
        }

        if (param == null
                || !param.isValid()
                || TextUtils.isEmpty(engine)
                || data == null
                || TextUtils.isEmpty(fmt)) {
            Logger.info(TAG, "writeData: Invalid param");
            return CacheResult.INVALID_PARAM;
        }

        CacheResult checkedVersion = checkVersion(version);
        if (checkedVersion == CacheResult.OLD_SYSTEM_VER) {
            Logger.info(TAG, "writeData: Old system version");
            return checkedVersion;
        }

        CacheResult checkedSpeakerRev = checkSpeakerRevision(param.getSpeaker(), speakerRev);
        if (checkedSpeakerRev == CacheResult.OLD_SPEAKER_REV) {
            Logger.info(TAG, "writeData: Old speaker revision");
            return checkedSpeakerRev;
        }

        // The heap is filled before the insert, so a later insert failure still leaves this audio
        // in memory.
        putHeap(param, data);

        if (checkedVersion == CacheResult.NEWER_VERSION) {
            Logger.info(TAG, "writeData: Write newer system version = [" + version + "]");
            mSysVersion = version;
            mDynamicHandler.updateSysVersion(version);
        }

        // An engine change empties the whole heap, since it holds audio from the old engine, then
        // puts this write's data back in.
        if (!TextUtils.equals(mEngine, engine)) {
            Logger.info(TAG, "writeData: Write engine = [" + engine + "]");
            clearHeap();
            mEngine = engine;
            mDynamicHandler.updateEngine(mEngine);
            putHeap(param, data);
        }

        // Stored both in memory and in the dynamic database, so the next initialize restores the
        // same revision.
        if (checkedSpeakerRev == CacheResult.NEWER_VERSION) {
            Logger.info(TAG, "writeData: Write speaker = [" + param.getSpeaker() + "] newer revision = [" + speakerRev + "]");
            mSpeakers.put(param.getSpeaker(), speakerRev);
            mDynamicHandler.updateSpeakerRev(param.getSpeaker(), speakerRev);
        }

        boolean success = mDynamicHandler.insert(param, version, engine, speakerRev, data, fmt);
        // An insert failure marks the database abnormal for isDbNormal callers, while the metadata
        // updates above stay in place.
        if (!success) {
            Logger.info(TAG, "writeData: Write data error return Invalid status");
            mIsDbNormal = false;
            return CacheResult.INVALID_STATUS;
        }

        mDynamicHandler.trim(MAX_DYNAMIC_CACHE_CAPACITY, MAX_CACHE_REDUCE_CAPACITY);
        Logger.info(TAG, "writeData: SUCCESS");
        return CacheResult.SUCCESS;
    }

    /**
     * Needs mCacheDir and mDbType from initialize. Any existing file is deleted before writing,
     * and every directory, delete or write failure gives false. The open static handler is not
     * switched; changeStaticDataBase does that.
     */
    boolean writeStaticDatabase(byte[] data, TtsLanguage locale) {
        String dirPath = getStaticDatabaseDir(mCacheDir, mDbType, locale);
        File dir = new File(dirPath);

        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        if (!dir.isDirectory()) {
            return false;
        }

        File dbFile = new File(dirPath, TTS_STATIC_DB);
        if (dbFile.exists() && !dbFile.delete()) {
            return false;
        }

        try {
            writeData(data, dbFile);
            return true;
        } catch (IOException ignore) {
            return false;
        }
    }

    /**
     * Returns true without reopening when the language matches the last one. The new handler is
     * opened before the old one is closed, so on failure the current static database and the
     * stored last language stay unchanged.
     */
    boolean changeStaticDataBase(TtsLanguage locale) {
        if (!isInitialized()) {
            return false;
        }

        TtsLanguage lastLocale = mPreferences.getLastLanguage();
        if (lastLocale == locale) {
            return true;
        }

        CacheDbHandler staticHandler;
        int dbType = getStaticDbType(locale);
        if (dbType == ASSET_STATIC_DB) {
            staticHandler = createAssetTtsCacheHandler(mContext, mDbType);
        } else {
            String dbDir = getStaticDatabaseDir(mCacheDir, mDbType, locale);
            String dbPath = dbDir + "/" + TTS_STATIC_DB;
            // Storage databases are opened with the version TtsVersion reports for this language,
            // while asset databases use the helper's own.
            staticHandler = createStorageTtsCacheHandler(mContext, dbPath, TtsVersion.getVersionFor(locale));
        }

        if (staticHandler == null) {
            return false;
        }

        if (mStaticHandler != null) {
            mStaticHandler.close();
        }
        mStaticHandler = staticHandler;
        mPreferences.setLastLanguage(locale);
        return true;
    }

    /**
     * Static, custom and local databases are untouched; only dynamic rows and the heap are
     * dropped.
     */
    void clearCache() {
        if (mDynamicHandler != null) {
            mDynamicHandler.clear();
        }
        clearHeap();
    }

    SynthesisManager.TravelMode getDbType() {
        return mDbType;
    }

    TtsLanguage getDefaultLanguage() {
        return mPreferences.getDefaultLanguage();
    }

    TtsLanguage getLastLanguage() {
        return mPreferences.getLastLanguage();
    }

    /**
     * Resets version, engine and speaker state first, so values left from an earlier session never
     * leak into the new one.
     */
    boolean initialize(SynthesisManager.TravelMode dbType, String cacheDir, String localDBPath) {
        Logger.debug(TAG, "initialize() called with dbType = [" + dbType + "], cacheDir = [" + cacheDir + "], localDBPath = [" + localDBPath + "]");
        mSysVersion = -1;
        mEngine = DEFAULT_TTS_ENGINE;
        mSpeakers.clear();

        mDbType = dbType;
        mCacheDir = cacheDir;

        TtsLanguage locale = mPreferences.getLastLanguage();
        int dbTypeKind = getStaticDbType(locale);
        // A storage database is tried only when the last language differs from the default. If
        // that file is missing or fails to open, the asset database is used instead.
        if (dbTypeKind == STORAGE_STATIC_DB) {
            String dbDir = getStaticDatabaseDir(mCacheDir, mDbType, locale);
            String dbPath = dbDir + "/" + TTS_STATIC_DB;
            mStaticHandler = createStorageTtsCacheHandler(mContext, dbPath, TtsVersion.getVersionFor(locale));
        }
        if (mStaticHandler == null) {
            dbTypeKind = ASSET_STATIC_DB;
            mStaticHandler = createAssetTtsCacheHandler(mContext, mDbType);
        }
        // Without any static database the cache cannot work, so this throws an Error instead of
        // returning false.
        if (mStaticHandler == null) {
            throw new Error("Unable to create database");
        }

        // The last language is taken from the opened database itself, not from preferences; an
        // asset database also fixes the default language.
        TtsLanguage staticDatabaseLocale = TtsLanguage.fromCode(mStaticHandler.getLanguageCode());
        mPreferences.setLastLanguage(staticDatabaseLocale);
        if (dbTypeKind == ASSET_STATIC_DB) {
            TtsLanguage defaultLanguage = TtsLanguage.fromCode(mStaticHandler.getLanguageCode());
            mPreferences.setDefaultLanguage(defaultLanguage);
        }

        // The local database is optional; a null handler only means local lookups miss.
        mLocalHandler = createStorageTtsCacheHandler(mContext, localDBPath, TtsVersion.getDefaultVersion());
        if (mLocalHandler == null) {
            Logger.info(TAG, "initialize(): create local tts cache handler return null with localDBPath = [" + localDBPath + "]");
        }

        mDynamicHandler = createDynamicTtsCacheHandler(mContext, mCacheDir);
        if (mDynamicHandler == null) {
            Logger.warn(TAG, "initialize() failed: create dynamic tts cache handler return null");
            // terminate closes the static and local handlers already opened above before reporting
            // failure.
            terminate();
            return false;
        }

        mSysVersion = mDynamicHandler.getSysVersion();
        String engine = mDynamicHandler.getEngine();
        if (!TextUtils.isEmpty(engine)) {
            mEngine = engine;
        }
        mSpeakers.putAll(mDynamicHandler.getSpeakers());

        // Clears files of an older custom database at the app's default database path;
        // setCustomDatabasePath opens databases by explicit path instead.
        if (deleteDatabase(mContext, "ttscustom.db")) {
            Logger.debug(TAG, "delete old custom database");
        }

        mIsDbNormal = true;
        return true;
    }

    boolean isDbNormal() {
        return mIsDbNormal;
    }

    /**
     * Sources are checked in the same order readData uses: custom, local, sound effect, heap,
     * dynamic, static. The first hit decides the result, and only the dynamic check can report
     * DATA_EXIST_CACHE_OLD.
     */
    CacheResult isExist(NTTtsParameter param, boolean checkVersion) {
        Logger.debug(TAG, "isExist() called with: param = [" + param + "], considerVersion = [" + checkVersion + "]");
        if (param == null || !param.isValid()) {
            Logger.info(TAG, "isExist: parameter error");
            return CacheResult.INVALID_PARAM;
        }

        if (isExistCustom(param)) {
            Logger.info(TAG, "isExist: Custom exist");
            return CacheResult.DATA_EXIST_CUSTOM;
        }

        if (isExistLocal(param)) {
            Logger.info(TAG, "isExist: Local exist");
            return CacheResult.DATA_EXIST_LOCAL;
        }

        if (isExistSoundEffect(param)) {
            Logger.info(TAG, "isExist: Sound Effect exist");
            return CacheResult.DATA_EXIST_SE;
        }

        if (isExistHeap(param)) {
            Logger.info(TAG, "isExist: Heap exist");
            return CacheResult.DATA_EXIST_HEAP;
        }

        CacheResult inDynamic = isExistDynamic(param, checkVersion);
        if (inDynamic != CacheResult.DATA_NOT_EXIST) {
            Logger.info(TAG, "isExist: Dynamic exist");
            return inDynamic;
        }

        if (isExistStatic(param)) {
            Logger.info(TAG, "isExist: Static exist");
            return CacheResult.DATA_EXIST_STATIC;
        }

        Logger.info(TAG, "readData: Not exist");
        return CacheResult.DATA_NOT_EXIST;
    }

    /**
     * Custom and local handlers are not required; a closed static or dynamic handler counts as not
     * initialized.
     */
    boolean isInitialized() {
        if (mStaticHandler == null || !mStaticHandler.isOpen()) {
            return false;
        }
        if (mDynamicHandler == null || !mDynamicHandler.isOpen()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the first non-null data in priority order, or null for an invalid parameter or a
     * miss everywhere. Heap hits are returned as stored, and dynamic hits are not copied into the
     * heap.
     */
    byte[] readData(NTTtsParameter param, boolean checkVersion) {
        Logger.debug(TAG, "readData() called with: param = [" + param + "], considerVersion = [" + checkVersion + "]");
        if (param == null || !param.isValid()) {
            Logger.info(TAG, "readData: parameter error");
            return null;
        }

        byte[] dataCustom = readCustomData(param);
        if (dataCustom != null) {
            Logger.info(TAG, "readData: Custom data");
            return dataCustom;
        }

        byte[] dataLocal = readLocalData(param);
        if (dataLocal != null) {
            Logger.info(TAG, "readData: Local data");
            return dataLocal;
        }

        byte[] dataSoundEffect = readSoundEffect(param);
        if (dataSoundEffect != null) {
            Logger.info(TAG, "readData: Sound Effect data");
            return dataSoundEffect;
        }

        byte[] dataHeap = getHeap(param);
        if (dataHeap != null) {
            Logger.info(TAG, "readData: Heap data");
            return dataHeap;
        }

        byte[] dynamicData = readDynamicData(param, checkVersion);
        if (dynamicData != null) {
            Logger.info(TAG, "readData: Dynamic data");
            return dynamicData;
        }

        byte[] dataStatic = readStaticData(param);
        if (dataStatic != null) {
            Logger.info(TAG, "readData: Static data");
            return dataStatic;
        }

        Logger.info(TAG, "readData: No data");
        return null;
    }

    boolean remove(NTTtsParameter param) {
        if (param == null || !param.isValid()) {
            Logger.info(TAG, "readData: parameter error");
            return false;
        }
        // Both removals are computed before combining, so the dynamic row is deleted even when the
        // heap had no entry; true only when both removed something.
        boolean removeHeap = removeHeap(param);
        boolean removeDynamic = removeDynamicData(param);
        return removeHeap && removeDynamic;
    }

    /**
     * Safe to call repeatedly since every handler is null-checked; after it, isInitialized is
     * false until initialize runs again.
     */
    void terminate() {
        clearCustomDatabase();

        if (mLocalHandler != null) {
            mLocalHandler.close();
        }
        mLocalHandler = null;

        mSoundEffectData.clear();

        clearHeap();

        closeDynamic();

        if (mStaticHandler != null) {
            mStaticHandler.close();
        }
        mStaticHandler = null;

        mIsDbNormal = false;
    }

    /**
     * Mixes three kinds of outcome: writeData results (SUCCESS, INVALID_*, OLD_*), version
     * comparisons (SAME_VERSION, NEWER_VERSION), and the source that isExist found data in.
     */
    enum CacheResult {
        SUCCESS,
        INVALID_PARAM,
        INVALID_STATUS,
        OLD_SPEAKER_REV,
        OLD_SYSTEM_VER,
        SAME_VERSION,
        NEWER_VERSION,
        DATA_NOT_EXIST,
        DATA_EXIST_CACHE,
        DATA_EXIST_CACHE_OLD,
        DATA_EXIST_HEAP,
        DATA_EXIST_STATIC,
        DATA_EXIST_CUSTOM,
        DATA_EXIST_LOCAL,
        DATA_EXIST_SE,
    }
}
