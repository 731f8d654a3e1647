/*
 * Binds a list of Category objects to rows that show a name, a count line and a remotely loaded
 * image. Row taps go through CategoryItemClickListener to the single registered
 * CategoryClickListener. The list can be replaced with setCategories or emptied with clear, and
 * either one is followed by a full redraw.
 */
package app.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Category;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.solmeria.videozavichekesho.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private List<Category> categories = new ArrayList<>();
    CategoryClickListener itemClickListener;
    private Context context;

    public interface CategoryClickListener {
        void onClick(View view, Category category, int position);
    }

    /**
     * Swaps in a new empty list instead of emptying the current one, so a list the caller passed
     * in keeps its contents.
     */
    public void clear() {
        categories = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * CategoryItemClickListener reads this field at click time, so a listener set after binding
     * still receives taps; while it is null, taps are dropped.
     */
    public void setOnItemClickListener(final CategoryClickListener item) {
        itemClickListener = item;
    }

    public CategoryAdapter(Context context, List<Category> categories) {
        this.categories = categories;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int i) {
        final Category category = categories.get(i);
        holder.name.setText(category.name);
        // The count line is the category's description, then a space, then the localized suffix
        // string.
        holder.videoCount.setText(category.description+" "+ context.getResources().getString(R.string.video_count_text));
        Picasso imageLoader = Picasso.with(context);
        // The image address is a fixed server upload path with the category slug appended; the
        // placeholder shows until Picasso finishes loading into the row's image view.
        String  poster="https://media.example/admin_panel/your_videos_channel//upload/category/"+category.slug;
        RequestCreator imageRequest = imageLoader.load(poster);
        imageRequest.placeholder(R.drawable.ic_thumbnail);
        imageRequest.into(holder.image);

        holder.container.setOnClickListener(new CategoryItemClickListener(this, category, i));
    }

    /**
     * Keeps the given list by reference and redraws every row, because no per-item changes are
     * reported.
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(view);
        return viewHolder;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView videoCount;
        public ImageView image;
        public LinearLayout container;

        public CategoryViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.category_name);
            videoCount = (TextView) view.findViewById(R.id.video_count);
            image = (ImageView) view.findViewById(R.id.category_image);
            container = (LinearLayout) view.findViewById(R.id.lyt_parent);
        }
    }
}
