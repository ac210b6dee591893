/*
 * Shows a profile in one of two modes chosen by the "mClassName" extra. "PersonCenter" loads the
 * signed-in user's editable profile; "FriendDetail" loads a friend's read-only profile by the
 * "userID" extra. onResume picks the mode, toggles the edit indicators and asks the presenter for
 * data. The completion callbacks fill the text views and swap the loading view for the content. To
 * change the avatar, the inherited popup produces a photo path or captured file, which goes to
 * ImageCropper. A bitmap delivered to onBitmapReceived is shown, written as a JPEG under external
 * storage once write permission is held, and passed to presenter.modifyAvatar. The "iconpath"
 * preferences remember the last local avatar file so bindUserInfo can show it instead of
 * downloading.
 */
package com.selnolix.MultiScreen.model.person;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.data.entity.video.UserInfo;
import com.selnolix.kkmultiScreen.model.app.APPDetailImageViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import unnamed.ActivityViewHelper;
import unnamed.Analytics;
import unnamed.EditPersonInfoContract;
import unnamed.ImageCropper;
import unnamed.ImageLoader2;
import unnamed.ImageRequest;
import unnamed.LoginInfoStore;
import unnamed.Logger;
import unnamed.PersonInfoPresenter;
import unnamed.RemoteModeReporter;

public class LXEditPersonInfo extends ActivityPhtotoPop implements EditPersonInfoContract.EditPersonInfoView {
    public static String pageName = LXEditPersonInfo.class.getSimpleName();
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    /**
     * Read from the launching intent on every onResume, so it may become null. Every comparison
     * puts the literal first, which makes null simply match neither mode.
     */
    public String sourceClassName = "";
    /**
     * Holds the own id in "PersonCenter" mode or the friend's id in "FriendDetail" mode.
     * loadUserData calls isEmpty on it, so it must be non-null by then.
     */
    public String userId;
    public LinearLayout iconLayout;
    public LinearLayout nickNameLayout;
    public LinearLayout sexLayout;
    public LinearLayout birthdayLayout;
    public LinearLayout locationLayout;
    public LinearLayout introLayout;
    public ImageView avatarView;
    public TextView nameText;
    public TextView sexText;
    public TextView birthdayText;
    public TextView locationText;
    public TextView introText;
    public TextView finishButton;
    public ImageView nickNameMoreIcon;
    public ImageView sexMoreIcon;
    public ImageView birthdayMoreIcon;
    public ImageView locationIcon;
    public ImageView introMoreIcon;
    public ImageView nextIcon;
    public EditPersonInfoContract.EditPersonInfoPresenter presenter;
    public LinearLayout contentLayout;
    public LoadingView loadingView;
    public String headUrl;
    public String imagePath = "";//图片的路径
    /**
     * Set to the current time in milliseconds for each new bitmap. With userId "42" and time
     * 1234567890123, the saved file is "42_1234567890123" and the stored preference name is
     * "42_1234567890123.jpg".
     */
    public String imageName = "";//图片的名字
    public String pendingAvatarName = "";
    /**
     * Kept so onRequestPermissionsResult can save and upload the same bitmap after the user
     * answers the permission prompt.
     */
    public Bitmap avatarBitmap;//上传的图片

    @Override
    public void onBitmapReceived(Bitmap bitmap) {
        // A null bitmap is ignored: the avatar, fields and storage all stay unchanged.
        if(bitmap!=null){
            avatarView.setImageBitmap(bitmap);

            imageName = System.currentTimeMillis()+"";
            // Without write permission, it requests write and read with code 11, after a rationale
            // dialog if the system asks for one, and saving continues in
            // onRequestPermissionsResult. With permission, it saves now and uploads only when the
            // save returned a path.
            if (ContextCompat.checkSelfPermission(LXEditPersonInfo.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(LXEditPersonInfo.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new AlertDialog.Builder(LXEditPersonInfo.this)
                            .setMessage(R.string.media_permissions_remind)
                            .setPositiveButton("OK", (dialog, which) -> {
                                ActivityCompat.requestPermissions(LXEditPersonInfo.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        11);
                            })
                            .setNegativeButton("Cancel", null)
                            .create()
                            .show();
                } else {
                    ActivityCompat.requestPermissions(LXEditPersonInfo.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            11);
                }
            } else {
                // 权限已被允许，直接保存图片并上传
                imagePath = saveAvatarBitmap(bitmap, userId+"_"+imageName);
                if(imagePath!=null){
                    presenter.modifyAvatar(imagePath,userId,imageName);
                }
            }
            // Stored on both branches, so the later permission callback has a bitmap to save.
            avatarBitmap = bitmap;
        }
    }

    @Override
    public void onCaptureFileReceived(File file) {
        Logger.i("onCaptureComplete file.path = "+file.getAbsolutePath());
        // Sends the captured file to the cropper with request code 8214 and keeps its path in
        // imagePath.
        ImageCropper.startCrop(LXEditPersonInfo.this, file.getAbsolutePath(), 8214, false);
        imagePath = file.getAbsolutePath();
        if(TextUtils.isEmpty(imagePath)){
            showMessage(avatarView, R.string.upload_error_path);
        }
    }

    @Override
    public void onPhotoPathReceived(String photoPath) {
        // The crop starts before the check. An empty path only shows the error and leaves
        // imagePath as it was.
        ImageCropper.startCrop(LXEditPersonInfo.this, photoPath, 8214, false);
        if(!TextUtils.isEmpty(photoPath)) {
            imagePath = photoPath;
        }else {
            showMessage(avatarView, R.string.upload_error_path);
        }
    }

    /**
     * One listener for every row and the avatar. Each edit row opens its own activity, and since
     * onResume reloads the data on each return, edits made there show up here.
     */
    public View.OnClickListener clickListener = v -> {
        Intent intent;
        switch (v.getId()) {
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
            case R.id.layout_icon_lxeditinfo:
                // showPopup is inherited from ActivityPhtotoPop and starts the avatar-picking flow
                // that ends in the callbacks above.
                showPopup(LXEditPersonInfo.this);
                break;
            case R.id.img_current_icon_lxeditinfo:
                // The local copy shadows the field. The viewer opens only when a head URL is
                // known, and it receives a one-element array starting at position 0.
                String headUrl = this.headUrl;
                if (headUrl != null && !TextUtils.isEmpty(headUrl)) {
                    Intent showIntent = new Intent(LXEditPersonInfo.this, APPDetailImageViewActivity.class);
                    showIntent.putExtra("position", 0);
                    String Urls[] = new String[1];
                    Urls[0] = headUrl;
                    showIntent.putExtra("imgs", Urls);
                    startActivity(showIntent);
                }

                break;
            case R.id.txt_finish_lxeditinfo:
                // Logs out first, then reports the event to RemoteModeReporter and Analytics, and
                // closes the screen last.
                presenter.logout();
                RemoteModeReporter.editInfomation(LXEditPersonInfo.this.getResources().getString(R.string.umeng_person_edit_out), "登录",
                        LXEditPersonInfo.this.getResources().getString(R.string.umeng_person_edit_out), this);
                Analytics.onEvent(this, "My_Edit_Information", "Edit_Type", getResources().getString(R.string.umeng_person_edit_out));
                finish();
                break;
            default:
                break;
        }
    };

    /**
     * The retry button reruns loadUserData with whatever userId currently holds.
     */
    public LoadingView.RetryListener retryCallback = () -> {
        loadUserData();
    };

    public void initView(){
        loadingView = (LoadingView) findViewById(R.id.edit_person_info_loading);
        loadingView.setmLoadCallBack(retryCallback);
        // Starts in LOADING with the content hidden. Only a completion callback makes the content
        // visible.
        loadingView.loadState(LoadingView.LoadState.LOADING);

        contentLayout = (LinearLayout) findViewById(R.id.edit_person_pager);
        contentLayout.setVisibility(View.GONE);

        iconLayout = (LinearLayout) findViewById(R.id.layout_icon_lxeditinfo);
        nickNameLayout = (LinearLayout) findViewById(R.id.layout_nickname_lxeditinfo);
        sexLayout = (LinearLayout) findViewById(R.id.layout_sex_lxeditinfo);
        birthdayLayout = (LinearLayout) findViewById(R.id.layout_birth_lxeditinfo);
        locationLayout = (LinearLayout) findViewById(R.id.layout_location_lxeditinfo);
        introLayout = (LinearLayout) findViewById(R.id.layout_intro_lxeditinfo);

        avatarView = (ImageView) findViewById(R.id.img_current_icon_lxeditinfo);
        nameText = (TextView) findViewById(R.id.txt_detail_name_lxeditinfo);
        sexText = (TextView) findViewById(R.id.txt_detail_sex_lxeditinfo);
        birthdayText = (TextView) findViewById(R.id.txt_detail_day_lxeditinfo);
        locationText = (TextView) findViewById(R.id.txt_detail_location_lxeditinfo);
        introText = (TextView) findViewById(R.id.txt_detail_intro_lxeditinfo);
        finishButton = (TextView) findViewById(R.id.txt_finish_lxeditinfo);
        nickNameMoreIcon = (ImageView) findViewById(R.id.img_nickname_more_lxeditinfo);
        sexMoreIcon = (ImageView) findViewById(R.id.img_sex_more_lxeditinfo);
        birthdayMoreIcon = (ImageView) findViewById(R.id.img_birth_more_lxeditinfo);
        locationIcon = (ImageView) findViewById(R.id.img_location_lxeditinfo);
        introMoreIcon = (ImageView) findViewById(R.id.img_intro_more_lxeditinfo);
        nextIcon = (ImageView) findViewById(R.id.img_icon_next);
    }

    public void initOnClick() {
        // Only the own profile gets clickable rows and the finish button. The avatar is always
        // clickable, so a friend's picture can still be viewed. This runs on every onResume and
        // simply reassigns the same listener.
        if ("PersonCenter".equals(sourceClassName)) {
            iconLayout.setOnClickListener(clickListener);
            nickNameLayout.setOnClickListener(clickListener);
            sexLayout.setOnClickListener(clickListener);
            birthdayLayout.setOnClickListener(clickListener);
            locationLayout.setOnClickListener(clickListener);
            introLayout.setOnClickListener(clickListener);
            finishButton.setOnClickListener(clickListener);
        }
        avatarView.setOnClickListener(clickListener);
    }

    private void hideEditViews(){
        nickNameMoreIcon.setVisibility(View.GONE);
        sexMoreIcon.setVisibility(View.GONE);
        birthdayMoreIcon.setVisibility(View.GONE);
        locationIcon.setVisibility(View.GONE);
        introMoreIcon.setVisibility(View.GONE);
        finishButton.setVisibility(View.GONE);
        nextIcon.setVisibility(View.GONE);
    }

    private void showEditViews(){
        nickNameMoreIcon.setVisibility(View.VISIBLE);
        sexMoreIcon.setVisibility(View.VISIBLE);
        birthdayMoreIcon.setVisibility(View.VISIBLE);
        locationIcon.setVisibility(View.VISIBLE);
        introMoreIcon.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.VISIBLE);
        nextIcon.setVisibility(View.VISIBLE);
    }


    private void loadUserData(){
        // An empty id skips the request, so the loading view stays up.
        if(!userId.isEmpty()){
            presenter.getUserData(userId);
        }
    }

    private void bindUserInfo(){
        // last[0] is the stored local file path and last[1] is the stored file name.
        String []last = readPrefer();
        String image = MicroEyeshotDataManager.getInstance().getHeadUrl(this);
        // Takes the part of the URL after the last '/', so ".../icons/42_1.jpg" gives "42_1.jpg".
        // A URL with no '/' gives the whole string.
        String name = image.substring(image.lastIndexOf("/") + 1,image.length());
        headUrl = image;

        // 写入用户信息
        writeUserInfo();

        // If the stored name does not contain the URL's file name, the local copy belongs to
        // another avatar, so the image is downloaded. Otherwise the local file is tried first.
        if(!last[1].contains(name)){//不是一个
            // load icon from url
            ImageRequest request = new ImageRequest.Builder()
                    .load(image)
                    .placeholder(R.drawable.default_avatar_boy)
                    .error(R.drawable.default_avatar_boy)
                    .dontAnimate()
                    .into(avatarView);
            ImageLoader2.getInstance().loadImage(LXEditPersonInfo.this, request);
        }else {
            // decodeFile returns null for a missing or undecodable file, which falls back to the
            // download.
            Bitmap bm = BitmapFactory.decodeFile(last[0]);
            if(bm == null){
                // load icon from url
                ImageRequest request = new ImageRequest.Builder()
                        .load(image)
                        .placeholder(R.drawable.default_avatar_boy)
                        .error(R.drawable.default_avatar_boy)
                        .dontAnimate()
                        .into(avatarView);
                ImageLoader2.getInstance().loadImage(LXEditPersonInfo.this, request);
            }else {
                BitmapDrawable d = new BitmapDrawable(bm);
                avatarView.setImageDrawable(d);
            }
        }

        nameText.setText(MicroEyeshotDataManager.getInstance().getUserName(this));
        sexText.setText(MicroEyeshotDataManager.getInstance().getSex());
        birthdayText.setText(MicroEyeshotDataManager.getInstance().getBirthday());
        locationText.setText(MicroEyeshotDataManager.getInstance().getLocation());
        introText.setText(MicroEyeshotDataManager.getInstance().getIntroduction());

        // The content replaces the loading view only after all fields are filled.
        contentLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Mode 0 is MODE_PRIVATE. commit writes synchronously, so a following readPrefer sees the new
     * values.
     */
    public void writePrefer(String modifyIconPath,String imageName) {
        SharedPreferences preferences = getSharedPreferences("iconpath",0);
        SharedPreferences.Editor mEditor = preferences.edit();
        mEditor.putString("path",modifyIconPath);
        mEditor.putString("name", userId + "_" + imageName + ".jpg");
        mEditor.commit();
    }

    /**
     * Missing keys come back as "", so neither element is ever null.
     */
    public String[] readPrefer() {
        String []last = new String[2];
        SharedPreferences preferences = getSharedPreferences("iconpath", 0);
        String path = preferences.getString("path","");
        String name = preferences.getString("name", "");
        last[0] = path;
        last[1] = name;
        return last;
    }

    /**
     * Merges headUrl into the stored login map and the in-memory data manager. bindUserInfo calls
     * this before loading the image.
     */
    public void writeUserInfo() {
        Map<String,String> loginInfo = LoginInfoStore.getUserNameAndOpenIdAndSource(this);
        loginInfo.put("headUrl", headUrl);
        LoginInfoStore.saveLoginInfo(this, loginInfo);
        MicroEyeshotDataManager.getInstance().setHeadUrl(headUrl);
    }

    @Override
    public void setPresenter(EditPersonInfoContract.EditPersonInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompletionGetUserData() {
        // When the stored user type equals the cant_login string, it shows the tip, logs out and
        // finishes. bindUserInfo still runs afterwards.
        String type = LoginInfoStore.getUserType(this);
        if (getResources().getString(R.string.cant_login).equals(type)) {
            showMessage(avatarView,R.string.cant_login_tips);
            presenter.logout();
            finish();
        }
        bindUserInfo();
    }

    @Override
    public void onCompletionGetFriendData(UserInfo info) {
        // A null result returns early and leaves the loading view showing.
        if (info == null) {
            return;
        }
        String friendHeadUrl = info.getHeadUrl();
        ImageRequest request = new ImageRequest.Builder()
                .load(friendHeadUrl)
                .placeholder(R.drawable.default_avatar_boy)
                .error(R.drawable.default_avatar_boy)
                .dontAnimate()
                .into(avatarView);
        ImageLoader2.getInstance().loadImage(LXEditPersonInfo.this, request);
        // Stored so a tap on the avatar opens the friend's picture, not the user's own.
        headUrl = friendHeadUrl;
        nameText.setText(info.getUserName());
        sexText.setText(info.getSex());
        birthdayText.setText(info.getBirthday());
        locationText.setText(info.getLocation());
        introText.setText(info.getIntroduction());
        contentLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void modifyAvatarSuccess() {//这里保存手机文件路径，并且覆盖用户数据中的头像链接
        // Re-reads the own id and reloads the profile so the new head URL gets bound. It then
        // records the uploaded local file so bindUserInfo can match it against that URL's file
        // name.
        userId = MicroEyeshotDataManager.getInstance().getUserid(this);
        loadUserData();
        writePrefer(imagePath, imageName);
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
        LXPersonCenterFragment.needBlurLoad = true;
    }

    @Override
    public void modifyAvatarfail() {
        // On failure only the loading state changes; the new bitmap stays on screen.
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before the presenter is created. Click wiring waits for onResume, because
        // sourceClassName is only read there.
        setContentView(R.layout.lx_edit_person_info);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        title.setText(getResources().getString(R.string.lxedit_title));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        initView();

        // the presenter registers itself through setPresenter
        new PersonInfoPresenter(this, this, new ActivityViewHelper(this));
        Analytics.onEvent(this, "My_Edit_Information", "Edit_Type", getResources().getString(R.string.umeng_into));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns false, so super never sees the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
        // The mode is decided again on each resume from the same intent. If the extra matches
        // neither mode, nothing loads and only the avatar click is wired.
        Intent intent = getIntent();
        sourceClassName = intent.getStringExtra("mClassName");
        if ("PersonCenter".equals(sourceClassName)) {
            userId = MicroEyeshotDataManager.getInstance().getUserid(this);
            showEditViews();
            loadUserData();
        }else if("FriendDetail".equals(sourceClassName)){
            userId = intent.getStringExtra("userID");
            hideEditViews();
            presenter.getFriendData(userId);
        }
        initOnClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 11 matches both requestPermissions calls above. The grant check needs at least one
        // result, at least two permissions and the first result granted. Then it repeats the
        // save-then-upload step using avatarBitmap and imageName. Any other outcome closes the
        // activity.
        if (requestCode == 11) {//存储文件的权限
            // 判断授权结果
            if (grantResults.length > 0 && permissions.length > 1
                    && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE))
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePath = saveAvatarBitmap(avatarBitmap, userId+"_" + imageName);
                if (imagePath != null) {
                    presenter.modifyAvatar(imagePath, userId, imageName);
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Writes the bitmap as a quality-100 JPEG to "<external
     * storage>/multiscreen/userIcon/<bitName>". It returns the absolute path, or null when writing
     * fails, so callers skip the upload.
     */
    private String saveAvatarBitmap(Bitmap bm, String bitName) {

        String mIconDir = Environment.getExternalStorageDirectory().toString()
                + "/multiscreen/userIcon";
        String[] list;

        File dirTemp = new File(mIconDir);
        // The result of mkdirs is not checked; a directory that could not be created surfaces as a
        // failed write below.
        if (!dirTemp.exists()) {
            try {
                dirTemp.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (dirTemp.isDirectory()) {//文件夹已经存在，把该文件夹下除当前头像外的文件全部删除。
            String[] preferInfo = readPrefer();
            list = dirTemp.list();
            if (list != null && list.length != 0) {
                for (int i = 0; i <list.length ; i++) {
                    String pathTemp = mIconDir + "/" + list[i];
                    if(!pathTemp.equals(preferInfo[0])){
                        new File(pathTemp).delete();
                    }
                }
            }
        }
        File f = new File(dirTemp, bitName);
        if (f.exists()) {//存在则创建新文件
            try {
                f.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        // The whole image is encoded in memory first, so the file is opened only once the bytes
        // are ready.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();

        try {
            // try-with-resources closes the stream even when the write throws, and any exception
            // leads to the null return below.
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write(bitmapBytes);
            }
            return f.getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
