/*
 * Shows live categories in a RecyclerView, picking a phone or TV row layout by device type and
 * tracking which row should hold focus. Each bind sets a row's name, colour and lock icon, and the
 * row matching focusedPosition requests focus; focus changes swap the row background, notify the
 * listener and move focusedPosition. Clicks go to onCategoryPlay or onLockedCategoryPlay according
 * to the adapter-wide locked flag. Rows already on screen pick up setLocked or setFocusedPosition
 * only when rebound, since the setters do not notify the adapter.
 */
package app.dream.com.ui.live.subMenu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dream.com.ZalApp;
import app.dream.com.data.model.liveCategories.LiveCategoryModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Drm_Mag.app.R;

import java.util.ArrayList;

/**
 * Adapter that lists live categories and reports focus changes and clicks to a {@link CategoryListener}.
 */
public class AdapterCategories extends RecyclerView.Adapter<AdapterCategories.CategoryViewHolder> {

    private Context context;
    /**
     * Position whose row requests focus when bound; the focus listener keeps it in step with the
     * last focused row, so a rebind hands focus back to that row.
     */
    private int focusedPosition;
    private ArrayList<LiveCategoryModel> categories;
    private CategoryListener listener;
    /**
     * When true, lock icons show for categories with isLocked 1 and every click goes to
     * onLockedCategoryPlay instead of onCategoryPlay.
     */
    private boolean locked = false;
    /**
     * Set through setCurrentCategory and only written to the log while binding.
     */
    private String currentCategory = "";
    /**
     * Holder position captured on the last focus gain; getAdapterPosition yields -1 when the
     * holder is not attached to an adapter position.
     */
    private int selectedPosition;

    public AdapterCategories(Context context, ArrayList<LiveCategoryModel> categories, int focusedPosition, CategoryListener listener) {
        this.context = context;
        this.categories = categories;
        this.focusedPosition = focusedPosition;
        this.listener = listener;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        LiveCategoryModel category = categories.get(position);
        holder.tv_channel_name_item.setText(category.getCategoryName());

        holder.lockImg.setFocusable(false);
        // The icon needs both conditions: a category with isLocked 1 while locked is false stays
        // hidden, and one with isLocked 0 stays hidden even when locked.
        if (category.getIsLocked() == 1 && locked)
            holder.lockImg.setVisibility(View.VISIBLE);
        else
            holder.lockImg.setVisibility(View.GONE);

        // Category id "-10" is drawn in dark blue and every other in white; the colour is set on
        // each bind because holders are recycled between rows.
        if (category.getCategoryId().equals("-10"))
            holder.tv_channel_name_item.setTextColor(ContextCompat.getColor(context, android.R.color.holo_blue_dark));
        else holder.tv_channel_name_item.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        holder.img_channel_image_item.setVisibility(View.GONE);
        Log.e("CatcurrentView", currentCategory);
        holder.linear_channel_item.setFocusable(true);
        // Only the row at focusedPosition grabs focus; the others are made focusable so they can
        // take it later.
        if(focusedPosition == position)
            holder.linear_channel_item.requestFocus();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Device type 0 gets the phone row layout; 1, 2 and any other value get the TV row layout.
        switch (ZalApp.getDeviceType(context)){
            case 0:
                return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_sub_menu_phone, parent, false));
            case 1:
            case 2:
                return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_sub_menu_tv, parent, false));
            default:
                return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_sub_menu_tv, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setCurrentCategory(String type) {
        currentCategory = type;
    }
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
    public void setFocusedPosition(int pos) {
        this.focusedPosition = pos;
    }


    /**
     * Implemented by the screen hosting the list; both play callbacks receive the category
     * together with its adapter position.
     */
    public interface CategoryListener {
        void onCategoryPlay(LiveCategoryModel category, int categoryPosition);
        void onLockedCategoryPlay(LiveCategoryModel category, int categoryPosition);
        void onCategoryFocused(LiveCategoryModel category);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_channel_name_item) TextView tv_channel_name_item;
        @BindView(R.id.img_channel_image_item) ImageView img_channel_image_item;
        @BindView(R.id.linear_channel_item) LinearLayout linear_channel_item;
        @BindView(R.id.lockImg) ImageView lockImg;


        CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Focus on the container, not on the whole item view, drives the highlight and the
            // listener.
            linear_channel_item.setOnFocusChangeListener(this::onFocusChanged);
        }

        /**
         * On focus gain it records the position, calls onCategoryFocused only for a valid
         * position, sets the focused background and copies the position into focusedPosition; on
         * focus loss it only restores the normal background.
         */
        private void onFocusChanged(View v, boolean hasFocus) {
            Log.i("ZalApp" , "begin");
            if (hasFocus) {
                selectedPosition = getAdapterPosition();
                if(selectedPosition >= 0)
                    listener.onCategoryFocused(categories.get(getAdapterPosition()));
                linear_channel_item.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.item_channel_style_focused));
                Log.i("ZalApp" , "true");
                focusedPosition = selectedPosition;
            } else {
                Log.i("ZalApp" , "false");
                linear_channel_item.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.item_channel_style_normal));

            }
        }

        @OnClick(R.id.linear_channel_item)
        void play() {
            // The position is read at click time, so the callback gets the row's current position
            // even after items above it have moved.
            if (locked)
                listener.onLockedCategoryPlay(categories.get(getAdapterPosition()), getAdapterPosition());
            else
                listener.onCategoryPlay(categories.get(getAdapterPosition()), getAdapterPosition());
        }
    }
}
