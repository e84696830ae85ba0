/*
 * Shows a user's card, passed in as a serialized FansCardTableBean under the intent extra
 * "card_info", and offers actions on it. The actions are copying the wechat number, saving the QR
 * image, opening a help page, going to the editor or the owner's products, and importing the
 * owner's phone into the device contacts. onCreate fills the views once, and myOnClick handles
 * every click that the ButterKnife binding routes to it. The contact import goes through a
 * confirmation popup and a Handler: message 11 closes the popup, 1111 starts the insert on a
 * worker thread, and 2222 is sent back by that thread to finish up. The fields data and comefrom
 * and the popup views are shared state that these later callbacks read.
 */
package com.telbelia.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.database.ContactsHander;
import com.telbelia.http.ImageLoaderUtil;
import com.telbelia.http.entity.FansCardTableBean;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.BitMapUtils;
import com.telbelia.utils.FileUtils;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.TextUtils;
import com.telbelia.utils.ToastUtils;

/**
 * 个人名片详情页面:
 * <p>
 * 需要展示的字段条目:
 * 头像，
 * 二维码，
 * 账号，
 * 姓名，
 * 微信号，
 * 城市，
 * 名片标题栏，
 * 名片描述：
 */

public class CardDetailActivity extends BaseActivity {

    @BindView(R.id.iv_user_head_image)
    ImageView iv_user_head_image;
    @BindView(R.id.iv_icon_up)
    ImageView iv_icon_up;
    @BindView(R.id.iv_icon_vip)
    ImageView iv_icon_vip;
    @BindView(R.id.iv_icon_un_vip)
    ImageView iv_icon_un_vip;
    @BindView(R.id.iv_icon_god)
    ImageView iv_icon_god;
    @BindView(R.id.iv_wechat_qr_code)
    ImageView iv_wechat_qr_code;
    @BindView(R.id.tv_user_num)
    TextView tv_user_num;
    @BindView(R.id.tv_wechat_num)
    TextView tv_wechat_num;
    @BindView(R.id.tv_current_city)
    TextView tv_current_city;
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.tv_card_describe)
    TextView tv_card_describe;
    @BindView(R.id.tv_goto_card_edit)
    TextView tv_goto_card_edit;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_copy)
    TextView tv_copy;

    /**
     * Card shown on this page; after onCreate passes the null check it is read again by every
     * click action and by the import handler.
     */
    private FansCardTableBean data;
    private String user_id;
    /**
     * Intent extra "come_from"; only the exact value "personal" switches the second button to edit
     * mode, and null or any other value means viewing someone else's card.
     */
    private String comefrom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        ButterKnife.bind(this);

        comefrom = getIntent().getStringExtra("come_from");
        // The button label ("编辑", edit, versus "所有商品", all products) is set here to match the
        // branch that myOnClick later takes for the same comefrom value.
        if (comefrom != null && comefrom.equals("personal")) {
            tv_goto_card_edit.setText("编辑");
        } else {
            tv_goto_card_edit.setText("所有商品");
        }

        // Without a card there is nothing to show, so the else branch below closes the page at
        // once.
        data = (FansCardTableBean) getIntent().getSerializableExtra("card_info");
        if (data != null) {
            ImageLoaderUtil.setImageNotCache(data.getUser_image(), iv_user_head_image);
            ImageLoaderUtil.setImageNotCache(data.getCard_qr_url(), iv_wechat_qr_code);

            // Kept separately because the products branch of myOnClick passes only the user id on.
            user_id = data.getUser_id();

            // Each badge is shown on its own when its flag is the string "true", so a user with up
            // and god flags gets both icons.
            if (data.getPrivilege_up().equals("true")) {
                iv_icon_up.setVisibility(View.VISIBLE);
            }
            if (data.getPrivilege_vip().equals("true")) {
                iv_icon_vip.setVisibility(View.VISIBLE);
            }
            if (data.getPrivilege_god().equals("true")) {
                iv_icon_god.setVisibility(View.VISIBLE);
            }
            // The non-VIP badge appears only when all three flags are exactly "false"; a flag with
            // any other text shows neither its badge nor this one.
            if (data.getPrivilege_up().equals("false") && data.getPrivilege_vip().equals("false") && data.getPrivilege_god().equals("false")) {
                iv_icon_un_vip.setVisibility(View.VISIBLE);
            }

            tv_user_name.setText(data.getUser_name());
            tv_user_num.setText("账号：" + TextUtils.telPhoneHandle(data.getUser_phone()));
            tv_wechat_num.setText("微信号：" + data.getWechat_num());
            // The copy button stays hidden for an empty wechat number, so the tv_copy click case
            // only runs when there is text to copy.
            if (!data.getWechat_num().equals("")) {
                tv_copy.setVisibility(View.VISIBLE);
            }
            tv_current_city.setText("城市：" + data.getCarD_addr());
            // Concatenating with "" turns a null title or description into the text "null" rather
            // than passing null to setText.
            tv_card_title.setText("" + data.getCard_title());
            tv_card_describe.setText("" + data.getCard_describe());

        } else
            finish();
    }

    /**
     * Puts plain text on the system clipboard using the android.text.ClipboardManager API, which
     * replaces whatever was there before.
     */
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
    }

    /**
     * Single target for all six bound click ids; the switch on the view id picks the action.
     */
    @OnClick({R.id.iv_return, R.id.tv_goto_card_edit, R.id.tv_copy, R.id.tv_how_touse, R.id.tv_qr_iamge_save, R.id.tv_contact_input})
    void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_goto_card_edit:
                if (comefrom != null && comefrom.equals("personal")) {
                    Intent editIntent = new Intent(CardDetailActivity.this, PersonalCardEditActivity.class);
                    editIntent.putExtra("come_from", "edit_page");
                    editIntent.putExtra("card_info", data);
                    startActivity(editIntent);
                } else {
                    Intent intent = new Intent(this, OthersProductsShowActivity.class);
                    intent.putExtra("user_id", user_id);
                    startActivity(intent);
                }
                // Runs after either branch, so this card page is removed from the back stack and
                // Back does not return to it.
                finish();
                break;
            case R.id.tv_copy:
                copy(data.getWechat_num(), CardDetailActivity.this);
                ToastUtils.show(this, "复制成功！");
                break;
            case R.id.tv_how_touse:
                Intent webIntent = new Intent(CardDetailActivity.this, WebViewActivity.class);
                webIntent.putExtra("title", "如何使用");
                webIntent.putExtra("url", AppConfig.HOW_TO_USE_URL);
                startActivity(webIntent);
                break;
            // Takes whatever drawable the loader put into the QR ImageView, so saving before the
            // image has loaded only logs "drawable ==null".
            case R.id.tv_qr_iamge_save:
                iv_wechat_qr_code.setDrawingCacheEnabled(true);
                Drawable drawable = iv_wechat_qr_code.getDrawable();
                iv_wechat_qr_code.setDrawingCacheEnabled(false);
                if (drawable != null) {
                    Bitmap bitmap = BitMapUtils.drawableToBitmap(drawable);
                    if (bitmap != null) {
                        // The file name is the user name plus the AppConfig.qr_image_save suffix,
                        // so cards with the same user name write to the same file. A null bitmap
                        // or a failed save gives no toast.
                        boolean is_success = FileUtils.saveBitmap(
                                bitmap,
                                AppConfig.OtherQR_Image_Path,
                                data.getUser_name() + AppConfig.qr_image_save);
                        if (is_success) {
                            ToastUtils.show(this, "成功保存二维码至：" + AppConfig.OtherQR_Image_Path);
                        }
                    }
                } else {
                    LogUtil.i("info", "drawable ==null");
                }
                break;
            case R.id.tv_contact_input:
                // Without READ_CONTACTS the permission is requested with code 3 and nothing else
                // happens on this click; the lookup runs on a later click or through
                // getread_contacts.
                if (!hasPermission(Manifest.permission.READ_CONTACTS)) {
                    requestPermission(3, Manifest.permission.READ_CONTACTS);
                } else {
                    ContentResolver resolver = getContentResolver();
                    boolean contains = ContactsHander.getInstance(CardDetailActivity.this)
                            .testContactNameByNumber(data.getUser_phone(), resolver);
                    if (contains) {
                        ToastUtils.show(this, "该联系人已经存在您的通讯录中啦！");
                    } else {
                        showPop("[人脉王]-" + data.getUser_phone());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The body repeats the granted-permission branch of myOnClick, so both paths end in the same
     * "already in contacts" toast or the same import popup.
     */
    @Override
    public void getread_contacts() {
        super.getread_contacts();
        ContentResolver resolver = getContentResolver();
        boolean contains = ContactsHander.getInstance(CardDetailActivity.this)
                .testContactNameByNumber(data.getUser_phone(), resolver);
        if (contains) {
            ToastUtils.show(this, "该联系人已经存在您的通讯录中啦！");
        } else {
            showPop("[人脉王]-" + data.getUser_phone());
        }
    }

    /**
     * The popup and its child views live in fields because the handler must reach them after
     * showPop returns; each showPop call replaces them.
     */
    private PopupWindow popWindow;
    private ProgressBar load_progress_bar;
    private TextView tv_save;
    private TextView tv_message_Pop;
    private LinearLayout ll_control;

    /**
     * Builds a full-screen confirmation popup whose cancel and save buttons only post messages 11
     * and 1111, so all state changes happen in the handler.
     */
    private void showPop(String msg) {
        //设置contentView
        View contentView = LayoutInflater.from(CardDetailActivity.this).inflate(R.layout.pop_contacts_input, null);
        popWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Transparent background together with focusable and not outside-touchable means taps
        // outside the content do not dismiss the popup; only the buttons or message 11 close it.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindow.setAnimationStyle(R.style.AnimPopWondows);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.update();
        // The QR view only supplies the window token; the popup is centred on screen with no
        // offset.
        popWindow.showAtLocation(iv_wechat_qr_code, Gravity.CENTER, 0, 0);

        tv_message_Pop = (TextView) contentView.findViewById(R.id.tv_message);
        ll_control = (LinearLayout) contentView.findViewById(R.id.ll_control);

        tv_message_Pop.setText("即将导入:\n" + msg + "到您的通讯录中，是否继续");

        load_progress_bar = (ProgressBar) contentView.findViewById(R.id.load_progress_bar);
        load_progress_bar.setVisibility(View.GONE);

        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.sendEmptyMessage(11);
            }
        });

        tv_save = (TextView) contentView.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.sendEmptyMessage(1111);
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is tied to
     * the main thread's Looper and the worker thread can post 2222 back to the UI here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {//关闭popwinow
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            } else if (msg.what == 1111) {
                // On save the spinner is shown, the message switches to "正在导入" (importing) and the
                // button row is hidden, so the user cannot press save twice while the insert runs.
                load_progress_bar.setVisibility(View.VISIBLE);
                tv_message_Pop.setText("正在导入:\n" + "[人脉王]-" + data.getUser_phone());
                ll_control.setVisibility(View.INVISIBLE);
                // The contact insert is kept off the UI thread; whatever it returns is ignored,
                // and 2222 is sent once the call returns normally.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //添加联系人
                        ContactsHander.getInstance(CardDetailActivity.this)
                                .addContact("[人脉王]-" + data.getUser_phone(),
                                        data.getUser_phone());
                        handler.sendEmptyMessage(2222);
                    }
                }).start();
            } else if (msg.what == 2222) {
                // Completion path: it re-enables save, sends 11 to close the popup through the
                // same check as cancel, and shows the success toast.
                tv_save.setClickable(true);
                handler.sendEmptyMessage(11);
                ToastUtils.show(CardDetailActivity.this, "导入成功！请启动微信检查通讯录好友");
            }
        }
    };
}
