/*
 * A live channel is read by Moshi, stored by Room under num and passed between screens as a
 * Parcelable, with favorite travelling with it in each form. getChannelStreamUrl builds the
 * playback address. Identity in lists comes from streamId through equals and hashCode, not from
 * the table key.
 */
package app.dream.com.data.model.liveChannels;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.squareup.moshi.Json;

import java.util.Objects;

/**
 * Live channel (table channel), one item of get_live_streams. favorite is local state.
 */
@Entity(tableName = "channel")
public class ChannelModel implements Parcelable {

    /**
     * The table key is num, but equality below uses streamId, so two rows can be distinct in the
     * table yet equal as objects.
     */
    @PrimaryKey
    @Json(name = "num")
    public Integer num;
    @Json(name = "name")
    public String name;
    public int favorite;
    @Json(name = "stream_type")
    public String streamType;
    @Json(name = "stream_id")
    public Integer streamId;
    @Json(name = "stream_icon")
    public String streamIcon;
    @Json(name = "added")
    public String added;
    @Json(name = "category_id")
    public String categoryId;
    @Json(name = "custom_sid")
    public String customSid;
    @Json(name = "tv_archive")
    public Integer tvArchive;
    @Json(name = "direct_source")
    public String directSource;
    @Json(name = "tv_archive_duration")
    public Integer tvArchiveDuration;

    public ChannelModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one side needs
     * the same change to the other. The Integer fields go through readValue so that a null
     * survives the round trip.
     */
    @Ignore
    protected ChannelModel(Parcel in) {
        num = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        favorite = in.readInt();
        streamType = in.readString();
        streamId = (Integer) in.readValue(Integer.class.getClassLoader());
        streamIcon = in.readString();
        added = in.readString();
        categoryId = in.readString();
        customSid = in.readString();
        tvArchive = (Integer) in.readValue(Integer.class.getClassLoader());
        directSource = in.readString();
        tvArchiveDuration = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(num);
        dest.writeString(name);
        dest.writeInt(favorite);
        dest.writeString(streamType);
        dest.writeValue(streamId);
        dest.writeString(streamIcon);
        dest.writeString(added);
        dest.writeString(categoryId);
        dest.writeString(customSid);
        dest.writeValue(tvArchive);
        dest.writeString(directSource);
        dest.writeValue(tvArchiveDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChannelModel> CREATOR = new Creator<ChannelModel>() {
        @Override
        public ChannelModel createFromParcel(Parcel in) {
            return new ChannelModel(in);
        }

        @Override
        public ChannelModel[] newArray(int size) {
            return new ChannelModel[size];
        }
    };

    /**
     * Xtream live URL: server URL, username, password, then the stream id with ".ts".
     */
    public String getChannelStreamUrl(String serverToken, String activeCode, String serverKey) {
        // Joins serverKey, activeCode, serverToken and streamId with slashes in that order. For
        // example, with S, A and T and stream id 12 the result is S/A/T/12.ts.
        return serverKey + "/" + activeCode + "/" + serverToken + "/" + streamId + ".ts";
    }

    public Integer getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getCategoryId() {
        return categoryId;
    }

    // the same channel after a reload: compared by its stream id
    @Override
    public boolean equals(Object o) {
        // Only streamId counts here: num, name and favorite are ignored, and two channels with a
        // null streamId compare equal.
        return o instanceof ChannelModel && Objects.equals(streamId, ((ChannelModel) o).streamId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps HashSet and HashMap
        // lookups consistent with equals.
        return Objects.hashCode(streamId);
    }
}
