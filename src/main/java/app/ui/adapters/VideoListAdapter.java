/*
 * Shows a paged list of videos with a loading row at the end, asks for more on scroll, and offers
 * a per-row popup to add or remove a favorite or to share. A null entry in videos stands for the
 * loading footer: getItemViewType maps it to the progress layout, showLoadingFooter appends it and
 * removeLoadingFooter drops it. The loading flag is set by the footer and by
 * VideoListScrollListener and cleared in removeLoadingFooter. A page load therefore runs: scroll
 * to the end, onLoadMore, showLoadingFooter, then addVideos, which removes the footer and clears
 * the flag. Tapping a row's overflow button sets selectedVideo before calling showPopupMenu, which
 * records the menuTitle that the popup's handler later reads.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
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

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the values getItemViewType returns; onCreateViewHolder inflates item_video for 1
     * and item_load_more for anything else.
     */
    private final int viewTypeItem = 1;
    private final int viewTypeLoading = 0;
    List<Post> videos = new ArrayList<>();
    LoadMoreListener loadMoreListener;
    VideoListClickListener itemClickListener;
    /**
     * True while a page is being fetched; VideoListScrollListener asks for no further page while
     * it is set.
     */
    boolean loading;
    /**
     * Set by VideoListOverflowClickListener before showPopupMenu runs; the popup handler reads it
     * when an item is chosen, so it must still be the tapped post at that point.
     */
    Post selectedVideo;
    private FavoriteStore favorites;
    /**
     * Holds the title given to the favorite menu item when the popup opened; the handler compares
     * it with the add and remove strings to decide what to do.
     */
    private CharSequence menuTitle = null;
    private Context context;

    /**
     * Acts on selectedVideo for the favorite and share items and returns true for them; it returns
     * false for any other item, which leaves the event unhandled.
     */
    public class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        private PopupMenuItemClickListener() {}

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_context_favorite:
                    if (menuTitle.equals(VideoListAdapter.this.context.getString(R.string.favorite_add))) {
                        // The favorite is a field-by-field copy of the selected post; type is set
                        // afterwards because it is not among these constructor arguments.
                        Post favorite =
                                new Post(
                                        selectedVideo.title,
                                        selectedVideo.url,
                                        selectedVideo.thumbnail,
                                        selectedVideo.duration,
                                        selectedVideo.views,
                                        selectedVideo.date,
                                        selectedVideo.author,
                                        selectedVideo.category,
                                        selectedVideo.tags,
                                        selectedVideo.timestamp,//lets used to add post views
                                        selectedVideo.videoUrl
                                );
                        favorite.type = selectedVideo.type;
                        VideoListAdapter.this.favorites.addFavorite(favorite);
                        Toast.makeText(VideoListAdapter.this.context, VideoListAdapter.this.context.getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                    } else if (menuTitle.equals(VideoListAdapter.this.context.getString(R.string.favorite_remove))) {
                        // Removal passes a new Post that carries only the selected url. If the
                        // title matches neither string, nothing is stored and the click still
                        // counts as handled.
                        VideoListAdapter.this.favorites.removeFavorite(new Post(selectedVideo.url));
                        Toast.makeText(VideoListAdapter.this.context, VideoListAdapter.this.context.getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
                    } else {
                        return true;
                    }
                    return true;
                case R.id.menu_context_share:
                    String message = Html.fromHtml(selectedVideo.thumbnail).toString();
                    String shared=Html.fromHtml(context.getResources().getString(R.string.share_text)).toString();
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    // The shared text is the post's thumbnail field and the share text resource,
                    // each stripped of markup by Html.fromHtml, then the Play Store listing
                    // address for this app's package name, separated by blank lines.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,
                            message+"\n\n"+shared+"\n\n"+"https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    sharingIntent.setType("text/plain");
                    context.startActivity(sharingIntent);
                    return true;
                default:
                    return false;
            }
        }
    }

    public interface LoadMoreListener {
        void onLoadMore(int i);
    }

    public interface VideoListClickListener {
        void onClick(View view, Post video, int position);
    }

    public void setOnItemClickListener(final VideoListClickListener item) {
        itemClickListener = item;
    }

    public VideoListAdapter(Context context, RecyclerView view, List<Post> videos) {
        this.videos = videos;
        this.context = context;
        attachScrollListener(view);
    }

    /**
     * Load-more works only when the RecyclerView already has a LinearLayoutManager, or a subclass,
     * at construction time; otherwise no scroll listener is added and scrolling requests no pages.
     */
    private void attachScrollListener(RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) view.getLayoutManager();

            view.addOnScrollListener(new VideoListScrollListener(this,
                    linearLayoutManager));
        }
    }

    /**
     * Shows the popup on the anchor, then looks up selectedVideo's url in a new FavoriteStore that
     * the handler later uses through favorites. No match gives the add title, and a first match
     * with the same url gives the remove title; any other first match returns without updating
     * menuTitle.
     */
    void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(this.context, view);
        popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenuItemClickListener());
        popup.show();
        this.favorites = new FavoriteStore(this.context);
        List<Post> favoritesList = this.favorites.findByUrl(this.selectedVideo.url);

        if (favoritesList.size() == 0) {
            popup.getMenu().findItem(R.id.menu_context_favorite).setTitle(R.string.favorite_add);
        } else if (favoritesList.get(0).getUrl().equals(this.selectedVideo.url)) {
            popup.getMenu().findItem(R.id.menu_context_favorite).setTitle(R.string.favorite_remove);
        } else {
            return;
        }

        this.menuTitle = popup.getMenu().findItem(R.id.menu_context_favorite).getTitle();
    }

    /**
     * Replaces the list with a new empty one, leaving the caller's list as it was, then redraws.
     */
    public void clear() {
        videos = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    /**
     * The footer is removed first so that new posts land after the last real item, and removing it
     * also clears loading. For example, 10 posts plus a footer drop to 10, then 10 more are
     * appended and positions 10 to 19 are reported as inserted.
     */
    public void addVideos(List<Post> videoList) {
        this.removeLoadingFooter();
        int lastDat = this.getItemCount();
        int addNewDat = videoList.size();
        this.videos.addAll(videoList);
        this.notifyItemRangeInserted(lastDat, addNewDat);
    }

    /**
     * Sets loading to false first, whether or not a footer exists, then drops the null entries it
     * meets and reports each removal at its index.
     */
    public void removeLoadingFooter() {
        this.loading = false;

        for (int position = 0; position < this.getItemCount(); ++position) {
            if (this.videos.get(position) == null) {
                this.videos.remove(position);
                this.notifyItemRemoved(position);
            }
        }
    }

    /**
     * Adds the footer only to a non-empty list, so an empty first page shows no spinner; the
     * footer goes at the last index and loading becomes true.
     */
    public void showLoadingFooter() {
        if (this.getItemCount() != 0) {
            this.videos.add(null);
            this.notifyItemInserted(this.getItemCount() - 1);
            this.loading = true;
        }
    }


    public class VideoListViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryName;
        public TextView title;
        public TextView duration;
        public TextView dateTime;
        public TextView views;
        public TextView spacer;
        public ImageView thumbnail;
        public MaterialRippleLayout container;
        public MaterialRippleLayout overflowButton;

        public VideoListViewHolder(View view) {
            super(view);

            categoryName = (TextView) view.findViewById(R.id.category_name);
            title = (TextView) view.findViewById(R.id.video_title);
            duration = (TextView) view.findViewById(R.id.video_duration);
            dateTime = (TextView) view.findViewById(R.id.date_time);
            views = (TextView) view.findViewById(R.id.total_views);
            spacer = (TextView) view.findViewById(R.id.space);
            thumbnail = (ImageView) view.findViewById(R.id.video_thumbnail);
            container = (MaterialRippleLayout) view.findViewById(R.id.lyt_parent);
            overflowButton = (MaterialRippleLayout) view.findViewById(R.id.ripple_overflow);
        }
    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadMoreViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.load_more);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == this.viewTypeItem) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video, parent, false);
            viewHolder = new VideoListViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_load_more, parent, false);
            viewHolder = new LoadMoreViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (videos.get(position) != null) {
            return this.viewTypeItem;
        } else {
            return this.viewTypeLoading;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        Post video;

        if (holder instanceof VideoListViewHolder) {
            video = videos.get(i);
            VideoListViewHolder videoViewHolder = (VideoListViewHolder) holder;
            // Uses the same field-to-view mapping, views line, relative date and thumbnail choice
            // as VideoAdapter's bind.
            videoViewHolder.categoryName.setText(video.title);
            videoViewHolder.title.setText(video.thumbnail);
            videoViewHolder.duration.setText(video.author);
            videoViewHolder.views.setText(AppUtils.formatViewCount(video.timestamp)+" "+ context.getResources().getString(R.string.views_count));
            PrettyTime p = new PrettyTime();
            long timestamp=AppUtils.parseTimestamp(video.videoUrl);
            String result = p.format(new Date(timestamp));
            videoViewHolder.dateTime.setText(result);
            Picasso imageLoader;
            RequestCreator imageRequest;
            if (video.tags!=null&& video.tags.equals("youtube")){
                imageLoader = Picasso.with(context);
                String  poster="http://img.youtube.com/vi/"+video.views+"/mqdefault.jpg";

                imageRequest = imageLoader.load(poster);
                imageRequest.placeholder(R.drawable.ic_thumbnail);
            }
            else {
                imageLoader =Picasso.with(context);
                String  poster="https://media.example/admin_panel/your_videos_channel//upload/"+video.date;

                imageRequest = imageLoader.load(poster);
                imageRequest.placeholder(R.drawable.ic_thumbnail);
            }

            imageRequest.into(videoViewHolder.thumbnail);

            videoViewHolder.container.setOnClickListener(new VideoListItemClickListener(this, video, i));
            // The overflow listener takes the index, not the post, and reads the post from videos
            // when tapped, so it sees the list as it is at that moment.
            videoViewHolder.overflowButton.setOnClickListener(new VideoListOverflowClickListener(this, i, videoViewHolder));
        } else {
            ((LoadMoreViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }
}
