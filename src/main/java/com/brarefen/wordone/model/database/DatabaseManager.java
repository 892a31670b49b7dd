/*
 * Holds one Room database of VideoModel rows per process; getInstance builds it on first use and
 * returns the same object afterwards, and callers reach the rows only through getVideoModelDao.
 */
package com.brarefen.wordone.model.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.brarefen.wordone.model.dao.VideoModelDao;
import com.brarefen.wordone.model.entity.VideoModel;

/**
 * The app's Room database of video records (favourites and history), one instance per process.
 */
@Database(entities = {VideoModel.class}, version = 1, exportSchema = false)
public abstract class DatabaseManager extends RoomDatabase {
    private static final String DB_NAME = "wordone_video.db";
    private static volatile DatabaseManager instance;

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                // Checked again under the class lock so that two threads which both saw null still
                // build only one database.
                if (instance == null) {
                    // The application context is used so that the database never holds on to the
                    // calling activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), DatabaseManager.class, DB_NAME).build();
                }
            }
        }
        return instance;
    }

    public abstract VideoModelDao getVideoModelDao();
}
