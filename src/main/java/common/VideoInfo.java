package common;

import com.elvatro.servicejar.video.OnePointDataModel;

/** One video found by the legacy search: its title, picture and address (the video service's entry). */
public class VideoInfo extends OnePointDataModel {
}
