package unnamed;

import kotlin.Metadata;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * 乐播服务
 */
@Metadata
public interface LelinkService {
    /**
     * 初始化投屏动作与菜单
     */
    void initActionMap(Context context);

    /**
     * 投屏业务处理
     */
    void goInitLelink();

    /**
     * 打开共享 打开视频
     */
    void startShareVideo();

    /**
     * 互动业务-屏幕共享
     */
    void startTvMirror(Context activity);


    /**
     * 获取工具箱页面
     */
    Fragment getToolBoxFragment(String title, String webUrl, String type, String backdrop);



    /**
     * 打开共享 打开文档
     */
    void startShareDocument(Context activity);

    /**
     * 打开共享 打开音乐
     */
    void startShareAudio();

    /**
     * 打开共享 打开图片
     */
    void startShareImage();


    /**
     * 投屏上传设置
     */
    void toSetMediaShareDir();

    /**
     * 退出投屏
     */
    void startTvClear();
    /**
     * 开启录屏
     */
    void startScreenCapture();

    /**
     * 获取投屏初始化状态
     */
    boolean getLelinkInitState();
}
