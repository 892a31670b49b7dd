/*
 * Gives Room access to VideoModel rows. A row can be flagged as a favourite (isShou), as a history
 * entry (isLishi), or as both, and each flag has its own timestamp that the queries sort by,
 * newest first.
 */
package com.brarefen.wordone.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.brarefen.wordone.model.entity.VideoModel;

import java.util.List;

@Dao
public interface VideoModelDao {
    /**
     * A row that conflicts on its key is replaced as a whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoModel... videoModels);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<VideoModel> videoModels);

    @Query("SELECT * FROM VideoModel WHERE isShou = 1 ORDER BY shouTime DESC")
    List<VideoModel> queryShoucang();

    /**
     * Pages start at 1: page 1 reads rows 0 to 19, and page 3 skips 40 rows and reads up to 20.
     */
    @Query("SELECT * FROM VideoModel WHERE isShou = 1 ORDER BY shouTime DESC LIMIT 20 OFFSET (:page - 1) * 20")
    List<VideoModel> queryShoucang(int page);

    @Query("SELECT * FROM VideoModel WHERE isLishi = 1 ORDER BY lishiTime DESC")
    List<VideoModel> queryLishi();

    @Query("SELECT * FROM VideoModel WHERE vid = :id")
    VideoModel query(String id);
}
