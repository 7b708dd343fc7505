/*
 * A SQLite store for two tables of the same shape, credit and analysis, each holding an
 * autoincrement id and one integer column. Each method opens its own connection from this helper,
 * runs one insert, delete, update or query, and in most cases closes the connection before
 * returning, so callers need no setup or call order. Single-row lookups return a map from column
 * name to an integer, or an empty map when nothing matches. List reads turn every row into a map
 * from column name to string.
 */
package com.zalrevik.bet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class Database extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "sqllite_database";
    private static final String TABLE_NAME = "credit";
    /**
     * These column names are used both in the CREATE statements and in every query, so renaming
     * one after install would no longer match tables already on the device.
     */
    private static String CREDIT_ID = "id";
    private static String CREDIT_NUMBER = "credits";

    private static final String TABLE_ANALYSIS = "analysis";
    private static String ANALYSIS_ID = "id";
    private static String ANALYSIS_NUMBER = "analysises";

    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when no database file of this name exists yet, so both
     * tables are built once per install; later runs skip it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Table creation SQL statement

        String CREATE_CREDIT_TABLE =
                "CREATE TABLE " + TABLE_NAME + "(" + CREDIT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + CREDIT_NUMBER + " INTEGER" + ")";
        String CREATE_ANALYSIS_TABLE =
                "CREATE TABLE " + TABLE_ANALYSIS + "(" + ANALYSIS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ANALYSIS_NUMBER + " INTEGER" + ")";

        // create  table
        db.execSQL(CREATE_CREDIT_TABLE);
        db.execSQL(CREATE_ANALYSIS_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Deleting a record
    public void removeCredit(int _id) {

        // Open the database for writing
        SQLiteDatabase db = this.getWritableDatabase();

        // Delete a row
        db.delete(TABLE_NAME, CREDIT_ID + " = ?", new String[]{String.valueOf(_id)});

        // An id with no matching row deletes nothing and raises no error.
        db.close();

    }

    // Create a record
    public void createCredit(int numberOfCredit) {

        // The id column is left out of the values, so AUTOINCREMENT assigns it and never reuses an
        // old one: after ids 1 and 2, the next insert gets 3 even if row 2 was removed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // id is given automatically
        values.put(CREDIT_NUMBER, numberOfCredit);
        db.insert(TABLE_NAME, null, values);
        db.close(); // Close database connection

    }

    // Getting credit info
    public HashMap<String, Integer> creditDetails(int id) {
        // The map is empty when no row has this id, so callers must check containsKey before
        // unboxing get, or they get a NullPointerException.
        HashMap<String, Integer> note = new HashMap<String, Integer>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + CREDIT_ID + "=" + id;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            // Index 1 is the credits column, because SELECT * returns columns in table order and
            // onCreate puts id first.
            note.put(CREDIT_NUMBER, cursor.getInt(1));
        }
        cursor.close();
        database.close();
        // return note
        return note;
    }

    // Read all credits
    public ArrayList<HashMap<String, String>> credits() {

        // Returns every row with every column read as a string, for example
        // {"id":"3","credits":"50"}; an empty table gives an empty list.
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        // Move to first row
        if (cursor.moveToFirst()) {
            // moveToFirst returned true, so at least one row exists; the do-while then visits each
            // row exactly once until moveToNext runs out.
            do {
                HashMap<String, String> user = new HashMap<String, String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    user.put(cursor.getColumnName(i), cursor.getString(i));
                }
                usersList.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        // return credits list
        return usersList;
    }

    // Update an existing record in the DB
    public void creditUpdate(int numberOfCredits, int _id) {

        // Sets the credits value of the row whose id is _id; if no row matches, nothing changes.
        SQLiteDatabase database = this.getWritableDatabase();

        // Content values are basically used to hold data
        ContentValues args = new ContentValues();
        args.put(CREDIT_NUMBER, numberOfCredits);

        // Which row to update based on the ID
        String where = CREDIT_ID + " = ?";

        database.update(TABLE_NAME, args, where, new String[]{String.valueOf(_id)});

    }

    /**
     * Counts rows by fetching every credit row and reading the cursor size; analysis rows are not
     * counted.
     */
    public int getRowCount() {
        SQLiteDatabase database = this.getReadableDatabase();
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = database.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        database.close();
        cursor.close();
        // return row count
        return rowCount;
    }

    /**
     * Removes every credit row but leaves analysis rows alone. AUTOINCREMENT keeps its counter, so
     * ids of new rows continue from the highest id used before.
     */
    public void resetTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete all credit rows
        db.delete(TABLE_NAME, null, null);
        db.close();
    }


    /*
        ANALYSIS TABLE
     */

    // Create a record
    public void createAnalysis(int numberOfCredit) {

        // Same steps as createCredit, but the value goes into the analysises column of the
        // analysis table.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // id is given automatically
        values.put(ANALYSIS_NUMBER, numberOfCredit);
        database.insert(TABLE_ANALYSIS, null, values);
        database.close(); // Close database connection

    }

    // Getting analysis info
    public HashMap<String, Integer> analysisDetails(int id) {
        // Returns the analysises value of the first row the query yields, or an empty map when
        // there is none.
        HashMap<String, Integer> note = new HashMap<String, Integer>();
        String selectQuery = "SELECT * FROM " + TABLE_ANALYSIS + " WHERE " + ANALYSIS_NUMBER + "=" + id;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            note.put(ANALYSIS_NUMBER, cursor.getInt(1));
        }
        cursor.close();
        database.close();
        // return note
        return note;
    }

    // Read all analyses
    public ArrayList<HashMap<String, String>> analysis() {

        // Same row-to-map conversion as credits(), applied to the analysis table.
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM " + TABLE_ANALYSIS;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        // Move to first row
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> user = new HashMap<String, String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    user.put(cursor.getColumnName(i), cursor.getString(i));
                }
                usersList.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        // return analyses list
        return usersList;
    }
}
