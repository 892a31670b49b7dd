/*
 * Room generates the implementation. @Delete matches rows by the primary key id, and every call
 * blocks, so Room's default main-thread check rejects these calls on the UI thread.
 */
package com.dradara.excel_lib_rary.Dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dradara.excel_lib_rary.data.entity.WpsFileModel;

import java.util.List;

/**
 * The user's documents kept on the device. A row with a known id replaces the old one.
 */
@Dao
public interface WpsFileModelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WpsFileModel model);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<WpsFileModel> models);

    @Query("SELECT * FROM wps_file_model")
    List<WpsFileModel> queryAll();

    @Delete
    void delete(WpsFileModel model);
}
