/*
 * Lets a signed-in user replace their portrait and opens the password and account screens. Tapping
 * the portrait row checks storage write permission, then a dialog sends the user to the gallery
 * (request 1) or camera (request 2); both results go to ClipImageActivity (request 11), whose
 * cropped file is saved to the portrait path, shown in the round view and uploaded by initUpdata.
 * hasImageToUpload links those steps: a successful save sets it, initUpdata reads it to decide
 * whether to attach the file, and a successful response clears it. initNetWorkCallBack must run
 * before any upload, since initUpdata hands initUpdateInfoOnNext to the subscriber.
 */
package com.telbelia.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.clipimage.ClipImageActivity;
import com.telbelia.custom.CircleImageView;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.ImageLoaderUtil;
import com.telbelia.http.entity.LoginDataBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.FileUtils;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改个人资料界面
 */
public class PersonalInfoEditActivity extends BaseActivity {
    //业务相关
    private ProgressSubscriber progressSubscriber;
    //判断是否需要上传头像，没修改，不需要上传
    private boolean hasImageToUpload;

    /**
     * Binding comes before initView, which draws into rv_user_head_image, and the response
     * listener is built here so it exists before any result can trigger an upload.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        initNetWorkCallBack();


        initView();


    }
    /**
     * Set by PersonalInfoEditActivity_ViewBinding during bind and set back to null by its unbind.
     */
    @BindView(R.id.rv_user_head_image)
    CircleImageView rv_user_head_image;


    private void initView() {
        // Only a non-empty stored portrait URL is loaded; otherwise the view keeps whatever the
        // layout gives it.
        if (!SharedPreferencesUtils.getInstance(PersonalInfoEditActivity.this).getStringByKey(AppConfig.U_PORTRAIT).equals("")){
            ImageLoaderUtil.setImageNotCache(SharedPreferencesUtils.getInstance(PersonalInfoEditActivity.this).getStringByKey(AppConfig.U_PORTRAIT),rv_user_head_image);
        }

    }

    /**
     * Receives the parsed response of updateUserInfo; assigned in initNetWorkCallBack and passed
     * to each ProgressSubscriber built in initUpdata.
     */
    private SubscriberOnNextListener<List<LoginDataBean>> initUpdateInfoOnNext;

    private void initNetWorkCallBack() {


        initUpdateInfoOnNext = new SubscriberOnNextListener<List<LoginDataBean>>() {
            @Override
            public void onNext(List<LoginDataBean> loginDataBeen) {
                // Only a non-empty list counts as success; its first record overwrites the stored
                // login data, and clearing the flag means a later upload whose save failed will
                // not attach the file again.
                if (loginDataBeen!=null&&!loginDataBeen.isEmpty()) {
                    hasImageToUpload=false;
                    //重新保存用户信息
                    ToastUtils.show(PersonalInfoEditActivity.this,"保存成功");
                    SharedPreferencesUtils.getInstance(PersonalInfoEditActivity.this).setToLogined(loginDataBeen.get(0));
                }
            }

            // This listener ignores errors, so hasImageToUpload stays set and the stored user data
            // is unchanged.
            @Override
            public void onError(String message) {

            }
        };
    }

    /**
     * Routes the four rows bound in the ViewBinding by view id. The account row uses request code
     * 22, and onActivityResult closes this screen too when that screen returns RESULT_OK.
     */
    @OnClick({R.id.iv_return, R.id.ll_header_image_change, R.id.ll_password_edit, R.id.ll_account_edit})
    void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_header_image_change:
                if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 头像设置
                    showDialog();
                } else {
                    // Without the permission the dialog is not shown here; getWritePermission
                    // below opens it instead.
                    requestPermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.ll_password_edit:
                //密码重置
                startActivity(new Intent(this, PassWordResetActivity.class).putExtra("come_from", "resetByLogined"));
                break;
            case R.id.ll_account_edit:
                //账号修改
                Intent intent = new Intent(this, AccountChangeActivity.class);
                startActivityForResult(intent, 22);
                break;
            default:
                break;
        }
    }

    /**
     * Hook from BaseActivity: after the base handling it opens the same picker dialog the portrait
     * row opens when permission is already held.
     */
    @Override
    public void getWritePermission() {
        super.getWritePermission();
        showDialog();

    }

    /**
     * Builds a two-option dialog from dialog_hear_portrai. Each option dismisses the dialog only
     * after its activity has been started; the camera option leaves it open when storage is not
     * mounted, so the gallery option can still be chosen.
     */
    private void showDialog() {

        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_hear_portrai, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        final View dialog_pic = view.findViewById(R.id.dialog_pic);
        final View dialog_camera = view.findViewById(R.id.dialog_camera);
        dialog_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks from external image media; the chosen item comes back as the data Uri
                // under request 1.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
                dialog.dismiss();

            }
        });
        dialog_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果有SD卡，跳转到系统照相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    // The camera writes the full-size photo to head.jpg at the external storage
                    // root; case 2 of onActivityResult reads that same path, so the two names must
                    // stay in step.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), "head.jpg")));
                    startActivityForResult(intent, 2);
                    dialog.dismiss();
                } else {
                    LogUtil.i("TestFile",
                            "SD card is not avaiable/writeable right now.");
                    ToastUtils.show(PersonalInfoEditActivity.this, "sdCard 不可用,请从图库上传图片");

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // Request codes: 1 gallery, 2 camera, 3 system crop from cropPhoto, 11
            // ClipImageActivity, 22 account change.
            switch (requestCode) {
                case 1:

                    // The gallery Uri is turned into a file path because ClipImageActivity is
                    // started with a path; a null path is passed through unchanged.
                    ClipImageActivity.startActivity(PersonalInfoEditActivity.this, getFilePath(data
                            .getData()), 11);

                    break;
                case 2:

                    // The returned intent is not read here: with EXTRA_OUTPUT the camera has
                    // already written the photo to head.jpg.
                    ClipImageActivity.startActivity(PersonalInfoEditActivity.this, Environment
                            .getExternalStorageDirectory() + "/head.jpg", 11);

                    break;
                case 3:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        // With return-data set in cropPhoto, the cropped bitmap arrives inline
                        // under the data extra.
                        Bitmap head = extras.getParcelable("data");
                        // The file at headerPortraitsPath/head_name is what initUpdata uploads, so
                        // the flag and preview change only when the save succeeds; initUpdata runs
                        // either way.
                        if (FileUtils.saveBitmap(head, AppConfig.headerPortraitsPath, AppConfig.head_name)) {
                            hasImageToUpload = true;
                            rv_user_head_image.setImageBitmap(head);
                        }
                    }
                    //开始上传头像

                    initUpdata();


                    break;
                case 11:
                    //剪切返回
                    String crop_image = data.getStringExtra("crop_image");
                    Bitmap head = BitmapFactory.decodeFile(crop_image);
                    if (FileUtils.saveBitmap(head, AppConfig.headerPortraitsPath, AppConfig.head_name)) {
                        hasImageToUpload = true;
                        rv_user_head_image.setImageBitmap(head);
                    }
                    //开始上传头像

                    initUpdata();


                    break;
                case 22:
                    // A successful account change closes this screen as well.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resolves a picked image Uri to a file path: file Uris give their path directly, others go
     * through the content resolver. The result is null when the lookup finds no row, and also when
     * FileNotFoundException is caught.
     */
    public String getFilePath(Uri mUri) {
        String Path = null;
        try {
            if (mUri.getScheme().equals("file")) {
                Path = mUri.getPath();
            } else {
                Path = getFilePathByUri(mUri);
            }
        } catch (FileNotFoundException e) {
        }

        return Path;
    }

    /**
     * Reads the MediaStore DATA column of the first matching row. A null cursor or no rows gives
     * null; getColumnIndexOrThrow throws IllegalArgumentException if the column is absent. The
     * cursor is closed whenever it is non-null.
     */
    private String getFilePathByUri(Uri mUri) throws FileNotFoundException {
        String path = null;
        // 以下是处理 uri 为  content://media/extenral/images... 类型时的情况
        Cursor cursor = getContentResolver().query(mUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            cursor.close();
        }
        return path;
    }

    private void cropPhoto(Uri uri) {

        // Asks the system crop action for a square 1:1 crop scaled to 200 by 200 pixels, returned
        // in the result extras rather than written to a file; the result arrives as request 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);

    }

    /**
     * Builds the multipart parameters for updateUserInfo: the portrait file when hasImageToUpload
     * is set, plus the stored phone, session and a signature made from them.
     */
    private void initUpdata() {
        //上传头像

        RequestBody requestFile = null;
        if (hasImageToUpload == true) {
            File file = new File(AppConfig.headerPortraitsPath, AppConfig.head_name);
            // The file is read at the path written by FileUtils.saveBitmap in onActivityResult.
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            LogUtil.i("info", "头像更新，需要上传");
        }
        //上传参数
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        // The key carries its own quote marks so that, placed inside a quoted part name, it reads
        // as part photo with filename head.png.
        params.put("photo\"; filename=\"head.png", requestFile);
        params.put(AppConfig.U_PHONE, RequestBody.create(null, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE)));
        params.put(AppConfig.U_SESSION, RequestBody.create(null, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION)));
        // The signature is ecodeTwice of phone, session and the action name joined; phone 138 and
        // session abc give ecodeTwice("138abcaction_update_personal_info").
        params.put(AppConfig.ENCODESTR, RequestBody.create(null, MD5Utils.ecodeTwice(SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE) + SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION) + "action_update_personal_info")));

        // A new subscriber is built for each upload and kept in the field; it delivers results to
        // initUpdateInfoOnNext.
        progressSubscriber = new ProgressSubscriber<List<LoginDataBean>>(initUpdateInfoOnNext, this, true);
        HttpMethods.getInstance().updateUserInfo(progressSubscriber, params);
    }

}
