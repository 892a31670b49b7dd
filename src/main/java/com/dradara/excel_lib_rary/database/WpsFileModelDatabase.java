/*
 * A Room database holding the single wps_file_model table at schema version 1, opened lazily with
 * the application context by a synchronized getInstance. Raising the version without adding a
 * migration would make Room fail when the database is opened.
 */
package com.dradara.excel_lib_rary.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dradara.excel_lib_rary.Dao.WpsFileModelDao;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;

/**
 * The library's Room database of the user's documents, one per process.
 */
@Database(entities = {WpsFileModel.class}, version = 1, exportSchema = false)
public abstract class WpsFileModelDatabase extends RoomDatabase {
    private static final String DB_NAME = "wps_file_model.db";
    private static WpsFileModelDatabase instance;

    public static synchronized WpsFileModelDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), WpsFileModelDatabase.class, DB_NAME).build();
        }
        return instance;
    }

    public abstract WpsFileModelDao wpsFileModelDao();
}
