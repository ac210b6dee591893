package unnamed;

import android.util.Xml;

import com.elvatro.servicejar.video.XmlParser;
import com.selnolix.MultiScreen.onlineVideo.data.HotVideo;
import com.selnolix.MultiScreen.onlineVideo.data.Theme;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads one theme of the micro-video service: its name, description, brief, posters and video
 * count, then one data element per video. theme stays null when the answer holds no theme element.
 */
public class ThemeParser extends XmlParser {

    public Theme theme;

    @Override
    public void parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        HotVideo video = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if ("cmd".equals(name)) {
                    setCmd(safeNextText(parser));
                } else if ("successful".equals(name)) {
                    setSuccessful(!"no".equals(safeNextText(parser)));
                } else if ("errorno".equals(name)) {
                    setErrorno(safeNextText(parser));
                } else if ("theme".equals(name)) {
                    theme = new Theme();
                } else if ("data".equals(name) && theme != null) {
                    video = new HotVideo();
                } else if (video != null) {
                    if ("numid".equals(name)) {
                        video.setNumID(Integer.parseInt(safeNextText(parser)));
                    } else if ("video_name".equals(name)) {
                        video.setVideo_name(safeNextText(parser));
                    } else if ("vertical_poster".equals(name)) {
                        video.setVertical_poster(safeNextText(parser));
                    } else if ("source_url".equals(name)) {
                        video.setSource_url(safeNextText(parser));
                    } else if ("format".equals(name)) {
                        video.setFormat(safeNextText(parser));
                    }
                } else if (theme != null) {
                    if ("theme_name".equals(name)) {
                        theme.themeName = safeNextText(parser);
                    } else if ("description".equals(name)) {
                        theme.description = safeNextText(parser);
                    } else if ("brief".equals(name)) {
                        theme.brief = safeNextText(parser);
                    } else if ("vertical_poster".equals(name)) {
                        theme.verticalPosterURL = safeNextText(parser);
                    } else if ("cross_poster".equals(name)) {
                        theme.crossPosterURL = safeNextText(parser);
                    } else if ("video_count".equals(name)) {
                        theme.videoCount = Integer.parseInt(safeNextText(parser));
                    }
                }
            } else if (event == XmlPullParser.END_TAG && "data".equals(name) && video != null) {
                theme.videoList.add(video);
                video = null;
            }
        }
    }
}
