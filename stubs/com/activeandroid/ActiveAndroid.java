// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid, not served): opens the app's SQLite
// database; the tables are made from the model classes on first use (TableInfo).
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private static SQLiteDatabase sDatabase;

    public static synchronized void initialize(Context context) {
        // A second call reopens the database, whereas ActiveAndroid ignores it.
        if (sDatabase != null) {
            sDatabase.close();
        }
        TableInfo.clear();
        sDatabase = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return sDatabase;
    }
}
