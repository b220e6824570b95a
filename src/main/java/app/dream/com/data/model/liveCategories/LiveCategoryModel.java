/*
 * A live category serves three uses. Moshi reads it from the category list, Room stores it
 * together with the lock flag, and Parcelable carries it between screens with that flag kept. The
 * parcel constructor and writeToParcel must handle the same fields in the same order.
 */
package app.dream.com.data.model.liveCategories;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.squareup.moshi.Json;

/**
 * Live category (table category). isLocked is local state, never sent by the server.
 */
@Entity(tableName = "category")
public class LiveCategoryModel implements Parcelable {

    /**
     * Room requires this key to be non-null, so the initialiser gives it a value before Moshi or a
     * constructor sets it.
     */
    @PrimaryKey
    @NonNull
    @Json(name = "category_id")
    public String categoryId = "";
    @Json(name = "category_name")
    public String categoryName;
    @Json(name = "parent_id")
    public Integer parentId;
    public int isLocked;

    public LiveCategoryModel() {
    }

    @Ignore
    public LiveCategoryModel(@NonNull String categoryId, String categoryName, Integer parentId) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
    }

    @Ignore
    protected LiveCategoryModel(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        // readValue and writeValue keep a null parentId null, which readInt and writeInt could not
        // do.
        parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        // isLocked is the last field written, so it must also be the last field read. A new field
        // appended here has to be appended in writeToParcel as well.
        isLocked = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeValue(parentId);
        dest.writeInt(isLocked);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveCategoryModel> CREATOR = new Creator<LiveCategoryModel>() {
        @Override
        public LiveCategoryModel createFromParcel(Parcel in) {
            return new LiveCategoryModel(in);
        }

        @Override
        public LiveCategoryModel[] newArray(int size) {
            return new LiveCategoryModel[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }
}
