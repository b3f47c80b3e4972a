/*
 * Stand-in for LitePal 1.x (org.litepal), which no registry serves: crud.DataSupport, the base of
 * the model classes stored in SQLite. A model's table is named after its class and has an id
 * column plus one column per non-static, non-transient field of a plain type (String, numbers,
 * booleans); it is created when missing. Conditions are a where clause with ? placeholders
 * followed by its values, which go to SQLite as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    private long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts this object as a new row, or updates its row if it was saved or found before. */
    public synchronized boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        Class<?> modelClass = getClass();
        ensureTable(db, modelClass);
        ContentValues values = toValues(this);
        if (isSaved()) {
            db.update(tableName(modelClass), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        long id = db.insert(tableName(modelClass), null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Sets the given column values on every row of modelClass's table that matches conditions. */
    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = Connector.getDatabase();
        ensureTable(db, modelClass);
        return db.update(tableName(modelClass), values, whereClause(conditions), whereArgs(conditions));
    }

    /** Deletes every row of modelClass's table that matches conditions (all rows without any). */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = Connector.getDatabase();
        ensureTable(db, modelClass);
        return db.delete(tableName(modelClass), whereClause(conditions), whereArgs(conditions));
    }

    static synchronized <T> List<T> find(Class<T> modelClass, String[] conditions) {
        SQLiteDatabase db = Connector.getDatabase();
        ensureTable(db, modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), null, whereClause(conditions), whereArgs(conditions),
                null, null, "id");
        try {
            List<Field> fields = columnFields(modelClass);
            while (cursor.moveToNext()) {
                T item = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(item, readColumn(cursor, index, field.getType()));
                    }
                }
                if (item instanceof DataSupport) {
                    ((DataSupport) item).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    // ---- mapping ----

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        // An existing table is left as it is, so a field added to the model later gets no column,
        // whereas LitePal adds columns when the version in litepal.xml rises.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass))
                .append(" (id integer primary key autoincrement");
        for (Field field : columnFields(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
    }

    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || "id".equalsIgnoreCase(field.getName()) || columnType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        // Any other type gets no column, so it is neither saved nor read back. This includes
        // java.util.Date, which LitePal stores as a number.
        return null;
    }

    private static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("cannot read " + model.getClass().getName(), e);
        }
        return values;
    }

    private static Object readColumn(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }
}
