/*
 * Stand-in for LitePal 1.x (org.litepal), which no registry serves: tablemanager.Connector, which
 * opens the app's LitePal database through SQLiteOpenHelper. Here the database is "litepal.db"
 * (no litepal.xml is read), and each model class gets its table when DataSupport uses it.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

public class Connector {

    static final String DB_NAME = "litepal.db";

    private static SQLiteOpenHelper mLitePalHelper;
    private static Context mHelperContext;

    public static synchronized SQLiteDatabase getWritableDatabase() {
        Context context = LitePalApplication.getContext();
        if (mLitePalHelper == null || mHelperContext != context) {
            mHelperContext = context;
            // The version is fixed at 1 and both callbacks are empty. LitePal takes the version
            // from litepal.xml and creates or upgrades tables in these callbacks.
            mLitePalHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return mLitePalHelper.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }
}
