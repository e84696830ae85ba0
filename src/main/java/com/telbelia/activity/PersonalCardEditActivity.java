/*
 * Lets the user edit a personal card (title, description, city, nickname, WeChat ID, gender and a
 * QR code image) and submits it as a multipart request. onCreate prefills the fields from a
 * serialized card only when the come_from extra is "edit_page". It also builds the network
 * callback and the city popup that later clicks rely on. Picking a QR image goes from the gallery
 * to ClipImageActivity and back to onActivityResult, which saves the cropped bitmap to a fixed
 * file and sets hasImageToUpload; initUpdata reads that same file when building the request. A
 * successful response stores the first returned login record and closes the screen.
 */
package com.telbelia.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.citiesselect.CityShowPopWindow;
import com.telbelia.clipimage.ClipImageActivity;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.ImageLoaderUtil;
import com.telbelia.http.entity.FansCardTableBean;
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
 * 人脉名片编辑页
 */

public class PersonalCardEditActivity extends BaseActivity {

    /**
     * Tapping this image starts the QR pick flow; it shows either the prefilled card image or the
     * newly cropped one.
     */
    @BindView(R.id.iv_wechat_qr_code_image)
    ImageView iv_wechat_qr_code_image;
    /**
     * Shows the chosen city; an empty value is replaced by "全国" when the card is submitted.
     */
    @BindView(R.id.tv_addr_picker)
    TextView tv_addr_picker;
    @BindView(R.id.tv_user_gender)
    TextView tv_user_gender;

    @BindView(R.id.et_card_title)
    EditText et_card_title;
    @BindView(R.id.et_card_describe)
    EditText et_card_describe;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_user_wechat)
    EditText et_user_wechat;


    /**
     * Card gender code, "1" for male and "2" for female; only the gender dialog changes it, and it
     * goes into both the request and the digest.
     */
    private String gender = "1";
    /**
     * Set true only after a cropped image was saved to AppConfig.headerPortraitsPath/qr_image, and
     * cleared again after a successful save response.
     */
    private boolean hasImageToUpload;//true:有图片需要上传  false:不需要上传
    /**
     * Replaced by a new subscriber on each submit that passes validation.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Built once in onCreate and handed to the subscriber of every submit.
     */
    private SubscriberOnNextListener<List<LoginDataBean>> initUpdateCardOnNext;
    private CityShowPopWindow cityShowPopWindow;


    /**
     * setContentView must come before ButterKnife.bind so the views exist, and bind must come
     * before initView writes into them; without the "edit_page" extra the form starts empty.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_card);

        ButterKnife.bind(this);

        String  come_from = getIntent().getStringExtra("come_from");
        if (come_from != null){
            if (come_from.equals("edit_page")){
                initView((FansCardTableBean) getIntent().getSerializableExtra("card_info"));
            }
        }

        // Must run before any submit, since initUpdata hands initUpdateCardOnNext to the
        // subscriber.
        initNetWorkCallBack();

        initProviceSelect();
    }

    /**
     * 初始化pop数据
     */
    private void initProviceSelect() {
        // The city text picked in the popup is written straight into the address label, which
        // initUpdata later reads and signs.
        cityShowPopWindow = new CityShowPopWindow(this);
        cityShowPopWindow.initProviceSelectView();
        cityShowPopWindow.setCitySelectedListener(new CityShowPopWindow.SelectedDataCallBack() {
            @Override
            public void setCityData(String s) {
                tv_addr_picker.setText(""+s);
            }
        });
    }

    /**
     * A null card leaves every field empty. Nickname and WeChat ID come from saved preferences
     * rather than the card, and the cursor is placed at the end of the nickname. The gender label
     * follows the current gender field, which still holds its default "1" here, so it shows 男.
     */
    private void initView(FansCardTableBean card_info) {

        if (card_info != null){
            ImageLoaderUtil.setImageNotCache(card_info.getCard_qr_url(),iv_wechat_qr_code_image);
            tv_addr_picker.setText(card_info.getCarD_addr());
            et_card_title.setText(card_info.getCard_title());
            et_card_describe.setText(card_info.getCard_describe());

            et_user_name.setText(SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_NAME));
            et_user_name.setSelection(SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_NAME).length());

            et_user_wechat.setText(SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.WECHAT_NUM));

            if (gender.equals("1")){
                tv_user_gender.setText("男");
            }else {
                tv_user_gender.setText("女");
            }
        }


    }



    /**
     * 初始化网络请求返回数据
     */
    private void initNetWorkCallBack() {

        // A null or empty list leaves the user on the page with no message. A non-empty list
        // clears hasImageToUpload, saves the first record as the logged-in user and closes the
        // screen; errors are ignored.
        initUpdateCardOnNext = new SubscriberOnNextListener<List<LoginDataBean>>() {
            @Override
            public void onNext(List<LoginDataBean> loginDataBeen) {
                if (loginDataBeen == null || loginDataBeen.isEmpty()){
                }else {
                    hasImageToUpload = false;
                    ToastUtils.show(PersonalCardEditActivity.this,"保存成功");
                    SharedPreferencesUtils.getInstance(PersonalCardEditActivity.this).setToLogined(loginDataBeen.get(0));
                    finish();
                }
            }

            @Override
            public void onError(String error) {
            }
        };
    }

    /**
     * Runs on submit. A QR image is required when the stored CARD_NAME is empty and none was
     * picked. After that, checks run in the order nickname, WeChat ID, title, description,
     * stopping at the first failure with a toast and focus on that field. Title and description
     * are trimmed first, so a 21-character title or a 76-character description is rejected while
     * 20 and 75 pass.
     */
    private void initUpdata() {

        if (SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.CARD_NAME).equals("") && !hasImageToUpload){
            ToastUtils.show(this,"请先上传微信二维码");
        }else {

            // When no new image was picked, this stays null and no photo part is sent.
            RequestBody requestBodyPhoto = null;

            // Reads the file that onActivityResult saved; the flag is set only after saveBitmap
            // reported success.
            if (hasImageToUpload){
                File file = new File(AppConfig.headerPortraitsPath, AppConfig.qr_image);
                requestBodyPhoto =  RequestBody.create(MediaType.parse("multipart/form-data"), file);
            }

            if (TextUtils.isEmpty(et_user_name.getText().toString())){
                ToastUtils.show(this,"请输入您的昵称~");
                et_user_name.requestFocus();
            }else if (TextUtils.isEmpty(et_user_wechat.getText().toString())) {
                ToastUtils.show(this, "请输入您的微信号~");
                et_user_wechat.requestFocus();

            }else {

                // An empty address is filled with "全国" before the title checks, so the label
                // changes even if a later check fails.
                if (TextUtils.isEmpty(tv_addr_picker.getText().toString())){

                    tv_addr_picker.setText("全国");

                }

                if (TextUtils.isEmpty(et_card_title.getText().toString().trim())){
                    ToastUtils.show(this,"请先填写名片标题");
                    et_card_title.requestFocus();
                }else if (et_card_title.getText().toString().trim().length()>20){
                    ToastUtils.show(this,"名片标题不能大于20");
                    et_card_title.requestFocus();
                }else if (TextUtils.isEmpty(et_card_describe.getText().toString().trim())){
                    ToastUtils.show(this,"请先填写名片描述");
                    et_card_describe.requestFocus();
                }else if (et_card_describe.getText().toString().trim().length()>75){
                    ToastUtils.show(this,"名片描述不能大于75字符");
                    et_card_describe.requestFocus();
                }else {

                    // Each text value becomes a part with no media type; the photo part is added
                    // only when a new image was picked.
                    Map<String, RequestBody> params = new HashMap<>();
                    if (requestBodyPhoto != null) params.put("photo\"; filename=\"qr_iamge.png", requestBodyPhoto);
                    params.put(AppConfig.U_PHONE, RequestBody.create(null, SharedPreferencesUtils.getInstance(PersonalCardEditActivity.this).getStringByKey(AppConfig.U_PHONE)));
                    params.put(AppConfig.U_SESSION, RequestBody.create(null, SharedPreferencesUtils.getInstance(PersonalCardEditActivity.this).getStringByKey(AppConfig.U_SESSION)));
                    params.put("city_addr", RequestBody.create(null, tv_addr_picker.getText().toString()));
                    params.put(AppConfig.U_NAME, RequestBody.create(null, et_user_name.getText().toString().trim()));
                    params.put("gender", RequestBody.create(null,gender));
                    params.put(AppConfig.WECHAT_NUM, RequestBody.create(null,et_user_wechat.getText().toString().trim()));
                    params.put("card_title", RequestBody.create(null, et_card_title.getText().toString().trim()));
                    params.put(AppConfig.CARD_DESCRIBE, RequestBody.create(null,et_card_describe.getText().toString().trim()));
                    // The digest input is phone, session, address, nickname, gender, WeChat ID,
                    // title and description in that order, plus a fixed action string. Each value
                    // matches the one sent in its own part, so changing any sent field or its
                    // trimming means changing this concatenation too.
                    params.put(AppConfig.ENCODESTR, RequestBody.create(null, MD5Utils.ecodeTwice(SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE)
                            + SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION)+tv_addr_picker.getText().toString()+et_user_name.getText().toString().trim()+gender+et_user_wechat.getText().toString().trim()+et_card_title.getText().toString().trim()+et_card_describe.getText().toString().trim()+"action_upload_card_info")));

                    // Results of updateCardInfo reach initUpdateCardOnNext through this
                    // subscriber.
                    progressSubscriber = new ProgressSubscriber<List<LoginDataBean>>(initUpdateCardOnNext,this,true);

                    HttpMethods.getInstance().updateCardInfo(progressSubscriber,params);
                }
            }

        }


    }

    /**
     * Single handler for the five clickable views that the view binding wires up.
     */
    @OnClick({R.id.iv_wechat_qr_code_image,R.id.iv_return,R.id.tv_addr_picker,R.id.rl_submit,R.id.rl_user_gender})
    void myOnClick(View view){
        switch (view.getId()){
            case R.id.iv_wechat_qr_code_image:
                //打开相册选择
                // 检查存储写入权限
                if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    // Without write permission, this click only requests it with code 1; the
                    // picker opens on a later click once the permission is held.
                    requestPermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    return;
                }

                // 如果已经授权,从相册选择二维码图片

                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // Request code 1 sends the chosen image on to ClipImageActivity in
                // onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_addr_picker:
                //地址选择器
                cityShowPopWindow.showPop();
                break;
            case R.id.rl_user_gender:
                //选择名片性别
                showGenderDialog();
                break;
            case R.id.rl_submit:
                // Submits through initUpdata, which may stop at a validation toast without sending
                // anything.
                initUpdata();
                break;
        }
    }

    /**
     * 选择名片性别
     */
    private void showGenderDialog() {

        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_gender, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // The dialog is already showing when its rows get listeners; each row sets gender and the
        // label together, then dismisses the dialog.
        View rl_mane = dialogView.findViewById(R.id.rl_man);
        View rl_women = dialogView.findViewById(R.id.rl_women);

        rl_mane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //男名片 gender==1
                gender = "1";
                tv_user_gender.setText("男");
                dialog.dismiss();

            }
        });

        rl_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //女名片，gender == 2
                gender = "2";
                tv_user_gender.setText("女");
                dialog.dismiss();

            }
        });
    }

    /**
     * Only RESULT_OK results are handled. Code 1 passes the picked image's file path to
     * ClipImageActivity, which returns under code 11 with the crop file path in "crop_image"; code
     * 3 carries the bitmap from cropPhoto in the "data" extra. Both crop cases save to the same
     * headerPortraitsPath/qr_image file and update the flag and preview only if the save
     * succeeded, so a failed save keeps the previous image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1:
                    ClipImageActivity.startActivity(PersonalCardEditActivity.this, getFilePath(data.getData()), 11);
                break;
                case 3:// 系统裁剪返回的图片
                if (data != null) {
                    Bitmap photo = data.getExtras().getParcelable("data");
                    if (FileUtils.saveBitmap(photo,AppConfig.headerPortraitsPath,AppConfig.qr_image)){
                        hasImageToUpload = true;
                        iv_wechat_qr_code_image.setImageBitmap(photo);
                    }
                }
                break;
                case 11:
                    String crop_image = data.getStringExtra("crop_image");
                    Bitmap bitmap  = BitmapFactory.decodeFile(crop_image);

                    if (FileUtils.saveBitmap(bitmap,AppConfig.headerPortraitsPath,AppConfig.qr_image)){
                        hasImageToUpload = true;
                        iv_wechat_qr_code_image.setImageBitmap(bitmap);
                    }
                    break;
            }

        }
    }

    /**
     * A file URI yields its path directly; any other scheme is looked up through the content
     * resolver. A FileNotFoundException leaves the result null.
     */
    public String getFilePath(Uri mUri) {
        String path = null;
        try {
            if (mUri.getScheme().equals("file")) {
                path = mUri.getPath();
            } else {
                path = getFilePathByUri(mUri);
            }
        } catch (FileNotFoundException e) {
        }
        return path;

    }

    /**
     * Queries only the MediaStore DATA column; a null cursor also gives a null path.
     */
    private String getFilePathByUri(Uri mUri) throws FileNotFoundException {
        String path = null;
        ContentResolver cr = this.getContentResolver();
        Cursor cursor = cr.query(mUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // The file path column of the first row; no row leaves the path null.
        if (cursor != null) {
            if (cursor.moveToFirst()) path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            cursor.close();
        }
        return path;
    }

    /**
     * Asks a system crop activity for a square 1:1 image of 540 by 540 pixels, returned inline as
     * data, which onActivityResult handles under request code 3.
     */
    private void cropPhoto(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("circleCrop ", "true");
        LogUtil.e("info", "circleCrop : " + true);
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 540);
        intent.putExtra("outputY", 540);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }
}
