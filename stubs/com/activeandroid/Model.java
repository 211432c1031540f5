// Stand-in for ActiveAndroid's Model: a row of the table of its class, with the Id column.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        TableInfo table = TableInfo.get(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                Object value = column.getValue().get(this);
                if (value instanceof Number) {
                    // Every number is stored as a long, so a double loses its fraction;
                    // ActiveAndroid keeps floats and doubles as real numbers.
                    values.put(column.getKey(), ((Number) value).longValue());
                } else {
                    values.put(column.getKey(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert(table.name, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table.name, values, "Id = ?", new String[]{mId.toString()});
        }
        return mId;
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where("Id = ?", id).executeSingle();
    }

    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndex("Id"));
        try {
            for (Map.Entry<String, Field> column : TableInfo.get(getClass()).columns.entrySet()) {
                int index = cursor.getColumnIndex(column.getKey());
                Field field = column.getValue();
                // Fields that are neither String nor int are all set as longs; ActiveAndroid reads
                // each type.
                if (field.getType() == String.class) {
                    field.set(this, cursor.getString(index));
                } else if (field.getType() == int.class) {
                    field.setInt(this, cursor.getInt(index));
                } else {
                    field.setLong(this, cursor.getLong(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
