/*
 * Serves as the Gson target, the Room row and a Serializable intent extra at once, so its field
 * names match both the service's JSON keys and the table's columns. Identity is the id alone, so
 * sets and list lookups treat a refreshed copy as the same document.
 */
package com.dradara.excel_lib_rary.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A document of the user on the document service, as the service sends it and as it is kept in
 * the local database. Two models are equal when they have the same id.
 */
@Entity(tableName = "wps_file_model")
public class WpsFileModel implements Serializable {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String name;
    public String download_url;
    public String create_time;
    public long size;
    /**
     * Where the file was downloaded to; empty or null until then.
     */
    public String local_file_path;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WpsFileModel && id.equals(((WpsFileModel) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
