/*
 * Backs a paging RecyclerView of posts, in which null entries in videos stand for the loading row.
 * The constructor attaches a VideoPageScrollListener to a LinearLayoutManager. addVideos strips
 * the null entries and appends the next page, notifying only the inserted range. onBindViewHolder
 * fills each card and builds new click and overflow listeners that hold this adapter.
 * showPopupMenu reads selectedVideo, which must already be set. It leaves favoriteStore and
 * favoriteTitle in fields, and PopupItemClickListener later uses them to share the post or to add
 * or remove it as a favourite.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.database.FavoriteStore;
import app.model.Post;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.balysv.materialripple.MaterialRippleLayout;
import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.utils.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * Lists posts and can show a loading row: a null entry in videos is drawn as a progress bar
 * instead of a video card.
 */
public class SearchVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes from getItemViewType; onCreateViewHolder inflates the loading row for any
     * value other than typeVideo.
     */
    private final int typeVideo = 1;
    private final int typeLoading = 0;

    /**
     * Stays null until setOnItemClickListener is called.
     */
    SearchVideoAdapter.OnItemClickListener itemClickListener;

    /**
     * The constructor stores the caller's list itself, so addVideos and removeNullItems change
     * that list until clear() swaps in a new one.
     */
    List<Post> videos = new ArrayList<>();

    /**
     * The post the popup acts on; showPopupMenu and PopupItemClickListener both read it.
     */
    Post selectedVideo;

    private Context context;
    /**
     * The favorite item's title when the popup opened; the click handler compares it with the add
     * and remove strings to pick the action.
     */
    private CharSequence favoriteTitle = null;
    private FavoriteStore favoriteStore;
    /**
     * removeNullItems is the only place in this class that writes this field, and it always writes
     * false.
     */
    boolean loading;
    /**
     * Package-private; this class never assigns it or calls it.
     */
    SearchVideoAdapter.OnLoadMoreListener loadMoreListener;

    /**
     * The paging scroll listener is attached here, so the RecyclerView needs its layout manager
     * before this adapter is built.
     */
    public SearchVideoAdapter(Context context, RecyclerView recyclerView, List<Post> videos) {
        this.videos = videos;
        this.context = context;
        // Runs once per construction. Building a second adapter on the same RecyclerView adds
        // another scroll listener alongside the first.
        attachScrollListener(recyclerView);
    }

    private void attachScrollListener(RecyclerView recyclerView) {
        // With any other layout manager, or none yet, no scroll listener is added.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The listener receives this adapter and the layout manager that was just
            // type-checked.
            VideoPageScrollListener listener = new VideoPageScrollListener(SearchVideoAdapter.this, linearLayoutManager);
            recyclerView.addOnScrollListener(listener);
        }
    }

    public class PopupItemClickListener implements android.widget.PopupMenu.OnMenuItemClickListener {

        /**
         * The constructor is private, so only this adapter creates instances, in showPopupMenu.
         */
        private PopupItemClickListener() {}

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Handled items return true so the click counts as consumed; other ids fall through to
            // false.
            switch (item.getItemId()) {
                case R.id.menu_context_share:
                    // Html.fromHtml removes markup and decodes entities, so plain text is shared.
                    String postText = Html.fromHtml(selectedVideo.thumbnail).toString();
                    // The share_text resource may hold markup, and fromHtml(...).toString() keeps
                    // only its plain text.
                    String shareText = Html.fromHtml(context.getResources().getString(R.string.share_text)).toString();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // Joins the post text, the share_text string and this app's store listing,
                    // built from the package name, with blank lines between them.
                    intent.putExtra(Intent.EXTRA_TEXT, postText + "\n\n" + shareText + "\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    intent.setType("text/plain");

                    // Starts ACTION_SEND directly, without a chooser, so the system's normal
                    // resolution picks the target app or asks for one.
                    context.startActivity(intent);
                    return true;

                case R.id.menu_context_favorite:
                    Post favorite;
                    // Add or remove follows the title captured when the popup opened, not a new
                    // store lookup.
                    if (favoriteTitle.equals(context.getString(R.string.favorite_add))) {
                        // Stores a new Post copied field by field from the selected one.
                        favorite = new Post(selectedVideo.title, selectedVideo.url, selectedVideo.thumbnail, selectedVideo.duration, selectedVideo.views,
                                selectedVideo.date, selectedVideo.author, selectedVideo.category, selectedVideo.tags, selectedVideo.timestamp, selectedVideo.videoUrl);
                        // The constructor call has no type argument, so type is copied here.
                        // postId is not passed at all, so the stored row gets whatever value the
                        // constructor leaves in it.
                        favorite.type = selectedVideo.type;
                        // Uses the FavoriteStore created by the most recent showPopupMenu, so the
                        // popup must have been shown before this handler runs.
                        favoriteStore.addFavorite(favorite);
                        Toast.makeText(context, context.getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                    } else if (favoriteTitle.equals(context.getString(R.string.favorite_remove))) {
                        // A Post holding only the url is enough for removal.
                        Post video = new Post(selectedVideo.url);
                        favoriteStore.removeFavorite(video);
                        Toast.makeText(context, context.getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
                    }
                    // Returns true for the favourite item even when neither title matched and
                    // nothing changed.
                    return true;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Shows the popup, then looks the post up by url to set the favorite item's title to add or
     * remove.
     */
    void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        // The menu_popup resource must contain menu_context_share and menu_context_favorite,
        // because the handler and the lookup below use both ids.
        inflater.inflate(R.menu.menu_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupItemClickListener());
        // The database lookup below runs after show(), so the favourite item's title is changed on
        // a menu that is already showing.
        popup.show();

        // A new FavoriteStore is made each time the popup opens and kept in the field for the
        // click handler.
        favoriteStore = new FavoriteStore(context);
        // Runs a database query on the calling thread every time the popup opens.
        List<Post> videoList = favoriteStore.findByUrl(selectedVideo.url);
        if (videoList.size() == 0) {
            popup.getMenu().findItem(R.id.menu_context_favorite).setTitle(R.string.favorite_add);
        } else if (videoList.get(0).getUrl().equals(selectedVideo.url)) {
            // findByUrl returns only rows whose url matches the lookup value, so any hit normally
            // lands in this branch.
            popup.getMenu().findItem(R.id.menu_context_favorite).setTitle(R.string.favorite_remove);
        } else {
            // Leaves without updating favoriteTitle, which keeps its value from the previous
            // popup, or null if no popup has opened yet.
            return;
        }
        // Captures the resolved resource text, which the click handler compares with getString of
        // favorite_add and favorite_remove.
        this.favoriteTitle = popup.getMenu().findItem(R.id.menu_context_favorite).getTitle();
    }

    /**
     * Replaces the list instead of emptying it, so the caller's list keeps its items.
     */
    public void clear() {
        videos = new ArrayList<>();
        // The whole list was replaced, so every position is invalidated at once.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final SearchVideoAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Removes the loading row first, then appends. Example: 10 posts plus 5 new ones gives an
     * insert at 10 with count 5.
     */
    public void addVideos(List<Post> newVideos) {
        removeNullItems();
        // Read after removal, so the loading row's slot is not counted.
        int nextPosition = getItemCount();
        int sizeAdded = newVideos.size();
        videos.addAll(newVideos);
        // The inserted range starts where the old list ended. An empty newVideos gives a count of
        // 0.
        notifyItemRangeInserted(nextPosition, sizeAdded);
    }

    // null entries stand for the loading row
    public void removeNullItems() {
        // Resets loading on every call, even when no null entry is found.
        loading = false;
        // getItemCount is read again on every pass, so the bound shrinks as entries are removed.
        for (int i = 0; i < getItemCount(); i++) {
            if (videos.get(i) == null) {
                // i is an int, so this is List.remove(int), which removes by index rather than by
                // object.
                videos.remove(i);
                // Notifies with the index at the moment of removal, which matches the adapter's
                // positions at that point.
                notifyItemRemoved(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position must be within videos. A null entry gives typeLoading.
        if (videos.get(position) != null) {
            return typeVideo;
        } else
            return typeLoading;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Branches on the holder's class rather than the view type. The two always agree because
        // onCreateViewHolder pairs each type with one holder class.
        if (viewHolder instanceof SearchVideoAdapter.VideoViewHolder) {
            final Post video = videos.get(position);
            final SearchVideoAdapter.VideoViewHolder holder = (SearchVideoAdapter.VideoViewHolder) viewHolder;
            holder.categoryName.setText(video.title);
            holder.title.setText(video.thumbnail);
            holder.duration.setText(video.author);
            // Passes timestamp to formatViewCount, then appends the views_count string after a
            // space.
            holder.totalViews.setText(AppUtils.formatViewCount(video.timestamp) + " " + context.getResources().getString(R.string.views_count));

            // A new PrettyTime is made on every bind and formats relative to the moment of
            // binding, so the text does not update until the row is bound again.
            PrettyTime prettyTime = new PrettyTime();
            String date = video.videoUrl;
            // Parses the date string and shows it relative to now, such as "3 days ago".
            long timeStamp = AppUtils.parseTimestamp(date);
            holder.dateTime.setText(prettyTime.format(new Date(timeStamp)));

            // A null tags value is treated as a non-youtube post.
            if (video.tags != null && video.tags.equals("youtube")) {
                Picasso imageLoader = Picasso.with(context);
                // For youtube posts, the image is YouTube's mqdefault thumbnail for the id held in
                // video.views.
                RequestCreator request = imageLoader.load("http://img.youtube.com/vi/" + video.views + "/mqdefault.jpg");
                // ic_thumbnail shows in the view while the image loads.
                request.placeholder(R.drawable.ic_thumbnail);
                // Picasso cancels any earlier request aimed at the same ImageView, so a recycled
                // row does not receive an older post's image.
                request.into(holder.thumbnail);
            } else {
                Picasso imageLoader = Picasso.with(context);
                // For any other post, video.date is appended to the upload base path as a file
                // name.
                RequestCreator request = imageLoader.load("https://videos.example/admin_panel/your_videos_channel//upload/" + video.date);
                request.placeholder(R.drawable.ic_thumbnail);
                request.into(holder.thumbnail);
            }

            // Both listeners are made again on every bind, holding the post and its position at
            // that time.
            holder.parentLayout.setOnClickListener(new VideoPageItemClickListener(SearchVideoAdapter.this, video, position));
            // Both listeners capture the position at bind time. After inserts or removals this
            // value can differ from the row's current position until the row is bound again.
            holder.overflowButton.setOnClickListener(new VideoPageOverflowClickListener(SearchVideoAdapter.this, position, holder));

        } else {
            // A holder that is not a VideoViewHolder can only be a loading row, as
            // onCreateViewHolder creates only these two kinds.
            SearchVideoAdapter.LoadMoreViewHolder loadMoreViewHolder = (SearchVideoAdapter.LoadMoreViewHolder) viewHolder;
            // Indeterminate mode makes the bar animate without any progress value.
            loadMoreViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any viewType other than typeVideo gets the loading layout.
        if (viewType == typeVideo) {
            // attachToRoot is false because the RecyclerView adds the view itself; the parent
            // still supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
            vh = new SearchVideoAdapter.VideoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false);
            vh = new SearchVideoAdapter.LoadMoreViewHolder(view);
        }
        return vh;
    }

    /**
     * Static because it uses no adapter state, unlike the inner VideoViewHolder.
     */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadMoreViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.load_more);
        }
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        public TextView title;
        public TextView duration;
        public TextView dateTime;
        public TextView totalViews;
        public TextView space;
        public ImageView thumbnail;
        /**
         * The card's clickable root; it gets the item click listener, and overflowButton gets the
         * overflow listener.
         */
        public MaterialRippleLayout parentLayout;
        public MaterialRippleLayout overflowButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            categoryName = (TextView) itemView.findViewById(R.id.category_name);
            title = (TextView) itemView.findViewById(R.id.video_title);
            duration = (TextView) itemView.findViewById(R.id.video_duration);
            dateTime = (TextView) itemView.findViewById(R.id.date_time);
            totalViews = (TextView) itemView.findViewById(R.id.total_views);
            space = (TextView) itemView.findViewById(R.id.space);
            thumbnail = (ImageView) itemView.findViewById(R.id.video_thumbnail);
            parentLayout = (MaterialRippleLayout) itemView.findViewById(R.id.lyt_parent);
            overflowButton = (MaterialRippleLayout) itemView.findViewById(R.id.ripple_overflow);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Post video, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int currentPage);
    }

}
