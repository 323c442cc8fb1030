/*
 * Shares one SQLiteDatabase by reference count. init runs once, and each openDatabase must be
 * matched by closeDatabase. The database opens on the first open and closes when the count returns
 * to zero.
 */
package com.meldavel.framework.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.meldavel.framework.logging.FileLogger;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    private boolean writeAheadLogging;
    private AtomicInteger openCount = new AtomicInteger();
    private SQLiteDatabase database;
    private static SQLiteOpenHelper dbHelper;
    private static DatabaseManager instance;

    private DatabaseManager() {
    }

    /**
     * Only the first call counts; later helpers or flags are ignored, and getInstance returns null
     * until this runs.
     */
    public static void init(SQLiteOpenHelper dbHelper, boolean writeAheadLogging) {
        if (instance == null) {
            instance = new DatabaseManager();
            instance.writeAheadLogging = writeAheadLogging;
            DatabaseManager.dbHelper = dbHelper;
        }
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Example: opens take the count 0→1, which opens the database, then 1→2, which returns the
        // same object. Closes go 2→1, which keeps it open, then 1→0, which closes it.
        if (openCount.incrementAndGet() == 1) {
            try {
                database = dbHelper.getReadableDatabase();
                if (writeAheadLogging && Build.VERSION.SDK_INT >= 11) {
                    database.enableWriteAheadLogging();
                }
            } catch (SQLiteException ex) {
                // Undoes the increment and returns null, so the next call tries to open again.
                openCount.decrementAndGet();
                database = null;
                FileLogger.getInstance().error(ex.toString());
            }
        }
        return database;
    }

    public void beginTransaction() {
        // With WAL on, a non-exclusive transaction lets other connections keep reading during the
        // write.
        if (Build.VERSION.SDK_INT >= 11 && writeAheadLogging) {
            database.beginTransactionNonExclusive();
        } else {
            database.beginTransaction();
        }
    }

    public synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }
}
