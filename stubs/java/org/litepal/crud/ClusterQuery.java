// Stand-in for the chained query of an Android ORM library (LitePal): limit/order then find, read from the model's SQLite table.
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    private String orderBy;
    private String limit;

    ClusterQuery() {
    }

    public ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    /** An ORDER BY clause over the model's field names, e.g. "createTime desc". */
    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    /** The matching rows as modelClass objects; an empty list when there are none. */
    public <T> List<T> find(Class<T> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = DataSupport.ensureTable(db, modelClass);
        List<T> result = new ArrayList<>();
        // Only order and limit reach the query here; LitePal's ClusterQuery also offers select,
        // where and offset.
        Cursor cursor = db.query(table, null, null, null, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                result.add(DataSupport.fromCursor(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
