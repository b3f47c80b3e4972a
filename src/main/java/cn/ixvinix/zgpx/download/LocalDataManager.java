/*
 * Persists two kinds of local data in SQLite through one shared, lazily created instance. The
 * first kind is per-course study time rows in the studytime table, keyed by the projectId, userId
 * and courseId triple. The second is a user profile, flattened from a nested UserBean into one row
 * of the user table. The writable database is opened once and reused by every call. Each write
 * runs in its own transaction, reads use raw queries with bound arguments, and saveUser chains
 * queryUsers, deleteUser and insertUser.
 */
package cn.ixvinix.zgpx.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.ixvinix.zgpx.bean.UserBean;
import cn.ixvinix.zgpx.bean.videoLearn.StudyTimeBean;
import cn.ixvinix.zgpx.database.DatabaseHelper;
import cn.ixvinix.zgpx.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalDataManager {

    private String tag = this.getClass().getSimpleName();
    /**
     * Created on the first getInstance call and shared afterwards; nothing here resets it.
     */
    private static LocalDataManager instance = null;
    private DatabaseHelper openHelper;
    private Context context;
    private SQLiteDatabase database;

    /**
     * Private so instances come only from getInstance; opening the writable database here means
     * every method below works on the same connection.
     */
    private LocalDataManager(Context context) {
        openHelper = new DatabaseHelper(context);
        this.context = context;
        database = openHelper.getWritableDatabase();
    }

    /**
     * Synchronized so two threads calling at once cannot each build an instance; only the context
     * from the very first call is kept and later arguments are ignored.
     */
    public static synchronized LocalDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDataManager(context);
        }
        return instance;
    }


    /**
     * Adds one row without checking for an existing row with the same triple, so duplicates are
     * rejected only if the table's constraints reject them.
     */
    public boolean insertStudyTime(String projectId, String userId, String courseId, long studyTime) {
        boolean result = false;
        database.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("projectId", projectId);
            values.put("userId", userId);
            values.put("courseId", courseId);
            values.put("studyTime", studyTime);
            // insertOrThrow reports a failed insert, such as a constraint violation, by throwing
            // SQLException, which skips setTransactionSuccessful and propagates to the caller.
            long insert = database.insertOrThrow("studytime", "null", values);
            if (insert != -1) {
                result = true;
            }
            // Must come after the write and before endTransaction in the finally block; without it
            // endTransaction rolls back even a successful write.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return result;
    }

    // Returns the stored study time of the first matching row, or -1 if none exists.
    public long queryStudyTime(String projectId, String userId, String courseId) {
        long studyTime = -1;
        String[] selectionArgs = {projectId, userId, courseId};
        // The three ids are bound as arguments rather than concatenated into the SQL, so quotes
        // inside an id cannot change the query.
        Cursor cursor = database.rawQuery("select * from studytime where projectId = ? and userId = ? and courseId = ?", selectionArgs);
        // If several rows share the triple, only the first one the cursor returns is read.
        if (cursor.moveToNext()) {
            studyTime = cursor.getLong(cursor.getColumnIndex("studyTime"));
        }
        cursor.close();
        return studyTime;
    }

    /**
     * Overwrites studyTime on every row matching the triple and returns true if at least one
     * changed; with no matching row nothing is inserted and the result is false.
     */
    public boolean updateStudyTime(String projectId, String userId, String courseId, long studyTime) {
        boolean result = false;
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("studyTime", studyTime);
            String whereClause = "projectId = ? and userId = ? and courseId = ?";
            String[] whereArgs = {projectId, userId, courseId};
            int update = database.update("studytime", values, whereClause, whereArgs);
            if (update > 0) {
                result = true;
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }


    /**
     * Reads every studytime row into a bean in cursor order; an empty table gives an empty list,
     * never null.
     */
    public List<StudyTimeBean> getAllStudyTimes() {
        List<StudyTimeBean> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from studytime", null);
        while (cursor.moveToNext()) {
            StudyTimeBean studyTimeBean = new StudyTimeBean();
            studyTimeBean.setProjectId(cursor.getString(cursor.getColumnIndex("projectId")));
            studyTimeBean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            studyTimeBean.setCourseId(cursor.getString(cursor.getColumnIndex("courseId")));
            studyTimeBean.setStudyTime(cursor.getLong(cursor.getColumnIndex("studyTime")));
            list.add(studyTimeBean);
        }
        cursor.close();
        return list;
    }

    /**
     * Removes all rows matching the triple and returns true only when at least one was deleted, so
     * deleting an absent entry returns false.
     */
    public boolean deleteStudyTime(String projectId, String userId, String courseId) {
        boolean result = false;
        database.beginTransaction();
        try {
            String deleteWhere = "projectId = ? and userId = ? and courseId = ?";
            String[] deleteWhereArgs = {projectId, userId, courseId};
            int delete = database.delete("studytime", deleteWhere, deleteWhereArgs);
            if (delete > 0) {
                result = true;
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;

    }

    /**
     * Returns the new row id from insertOrThrow. A null C or space entity throws before the
     * insert, which ends the transaction unmarked, so nothing is written.
     */
    public long insertUser(UserBean user) {
        long insert = -1;
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("message", user.getMessage());
            UserBean.CEntity c = user.getC();
            values.put("id", c.getId());
            values.put("address", c.getAddress());
            values.put("createTime", c.getCreateTime());
            values.put("dbname", c.getDbname());
            values.put("email", c.getEmail());
            values.put("idcard", c.getIdcard());
            values.put("nickname", c.getNickname());
            values.put("phone", c.getPhone());
            values.put("picurl", c.getPicurl());
            values.put("realname", c.getRealname());
            values.put("sex", c.getSex());
            values.put("username", c.getUsername());

            // The space entity's own id is not stored; queryUsers fills it from the row's id
            // column instead.
            UserBean.CEntity.SpaceEntity space = c.getSpace();
            values.put("addfriendnum", space.getAddfriendnum());
            values.put("blognum", space.getBlognum());
            values.put("credit", space.getCredit());
            values.put("dateline", space.getDateline());
            values.put("experience", space.getExperience());
            values.put("flag", space.getFlag());
            values.put("focusnum", space.getFocusnum());
            values.put("friendnum", space.getFriendnum());
            values.put("ip", space.getIp());
            values.put("lastlogin", space.getLastlogin());
            values.put("mood", space.getMood());
            values.put("newpm", space.getNewpm());
            values.put("notenum", space.getNotenum());
            values.put("pmsnum", space.getPmsnum());
            values.put("projectnum", space.getProjectnum());
            values.put("regip", space.getRegip());
            values.put("roleid", space.getRoleid());
            values.put("splitKey", space.getSplitKey());
            values.put("viewnum", space.getViewnum());
            insert = database.insertOrThrow("user", "null", values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return insert;

    }

    /**
     * Deletes every user row whose id equals userId and returns the count, 0 when none matched.
     */
    public int deleteUser(int userId) {
        int delete = 0;
        database.beginTransaction();
        try {
            String whereClause = "id=?";
            String[] whereArgs = {String.valueOf(userId)};
            delete = database.delete("user", whereClause, whereArgs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return delete;

    }

    /**
     * Rebuilds one nested UserBean per matching row, giving an empty list for an unknown id; the
     * getter types mirror the values insertUser stored.
     */
    public List<UserBean> queryUsers(int id) {
        List<UserBean> list = new ArrayList<>();
        String[] selectionArgs = {String.valueOf(id)};
        Cursor cursor = database.rawQuery("select * from user where id = ?", selectionArgs);
        while (cursor.moveToNext()) {

            UserBean userBean = new UserBean();
            userBean.setMessage(cursor.getString(cursor.getColumnIndex("message")));

            UserBean.CEntity cEntity = new UserBean.CEntity();
            cEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
            cEntity.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            cEntity.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
            cEntity.setDbname(cursor.getString(cursor.getColumnIndex("dbname")));
            cEntity.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            cEntity.setIdcard(cursor.getString(cursor.getColumnIndex("idcard")));
            cEntity.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            cEntity.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            cEntity.setPicurl(cursor.getString(cursor.getColumnIndex("picurl")));
            cEntity.setRealname(cursor.getString(cursor.getColumnIndex("realname")));
            cEntity.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
            cEntity.setUsername(cursor.getString(cursor.getColumnIndex("username")));

            UserBean.CEntity.SpaceEntity spaceEntity = new UserBean.CEntity.SpaceEntity();
            // Taken from the same id column as the C entity, so both ids are equal after a round
            // trip.
            spaceEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
            spaceEntity.setAddfriendnum(cursor.getInt(cursor.getColumnIndex("addfriendnum")));
            spaceEntity.setBlognum(cursor.getInt(cursor.getColumnIndex("blognum")));
            spaceEntity.setCredit(cursor.getInt(cursor.getColumnIndex("credit")));
            spaceEntity.setDateline(cursor.getLong(cursor.getColumnIndex("dateline")));
            spaceEntity.setExperience(cursor.getInt(cursor.getColumnIndex("experience")));
            spaceEntity.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
            spaceEntity.setFocusnum(cursor.getInt(cursor.getColumnIndex("focusnum")));
            spaceEntity.setFriendnum(cursor.getInt(cursor.getColumnIndex("friendnum")));
            spaceEntity.setIp(cursor.getInt(cursor.getColumnIndex("ip")));
            spaceEntity.setLastlogin(cursor.getLong(cursor.getColumnIndex("lastlogin")));
            spaceEntity.setMood(cursor.getInt(cursor.getColumnIndex("mood")));
            spaceEntity.setNewpm(cursor.getInt(cursor.getColumnIndex("newpm")));
            spaceEntity.setNotenum(cursor.getInt(cursor.getColumnIndex("notenum")));
            spaceEntity.setPmsnum(cursor.getInt(cursor.getColumnIndex("pmsnum")));
            spaceEntity.setProjectnum(cursor.getInt(cursor.getColumnIndex("projectnum")));
            spaceEntity.setRegip(cursor.getString(cursor.getColumnIndex("regip")));
            spaceEntity.setRoleid(cursor.getInt(cursor.getColumnIndex("roleid")));
            spaceEntity.setSplitKey(cursor.getInt(cursor.getColumnIndex("splitKey")));
            spaceEntity.setViewnum(cursor.getInt(cursor.getColumnIndex("viewnum")));

            cEntity.setSpace(spaceEntity);
            userBean.setC(cEntity);
            list.add(userBean);

        }
        cursor.close();
        return list;
    }

    // Replaces any stored rows for this user id with the given user.
    public long saveUser(UserBean user) {
        long result = -1;
        int userId = user.getC().getId();
        // queryUsers never returns null, so an empty result falls through to a plain insert.
        List<UserBean> localUsers = queryUsers(userId);
        if (localUsers != null && localUsers.size() > 0) {
            for (UserBean localUser : localUsers) {
                // deleteUser removes all rows with this id at once; with two stored rows the first
                // pass deletes 2 and the second deletes 0, and the count is only logged.
                int deleteCount = deleteUser(localUser.getC().getId());
                LogUtil.log("删除了" + deleteCount + "条记录。");
            }
            // The query, deletes and insert each run in separate transactions, so if this insert
            // throws, the rows deleted above stay deleted.
            result = insertUser(user);
        } else {
            result = insertUser(user);
        }
        return result;
    }

}
