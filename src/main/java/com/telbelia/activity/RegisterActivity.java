/*
 * Runs the sign-up screen, where the user enters a phone number, password, SMS code and an
 * optional invite code, chooses a head image, and submits everything as one multipart request.
 * Requesting a code sends the phone number with a double-MD5 signature. On a send_success reply, a
 * one-second Timer decrements countdown and posts message 11 to handler, which updates the button
 * text on the UI thread until the count runs out. Image choice runs through onActivityResult: a
 * gallery or camera result goes to ClipImageActivity under request code 11, and the cropped bitmap
 * is saved to a fixed file and sets hasImageToUpload, which initRegister requires before it builds
 * the request. A successful registration stores the first LoginDataBean as the logged-in user and,
 * one second later on the main thread, opens MainActivity and finishes.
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.clipimage.ClipImageActivity;
import com.telbelia.custom.CircleImageView;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.entity.LoginDataBean;
import com.telbelia.http.entity.SuccessBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.FileUtils;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.RegularUtils;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until then; ids are
     * mapped explicitly, for example ed_password to et_password and rv_user_head_image to
     * user_head_image.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.ed_password)
    EditText et_password;
    @BindView(R.id.tv_security_get)
    TextView tv_security_get;
    @BindView(R.id.et_security_code)
    EditText et_security_code;
    @BindView(R.id.et_shared_key)
    EditText et_shared_key;//邀请码：可不填
    @BindView(R.id.tv_show_tip)
    TextView tv_show_tip;
    @BindView(R.id.rv_user_head_image)
    CircleImageView user_head_image;

    /**
     * Both callbacks are built once in initNetWorkCallBack and reused; each request wraps one in a
     * fresh ProgressSubscriber.
     */
    private SubscriberOnNextListener<List<SuccessBean>> getCodeOnNext;
    private SubscriberOnNextListener<List<LoginDataBean>> getRegisterOnNext;
    /**
     * Only the latest request's subscriber is kept here, so onDestroy can cancel its progress.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * A new Timer is created on each send_success reply; it is cancelled by handler when countdown
     * reaches zero, or in onDestroy.
     */
    private Timer timer;
    /**
     * Seconds left before the code button is enabled again; the timer task decrements it and
     * handler resets it to 60 at zero. Example: the first tick runs with delay 0, so the button
     * first shows 重新发送[59], and after 60 ticks the count is 0 and the button is restored.
     */
    private int countdown = 60;
    /**
     * Set only after a chosen head image has been saved to
     * AppConfig.headerPortraitsPath/head_name; initRegister refuses to submit while it is false.
     */
    private boolean hasImageToUpload;

    /**
     * Built without a Looper argument, so it is bound to the thread that creates the activity;
     * this lets the timer's background thread change views by sending messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 11 is the tick code sent by the timer task; once the count is used up, the button is
            // restored, the timer is stopped and the count is reset so the next send starts from
            // 60 again.
            if (msg.what == 11) {
                if (countdown <= 0) {
                    tv_security_get.setEnabled(true);
                    tv_security_get.setText("获取验证码");
                    timer.cancel();
                    countdown = 60;
                } else {
                    tv_security_get.setText("重新发送[" + countdown + "]");
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // The callbacks must exist before any click, because initGetCode and initRegister pass
        // these fields into ProgressSubscriber.
        this.initNetWorkCallBack();
    }

    /**
     * One handler serves every clickable view, routing by view id.
     */
    @OnClick({R.id.tv_goto_login, R.id.iv_return, R.id.rl_submit, R.id.tv_security_get, R.id.rv_user_head_image, R.id.tv_service_protocal})
    void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_submit:
                initRegister();
                break;
            case R.id.tv_security_get:
                initGetCode();
                break;
            case R.id.tv_goto_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.rv_user_head_image:
                // Without the storage permission, it is requested with code 1 instead of opening
                // the dialog.
                if (this.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    showDialog();
                }else {
                    this.requestPermission(1,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.tv_service_protocal:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", AppConfig.APP_PROTOCAL_URL);
                startActivity(intent);
                break;
        }

    }

    /**
     * After the BaseActivity behaviour, this opens the same image-source dialog as a tap on the
     * head image.
     */
    @Override
    public void getWritePermission() {
        super.getWritePermission();
        showDialog();
    }

    /**
     * Offers the gallery (request 1) or the camera (request 2); both results return to
     * onActivityResult, which forwards the image to cropping.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_hear_portrai, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        View dialog_pic = view.findViewById(R.id.dialog_pic);
        View dialog_camera = view.findViewById(R.id.dialog_camera);
        dialog_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(pickIntent, 1);
                dialog.dismiss();
            }
        });
        dialog_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its photo to a file on external storage, so when storage is
                // not mounted the camera path stops and the user is pointed to the gallery.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    LogUtil.i("TestFile",
                            "SD card is not avaiable/writeable right now.");
                    ToastUtils.show(RegisterActivity.this,"sdCard 不可用,请从图库上传图片");
                    return;
                }
                // Fixed output file; case 2 of onActivityResult reads the photo back from this
                // same path instead of from the result intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory(), "/head.jpg")));
                startActivityForResult(cameraIntent, 2);
                dialog.dismiss();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves hasImageToUpload and the shown
        // image unchanged.
        if (resultCode==RESULT_OK) {
            switch (requestCode) {
                // Gallery result: the URI is turned into a file path by getFilePath and passed to
                // ClipImageActivity, whose result returns as request 11.
                case 1:
                    ClipImageActivity.startActivity(this, getFilePath(data.getData()), 11);
                    break;
                case 2:
                    ClipImageActivity.startActivity(this, Environment.getExternalStorageDirectory() +
                            "/head.jpg", 11);
                    break;
                // Result of cropPhoto: the bitmap arrives inline in the extras under data, because
                // return-data was set to true.
                case 3:
                    if (data != null) {
                        Bitmap bm = data.getExtras().getParcelable("data");
                        if (FileUtils.saveBitmap(bm, AppConfig.headerPortraitsPath, AppConfig.head_name)) {
                            hasImageToUpload = true;
                            tv_show_tip.setText("已选择头像");
                            user_head_image.setImageBitmap(bm);
                        }
                    }
                    break;
                // Cropped result from ClipImageActivity: its file path arrives in the crop_image
                // extra, and the decoded bitmap is saved again to the fixed upload location that
                // initRegister reads.
                case 11:
                    String avatorPath = data.getStringExtra("crop_image");
                    Bitmap bm = BitmapFactory.decodeFile(avatorPath);
                    if (FileUtils.saveBitmap(bm, AppConfig.headerPortraitsPath, AppConfig.head_name)) {
                        hasImageToUpload = true;
                        user_head_image.setImageBitmap(bm);
                    }
                    break;
            }
        }
    }
    /**
     * A file URI gives its path directly; any other scheme, such as a gallery content URI, is
     * resolved through the media store. The result is null when no path is found.
     */
    public String getFilePath(Uri mUri) {
        String picPath = null;
        try {
            if (mUri.getScheme().equals("file")) {
                picPath = mUri.getPath();
            } else {
                picPath = getFilePathByUri(mUri);
            }

        } catch (FileNotFoundException e) {
        }
        return picPath;
    }

    /**
     * Queries the DATA column for the URI and takes the first row; a null cursor or an empty
     * result leaves the path null. The cursor is closed before returning.
     */
    private String getFilePathByUri(Uri mUri) throws FileNotFoundException {
        String picPath = null;
        ContentResolver cr = this.getContentResolver();
        Cursor cursor = cr.query(mUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);// 根据Uri从数据库中找
        if (cursor != null) {
            if (cursor.moveToFirst()) picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)); // 图片文件路径
            cursor.close();
        }
        return picPath;
    }

    /**
     * Starts the system crop activity with a 1:1 aspect and 200x200 output, and asks for the
     * bitmap in the result under request 3.
     */
    private void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private void initNetWorkCallBack() {
        this.getCodeOnNext = new SubscriberOnNextListener<List<SuccessBean>>() {
            @Override
            public void onNext(List<SuccessBean> successBeen) {
                // Only the first element's message is checked; any other message leaves the button
                // enabled and starts no countdown.
                if ("send_success".equals(successBeen.get(0).getMessage())) {
                    ToastUtils.show(RegisterActivity.this, "已发送短信，请注意查收");
                    //开始计时
                    RegisterActivity.this.timer = new Timer(true);
                    RegisterActivity.this.timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 11;
                            countdown--;
                            handler.sendMessage(msg);
                        }
                    }, 0, 1000);
                    // The button stays disabled until handler sees the count reach zero, so it
                    // can't be tapped again during the countdown.
                    RegisterActivity.this.tv_security_get.setEnabled(false);//设置为不可点击，避免重复点击
                }
            }

            @Override
            public void onError(String message) {

            }
        };

        //注册回调
        this.getRegisterOnNext = new SubscriberOnNextListener<List<LoginDataBean>>() {
            @Override
            public void onNext(List<LoginDataBean> loginDataBeen) {
                // A null or empty list means no login data: no toast, nothing saved and no
                // navigation.
                if (loginDataBeen != null && !loginDataBeen.isEmpty()) {
                    ToastUtils.show(RegisterActivity.this, "注册成功");
                    //保存到本地文件
                    SharedPreferencesUtils.getInstance(RegisterActivity.this).
                            setToLogined(loginDataBeen.get(0));
                    // The one-second delay on the main thread leaves the success toast visible
                    // before MainActivity opens with come_from set to goto_personal_page.
                    Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .map(new Func1<Long, Object>() {
                                @Override
                                public Object call(Long aLong) {
                                    //注册登录成功，进入个人中心页面
                                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class)
                                            .putExtra("come_from", "goto_personal_page");
                                    startActivity(intent);
                                    finish();
                                    return null;
                                }
                            }).subscribe();
                }
            }

            @Override
            public void onError(String message) {

            }
        };
    }

    /**
     * Sends the phone number plus a signature, MD5Utils.ecodeTwice of the phone followed by
     * action_get_securityCode, and the reply goes to getCodeOnNext. An invalid number shows a
     * toast and focuses the field without sending a request.
     */
    private void initGetCode() {
        if (RegularUtils.isMobileSimple(et_phone.getText().toString())) {
            progressSubscriber = new ProgressSubscriber<>(getCodeOnNext, this, true);
            Map<String, String> data = new HashMap<>();
            data.put(AppConfig.U_PHONE, et_phone.getText().toString());
            data.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(et_phone.getText().toString() + "action_get_securityCode"));
            HttpMethods.getInstance().getCode(progressSubscriber, data);
        } else {
            ToastUtils.show(this, "请输入正确的手机号");
            et_phone.requestFocus();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, focusing that field: head image
     * chosen, phone format, trimmed password length from 6 to 15, and trimmed code length of
     * exactly 6. Example: a valid phone number with a 5-character password stops at the password
     * toast.
     */
    private void initRegister() {
        if (!hasImageToUpload) {
            ToastUtils.show(this, "请选择您的头像~");
            return;
        }
        if (!RegularUtils.isMobileSimple(et_phone.getText().toString().trim())) {
            ToastUtils.show(this, "请输入正确的手机号");
            et_phone.requestFocus();
        } else if (et_password.getText().toString().trim().length() < 6 ||
                et_password.getText().toString().trim().length() > 15) {
            ToastUtils.show(this, "密码应由6到15个字符组成");
            et_password.requestFocus();
        } else if (et_security_code.getText().toString().trim().length() != 6) {
            ToastUtils.show(this, "验证码由6位数字组成");
            et_security_code.requestFocus();
        } else {
            RequestBody image = null;
            if (hasImageToUpload) {
                File file = new File(AppConfig.headerPortraitsPath, AppConfig.head_name);
                // The file is the one saved in onActivityResult, sent with the multipart/form-data
                // media type.
                image = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                LogUtil.i("info", "头像更新，需要上传");
            }
            Map<String, RequestBody> map = new HashMap<>();
            // The key carries a quoted filename, so the multipart header for this part names the
            // field photo and the file head.png.
            map.put("photo\"; filename=\"head.png", image);
            map.put(AppConfig.U_PHONE, RequestBody.create(null, et_phone.getText().toString().trim()));
            map.put(AppConfig.U_PASSWORD, RequestBody.create(null, et_password.getText().toString().trim()));
            map.put(AppConfig.U_CODE, RequestBody.create(null, et_security_code.getText().toString().trim()));
            map.put("friend_shared_key", RequestBody.create(null, et_shared_key.getText().toString().trim()));
            // The signature is MD5Utils.ecodeTwice over phone + password + code + invite code +
            // action_register_acount_number, each trimmed and joined in exactly this order;
            // changing the order or any value changes the signature.
            map.put(AppConfig.ENCODESTR, RequestBody.create(null, MD5Utils.ecodeTwice(et_phone.getText().toString().trim() +
                    et_password.getText().toString().trim() + et_security_code.getText().toString().trim() +
                    et_shared_key.getText().toString().trim() + "action_register_acount_number")));
            progressSubscriber = new ProgressSubscriber<>(getRegisterOnNext, this, true);
            HttpMethods.getInstance().gotoRegister(progressSubscriber, map);
        }
    }

    /**
     * Stops the countdown timer and cancels the latest request's progress when the screen goes
     * away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}
