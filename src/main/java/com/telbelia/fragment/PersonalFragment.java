/*
 * Shows the profile, privilege badges and counters stored in SharedPreferencesUtils, and sends
 * taps on the menu rows to other activities. onCreateView binds the views and builds the network
 * callback. onResume and onHiddenChanged redraw through initView and, when logged in, call
 * initData to fetch fresh profile data. The callback writes the server answer back to preferences
 * and calls initView again, so the screen is always drawn from preferences and never straight from
 * a response. Logging out goes through a confirmation dialog that clears the stored login and
 * redraws.
 */
package com.telbelia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.R;
import com.telbelia.activity.CardDetailActivity;
import com.telbelia.activity.LoginActivity;
import com.telbelia.activity.PersonalCardEditActivity;
import com.telbelia.activity.PersonalInfoEditActivity;
import com.telbelia.activity.ServiceInfoActivity;
import com.telbelia.activity.ShareActivity;
import com.telbelia.activity.WebViewActivity;
import com.telbelia.custom.CircleImageView;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.ImageLoaderUtil;
import com.telbelia.http.entity.FansCardTableBean;
import com.telbelia.http.entity.LoginDataBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AlertDialogUtil;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.DateUtils;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.ServiceTimeTestUtil;
import com.telbelia.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalFragment extends Fragment {

    /**
     * These view fields are assigned by ButterKnife.bind in onCreateView, so initView and
     * myOnClick may only run after that call.
     */
    @BindView(R.id.iv_user_head_image)
    CircleImageView iv_user_head_image;
    @BindView(R.id.iv_up_icon)
    ImageView iv_up_icon;
    @BindView(R.id.iv_vip_icon)
    ImageView iv_vip_icon;
    @BindView(R.id.iv_god_icon)
    ImageView iv_god_icon;
    @BindView(R.id.iv_un_vip_icon)
    ImageView iv_un_vip_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_remain_input_num)
    TextView tv_remain_input_num;
    @BindView(R.id.tv_free_up_point)
    TextView tv_free_up_point;
    @BindView(R.id.tv_goto_vip)
    TextView tv_goto_vip;
    @BindView(R.id.tv_god_vality)
    TextView tv_god_vality;
    @BindView(R.id.tv_vip_vality)
    TextView tv_vip_vality;
    @BindView(R.id.rl_log_out)
    RelativeLayout rl_log_out;

    /**
     * Reset to true at the start of each initView pass and cleared by any valid privilege, so the
     * un-VIP icon shows only when none of up, vip or god is valid.
     */
    private boolean isNeedToShowUnVipIcon = true;
    /**
     * Records that a logged-in state was seen, so onHiddenChanged redraws only once after a logout
     * that happened while this fragment was hidden, not on every later show.
     */
    private boolean hasLogined;
    /**
     * Handed to each ProgressSubscriber built in initData, so initNetWorkCallBack must run before
     * the first initData call; onCreateView sets this up before onResume can run.
     */
    private SubscriberOnNextListener<List<LoginDataBean>> getLoginedDataOnNext;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Binding has to come first because the later initView in onResume writes straight into
        // the bound fields.
        ButterKnife.bind(this, view);
        initNetWorkCallBack();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drawing from cached preferences first shows the stored values, or the logged-out layout,
        // at once; the network answer redraws again when it arrives.
        initView();
        // The refresh request is only sent when logged in, since it is built from the stored phone
        // and session.
        if (SharedPreferencesUtils.getInstance(getActivity()).isLogined()) {
            LogUtil.e("info", "PersonalFragment: 用户已登录，更新用户信息中...");
            initData();
            hasLogined = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not call onResume, so only becoming visible is handled
        // here, repeating the same refresh. When logged in, no immediate initView runs here; the
        // callback redraws after the server answers.
        if (!hidden) {
            if (SharedPreferencesUtils.getInstance(getActivity()).isLogined()) {
                LogUtil.e("info", "PersonalFragment: 用户已登录，更新用户信息中...");
                initData();
                hasLogined = true;
            } else {
                // A logout while this fragment was hidden leaves stale user data on screen, so one
                // redraw switches to the logged-out layout and clearing hasLogined stops repeat
                // redraws.
                if (hasLogined) {
                    hasLogined = false;
                    initView();
                }
            }
        }
    }


    /**
     * Sends the stored phone, session and a signature to HttpMethods.updataLoginedInfo; the answer
     * reaches getLoginedDataOnNext through the ProgressSubscriber.
     */
    private void initData() {
        ProgressSubscriber<List<LoginDataBean>> loginDataBeanProgressSubscriber = new ProgressSubscriber<>
                (getLoginedDataOnNext, getActivity(), false);

        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.U_SESSION, SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_SESSION));
        // The signed text is phone + session + "action_get_privilege_info" passed to
        // MD5Utils.ecodeTwice; for phone "123" and session "abc" the input is
        // "123abcaction_get_privilege_info", and changing the order or the action text changes the
        // value sent.
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE) + SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_SESSION) + "action_get_privilege_info"));

        HttpMethods.getInstance().updataLoginedInfo(loginDataBeanProgressSubscriber, map);
    }

    private void initNetWorkCallBack() {

        // On success only the first element is stored through setToLogined before redrawing; an
        // empty list leaves preferences and screen as they are, and onError changes nothing
        // either.
        getLoginedDataOnNext = new SubscriberOnNextListener<List<LoginDataBean>>() {
            @Override
            public void onNext(List<LoginDataBean> loginDataBean) {
                if (!loginDataBean.isEmpty()) {
                    LogUtil.i("info", "PersonalFragment " + "更新用户信息成功" + loginDataBean.get(0).toString());
                    SharedPreferencesUtils.getInstance(getActivity()).setToLogined(loginDataBean.get(0));
                    initView();
                }
            }

            @Override
            public void onError(String info) {
            }

        };
    }

    /**
     * Redraws every profile view from preferences. When logged in, each of privilege_up,
     * privilege_vip and privilege_god is checked with ServiceTimeTestUtil.ServiceIsValid. A valid
     * one shows its icon and clears isNeedToShowUnVipIcon, and up and vip also show their expiry
     * date. For example, with only vip valid, the vip icon and its date show while up, god and
     * un-VIP stay hidden. When logged out, every element is reset to a placeholder.
     */
    private void initView() {
        isNeedToShowUnVipIcon = true;
        if (SharedPreferencesUtils.getInstance(getActivity()).isLogined()) {
            // An empty portrait skips loading, so the head image keeps whatever it showed before,
            // for example the logged-out icon.
            if (!SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PORTRAIT).equals("")) {
                ImageLoaderUtil.setImageWithCache(SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PORTRAIT),
                        iv_user_head_image);
            }
            tv_user_name.setText(SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_NAME));
            tv_id.setText("ID:" + SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE));
            // Appending "" turns the int into text, because TextView.setText(int) would treat the
            // number as a string resource id.
            tv_remain_input_num.setText(SharedPreferencesUtils.getInstance(getActivity()).getIntByKey("contract_import_num") +
                    "");
            tv_free_up_point.setText(SharedPreferencesUtils.getInstance(getActivity()).getIntByKey("free_toup_margin") +
                    "");

            if (ServiceTimeTestUtil.ServiceIsValid(SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_up"))) {
                iv_up_icon.setVisibility(View.VISIBLE);
                isNeedToShowUnVipIcon = false;
                tv_god_vality.setVisibility(View.VISIBLE);
                tv_god_vality.setText("皇冠到期：" + DateUtils.getDateToStringData(SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_up")));
            } else {
                iv_up_icon.setVisibility(View.GONE);
                tv_god_vality.setVisibility(View.GONE);
            }

            if (ServiceTimeTestUtil.ServiceIsValid(SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_vip"))) {
                iv_vip_icon.setVisibility(View.VISIBLE);
                isNeedToShowUnVipIcon = false;
                tv_vip_vality.setVisibility(View.VISIBLE);
                tv_vip_vality.setText("会员到期：" + DateUtils.getDateToStringData(SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_vip")));
            } else {
                iv_vip_icon.setVisibility(View.GONE);
                tv_vip_vality.setVisibility(View.GONE);
            }

            // The god privilege only toggles its icon; it has no expiry label.
            if (ServiceTimeTestUtil.ServiceIsValid(SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_god"))) {
                iv_god_icon.setVisibility(View.VISIBLE);
                isNeedToShowUnVipIcon = false;
            } else {
                iv_god_icon.setVisibility(View.GONE);
            }

            if (isNeedToShowUnVipIcon) {
                iv_un_vip_icon.setVisibility(View.VISIBLE);
            } else {
                iv_un_vip_icon.setVisibility(View.GONE);
            }

            rl_log_out.setVisibility(View.VISIBLE);
            tv_goto_vip.setVisibility(View.VISIBLE);
        } else {
            // Every element the logged-in branch can show is reset, so nothing from a previous
            // account stays visible after logout.
            iv_user_head_image.setImageResource(R.mipmap.icon_nologined);
            iv_up_icon.setVisibility(View.GONE);
            iv_vip_icon.setVisibility(View.GONE);
            iv_un_vip_icon.setVisibility(View.GONE);
            iv_god_icon.setVisibility(View.GONE);
            tv_god_vality.setVisibility(View.GONE);
            tv_vip_vality.setVisibility(View.GONE);
            tv_user_name.setText("登录/注册");
            tv_id.setText("登录后可享受更多特权");
            tv_remain_input_num.setText("0");
            tv_free_up_point.setText("0");

            rl_log_out.setVisibility(View.GONE);
            tv_goto_vip.setVisibility(View.GONE);
        }
    }

    /**
     * The one click handler for all nine views wired in PersonalFragment_ViewBinding, dispatching
     * on view id. The title, card, info and publish rows send a logged-out user to LoginActivity;
     * the title row does nothing when logged in. tv_goto_vip opens ServiceInfoActivity with
     * service_type 1 and rl_goto_service with 0. tv_goto_vip and rl_log_out are only visible when
     * initView drew the logged-in layout.
     */
    @OnClick({R.id.ll_personl_title, R.id.rl_my_card, R.id.rl_my_info, R.id.tv_goto_vip, R.id.rl_goto_service,
            R.id.rl_log_out, R.id.rl_my_publish, R.id.rl_how_to_use, R.id.rl_contacts_service})
    void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_personl_title:
                if (!SharedPreferencesUtils.getInstance(getActivity()).isLogined()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tv_goto_vip:
                startActivity(new Intent(getActivity(), ServiceInfoActivity.class).putExtra("service_type",
                        1));
                break;
            case R.id.rl_goto_service:
                startActivity(new Intent(getActivity(), ServiceInfoActivity.class).putExtra("service_type",
                        0));
                break;
            case R.id.rl_my_card:// 我的名片
                if (!SharedPreferencesUtils.getInstance(getActivity()).isLogined()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // An empty CARD_NAME means no card has been made yet, so the editor opens;
                    // otherwise a FansCardTableBean built from preferences is passed to
                    // CardDetailActivity.
                    if (SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.CARD_NAME).equals("")){
                        startActivity(new Intent(getActivity(), PersonalCardEditActivity.class));
                    }else {
                        Intent intent = new Intent(getActivity(), CardDetailActivity.class);
                        FansCardTableBean bean = new FansCardTableBean(SharedPreferencesUtils.getInstance(getActivity()).getStringByKey
                                (AppConfig.U_PORTRAIT), SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_NAME)
                                , SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.U_PHONE),
                                SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.WECHAT_NUM),
                                SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.CARD_ADDR),
                                SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.CARD_QR_URL)
                                , ServiceTimeTestUtil.ServiceIsValid(SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_up")) + "",
                                ServiceTimeTestUtil.ServiceIsValid(SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_vip")) + "",
                                ServiceTimeTestUtil.ServiceIsValid(SharedPreferencesUtils.getInstance(getActivity()).getLongByKey("privilege_god")) + "",
                                SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.CARD_NAME),
                                SharedPreferencesUtils.getInstance(getActivity()).getStringByKey(AppConfig.CARD_DESCRIBE));

                        // "come_from" = "personal" tells CardDetailActivity it was opened for the
                        // user's own card.
                        intent.putExtra("come_from", "personal");
                        intent.putExtra("card_info", bean);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_my_info:// 我的信息
                if (!SharedPreferencesUtils.getInstance(getActivity()).isLogined()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PersonalInfoEditActivity.class));                }
                break;
            case R.id.rl_my_publish:// 我的发布
                if (!SharedPreferencesUtils.getInstance(getActivity()).isLogined()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ShareActivity.class));
                }
                break;
            case R.id.rl_how_to_use:// 如何使用
                // The help and contact rows both open WebViewActivity, differing only in the title
                // and the AppConfig URL they pass.
                Intent intent1 = new Intent(getActivity(),WebViewActivity.class);
                intent1.putExtra("title","如何使用");
                intent1.putExtra("url", AppConfig.HOW_TO_USE_URL);
                startActivity(intent1);
                break;
            case R.id.rl_contacts_service:// 联系客服
                Intent intent2 = new Intent(getActivity(),WebViewActivity.class);
                intent2.putExtra("title","联系客服");
                intent2.putExtra("url",  AppConfig.CONTACTS_TO_SERVICE_URL);
                startActivity(intent2);
                break;
            case R.id.rl_log_out:// 退出
                initLogOut();
                break;
        }
    }

    /**
     * Nothing is cleared until the dialog's positive button is pressed; then setToUnLogined clears
     * the stored login and initView redraws the logged-out layout right away.
     */
    private void initLogOut() {
        AlertDialogUtil util = new AlertDialogUtil(getActivity());
        util.showDialog("确定退出吗？");
        util.setDialogPositiveButtonListener(new AlertDialogUtil.DialogPositiveButtonListener() {
            @Override
            public void setDialogPositiveButtonListener() {
                SharedPreferencesUtils.getInstance(getActivity()).setToUnLogined();
                initView();
            }
        });
    }
}
