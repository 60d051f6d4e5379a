// Stand-in for the model base class of an Android ORM library (LitePal): stores a subclass's fields as a row of a table named after the class, in Android's SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A model's table is named after its simple class name and has an "id" key plus one column per
 * non-static, non-transient field of a simple type (String, numbers, boolean). The table is
 * created the first time the model is saved or queried. Conditions are SQL with "?" placeholders
 * followed by their values, which are always bound as parameters.
 */
public class DataSupport {

    /** Row id once saved; 0 before. */
    long baseObjId;

    /**
     * Inserts the object, or updates its row if it was saved or loaded before. Returns false if
     * the database refused the row.
     */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = ensureTable(db, getClass());
        ContentValues values = toValues(this);
        if (baseObjId > 0) {
            int updated = db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            if (updated > 0) {
                return true;
            }
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    public static ClusterQuery limit(int value) {
        return new ClusterQuery().limit(value);
    }

    /**
     * Deletes the rows of modelClass's table matching conditions (a where clause with "?" and
     * then its values), or every row if none are given. Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = ensureTable(db, modelClass);
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return db.delete(table, where, args);
    }

    // ---- table mapping shared with ClusterQuery ----

    static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The stored fields of modelClass, from the subclass up to (not including) DataSupport. */
    static List<Field> storedFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Fields named id are skipped, so a model's own id field is never written or
                // filled here; LitePal maps such a field to the id column and sets it on save and
                // find.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase("id") || columnType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Date, char, byte and byte[] fields get no column here and are left out without notice;
     * LitePal stores those types too.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    /** Creates modelClass's table if the database does not have it yet; returns its name. */
    static String ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableName(modelClass);
        // An existing table is kept as it is, so a field added to a model later has no column and
        // saving that model then fails; LitePal adds such columns when the version in litepal.xml
        // rises.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : storedFields(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        return table;
    }

    private static ContentValues toValues(DataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : storedFields(model.getClass())) {
                String column = field.getName();
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Integer || value instanceof Short) {
                    values.put(column, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Float) {
                    values.put(column, (Float) value);
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Builds a modelClass object from the cursor's current row. */
    static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : storedFields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                }
            }
            if (model instanceof DataSupport) {
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + modelClass.getName() + " from its table", e);
        }
    }
}
