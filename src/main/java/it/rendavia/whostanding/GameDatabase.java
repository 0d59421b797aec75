/*
 * Wraps the game's SQLite file, which holds one questions table per category, a results table of
 * player scores, and a statistics table of win, lose and tie counts keyed by day, month, year and
 * online mode. openToWrite or overwriteDB must run first: they create the helper, make sure the
 * file exists by copying it from an asset, and set the database handle that every query uses.
 * Statements are built by joining the table and column names held in the fields. The count,
 * insert, update and resetStatistics methods swallow exceptions and return 0 or false, while
 * readQuestion, readScore and removeScore let them propagate.
 */
package it.rendavia.whostanding;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public class GameDatabase {

    // Database access Helper
    private DatabaseOpenHelper helper;

    // Database object
    private SQLiteDatabase database;

    // Application context
    Context context;
    /**
     * Only stores the context; no database is opened until openToWrite or overwriteDB runs.
     */
    public GameDatabase(Context context) {
        this.context = context;
    }

    // Application package name
    String packageName = "it.rendavia.whostanding";

    // Database file name on the device
    String databaseFileName = "sound.sql";

    // Table name
    private String questionsTable = "questions";

    // Column name
    private String scoreColumn  = "score";

    // Asset file the database is copied from
    String databaseAssetName = "sound.mp3";

    // Table name
    private String resultsTable = "results";

    // Column name
    private String idColumn       = "id";

    // Column name
    private String difficultColumn  = "difficult";

    // Column name
    private String playerColumn   = "player";

    // Column name
    private String questionColumn = "question";

    // Column name
    private String answerColumn   = "answer";

    // Table name
    private String statisticsTable           = "statistics";

    // Column name
    private String winColumn                 = "win";

    // Column name
    private String loseColumn                = "lose";

    // Column name
    private String tieColumn               = "tie";

    // Column name
    private String dayColumn               = "day";

    // Column name
    private String monthColumn             = "month";

    // Column name
    private String yearColumn              = "year";

    // Column name
    private String onlineColumn              = "online";

    // Column name
    private String statsColumn               = "stats";

    /**
     * helper is set only by openToWrite or overwriteDB; before either runs it is null, and this
     * call throws NullPointerException.
     */
    public void close() {
        this.helper.close();
    }

    public int existStatistic(int day, int month, int year, int onlineMode) {
        // A result of 0 means either that no row exists for that date and mode or that the query
        // failed; the two cases look the same.
        int numberCount = 0;
        try {
            String myQuery = "SELECT Count(*) FROM " + statisticsTable + " WHERE " + dayColumn + "=" + day + " and " + monthColumn + "=" + month + " and " + yearColumn + "=" + year  + " and " + onlineColumn + "=" + onlineMode;
            Cursor c = database.rawQuery(myQuery, null);
            if (c != null) {
                // A COUNT(*) query returns exactly one row, so column 0 of the first row holds the
                // count.
                c.moveToFirst();
                numberCount = c.getInt(0);
            }
            c.close();
        } catch (Exception e) {}
        return numberCount;
    }

    /**
     * Adds one statistics row with the three counters and the key columns, storing stats as an
     * empty string. insert returns the new row id, or -1 on failure, so only a positive id counts
     * as success.
     */
    public boolean insertStatistic(int win, int lose, int tie, int day, int month, int year, int onlineMode) {
        boolean didSucceed = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put(winColumn, win);
            initialValues.put(loseColumn, lose);
            initialValues.put(tieColumn, tie);
            initialValues.put(dayColumn, day);
            initialValues.put(monthColumn, month);
            initialValues.put(yearColumn, year);
            initialValues.put(onlineColumn, onlineMode);
            initialValues.put(statsColumn, "");
            long newValue = database.insert(statisticsTable, null, initialValues);
            if (newValue > 0) {
                didSucceed = true;
            }
        } catch (Exception ignored) {}
        return didSucceed;
    }

    /**
     * Adds a results row holding nameInfo and scoreInfo; success means insert returned a positive
     * row id.
     */
    public boolean newScore(long rowID, String nameInfo, String scoreInfo) {
        boolean didSucceed = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put(playerColumn, nameInfo);
            initialValues.put(scoreColumn, scoreInfo);
            long newValue = database.insert(resultsTable, null, initialValues);
            if (newValue > 0) {
                didSucceed = true;
            }
        } catch (Exception ignored) {}
        return didSucceed;
    }

    /**
     * Counts rows in the table named questions_ plus the category, for a difficulty band. A value
     * of 1 counts level 1, 2 counts levels 1 and 2, 3 counts levels 2, 3 and 4, and any other
     * value counts every row. For example, difficult 2 with category c queries questions_c where
     * difficult is 1 or 2.
     */
    public int numQuestionsDifficult(int difficult, String category) {
        int numberCount = 0;
        try {
            Cursor c;
            if (difficult == 1) {
                c = database.rawQuery("SELECT Count(*) FROM " + questionsTable + "_" + category + " WHERE (" + difficultColumn + " LIKE 1" + ")", null);
            } else if (difficult == 2) {
                c = database.rawQuery("SELECT Count(*) FROM " + questionsTable + "_" + category + " WHERE (" + difficultColumn + " LIKE 1" + " OR " + difficultColumn + " LIKE 2" + ")", null);
            } else if (difficult == 3) {
                c = database.rawQuery("SELECT Count(*) FROM " + questionsTable + "_" + category + " WHERE (" + difficultColumn + " LIKE 2" + " OR " + difficultColumn + " LIKE 3" + " OR " + difficultColumn + " LIKE 4" + ")", null);
            } else {
                String myQuery = "SELECT Count(*) FROM " + questionsTable + "_" + category;
                c = database.rawQuery(myQuery, null);
            }
            if (c != null) {
                c.moveToFirst();
                numberCount = c.getInt(0);
            }
            c.close();
        } catch (Exception ignored) {}
        return numberCount;
    }

    /**
     * Order matters here: copyDB must run before getWritableDatabase. Opening for write first
     * would create an empty file, after which versionDB would find a readable database and never
     * copy the asset. The helper is given the absolute path as its name, so it opens that file.
     */
    public GameDatabase openToWrite() throws IOException {
        helper = new DatabaseOpenHelper(this, context, "/data/data/" + packageName + "/" + databaseFileName, null, 1);
        helper.copyDB();
        database = helper.getWritableDatabase();
        return this;
    }

    // Overwrite database
    public GameDatabase overwriteDB() throws IOException {
        // Works like openToWrite but always replaces the file with a fresh copy of the asset
        // first, discarding any stored scores and statistics, then opens it through
        // getReadableDatabase.
        helper = new DatabaseOpenHelper(this, context, "/data/data/" + packageName + "/" + databaseFileName, null, 1);
        helper.overwriteDatabase();
        database = helper.getReadableDatabase();
        return this;
    }

    /**
     * Returns the row of the category's questions table whose id equals ID; the caller must close
     * the cursor.
     */
    public Cursor readQuestion(int ID, String category) {
        String myQuery = "SELECT * FROM " + questionsTable + "_" + category + " WHERE (" + idColumn + " = " + ID + ")";
        return database.rawQuery(myQuery, null);
    }

    /**
     * Returns every results row; the caller owns the cursor and must close it.
     */
    public Cursor readScore() {
        return database.rawQuery("SELECT * FROM " + resultsTable, null);
    }

    /**
     * Reads one counter from the statistics row for the date and mode: type 2 reads lose, 3 reads
     * tie, and 1 or any other value reads win. With no matching row, getInt throws and the
     * exception is caught, so the result is 0, the same as a stored 0.
     */
    public int readStatistics(int day, int month, int year, int onlineMode, int type) {
        int numberCount = 0;
        try {
            String typeColumn = winColumn;
            if (type == 1) {
                typeColumn = winColumn;
            } else if (type == 2) {
                typeColumn = loseColumn;
            } else if (type == 3) {
                typeColumn = tieColumn;
            }
            String myQuery = "SELECT " + typeColumn + " FROM " + statisticsTable + " WHERE " + dayColumn + "=" + day + " and " + monthColumn + "=" + month + " and " + yearColumn + "=" + year + " and " + onlineColumn + "=" + onlineMode;
            Cursor c = database.rawQuery(myQuery, null);
            try {
                if (c != null) {
                    c.moveToFirst();
                    numberCount = c.getInt(0);
                }
            } finally {
                // The finally block closes the cursor even when getInt throws on an empty result.
                c.close();
            }
        } catch (Exception e) {}
        return numberCount;
    }

    /**
     * Deletes every results row; unlike resetStatistics, this method lets exceptions reach the
     * caller.
     */
    public int removeScore() {
        return database.delete(resultsTable, null, null);
    }

    /**
     * Deletes all statistics rows and returns 0 if the delete throws.
     */
    public int resetStatistics() {
        int numberCount = 0;
        try {
            numberCount = database.delete(statisticsTable, null, null);
        } catch (Exception ignored) {}
        return numberCount;
    }

    /**
     * Sets one counter on the row for the date and mode: type 1 sets win, 2 sets lose and 3 sets
     * tie. At least one row must be updated for success, so a missing row returns false rather
     * than being created; insertStatistic adds new rows.
     */
    public boolean updateStatistic(int newValue, int day, int month, int year, int onlineMode, int type) {
        boolean didSucceed = false;
        try {
            // didSucceed is set to true up front, then cleared when no row is updated or any
            // exception is thrown.
            didSucceed = true;
            ContentValues args = new ContentValues();
            if (type == 1) {
                args.put(winColumn, newValue);
            } else if (type == 2) {
                args.put(loseColumn, newValue);
            } else if (type == 3) {
                args.put(tieColumn, newValue);
            }
            if (!(database.update(statisticsTable, args, dayColumn + "=" + day + " and " + monthColumn + "=" + month + " and " + yearColumn + "=" + year + " and " + onlineColumn + "=" + onlineMode, null) > 0)) {
                didSucceed = false;
            }
        } catch (Exception ignored) {
            didSucceed = false;
        }
        return didSucceed;
    }

    /**
     * Replaces the player and score on the results row whose id equals rowID. It returns false
     * when no such row exists or when an exception is thrown.
     */
    public boolean upgradeScore(long rowID, String nameInfo, String scoreInfo) {
        boolean didSucceed = false;
        try {
            ContentValues args = new ContentValues();
            args.put(playerColumn, nameInfo);
            args.put(scoreColumn, scoreInfo);
            if (database.update(resultsTable, args, idColumn  + "=" + rowID, null) > 0) {
                didSucceed = true;
            }
        } catch (Exception ignored) {}
        return didSucceed;
    }
}
