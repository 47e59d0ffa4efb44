/*
 * Keeps a prepackaged SQLite database in the app's database directory, copying it from assets when
 * the file there is missing, unreadable or stamped with a different version. prepareDatabase first
 * calls isDatabaseValid, which opens the file read-only and compares its user version with
 * DB_VERSION, deleting the file on a mismatch. On any invalid result it opens and closes the
 * database once through the helper, copies the asset over the file, then reopens it directly to
 * stamp DB_VERSION. onCreate only removes a same-named file from the files directory, and
 * onUpgrade only logs.
 */
package com.sysazo.components.texttospeech;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.compress.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class TtsStaticDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "n";

    private static final String DB_NAME = "ttsstatic.db";
    /**
     * Written as the SQLite user version after each copy; isDatabaseValid treats a file with any
     * other version as stale.
     */
    private static final int DB_VERSION = 264448;
    private static final int BUFFERING_SIZE = 8192;

    private Context context;
    private String dbType;

    /**
     * Resolved once in the constructor; the validity check, the copy and the version stamp all
     * target this path.
     */
    private File dbFile;

    TtsStaticDbHelper(Context context, String dbType) {
        super(context, DB_NAME, null, DB_VERSION);
        Logger.debug(TAG, "NTTtsStaticOpenHelper() called with: context = [" + context + "], dbType = [" + dbType + "]");
        this.context = context;
        this.dbType = dbType;
        dbFile = context.getDatabasePath(DB_NAME);
    }

    /**
     * Check if data base is valid.
     * <br>
     *
     * @return true: valid, false: not valid
     */
    private boolean isDatabaseValid() {
        SQLiteDatabase checkDB = null;
        String checkDBPath = dbFile.getAbsolutePath();

        try {
            checkDB = SQLiteDatabase.openDatabase(checkDBPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // データベースが存在しない・または壊れている.
            // 新規でデータベースを保存するためなにもしない.
        }

        // A null handle means the read-only open threw, so a missing or corrupt file is reported
        // as invalid without deleting anything.
        if (checkDB != null) {
            // On a version mismatch the handle is closed before the delete; the result is false
            // even when the delete fails, so the caller still copies over the file.
            if (DB_VERSION != checkDB.getVersion()) {
                checkDB.close();
                File oldDb = new File(checkDBPath);
                if (!oldDb.delete()) {
                    Logger.warn(TAG, "checkDataBaseExists: oldDb.delete() failed.");
                }
                return false;
            }
            checkDB.close();
            return true;
        }
        return false;
    }

    private void copyFromAssets() throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getAssets().open(dbType + '/' + DB_NAME);
            os = new FileOutputStream(dbFile);
            final byte[] buf = new byte[BUFFERING_SIZE];
            int readSize;
            // Copies in chunks of up to 8192 bytes until read returns -1; each write uses
            // readSize, so a short final chunk is not padded.
            while ((readSize = is.read(buf)) != -1) {
                os.write(buf, 0, readSize);
            }
        } finally {
            // Flush and close failures are only logged, so only a failure to open the asset or the
            // output file, or to read or write, reaches the caller.
            if (os != null) {
                try {
                    os.flush();
                } catch (IOException e) {
                    Logger.warnWithException(TAG, e);
                }
                try {
                    os.close();
                } catch (IOException e) {
                    Logger.warnWithException(TAG, e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.warnWithException(TAG, e);
                }
            }
        }
    }

    void prepareDatabase() throws IOException {
        if (!isDatabaseValid()) {

            // Open and close the database once through the helper before copying.
            SQLiteDatabase importDB = this.getReadableDatabase();
            // The copy then writes over whatever file this helper open created or left in place.
            if (importDB.isOpen()) {
                importDB.close();
            }
            try {
                copyFromAssets();
            } catch (IOException e) {
                // Wraps the copy failure with a message; no version is stamped, so the next
                // prepareDatabase call tries the copy again.
                throw new IOException("Error copying static database", e);
            }

            // update database version
            SQLiteDatabase readDB = null;
            String dbPath = dbFile.getAbsolutePath();

            try {
                // If this open fails the copied file keeps the version stored in the asset, and
                // unless that equals DB_VERSION the next validity check deletes it and copies
                // again.
                readDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            } catch (SQLiteException e) {
                Logger.warnWithException(TAG, e);
            }
            if (readDB != null) {
                readDB.setVersion(DB_VERSION);
                readDB.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.debug(TAG, "onCreate() called with: db = [" + db + "]");
        // Looks in getFilesDir, not the database path, so this never removes the file the helper
        // just created; a failed delete is only logged.
        String oldDbPath = context.getFilesDir().getPath() + "/" + DB_NAME;
        File oldDb = new File(oldDbPath);
        if (oldDb.exists()) {
            if (!oldDb.delete()) {
                Logger.warn(TAG, "onCreate: oldDb.delete() failed.");
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug(TAG, "onUpgrade() called with: db = [" + db + "], oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
    }
}
