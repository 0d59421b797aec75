/*
 * Prepares the game's SQLite file by copying a bundled asset into the app's data directory.
 * versionDB checks whether a readable database file is already there, and copyDB copies only when
 * it is not. overwriteDatabase deletes the file first, so the copy always runs. Paths and the
 * asset name come from the owning GameDatabase.
 */
package it.rendavia.whostanding;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    /**
     * Provides the context, packageName, databaseFileName and databaseAssetName for every path
     * built here.
     */
    final GameDatabase owner;
    public DatabaseOpenHelper(GameDatabase database, Context context,
                              String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.owner = database;
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    // Method is called during an upgrade of the database
    @Override
    public void onUpgrade(SQLiteDatabase database,
                          int oldVersion, int newVersion) {
    }

    public void copyDB() throws IOException {
        if (!versionDB()) {
            // The asset is streamed in 1024-byte chunks until read returns 0 or -1. A failed open
            // or write throws IOException to the caller.
            InputStream myInput = owner.context.getAssets().open(owner.databaseAssetName);
            OutputStream myOutput = new FileOutputStream("/data/data/" + owner.packageName + "/" + owner.databaseFileName);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }
    }

    public void overwriteDatabase() throws IOException {
        String outputFileName = "/data/data/" + owner.packageName + "/" + owner.databaseFileName;
        File file = new File(outputFileName);
        // Removing the file makes versionDB return false, so the copyDB that follows always
        // replaces it with the asset.
        if (file.exists()) {
            file.delete();
        }
        this.copyDB();
    }

    public boolean versionDB() {
        SQLiteDatabase db = null;
        File file2;
        file2 = new File("/data/data/" + owner.packageName + "/");
        // The directory is created first so that the FileOutputStream in copyDB can create the
        // file there.
        if (!file2.exists()) {
            file2.mkdir();
        }
        try {
            // A failed read-only open leaves db null and the result false; a successful one is
            // closed at once and gives true.
            db = SQLiteDatabase.openDatabase("/data/data/" + owner.packageName + "/" + owner.databaseFileName, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException ignored) {}
        if (db != null) {
            db.close();
        }
        return db != null;
    }
}
