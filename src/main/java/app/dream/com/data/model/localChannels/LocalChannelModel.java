/*
 * Stores a name and stream address the user entered in Room. Room assigns id when a row is
 * inserted with id 0.
 */
package app.dream.com.data.model.localChannels;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A channel the user typed in (table localChannels).
 */
@Entity(tableName = "localChannels")
public class LocalChannelModel {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public String channelName;
    public String channelUrl;

    public LocalChannelModel() {
    }

    @Ignore
    public LocalChannelModel(String channelName, String channelUrl) {
        this.channelName = channelName;
        this.channelUrl = channelUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }
}
