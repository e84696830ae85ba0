/*
 * Shows how much a user's limits grow from sharing, and opens a preview of the share image. At
 * creation it sends the stored phone and session, together with a signature built from them, to
 * get_shared_result. The first result item fills the two counters and sets shareImageUrl. The
 * submit button needs write-storage permission; when that is already held it opens
 * ShareImagePreviewActivity with the URL, and otherwise it only requests the permission.
 */
package com.telbelia.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.entity.SharedResultBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.tv_input_num_increase)
    TextView tv_input_num_increase;
    @BindView(R.id.tv_free_up_point_increase)
    TextView tv_free_up_point_increase;

    /**
     * Created once in initSharedReuslt and kept for the single request made there.
     */
    private SubscriberOnNextListener<List<SharedResultBean>> getSharedResultOnNext;
    /**
     * Null until the request returns a non-empty list, so opening the preview before then passes
     * null as imageUrl.
     */
    private String shareImageUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        initSharedReuslt();
    }

    private void initSharedReuslt() {
        getSharedResultOnNext = new SubscriberOnNextListener<List<SharedResultBean>>() {
            @Override
            public void onNext(List<SharedResultBean> sharedResultBeen) {
                if (sharedResultBeen != null && !sharedResultBeen.isEmpty()) {
                    // Only the first element is read. The empty-string concatenation turns each
                    // value into text for setText.
                    tv_input_num_increase.setText("" + sharedResultBeen.get(0).getContacts_can_inoput_num_increase());
                    tv_free_up_point_increase.setText("" + sharedResultBeen.get(0).getFree_to_up_point_increase());
                    shareImageUrl = sharedResultBeen.get(0).getShare_img_path();
                }
            }

            // On failure nothing changes: the counters keep their layout text and shareImageUrl
            // stays null.
            @Override
            public void onError(String message) {

            }
        };
        ProgressSubscriber<List<SharedResultBean>> progressSubscriber = new ProgressSubscriber<List<SharedResultBean>>(getSharedResultOnNext, ShareActivity.this, true);

        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.U_SESSION, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION));
        // The signature input is the phone, then the session, then the action name, joined with no
        // separator; the same phone and session are also sent in plain form as their own entries.
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE) + SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION) + "action_get_shared_result"));

        HttpMethods.getInstance().get_shared_result(progressSubscriber, map);
    }

    @OnClick({R.id.iv_return, R.id.rl_submit})
    void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_submit:
                // Without the permission this branch only requests it with code 1; opening the
                // preview is left to getWritePermission.
                if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    startActivity(new Intent(this, ShareImagePreviewActivity.class).putExtra("imageUrl", shareImageUrl));
                }
                break;
        }
    }


    /**
     * super runs first, then the same preview opens as in the granted branch of myOnClick, using
     * whatever shareImageUrl holds at that moment.
     */
    @Override
    public void getWritePermission() {
        super.getWritePermission();
        startActivity(new Intent(this, ShareImagePreviewActivity.class).putExtra("imageUrl", shareImageUrl));
    }

    private void showShare2() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(getString(R.string.app_name));
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(AppConfig.APP_DOWNLOAD_URL + "?phone=" + SharedPreferencesUtils.getInstance(ShareActivity.this).getStringByKey(AppConfig.U_PHONE));
        // text是分享文本，所有平台都需要这个字段
        oks.setText("微商人脉王致力于快速增加微商的人脉粉丝，建立良好的营销互动学习氛围；免费置顶爆粉，快速加满微信好友；用户注册、升级会员、推广APP均有福利。app下载地址：" + AppConfig.APP_DOWNLOAD_URL + "?phone=" + SharedPreferencesUtils.getInstance(ShareActivity.this).getStringByKey(AppConfig.U_PHONE));
        oks.setImageUrl("http://share.example/Uploads/Service/image/logo.PNG");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(AppConfig.APP_DOWNLOAD_URL + "?phone=" + SharedPreferencesUtils.getInstance(ShareActivity.this).getStringByKey(AppConfig.U_PHONE));
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("微商人脉王致力于快速增加微商的人脉粉丝，建立良好的营销互动学习氛围；免费置顶爆粉，快速加满微信好友；用户注册、升级会员、推广APP均有福利。");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(AppConfig.APP_DOWNLOAD_URL + "?phone=" + SharedPreferencesUtils.getInstance(ShareActivity.this).getStringByKey(AppConfig.U_PHONE));

// 启动分享GUI
        oks.show(this);
    }
}
