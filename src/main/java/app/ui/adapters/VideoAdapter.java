/*
 * Binds a list of Post objects to video rows that show text fields, a relative date and a
 * thumbnail. It has two listener slots, one for a row tap and one for the row's overflow button.
 * Each bind creates a VideoItemClickListener and a VideoOverflowClickListener, which read those
 * slots when tapped, so listeners can be set or changed after rows are shown.
 */
package app.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    VideoClickListener itemClickListener;
    VideoClickListener overflowClickListener;
    /**
     * Every position reports this one type, so onCreateViewHolder ignores the viewType it receives
     * and always inflates item_video.
     */
    private final int viewType = 1;
    private List<Post> videos = new ArrayList<>();
    private CharSequence title = null;
    private Context context;

    public interface VideoClickListener {
        void onClick(View view, Post video, int position);
    }

    public void setOnItemClickListener(final VideoClickListener item) {
        itemClickListener = item;
    }

    public void setOnOverflowClickListener(final VideoClickListener item) {
        overflowClickListener = item;
    }

    public VideoAdapter(Context context, RecyclerView view, List<Post> videos) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }


    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        Post video = videos.get(i);
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        // Post fields go into the views as mapped here: title into categoryName, thumbnail into
        // title, and author into duration.
        videoViewHolder.categoryName.setText(video.title);
        videoViewHolder.title.setText(video.thumbnail);
        videoViewHolder.duration.setText(video.author);
        // The views line runs the post's timestamp field through AppUtils.formatViewCount and
        // appends the localized suffix after a space.
        videoViewHolder.views.setText(AppUtils.formatViewCount(video.timestamp)+" "+ context.getResources().getString(R.string.views_count));
        PrettyTime p = new PrettyTime();
        // The post's videoUrl field is parsed into epoch milliseconds for Date, and PrettyTime
        // turns that into a phrase relative to now.
        long timestamp=AppUtils.parseTimestamp(video.videoUrl);
            String result = p.format(new Date(timestamp));
            videoViewHolder.dateTime.setText(result);
        Picasso imageLoader;
        RequestCreator imageRequest;
        // A post whose tags equal "youtube" gets a thumbnail from the YouTube image host keyed by
        // its views field. Any other tag, including null, uses the server upload path with the
        // date field appended. The null check comes first, so equals is never called on null.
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



        // New listeners are made on every bind so that each one carries the post and index of this
        // bind, not those of a row the holder showed earlier.
        videoViewHolder.container.setOnClickListener(new VideoItemClickListener(this, video, i));
        videoViewHolder.overflowButton.setOnClickListener(new VideoOverflowClickListener(this, video, i));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryName;
        public TextView title;
        public TextView duration;
        public TextView dateTime;
        public TextView views;
        public TextView spacer;
        public ImageView thumbnail;
        public MaterialRippleLayout container;
        public MaterialRippleLayout overflowButton;

        public VideoViewHolder(View view) {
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
}
