package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.utils.AppUtils;

/**
 * A click listener class for all those play button in the video details screen
 *
 * This will help you to deceide to start up player and also decide which player to start up considering
 * the stream endpoint scheme and also depending on whether its youtube based or not
 */
class PlayClickListener implements View.OnClickListener {
    final ActivityDetailVideo video;

    PlayClickListener(ActivityDetailVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // Offline, a toast is shown and no player starts.
        if (AppUtils.isNetworkAvailable(video)) {
            Intent intent;
            String videoType = video.videoType;
            String url;
            // YouTube videos get only "video_id"; no "url" extra is added.
            if (videoType != null && videoType.equals("youtube")) {
                intent = new Intent(video, ActivityYoutubePlayer.class);
                intent.putExtra("video_id", video.videoId);
            } else {
                // "Upload" must match case exactly. The stored name is appended to the server
                // upload path, so clip.mp4 becomes .../upload/video/clip.mp4.
                if (videoType != null && videoType.equals("Upload")) {
                    intent = new Intent(video, ActivityVideoPlayer.class);
                    url = "https://server.example/admin_panel/your_videos_channel//upload/video/" + video.videoUrl;

                } else {
                    url = video.videoUrl;
                    if (url != null && url.startsWith("rtmp://")) {
                        intent = new Intent(video, ActivityRtmpPlayer.class);
                    } else if (url != null && url.startsWith("rtsp://")) {
                        intent = new Intent(video, ActivityRtmpPlayer.class);
                    } else {
                        intent = new Intent(video, ActivityVideoPlayer.class);
                    }
                }
                intent.putExtra("url", url);
            }
            video.startActivity(intent);
            // Both hooks run after the player starts, in this order.
            video.onPlayStarted();
            video.afterPlayStarted();
        } else {
            Toast.makeText(video.getApplicationContext(), video.getResources().getString(R.string.network_required), Toast.LENGTH_SHORT).show();
        }
    }
}
