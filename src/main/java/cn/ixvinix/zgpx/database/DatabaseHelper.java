/*
 * Opens the app's local SQLite file at schema version 2 and creates a study-time table and a user
 * table the first time it is opened. An upgrade drops both tables and recreates them empty, so
 * existing study records and user rows are lost.
 */
package cn.ixvinix.zgpx.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ixvinix.zgpx.util.LogUtil;

public class DatabaseHelper extends SQLiteOpenHelper {

    private Context context;
    private String tag = getClass().getSimpleName();

    public DatabaseHelper(Context context) {
        // Raising this version makes SQLiteOpenHelper call onUpgrade on existing installs the next
        // time the database is opened.
        super(context, "dashiye.db", null, 2);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables use an autoincrement _id key. In user, id is also NOT NULL UNIQUE, so a
        // second row with the same id violates that constraint.
        LogUtil.log("开始创建数据表！");

        //创建学习记录表
        db.execSQL("CREATE TABLE IF NOT EXISTS studytime" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "projectId VARCHAR,userId VARCHAR," +
                "courseId VARCHAR,studyTime LONG)");

        //创建用户表单
        db.execSQL("CREATE TABLE IF NOT EXISTS user(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id INT NOT NULL UNIQUE,message VARCHAR," +
                "address TEXT ,createTime UNSIGNED BIG INT, " +
                "dbname VARCHAR, email VARCHAR ," +
                "idcard VARCHAR ,nickname VARCHAR , phone VARCHAR," +
                "picurl TEXT, realname VARCHAR , sex TINYINT," +
                "username VARCHAR,addfriendnum INTEGER," +
                "blognum INTEGER,credit INTEGER," +
                "dateline UNSIGNED BIG INT,experience INTEGER," +
                "flag INTEGER,focusnum INTEGER,friendnum INTEGER," +
                "ip INTEGER,lastlogin UNSIGNED BIG INT," +
                "mood INTEGER,newpm INTEGER,notenum INTEGER," +
                "pmsnum INTEGER,projectnum INTEGER," +
                "regip VARCHAR,roleid INTEGER," +
                "splitKey INTEGER,viewnum INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.log("开始升级数据库！");
        // SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so this guard
        // always holds on that path. Downgrades go to onDowngrade instead.
        if (oldVersion < newVersion) {
            db.execSQL("drop table if exists studytime");
            db.execSQL("drop table if exists user");
            // Reuses onCreate to rebuild the schema just dropped.
            onCreate(db);
        }
    }
}
