package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.utils.AppUtils;

class NotificationPlayClickListener implements View.OnClickListener {
    final ActivityNotificationDetail activity;

    NotificationPlayClickListener(ActivityNotificationDetail activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(this.activity)) {
            Intent intent;
            // Pick the player that matches the video source
            if (this.activity.video.tags != null && this.activity.video.tags.equals("youtube")) {
                intent = new Intent(this.activity, ActivityYoutubePlayer.class);
                intent.putExtra("video_id", this.activity.video.views);
            } else {
                if (this.activity.video.tags != null && this.activity.video.tags.equals("Upload")) {
                    intent = new Intent(this.activity, ActivityVideoPlayer.class);
                    // The duration is appended to the fixed path, so a duration of "clip.mp4"
                    // makes a url ending in "/upload/video/clip.mp4".
                    intent.putExtra("url", "https://media.example/admin_panel/your_videos_channel//upload/video/" + this.activity.video.duration);
                } else {
                    if (this.activity.video.duration != null && this.activity.video.duration.startsWith("rtmp://")) {
                        intent = new Intent(this.activity, ActivityRtmpPlayer.class);
                    } else if (this.activity.video.duration != null && this.activity.video.duration.startsWith("rtsp://")) {
                        intent = new Intent(this.activity, ActivityRtmpPlayer.class);
                    } else {
                        intent = new Intent(this.activity, ActivityVideoPlayer.class);
                    }

                    // The RTMP/RTSP branch and the default branch both pass duration unchanged as
                    // the url extra.
                    intent.putExtra("url", this.activity.video.duration);
                }
            }

            // After the player starts, the view count is fetched and an interstitial ad is shown;
            // without a network only the toast appears.
            this.activity.startActivity(intent);
            this.activity.fetchTotalViews();
            this.activity.showInterstitialAd();
        } else {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.network_required), Toast.LENGTH_SHORT).show();
        }

    }
}
