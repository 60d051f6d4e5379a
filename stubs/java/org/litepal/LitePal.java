// Stand-in for the entry point of an Android ORM library (LitePal): holds the app's SQLite database in which DataSupport models are stored.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {

    /** File name of the database in the app's databases folder. */
    public static final String DATABASE_NAME = "litepal.db";

    private static Context appContext;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (helper != null) {
            helper.close();
        }
        helper = null;
    }

    /**
     * The writable database. Tables are not declared up front: DataSupport creates each model's
     * table from its fields the first time the model is used.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (appContext == null) {
            throw new IllegalStateException("LitePal is not initialised: name org.litepal.LitePalApplication"
                    + " in the manifest or call LitePal.initialize(Context)");
        }
        if (helper == null) {
            // The database name and version 1 are fixed, and both callbacks are empty; LitePal
            // takes the name, the version and the mapped classes from assets/litepal.xml, and
            // creates or upgrades their tables.
            helper = new SQLiteOpenHelper(appContext, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
