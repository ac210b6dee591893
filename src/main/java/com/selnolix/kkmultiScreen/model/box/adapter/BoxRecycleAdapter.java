/*
 * Backs a grid of toolbox entries: each BoxItem's title picks one of three row layouts, and the
 * same title comparison in the click listener decides which screen, dialog or screen-casting
 * action runs. The constructor installs lambdaListener as clickListener, and onBindViewHolder
 * attaches it to each row together with that row's position. Binding the casting row stores its
 * status TextView in mirrorText, which setButtonMirror rewrites and the click handler reads, so
 * both rely on that row having been bound first. When the companion package is missing, a static
 * helper copies a bundled APK from assets into app storage and hands its Uri to the system
 * installer.
 */
package com.selnolix.kkmultiScreen.model.box.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.model.box.TvScreenShot.ScreenShotShareActivity;
import com.selnolix.kkmultiScreen.model.box.fileShot.FileShotActivity;
import com.selnolix.kkmultiScreen.model.box.live.LiveActivity;
import com.selnolix.kkmultiScreen.model.box.mediacloud.MediaAudioActivity;
import com.selnolix.kkmultiScreen.model.box.mediacloud.MediaImageVideoActivity;
import com.selnolix.kkmultiScreen.model.box.oneKeyAccelerate.OneKeyAccelerateActivity;
import com.selnolix.kkmultiScreen.model.box.screen.ScreenControl;
import com.selnolix.kkmultiScreen.model.video.AllNetVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ThrowScreenCallback;
import unnamed.ThrowScreenManager;
import unnamed.BoxItem;
import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.ConfigManager;
import unnamed.Logger;

public class BoxRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LelinkServiceInfo sInfo;
    public List<BoxItem> items;
    public List<LelinkServiceInfo> serviceList = new ArrayList<LelinkServiceInfo>();
    public ThrowScreenCallback throwManager;
    public OnItemClickListener clickListener;
    public Context context;
    /**
     * Time in milliseconds of the last accepted click on the casting row; a click within 1000 ms
     * of it is dropped.
     */
    public long lastClickTime;
    public static final long TIMEOUT_MS = 6000L;
    public TimerTask timerTask = null;
    public Timer timer = new Timer();
    public Toast toast;
    /**
     * Status label of the most recently bound casting row; it is null until such a row is bound,
     * and setButtonMirror does nothing while it is null.
     */
    public TextView mirrorText;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder to choose the
     * layout and holder class.
     */
    public final static int TYPE_THROW_SCREEN = 1;
    public final static int TYPE_NORMAL = 2;
    public final static int TYPE_ACCELERATE = 3; // 电视加速

    /**
     * Name of the bundled installer inside assets, also used as the file name when it is copied to
     * the app's files directory.
     */
    public final static String SECURITY_APK_NAME = "com.selnolix.securityphone_V1.0.67.apk";

    public BoxRecycleAdapter(Context cont, List<BoxItem> list) {
        this.context = cont;
        // lambdaListener is a field initializer, so it is already assigned when this constructor
        // body runs; every row uses it unless clickListener is replaced later.
        this.clickListener = this.lambdaListener;
        // The caller's list is stored by reference, so later edits to it appear after a notify
        // call or setList.
        this.items = list;
    }

    /**
     * 将 assets 中的安装包复制到指定目录下，并返回其 Uri
     */
    public static Uri copyAssetsFile(Context context, String fileName, String pathFile) {
        // Stays null if any step below throws, and null is then returned.
        Uri data = null;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            File fileDir = new File(pathFile);
            // Only the last directory level of pathFile is created, and the file goes inside it
            // under fileName; with the path openKkIsAtHome passes, the APK ends up at
            // filesDir/NAME/NAME.
            if(!fileDir.exists()){
                fileDir.mkdir();
            }
            File file = new File(pathFile + File.separator + fileName);
            if (!file.exists()){
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            int count = 0;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while((count = inputStream.read(buffer)) > 0){
                fileOutputStream.write(buffer,0,count);

            }
            inputStream.close();
            fileOutputStream.close();

            try {
                // Android 7.0 以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    data = FileProvider.getUriForFile(context, "com.selnolix.MultiScreen.fileprovider", file);
                } else {
                    data = Uri.fromFile(file);
                }
            } catch (ActivityNotFoundException e) {
            }
            // Asks the media scanner to index the copied file; no callback is passed, so the scan
            // completes in the background.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);

        }catch (IOException e){
            e.printStackTrace();
            return null;
        }catch (Exception e) {
            return null;
        }
        return data;
    }

    public List<BoxItem> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The title text decides the type: the localized casting title gives TYPE_THROW_SCREEN,
        // the literal Chinese text for TV acceleration gives TYPE_ACCELERATE, and anything else
        // gives TYPE_NORMAL, so changing a title string changes that row's layout.
        if (items.get(position).getTitle().equals(context.getResources().getString(R.string.throw_screen))){
            return TYPE_THROW_SCREEN;
        }else if (items.get(position).getTitle().equals("电视加速")){
            return TYPE_ACCELERATE;
        }
        else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        BoxItem boxItem = this.items.get(position);
        // Recomputed from the title so that the cast below matches the holder class
        // onCreateViewHolder built for this type.
        int type = getItemViewType(position);

        switch (type){
            case TYPE_THROW_SCREEN:
                ThrowScreenViewHolder throwViewHolder = (ThrowScreenViewHolder)holder;
                throwViewHolder.icon.setBackgroundResource(boxItem.getIconID());
                throwViewHolder.title.setText(boxItem.getTitle());
                // Remembers this row's status label for setButtonMirror and the click handler; if
                // more than one casting row is bound, the last one bound wins.
                mirrorText = throwViewHolder.throwScreenText;
                break;
            case TYPE_ACCELERATE:
                if (boxItem != null) {
                    String title = boxItem.getTitle();
                    String memsize = boxItem.getMessage();
                    MessageViewHolder viewHolder = (MessageViewHolder)holder;
                    viewHolder.icon.setBackgroundResource(boxItem.getIconID());
                    viewHolder.title.setText(title);
                    // The memory hint shows only when a message exists, the device link reports
                    // online and the title equals the one-key-accelerate string; otherwise the
                    // view is hidden, which also clears stale visibility on a recycled holder.
                    if (!TextUtils.isEmpty(memsize) && MyApplication.networkManager.getDevOnlineState()
                            && title.equals(context.getResources().getString(R.string.commontools_system_accelerate_button_oneKeyAccelerate))) {
                        String message = String.format(context.getString(R.string.onekeyaccelerate_usefull_mem), memsize);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(message);
                        // Colors memsize on the assumption that the formatted text places it at
                        // index 7; for memsize "512MB" the span covers characters 7 to 12, so this
                        // offset must match the prefix length in the resource. The color comes
                        // from the item's getBg value.
                        ssb.setSpan(new ForegroundColorSpan(boxItem.getBg()), 7, memsize.length()+7,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.message.setText(ssb);
                        viewHolder.message.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.message.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_NORMAL:
                NormalViewHolder normalViewHolder = (NormalViewHolder)holder;
                normalViewHolder.icon.setBackgroundResource(boxItem.getIconID());
                normalViewHolder.title.setText(boxItem.getTitle());
                break;
        }


        if (clickListener != null){
            // The lambda captures the bound position, and listeners are reattached on each bind,
            // so a recycled view gets the new index; the listener then reads items at that index.
            holder.itemView.setOnClickListener(view -> clickListener.onClick(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root;

        // Inflating with a null parent means the item root's layout params are dropped and
        // RecyclerView supplies default ones.
        if (viewType == TYPE_THROW_SCREEN){
            root = layoutInflater.inflate(R.layout.box_fragment_item_03,null,false);
            return new ThrowScreenViewHolder(root);
        }else if (viewType == TYPE_ACCELERATE){
            root = layoutInflater.inflate(R.layout.box_fragment_item_02,null,false);
            return new MessageViewHolder(root);
        }else {
            root = layoutInflater.inflate(R.layout.box_fragment_item_01,null,false);
            return new NormalViewHolder(root);
        }
    }

    public void openKkIsAtHome(){
        // If the companion package is installed, it is started through an implicit intent that
        // carries the deep-link Uri; otherwise a dialog offers to install the bundled APK.
        if (isPackageInstalled("com.selnolix.securityphone")){
            // 如果有小康在家应用
            Logger.d("jdoe >> 有小康在家应用");
            Intent intent2 = new Intent("com.selnolix.securityphone");
            intent2.setData(Uri.parse("konkasecurity://app"));
            context.startActivity(intent2);
        }else {
            Dialog dialog = new AlertDialog.Builder(context)
                    .setTitle("")
                    .setMessage(Html.fromHtml("该功能需要安装小康在家组件"))
                    .setPositiveButton("安装", (dialog1, which) -> {
                        // The APK is copied into app storage each time Install is pressed and then
                        // passed to openApk; a null Uri from a failed copy ends the handler
                        // without any message.
                        Uri data = copyAssetsFile(context, SECURITY_APK_NAME, context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + SECURITY_APK_NAME);
                        if (data == null) {
                            return;
                        }
                        Logger.d("jdoe >> 没有小康在家应用" + data.toString());
                        openApk(data, context);
                    })
                    .setNegativeButton("不安装", (dialog12, which) -> {
                    })
                    .setOnKeyListener((dialog13, keyCode, event) -> {
                        // Consuming the back key keeps the dialog open, and because outside
                        // touches are disabled below, the user has to pick one of the two buttons.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }

                        return false;
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Starts the system package installer for the APK Uri. On API 24 and up it adds the read grant
     * the installer needs to open the FileProvider content Uri; below that it adds
     * FLAG_ACTIVITY_NEW_TASK instead.
     */
    public static void openApk(Uri data, Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        if (Build.VERSION.SDK_INT <Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }else{
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data,"application/vnd.android.package-archive");
        }

        // Data and MIME type are set here for every API level, so both branches hand the installer
        // the Uri.
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


    /**
     * Maps 0, 1 and 2 to the image, video and audio browsers. Image and video share one activity,
     * told apart by the mediaType extra, while audio uses its own activity; each case passes
     * is_all=true inside a Bundle stored under the args key.
     */
    private void startMediaShare(int mediaType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_all", true);

        switch (mediaType) {
            case 0: { //图片
                intent.setClass(context, MediaImageVideoActivity.class);
                bundle.putInt("mediaType", 0);
                AnalyticsHelper.onEvent(context, "ToolBox_Share_Photo", "Enter_Counts",
                        context.getResources().getString(R.string.umeng_into));
                break;
            }
            case 1: {//视频
                intent.setClass(context, MediaImageVideoActivity.class);
                bundle.putInt("mediaType", 1);
                AnalyticsHelper.onEvent(context, "ToolBox_Share_Music", "Enter_Counts",
                        context.getResources().getString(R.string.umeng_into));
                break;
            }
            case 2: { //音乐
                intent.setClass(context, MediaAudioActivity.class);
                AnalyticsHelper.onEvent(context, "ToolBox_Share_Video", "Enter_Counts",
                        context.getResources().getString(R.string.umeng_into));
                break;
            }
            default:
                break;
        }
        intent.putExtra("args", bundle);
        context.startActivity(intent);
    }


    /**
     * Holds the icon and title that every row layout has; the other two holders look up the same
     * ids plus one extra view.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public TextView title;

        public NormalViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageView_item_icon);
            title = itemView.findViewById(R.id.textView_item_name);
        }

    }

    /**
     * Holder for TYPE_ACCELERATE rows; message carries the optional colored memory hint.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public TextView title;
        public TextView message;

        public MessageViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageView_item_icon);
            title = itemView.findViewById(R.id.textView_item_name);
            message = itemView.findViewById(R.id.textView_msg);
        }

    }

    /**
     * Holder for the casting row; throwScreenText is the status label captured into mirrorText
     * when the row is bound.
     */
    public class ThrowScreenViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public TextView title;
        public TextView throwScreenText;

        public ThrowScreenViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageView_item_icon);
            title = itemView.findViewById(R.id.textView_item_name);
            throwScreenText = itemView.findViewById(R.id.textView_throw_screen);
        }
    }

    // 列表项点击处理
    public OnItemClickListener lambdaListener = Position -> {

        // Compares the clicked item's title against localized strings in order and runs the first
        // match; a title that matches none runs no action. AboutTracker.toolBox is called for each
        // click that does not return early.
        BoxItem mItem = this.items.get(Position);
        if (mItem.getTitle().equals(context.getResources().getString(R.string.box_xkhome))){
            openKkIsAtHome();
        }else if (mItem.getTitle().equals(context.getResources().getString(R.string.box_screen_shot_share))){
            openScreenShot();
        }else if(mItem.getTitle().equals(context.getResources().getString(R.string.box_tv_screen))){
            Logger.i("click box grid view %s start tv screen.", mItem.getTitle());
            // The TV screen entry needs the device link online. If the manager reports an active
            // cast, throwScreen is called on it before ScreenControl opens.
            if (MyApplication.networkManager.getDevOnlineState()) {
                AnalyticsHelper.onEvent(context, "ToolBox_TV_Screen");
                if (ThrowScreenManager.getInstance(context).isThrowScreen()) {
                    ThrowScreenManager.getInstance(context).throwScreen();
                }
                Intent intent = new Intent(context, ScreenControl.class);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.network_no_connect), Toast.LENGTH_SHORT).show();
            }
        }else if (mItem.getTitle().equals(context.getResources().getString(R.string.box_oneKeyAccelerate))) {
            openOneKeyAccelerate();
        }else if (mItem.getTitle().equals(context.getResources().getString(R.string.live_tv))) {
            // An empty live platform value triggers initConfig before LiveActivity opens; openLive
            // runs in both cases.
            if (MyApplication.getLivePlatform().isEmpty()) {
                ConfigManager.getInstance().initConfig();
            }
            openLive();
        }else if (mItem.getTitle().equals(context.getResources().getString(R.string.throw_screen))) {
        // Debounce: of clicks at 5000 ms and 5800 ms only the first is handled, because
        // lastClickTime is updated only when a click passes this check.
        long now = System.currentTimeMillis();
        if (now - lastClickTime <= 1000L) {
            return;
        }
        lastClickTime = now;

        // When debugFlag is false, the click only shows a status toast and stops before any
        // casting call.
        if (!MyApplication.debugFlag) {
            showToast(context.getResources().getString(R.string.throwing_lelink_state));
            return;
        }

        // If the label shows the run text, a wait toast appears, but execution continues to the
        // isThrowing check; mirrorText must already be bound here.
        if (context.getString(R.string.box_run).equals(mirrorText.getText().toString())) {
            showToast(context.getResources().getString(R.string.throwing_screen_wait_moment));
        }

        // While the shared isThrowing flag is set, throwScreen is not called again.
        if (ThrowScreenManager.isThrowing.get()) {
            return;
        }
        ThrowScreenManager.getInstance(context).throwScreen();

    }else if (mItem.getTitle().equals(context.getString(R.string.baidu_yun))) {
        Intent intent = new Intent(context, AllNetVideoActivity.class);
        context.startActivity(intent);
    } else if (mItem.getTitle().equals(context.getString(R.string.box_image_share))) {
        startMediaShare(0);
    } else if (mItem.getTitle().equals(context.getString(R.string.box_video_share))) {
        startMediaShare(1);
    } else if (mItem.getTitle().equals(context.getString(R.string.box_music_share))) {
        startMediaShare(2);
    } else if (mItem.getTitle().equals(context.getString(R.string.box_file_share))) {
        context.startActivity(new Intent(context, FileShotActivity.class));
        AnalyticsHelper.onEvent(context, "ToolBox_FileShot");
    }

        AboutTracker.toolBox(mItem.getTitle(),context);
    };

    /**
     * Callback that takes the adapter position; onBindViewHolder invokes it from each row's click
     * listener.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * 判断应用是否安装
     */
    private boolean isPackageInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for an unknown package, which leaves
        // packageInfo null and makes the result false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 抛出找不到的异常，说明该程序未安装
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * true shows the stop text and false the run text on the remembered label; the run text is
     * what the click handler compares against before showing its wait toast.
     */
    public void setButtonMirror(boolean icon) {
        if (mirrorText != null) {
            if (icon) {
                mirrorText.setText(context.getString(R.string.box_stop));
            } else {
                mirrorText.setText(context.getString(R.string.box_run));
            }
        }
    }

    /**
     * Replaces the list reference and redraws every row, so types are recomputed and mirrorText is
     * captured again when a casting row is next bound.
     */
    public void setList(List<BoxItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Reuses a single Toast so that quick successive messages replace its text instead of queueing
     * new toasts.
     */
    private void showToast(String content) {
        if (toast == null) {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }

    /**
     * Requires the device link to be online; otherwise a long toast asks the user to connect the
     * TV first. A missing string resource is caught and only printed.
     */
    private void openScreenShot() {
        try {
            if (MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState()) {
                context.startActivity(new Intent(context, ScreenShotShareActivity.class));
                AnalyticsHelper.onEvent(context, "ToolBox_Screen_Shot", "Action",context.getResources().getString(R.string.umeng_into));
            } else {
                Log.i("umengsocial", "ONE_KEY_ACCELERATE dev not connect !!!");
                Toast.makeText(context, context.getResources().getString(R.string.connectTv_first),Toast.LENGTH_LONG ).show();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same online check and toast as openScreenShot, but opens the accelerate screen and
     * logs its own event.
     */
    private void openOneKeyAccelerate() {
        try {
            if (MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState()) {
                context.startActivity(new Intent(context, OneKeyAccelerateActivity.class));
                AnalyticsHelper.onEvent(context, "ToolBox_OneKey_Accelerate_Counts");
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.connectTv_first),Toast.LENGTH_LONG ).show();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens LiveActivity with no extras.
     */
    private void openLive() {
        Intent intent = new Intent(context, LiveActivity.class);
        context.startActivity(intent);
    }



}
