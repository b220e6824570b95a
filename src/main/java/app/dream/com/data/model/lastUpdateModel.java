package app.dream.com.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An item of the last-update list (table lastUpdate); num is the local row id.
 */
@Entity(tableName = "lastUpdate")
public class lastUpdateModel {

    /**
     * Room assigns num on insert. The server's id is a separate column, so the same id can occur
     * in several rows.
     */
    @PrimaryKey(autoGenerate = true)
    public int num;
    public String id;
    public String name;
    public String img;
    public String type;
    public String date;
    public String container;
    public String category;
    public String url;
}
