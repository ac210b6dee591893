package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.main_server.MainService;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.tool.R;
import com.selnolix.toolbox.mediacloud.MediaAudioPreActivity;
import com.selnolix.toolbox.mediacloud.MediaImagePreActivity;
import com.selnolix.toolbox.mediacloud.MediaVideoPreActivity;

import java.io.Serializable;

/**
 * The toolbox's "now playing" bar under a media list: the item that MainService's player holds,
 * with previous, play/pause, next, close and share-to-TV buttons. setPlayer comes before initData
 * and any click.
 */
public class MediaPlayBarView implements View.OnClickListener {

    public Context context;
    public View playingBar;
    public TextView titleView;
    public ImageView albumView;
    public ImageView playBtn;
    public ImageView cloudBtn;
    public MediaInfo info;
    public MainService.PlayerController player;

    public MediaPlayBarView(Context context, View playingBar) {
        this.context = context;
        this.playingBar = playingBar;
        titleView = playingBar.findViewById(R.id.media_notify_title);
        albumView = playingBar.findViewById(R.id.media_notify_img);
        playBtn = playingBar.findViewById(R.id.media_notify_play_btn);
        cloudBtn = playingBar.findViewById(R.id.media_notify_cloud_btn);
        playingBar.findViewById(R.id.media_notify_next_btn).setOnClickListener(this);
        playingBar.findViewById(R.id.media_notify_previous_btn).setOnClickListener(this);
        playingBar.findViewById(R.id.media_notify_close_btn).setOnClickListener(this);
        playBtn.setOnClickListener(this);
        cloudBtn.setOnClickListener(this);
        albumView.setOnClickListener(this);
    }

    public void setPlayer(MainService.PlayerController player) {
        this.player = player;
    }

    /** A null info leaves the shown item unchanged. */
    public void initData(MediaInfo info) {
        if (info == null) {
            return;
        }
        this.info = info;
        String type;
        switch (info.getType()) {
            case AUDIO:
                type = context.getString(R.string.music);
                albumView.setImageResource(R.drawable.media_audio_empty);
                break;
            case VIDEO:
                type = context.getString(R.string.video);
                albumView.setImageResource(R.drawable.media_video_empty);
                break;
            default:
                type = context.getString(R.string.image);
                albumView.setImageResource(R.drawable.media_image_empty);
                break;
        }
        // Only audio is shared from the bar; images and videos are shared from their screens.
        cloudBtn.setVisibility(info.getType() == MediaInfo.MediaType.AUDIO ? View.VISIBLE : View.GONE);
        updateSharedBtnState(player != null && player.sharing);
        updatePlayBtnState(player != null && Boolean.TRUE.equals(player.isPlaying()));
        titleView.setText(context.getString(R.string.notify_title, type, info.getName()));
    }

    public void updateSharedBtnState(boolean state) {
        cloudBtn.setImageResource(state ? R.drawable.media_control_share_on_btn : R.drawable.media_control_share_off_btn);
    }

    /** The play button's tag holds whether the player plays; a click pauses or resumes. */
    public void updatePlayBtnState(boolean state) {
        playBtn.setTag(state);
        playBtn.setImageResource(state ? R.drawable.media_pause_btn_selector : R.drawable.media_play_btn_selector);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.media_notify_next_btn) {
            player.next();
        } else if (id == R.id.media_notify_previous_btn) {
            player.previous();
        } else if (id == R.id.media_notify_play_btn) {
            boolean playing = Boolean.TRUE.equals(v.getTag());
            updatePlayBtnState(!playing);
            if (playing) {
                player.pause();
            } else {
                player.resume();
            }
        } else if (id == R.id.media_notify_close_btn) {
            playingBar.setVisibility(View.GONE);
            if (player.sharing) {
                player.stopShare();
            }
            player.release();
        } else if (id == R.id.media_notify_cloud_btn) {
            updateSharedBtnState(!player.sharing);
            if (player.sharing) {
                player.stopShare();
            } else {
                player.share();
            }
        } else if (id == R.id.media_notify_img && info != null) {
            Intent intent = new Intent();
            intent.putExtra("pos", player.currentIndex);
            intent.putExtra("from_notify", true);
            Class<?> screen = MediaImagePreActivity.class;
            if (info.getType() == MediaInfo.MediaType.AUDIO) {
                screen = MediaAudioPreActivity.class;
                intent.putExtra("list", (Serializable) player.mediaList);
            } else if (info.getType() == MediaInfo.MediaType.VIDEO) {
                screen = MediaVideoPreActivity.class;
                intent.putExtra("list", (Serializable) player.mediaList);
            }
            intent.setClass(context, screen);
            context.startActivity(intent);
        }
    }
}
