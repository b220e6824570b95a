/*
 * A series category is read by Moshi, stored by Room under categoryId and passed between screens
 * as a Parcelable. Like the movie category it has no lock flag, so the parcel holds only the id,
 * name and parent.
 */
package app.dream.com.data.model.seriesCategory;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.squareup.moshi.Json;

@Entity(tableName = "seriesCategory")
public class SeriesCategoriesModel implements Parcelable {

    /**
     * Room requires a non-null key here, and the initialiser supplies one until Moshi or a
     * constructor replaces it.
     */
    @PrimaryKey
    @NonNull
    @Json(name = "category_id")
    public String categoryId = "";
    @Json(name = "category_name")
    public String categoryName;
    @Json(name = "parent_id")
    public Integer parentId;

    public SeriesCategoriesModel() {
    }

    @Ignore
    public SeriesCategoriesModel(@NonNull String categoryId, String categoryName, Integer parentId) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
    }

    /**
     * Reads in the same order that writeToParcel writes: id, name, then parent. parentId goes
     * through readValue so that a null stays null.
     */
    @Ignore
    protected SeriesCategoriesModel(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        parentId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Writing and reading must stay in step, so a new field needs a matching read at the same
     * position in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeValue(parentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SeriesCategoriesModel> CREATOR = new Creator<SeriesCategoriesModel>() {
        @Override
        public SeriesCategoriesModel createFromParcel(Parcel in) {
            return new SeriesCategoriesModel(in);
        }

        @Override
        public SeriesCategoriesModel[] newArray(int size) {
            return new SeriesCategoriesModel[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
