/*
 * Stores named string settings as rows of the ActiveAndroid "settings" table and offers static
 * helpers to read, insert or update a value by its name.
 */
package com.pelnetor.cloud.player.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "settings")
public class DBSettings extends Model {
    /**
     * The unique index with REPLACE makes a second row saved under an existing name replace the
     * old one, so each name has at most one row.
     */
    @Column(index = true, unique = true, name = "name", onUniqueConflict = Column.ConflictAction.REPLACE)
    public String name;

    @Column(name = "value")
    public String value;

    /**
     * Returns the value of the first matching row, or null when none exists, so a missing name and
     * a stored null value look the same.
     */
    public static String getValue(String name) {
        List<DBSettings> dbSettingsList = new Select().
                from(DBSettings.class).
                where("name = ?", name).execute();
        if (dbSettingsList.size() > 0) {
            return dbSettingsList.get(0).value;
        }
        return null;
    }

    /**
     * Saves a fresh model with no id, relying on the REPLACE rule when the name already exists,
     * and returns the value passed in.
     */
    public static String saveValue(String name, String value) {
        DBSettings dbSettings = new DBSettings();
        dbSettings.name = name;
        dbSettings.value = value;
        dbSettings.save();

        return value;
    }

    /**
     * Looks up the row by name so its id is reused when the row is saved again; a name with no row
     * yet gets a new one.
     */
    public static String updateValue(String name, String value) {
        List<DBSettings> dbSettingsList = new Select().
                from(DBSettings.class).
                where("name = ?", name).execute();
        long id = 0;
        if (dbSettingsList.size() > 0) {
            id = dbSettingsList.get(0).getId();
        }
        // An id of 0 stands for "no match", so a new model is built; otherwise the stored row is
        // loaded and overwritten.
        DBSettings dbSettings = id == 0 ? new DBSettings() : load(DBSettings.class, id);
        dbSettings.name = name;
        dbSettings.value = value;
        dbSettings.save();

        return value;
    }
}
