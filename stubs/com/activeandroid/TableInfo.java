// Stand-in for ActiveAndroid's table info: the table and columns of a Model class, read from its
// @Table and @Column annotations; the table is created when the class is first used.
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
    private static final Map<Class<?>, TableInfo> sTables = new HashMap<>();

    public final String name;
    final Map<String, Field> columns = new LinkedHashMap<>();

    private TableInfo(Class<?> type) {
        name = type.getAnnotation(Table.class).name();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        List<String> indexes = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            field.setAccessible(true);
            columns.put(column.name(), field);
            // Every non-String field becomes INTEGER; ActiveAndroid maps floats and doubles to
            // REAL.
            sql.append(", ").append(column.name()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict());
            }
            if (column.index()) {
                indexes.add(column.name());
            }
        }
        // Tables are created here on first use of a class; ActiveAndroid creates the tables of all
        // models when it creates the database.
        ActiveAndroid.getDatabase().execSQL(sql.append(")").toString());
        for (String index : indexes) {
            ActiveAndroid.getDatabase().execSQL("CREATE INDEX IF NOT EXISTS index_" + name + "_" + index + " ON " + name + " (" + index + ")");
        }
    }

    public static synchronized TableInfo get(Class<?> type) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            sTables.put(type, info);
        }
        return info;
    }

    static synchronized void clear() {
        sTables.clear();
    }
}
