package com.brarefen.wordone.model.dao;

import com.brarefen.wordone.model.entity.VideoModel;

import java.util.List;

/**
 * Access to stored VideoModel records; query looks one up by id.
 */
public interface VideoModelDao {
    void insert(VideoModel... videoModels);

    void insert(List<VideoModel> videoModels);

    List<VideoModel> queryShoucang();

    List<VideoModel> queryShoucang(int page);

    List<VideoModel> queryLishi();

    VideoModel query(String id);
}
