/*
 * Shows a user profile in one of two modes, chosen on every onResume from the "mClassName" intent
 * extra: "PersonCenter" loads the signed-in user's editable profile, and "FriendDetail" loads a
 * friend's read-only profile by the "userID" extra. Loading goes through the presenter, whose
 * callbacks fill the text views and swap the loading view for the content pane. An avatar change
 * runs pick or capture, then crop, then onBitmapCropped, which saves a JPEG and passes it to
 * presenter.modifyAvatar. On success the saved path and name go into the "iconpath" preferences,
 * which showUserInfo reads to reuse the local file instead of downloading.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.UserInfo;
import com.selnolix.kkmultiScreen.model.app.APPDetailImageViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import unnamed.ActivityHolder;
import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.EditPersonContract;
import unnamed.EditPersonPresenter;
import unnamed.ImageCropper;
import unnamed.ImageLoader2;
import unnamed.ImageRequest;
import unnamed.LoginInfoStore;
import unnamed.Logger;

public class LXEditPersonInfo extends ActivityPhtotoPop implements EditPersonContract.View2{
    /**
     * Assigned only through setPresenter; onResume, loadUserData, logout and the avatar upload all
     * dereference it, so it must be set before the first onResume.
     */
    public EditPersonContract.Presenter presenter;
    public static String PAGE_NAME = "LXEditPersonInfo";
    //布局控件
    public TextView sexText;
    public TextView birthdayText;
    public TextView locationText;
    public TextView introText;
    public TextView finishText;
    public TextView nameText;
    public ImageView iconNextImage;
    public ImageView avatarImage;
    public ImageView sexMoreImage;
    public ImageView nicknameMoreImage;
    public ImageView birthMoreImage;
    public ImageView locationImage;
    public ImageView introMoreImage;
    public LinearLayout layoutIcon;
    public LinearLayout layoutNickname;
    public LinearLayout layoutSex;
    public LinearLayout layoutBirth;
    public LinearLayout layoutLocation;
    public LinearLayout layoutIntro;
    public LoadingView mLoadingView;
    public LinearLayout mPager;

    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    /**
     * Refreshed from the intent on every onResume; it decides both the display mode and whether
     * the row listeners are attached in initOnClick.
     */
    public String sourceClassName = "";
    /**
     * URL of the avatar currently shown; tapping the avatar opens it full-screen, and showUserInfo
     * also writes it back into the stored login info.
     */
    public String currentHeadUrl;
    /**
     * Holds the picked or captured source path first, then is overwritten with the saved JPEG path
     * (or null if the write failed) before the upload and writePrefer use it.
     */
    public String imagePath = "";
    /**
     * Millisecond timestamp string set per crop; it becomes the suffix of the saved file name and
     * of the name recorded in preferences.
     */
    public String imageName = "";
    /**
     * Kept so the permission callback can still save the cropped image after the user grants
     * storage access.
     */
    public Bitmap avatarBitmap;
    public String tempText = "";
    /**
     * Own user id in edit mode, or the friend's id in view mode; it also prefixes saved avatar
     * file names.
     */
    public String       userId;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.layout_icon_lxeditinfo:
                    showPopup(LXEditPersonInfo.this);
                    break;
                case R.id.layout_nickname_lxeditinfo:
                    intent = new Intent(LXEditPersonInfo.this, LXEditNickNameActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_sex_lxeditinfo:
                    intent = new Intent(LXEditPersonInfo.this, LXEditSexActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_birth_lxeditinfo:
                    intent = new Intent(LXEditPersonInfo.this, EditBirthdayActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_location_lxeditinfo:
                    intent = new Intent(LXEditPersonInfo.this, EditLocationActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_intro_lxeditinfo:
                    intent = new Intent(LXEditPersonInfo.this, LXEditIntroductionActivity.class);
                    startActivity(intent);
                    break;
                // Logout is requested before the analytics events are sent and the screen is
                // closed, so the session ends even though this activity finishes right after.
                case R.id.txt_finish_lxeditinfo:
                    // 退出登录
                    getPresenter(LXEditPersonInfo.this).logout();
                    //友盟事件统计
                    AboutTracker.editInfomation(getResources().getString(R.string.umeng_person_edit_out), "登录",
                            getResources().getString(R.string.umeng_person_edit_out), LXEditPersonInfo.this);
                    AnalyticsHelper.onEvent(LXEditPersonInfo.this, "My_Edit_Information", "Edit_Type", getResources().getString(R.string.umeng_person_edit_out));
                    finish();
                    break;
                case R.id.img_current_icon_lxeditinfo:
                    // Opens the image viewer on a one-element array at position 0; with no known
                    // URL the tap does nothing.
                    if (currentHeadUrl != null && !TextUtils.isEmpty(currentHeadUrl)) {
                        Intent startIntent = new Intent(LXEditPersonInfo.this, APPDetailImageViewActivity.class);
                        startIntent.putExtra("position", 0);
                        startIntent.putExtra("imgs", new String[]{currentHeadUrl});
                        startActivity(startIntent);
                    }
                    break;
            }
        }
    };

    /**
     * Static accessor used by the click listener and onCompletionGetUserData to reach the
     * presenter field.
     */
    public static EditPersonContract.Presenter getPresenter(LXEditPersonInfo activity) {
        return activity.presenter;
    }

    /**
     * Retry from the loading view's error state simply repeats loadUserData; it does not resend a
     * failed avatar upload.
     */
    public LoadingView.OnRetryListener loadCallback = () -> loadUserData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lx_edit_person_info);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView mTitle = findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        mTitle.setText(getResources().getString(R.string.lxedit_title));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        // Views are looked up here, before onResume, because onResume and the presenter callbacks
        // write into them.
        initView();
        // The presenter receives this activity as its view; the field itself is only filled when
        // setPresenter is called.
        new EditPersonPresenter(this, this, new ActivityHolder(this));
        //友盟事件统计
        AnalyticsHelper.onEvent(this, "My_Edit_Information", "Edit_Type", getResources().getString(R.string.umeng_into));
    }

    /**
     * In "PersonCenter" mode each row and the logout text get the shared listener; in any other
     * mode only the avatar is clickable, for full-screen viewing. Calling this on every resume is
     * harmless because each call replaces the previous listener.
     */
    public void initOnClick() {
        String intentSource = sourceClassName;
        if("PersonCenter".equals(intentSource)){
            layoutIcon.setOnClickListener(clickListener);
            layoutNickname.setOnClickListener(clickListener);
            layoutSex.setOnClickListener(clickListener);
            layoutBirth.setOnClickListener(clickListener);
            layoutLocation.setOnClickListener(clickListener);
            layoutIntro.setOnClickListener(clickListener);
            finishText.setOnClickListener(clickListener);
        }
        avatarImage.setOnClickListener(clickListener);
    }

    /**
     * Starts in the LOADING state with the content pane hidden; showUserInfo or
     * onCompletionGetFriendData reverses both once data arrives.
     */
    public void initView() {
        //加载前先显示正在加载，加载成功后显示内容，加载失败的话显示错误并重新加载
        mLoadingView = findViewById(R.id.edit_person_info_loading);
        mLoadingView.setmLoadCallBack(loadCallback);
        mLoadingView.loadState(LoadingView.LoadState.LOADING);

        //设置一开始不显示,加载完成后显示
        mPager = findViewById(R.id.edit_person_pager);
       mPager.setVisibility(View.GONE);

        layoutIcon = findViewById(R.id.layout_icon_lxeditinfo);
        layoutNickname = findViewById(R.id.layout_nickname_lxeditinfo);
        layoutSex = findViewById(R.id.layout_sex_lxeditinfo);
        layoutBirth = findViewById(R.id.layout_birth_lxeditinfo);
        layoutLocation = findViewById(R.id.layout_location_lxeditinfo);
        layoutIntro = findViewById(R.id.layout_intro_lxeditinfo);

        avatarImage = findViewById(R.id.img_current_icon_lxeditinfo);
        nameText = findViewById(R.id.txt_detail_name_lxeditinfo);
        sexText = findViewById(R.id.txt_detail_sex_lxeditinfo);
        birthdayText = findViewById(R.id.txt_detail_day_lxeditinfo);
        locationText =findViewById(R.id.txt_detail_location_lxeditinfo);
        introText =  findViewById(R.id.txt_detail_intro_lxeditinfo);
        finishText = findViewById(R.id.txt_finish_lxeditinfo);

        nicknameMoreImage = findViewById(R.id.img_nickname_more_lxeditinfo);
        sexMoreImage = findViewById(R.id.img_sex_more_lxeditinfo);
        birthMoreImage = findViewById(R.id.img_birth_more_lxeditinfo);
        locationImage =  findViewById(R.id.img_location_lxeditinfo);
        introMoreImage = findViewById(R.id.img_intro_more_lxeditinfo);
        iconNextImage = findViewById(R.id.img_icon_next);
    }

    /**
     * 加载当前用户的数据
     */
    private void loadUserData() {
        // A request is sent only for a non-empty id; the answer comes back through
        // onCompletionGetUserData.
        if (!userId.isEmpty()) {
            presenter.getUserData(userId);
        }
    }

    /**
     * Read-only mode hides the arrow icons and the logout text so the rows no longer look
     * editable.
     */
    private void hideEditItems() {
        nicknameMoreImage.setVisibility(View.GONE);
        sexMoreImage.setVisibility(View.GONE);
        birthMoreImage.setVisibility(View.GONE);
        locationImage.setVisibility(View.GONE);
        introMoreImage.setVisibility(View.GONE);
        finishText.setVisibility(View.GONE);
        iconNextImage.setVisibility(View.GONE);
    }

    /**
     * 显示用户信息
     * 先检查本地图片是否存在
     * 如果不存在，或者名字不匹配，则调用ImageLoader2
     * 如果本地图片存在，且名字是最新的，则调用本地图片
     */
    private void showUserInfo() {
        // Index 0 is the last saved avatar file path and index 1 its recorded name, both "" when
        // nothing was saved yet.
        String[] avatarStore = readPrefer();
        String headUrl = MicroEyeshotDataManager.getInstance().getHeadUrl(this);
        // Takes the text after the last "/", so "a/b/u1_99.jpg" gives "u1_99.jpg"; a URL without
        // "/" is used whole, since lastIndexOf returns -1.
        String newAvatarName = headUrl.substring(headUrl.lastIndexOf("/") + 1, headUrl.length());

        /**
         * 将头像的url写回本地
         */
        currentHeadUrl = headUrl;
        // The URL is stored in the login info and the data manager before any image is drawn.
        writeUserInfo();

        // A match means the file saved by the last upload belongs to the current URL; decodeFile
        // returns null when that file is missing or unreadable, which falls back to a network
        // load.
        if (avatarStore[1].contains(newAvatarName)) {
            Bitmap bitmap = BitmapFactory.decodeFile(avatarStore[0]);
            if (bitmap == null) {
                /**
                 * 加载不到文件时，改为从网络加载
                 */
                ImageLoader2 loader = ImageLoader2.getInstance();
                ImageRequest request = new ImageRequest.ImageRequestBuilder().load(headUrl)
                        .placeholder(R.drawable.default_avatar_boy)
                        .error(R.drawable.default_avatar_boy)
                        .dontAnimate().into(avatarImage);
                loader.loadImage(this, request);
            } else {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                avatarImage.setImageDrawable(drawable);
            }
        } else {
            ImageLoader2 loader = ImageLoader2.getInstance();
            ImageRequest request = new ImageRequest.ImageRequestBuilder().load(headUrl)
                    .placeholder(R.drawable.default_avatar_boy)
                    .error(R.drawable.default_avatar_boy)
                    .dontAnimate().into(avatarImage);
            loader.loadImage(this, request);

        }

        // The remaining fields come straight from the data manager singleton, which is expected to
        // hold the data the presenter just fetched.
        nameText.setText(MicroEyeshotDataManager.getInstance().getUserName(this));
        sexText.setText(MicroEyeshotDataManager.getInstance().getSex());
        birthdayText.setText(MicroEyeshotDataManager.getInstance().getBirthday());
        locationText.setText(MicroEyeshotDataManager.getInstance().getLocation());
        introText.setText(MicroEyeshotDataManager.getInstance().getIntroduction());

        //显示内容
        mPager.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Edit mode shows the arrow icons, the logout text and the avatar's next icon, reversing
     * hideEditItems.
     */
    private void showEditItems() {
        nicknameMoreImage.setVisibility(View.VISIBLE);
        sexMoreImage.setVisibility(View.VISIBLE);
        birthMoreImage.setVisibility(View.VISIBLE);
        locationImage.setVisibility(View.VISIBLE);
        introMoreImage.setVisibility(View.VISIBLE);
        finishText.setVisibility(View.VISIBLE);
        iconNextImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(EditPersonContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
        Intent intent = getIntent();
        // If the extra matches neither mode, userId keeps its old value, nothing is loaded and the
        // loading view stays on screen.
        sourceClassName = intent.getStringExtra("mClassName");
        if ("PersonCenter".equals(sourceClassName)) {
            userId = MicroEyeshotDataManager.getInstance().getUserid(this);
            showEditItems();
            loadUserData();
        } else if ("FriendDetail".equals(sourceClassName)) {
            userId = intent.getStringExtra("userID");
            hideEditItems();
            // The result arrives in onCompletionGetFriendData rather than through the data
            // manager.
            presenter.getFriendData(userId);
        }
        // Must run after sourceClassName is refreshed above, because it decides which listeners to
        // attach.
        initOnClick();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    /**
     * 获取好友数据
     */
    @Override
    public void onCompletionGetFriendData(UserInfo userInfo) {
        // A null result returns early, leaving the loading indicator visible and the content
        // hidden.
        if (userInfo == null){
            return;
        }
        // Friend avatars are always loaded from the network; the local file cache belongs only to
        // the own profile.
        String headUrl = userInfo.getHeadUrl();
        ImageLoader2 loader = ImageLoader2.getInstance();
        ImageRequest request = new ImageRequest.ImageRequestBuilder().load(headUrl)
                .placeholder(R.drawable.default_avatar_boy)
                .error(R.drawable.default_avatar_boy)
                .dontAnimate().into(avatarImage);
        loader.loadImage(this, request);

        currentHeadUrl = headUrl;

        nameText.setText(userInfo.getUserName());
        sexText.setText(userInfo.getSex());
        birthdayText.setText(userInfo.getBirthday());
        locationText.setText(userInfo.getLocation());
        introText.setText(userInfo.getIntroduction());
        mPager.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * 获取个人数据
     */
    @Override
    public void onCompletionGetUserData() {
        String userType = LoginInfoStore.getUserType(this);
        // A user type equal to the cant_login string shows a tip, logs out and finishes the
        // activity.
        if (getResources().getString(R.string.cant_login).equals(userType)) {
            showErrorTip(avatarImage, R.string.cant_login_tips);
            getPresenter(this).logout();
            this.finish();
        }
        /*description 显示用户信息 */
        showUserInfo();
    }

    @Override
    public void onPhotoPicked(String imagePath) {
        // The cropped result comes back through onBitmapCropped; only a non-empty path is
        // remembered.
        ImageCropper.startCrop(LXEditPersonInfo.this, imagePath, 8214, false);
        if (!TextUtils.isEmpty(imagePath)) {
            this.imagePath = imagePath;
        } else {
            showErrorTip(avatarImage, R.string.upload_error_path);
        }
    }

    @Override
    public void onCaptured(File file) {
        // The file is passed to the same cropper as a picked photo, so both sources end in
        // onBitmapCropped.
        Logger.i("onCaptureComplete file.path = " + file.getAbsolutePath());
        ImageCropper.startCrop(LXEditPersonInfo.this, file.getAbsolutePath(), 8214, false);

        imagePath = file.getAbsolutePath();
        if (TextUtils.isEmpty(imagePath)) {
            showErrorTip(avatarImage, R.string.upload_error_path);
        }
    }

    @Override
    public void onBitmapCropped(final Bitmap bitmap) {
        if (bitmap != null) {
            avatarImage.setImageBitmap(bitmap);
            // For example, userId "u1" and imageName "1700000000000" give the file name
            // "u1_1700000000000".
            imageName = "" + System.currentTimeMillis();
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(LXEditPersonInfo.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Without write permission, saving waits for onRequestPermissionsResult with request
            // code 11; a rationale dialog comes first when the system says one should be shown,
            // and Cancel leaves the image unsaved.
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(LXEditPersonInfo.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new AlertDialog.Builder(LXEditPersonInfo.this)
                            .setMessage(R.string.media_permissions_remind)
                            .setPositiveButton("OK", (dialog, which) -> {
                                ActivityCompat.requestPermissions(LXEditPersonInfo.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                        11);
                            })
                            .setNegativeButton("Cancel", null)
                            .create()
                            .show();
                } else {
                    ActivityCompat.requestPermissions(LXEditPersonInfo.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
                }
            } else {
                //  /multiscreen/userIcon/userId_imageName
                this.imagePath = saveBitmap(bitmap, userId + "_" + this.imageName);
                if (this.imagePath != null) {
                    presenter.modifyAvatar(this.imagePath, this.userId, this.imageName);
                }
            }
            // Stored after the request is sent; the permission result is delivered later, so the
            // callback sees this bitmap.
            avatarBitmap = bitmap;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 11 matches both request sites in onBitmapCropped. Only grantResults[0], the write
        // permission, decides: granted saves and uploads avatarBitmap, while a denial or an
        // unexpected permission list closes the activity.
        if (requestCode == 11) {
            if (grantResults.length > 0 && permissions.length > 1
                    && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //  /multiscreen/userIcon/userId_imageName
                    this.imagePath = saveBitmap(avatarBitmap, this.userId + "_" + this.imageName);
                    if (this.imagePath != null) {
                        presenter.modifyAvatar(this.imagePath, this.userId, this.imageName);
                    }
                } else {
                    this.finish();
                }
            } else {
                this.finish();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Saves into "multiscreen/userIcon" under the external storage root, creating the folder if
     * needed. When the folder exists, every entry whose path differs from the saved path in
     * preferences is deleted first, so only the last recorded avatar and the new file remain. It
     * returns the absolute path, or null if writing fails.
     */
    private String saveBitmap(Bitmap bm, String imageName) {
        String path = Environment.getExternalStorageDirectory().toString()
                + "/multiscreen" + "/userIcon";

        File dirFile0 = new File(path);
        if (!dirFile0.exists()) {
            try {
                dirFile0.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (dirFile0.isDirectory()) {
                // 删除除当前头像外的其他文件
                String[] time = readPrefer();
                String[] childFile = dirFile0.list();
                if (childFile == null || childFile.length == 0) {

                } else {
                    for (int i = 0; i < childFile.length; i++) {
                        String filePath = path + "/" + childFile[i];

                        if (!filePath.equals(time[0])) {
                            File childF = new File(filePath);
                            childF.delete();
                        }
                    }
                }
            }
        }

        File f = new File(dirFile0, imageName);
        if (f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Compressed as JPEG at quality 100 into memory, then written in one call;
        // FileOutputStream replaces any existing file of the same name.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();

        try (FileOutputStream fos = new FileOutputStream(f)) {
            fos.write(bitmapByte);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return f.getAbsolutePath();
    }

    public String[] readPrefer() {
        // Both values live in the private "iconpath" preferences file, written by writePrefer.
        SharedPreferences preferences = getSharedPreferences("iconpath", Context.MODE_PRIVATE);

        String[] prefer = new String[2];
        prefer[0] = preferences.getString("path", "");
        prefer[1] = preferences.getString("name", "");
        return prefer;
    }

    public void writePrefer(String path, String imageName) {

        SharedPreferences preferences = getSharedPreferences("iconpath", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("path", path);
        // The name is stored as userId_imageName.jpg, and showUserInfo later checks it against the
        // last segment of the avatar URL.
        editor.putString("name", userId + "_" + imageName + ".jpg");
        // commit writes synchronously, so the values are on disk before the method returns.
        editor.commit();
    }

    /**
     * Reads the stored login map, replaces only its "headUrl" entry, saves it back and updates the
     * data manager so later reads return the same URL.
     */
    public void writeUserInfo() {
        Map<String, String> userInfo = LoginInfoStore.getUserNameAndOpenIdAndSource(this);
        userInfo.put("headUrl", this.currentHeadUrl);
        LoginInfoStore.saveLoginInfo(this, userInfo);
        MicroEyeshotDataManager.getInstance().setHeadUrl(this.currentHeadUrl);
    }

    @Override
    public void modifyAvatarSuccess() {

        // Reloads the own profile so the new avatar URL is fetched, then records the local file so
        // showUserInfo can use it without downloading.
        userId = MicroEyeshotDataManager.getInstance().getUserid(this);
        loadUserData();
        writePrefer(this.imagePath, this.imageName);
        mLoadingView.loadState(LoadingView.LoadState.SUCCESS);
        // Raises the static isBlurPending flag on LXPersonCenterFragment after a successful avatar
        // change.
        LXPersonCenterFragment.isBlurPending = true;
    }

    @Override
    public void modifyAvatarfail() {
        // Shows the loading view's failure state; its retry reloads profile data through
        // loadCallback.
        mLoadingView.loadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity here and returns false instead of passing the key to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
