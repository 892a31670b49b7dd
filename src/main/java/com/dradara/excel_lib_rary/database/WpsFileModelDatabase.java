package com.dradara.excel_lib_rary.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dradara.excel_lib_rary.Dao.WpsFileModelDao;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;

/**
 * The library's Room database of the user's documents, one per application.
 */
@Database(entities = {WpsFileModel.class}, version = 1, exportSchema = false)
public abstract class WpsFileModelDatabase extends RoomDatabase {
    private static final String DB_NAME = "wps_file_model.db";
    private static WpsFileModelDatabase instance;
    private static Context appContext;

    public static synchronized WpsFileModelDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || appContext != app) {
            instance = Room.databaseBuilder(app, WpsFileModelDatabase.class, DB_NAME).build();
            appContext = app;
        }
        return instance;
    }

    public abstract WpsFileModelDao wpsFileModelDao();
}
