/*
 * A movie category is read by Moshi, stored by Room under categoryId and passed between screens as
 * a Parcelable. Unlike the live category it carries no lock flag, so only the id, name and parent
 * go through the parcel.
 */
package app.dream.com.data.model.moviesCategories;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.squareup.moshi.Json;

@Entity(tableName = "moviesCategory")
public class MoviesCategoriesModel implements Parcelable {

    /**
     * Room needs a non-null key, and the initialiser provides one before Moshi or a constructor
     * sets it.
     */
    @PrimaryKey
    @NonNull
    @Json(name = "category_id")
    public String categoryId = "";
    @Json(name = "category_name")
    public String categoryName;
    @Json(name = "parent_id")
    public Integer parentId;

    public MoviesCategoriesModel() {
    }

    @Ignore
    public MoviesCategoriesModel(@NonNull String categoryId, String categoryName, Integer parentId) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
    }

    /**
     * Reads in writeToParcel's order: id, name, then parent. parentId uses readValue so that a
     * null survives.
     */
    @Ignore
    protected MoviesCategoriesModel(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        parentId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Any field added here must also be read, at the same position, by the parcel constructor.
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

    public static final Creator<MoviesCategoriesModel> CREATOR = new Creator<MoviesCategoriesModel>() {
        @Override
        public MoviesCategoriesModel createFromParcel(Parcel in) {
            return new MoviesCategoriesModel(in);
        }

        @Override
        public MoviesCategoriesModel[] newArray(int size) {
            return new MoviesCategoriesModel[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
