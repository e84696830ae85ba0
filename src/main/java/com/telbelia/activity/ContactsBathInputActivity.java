/*
 * Imports contacts fetched from the server into the device address book and removes earlier
 * imports, driven by a full-screen popup. onCreate binds views, builds the network callbacks and
 * requests the data: the first element of the reply carries the quota and privilege, and the rest
 * become grid rows. The add and delete buttons start worker threads that post numeric codes to the
 * handler, which updates the popup on the UI thread. Confirm (55) then acts on current_opera_type,
 * and codes 100/101 switch that type to a navigation step. showPop must run before any code that
 * touches the popup views.
 */
package com.telbelia.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.adapter.ContractsInputAdapter;
import com.telbelia.database.ContactsHander;
import com.telbelia.database.ContactsModel;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.entity.BatchInputContactsBean;
import com.telbelia.http.entity.SuccessBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.ServiceTimeTestUtil;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人批量导入界面
 */
public class ContactsBathInputActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in onCreate and given a grid layout in initView; also the anchor view
     * for the popup.
     */
    @BindView(R.id.rv_contracts_input_table)
    RecyclerView recyclerView_contracts_input;
    private ContractsInputAdapter adapter;
    /**
     * Grid rows and the source for the add button: the server reply with its first element
     * removed.
     */
    private List<BatchInputContactsBean> list;
    /**
     * One model per row, named "[人脉王]-" plus the phone and using that phone as the number; rebuilt
     * on every add tap.
     */
    private List<ContactsModel> contactsModels;
    /**
     * Filled by a worker thread from getCanInputContactsData; the import loop walks it and code 33
     * reports its size.
     */
    private List<ContactsModel> canInputList;//可导入的数据
    /**
     * Read once when the activity object is constructed, so a login made while this instance lives
     * is not seen.
     */
    private boolean isLogined = SharedPreferencesUtils.getInstance(this).isLogined();//判断登录情况
    /**
     * Server quota from the first reply element, decremented per imported contact; it only stops a
     * run for logged-in users without privilege. Example: quota 2 and 5 importable contacts gives
     * 2 imports, then 0 on the third pass posts 101 and the thread returns.
     */
    private int canInputNumByLogined = 0;  //  默认可导入量是0
    /**
     * Contacts imported in the current run, reset at the start of each run and sent by
     * initContactsInputNum.
     */
    private int inputedNum = 0;
    /**
     * True only when the reply's privilege value is non-empty and ServiceIsValid accepts it as a
     * long; it skips the quota check.
     */
    private boolean isPrivilege_god;//是否是至尊
    /**
     * Count from getExistNum("[人脉王]"); it picks the text for code 44 and decides whether confirm
     * deletes anything.
     */
    private int hasExistOurContacts = 0;//已存在的人脉王联系人数量

    /**
     * Recreated by each showPop; the three view fields below always point into the latest popup.
     */
    private PopupWindow popWindow;
    private TextView tv_message_Pop;//弹窗内容
    private ProgressBar load_progress_bar;//加载滚动条
    private LinearLayout ll_control;//控制栏

    private ProgressSubscriber progressSubscriber;
    /**
     * Selects what confirm (code 55) does: "add" and "delete" are set by the buttons, and
     * "goto_login" or "goto_service" by codes 100 and 101.
     */
    private String current_opera_type = "";//当前操作类型
    private SubscriberOnNextListener<List<BatchInputContactsBean>> initBatchInputDataOnNext;
    private SubscriberOnNextListener<List<SuccessBean>> initUploadContactsInputedNumOnNext;
    /**
     * Built with no Looper argument, so it runs on the thread that constructs the activity, the UI
     * thread; workers post codes here instead of touching views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11://更新弹窗内容
                    LogUtil.e("info", "msg.what == 11");
                    String mes = msg.getData().getString("msg");
                    // Code 11 comes from the import loop with the contact name just about to be
                    // written.
                    if (mes != null) {
                        tv_message_Pop.setText("正在导入:" + "\n" + mes);
                        load_progress_bar.setVisibility(View.VISIBLE);
                    }
                    break;
                case 22://关闭弹窗
                    LogUtil.e("info", "msg.what == 22");
                    // The check lets code 22 arrive after the popup is already gone without
                    // failing.
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    } else {
                        LogUtil.e("info", "popWindow not Showing()");
                    }
                    break;
                case 33:
                    load_progress_bar.setVisibility(View.GONE);
                    // Sent once canInputList is computed. For example, 20 rows with 5 importable
                    // shows 20 and 5 and asks to continue; 0 importable asks for a refresh
                    // instead.
                    if (canInputList.size() != 0) {//可导入数据
                        tv_message_Pop.setText("已获取最新名片" + contactsModels.size() + "个，即将导入" + canInputList.size() + "个名片到您的通讯录中，是否继续");
                    } else {
                        tv_message_Pop.setText("已获取最新名片" + contactsModels.size() + "个，即将导入" + 0 + "个名片到您的通讯录中，请刷新数据");
                    }
                    break;
                case 44://提示是否查询清除
                    load_progress_bar.setVisibility(View.GONE);
                    if (hasExistOurContacts == 0) {
                        tv_message_Pop.setText("您还没有微商人脉王相关联系人，快快导入吧！");
                    } else {
                        tv_message_Pop.setText("找到" + hasExistOurContacts + "个微商人脉王联系人，您确定清除记录吗？");
                    }
                    break;
                case 55://保存操作
                    // Hides cancel/confirm so the action cannot be started twice while it runs;
                    // codes 100 and 101 show them again.
                    ll_control.setVisibility(View.INVISIBLE);
                    if ("delete".equals(current_opera_type)) {
                        if (hasExistOurContacts == 0) {//没有需要清除记录
                            handler.sendEmptyMessage(22);
                        } else {//开始执行操作
                            tv_message_Pop.setText("清除记录中,请稍后...");
                            load_progress_bar.setVisibility(View.VISIBLE);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs off the UI thread; afterwards 22 closes the popup and
                                    // 5555 shows the success toast.
                                    ContactsHander.getInstance(ContactsBathInputActivity.this).deleteContactByName("[人脉王]");
                                    handler.sendEmptyMessage(22);
                                    handler.sendEmptyMessage(5555);
                                }
                            }).start();
                        }
                    } else if ("add".equals(current_opera_type)) {
                        if (canInputList.size() == 0) {
                            handler.sendEmptyMessage(22);
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reset so the reported count covers only this run.
                                    inputedNum = 0;
                                    for (ContactsModel cm : canInputList) {
                                        if (!isLogined) {//未登录
                                            // Checked before every contact, so the limit can be
                                            // reached mid-run; the popup then shows the login
                                            // prompt through code 100.
                                            if (SharedPreferencesUtils.getInstance(ContactsBathInputActivity.this).getIntByKey("inputed_num") >= AppConfig.BATH_INPUT_BY_UN_LOGINED_NUM) {//未登录情况下可导入量
                                                LogUtil.e("info", "未登录用户可导入量耗尽，无法批量导入");
                                                // Returning here skips codes 22 and 6666, so the
                                                // popup stays open with the limit message and the
                                                // confirm button.
                                                handler.sendEmptyMessage(100);
                                                return;
                                            }
                                        } else {//已登录
                                            if (!isPrivilege_god) {//非至尊
                                                // Checked before each contact; imports already done
                                                // in this run stay in the address book.
                                                if (canInputNumByLogined == 0) {
                                                    LogUtil.e("info", "已登录用户可导入量耗尽，无法批量导入");
                                                    handler.sendEmptyMessage(101);
                                                    return;
                                                }
                                            }
                                        }
                                        // Counted and the name posted before addContact, so the
                                        // popup shows the contact being written.
                                        inputedNum++;//导入一条数据, 已导入数据+1
                                        Message message = handler.obtainMessage();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("msg", cm.getContacts_name());
                                        message.setData(bundle);
                                        message.what = 11;
                                        handler.sendMessage(message);
                                        ContactsHander.getInstance(ContactsBathInputActivity.this).addContact(cm.getContacts_name(), cm.getContacts_phone());//导入数据
                                        // Called with 1 for every imported contact, whether the
                                        // user is logged in or not.
                                        SharedPreferencesUtils.getInstance(ContactsBathInputActivity.this).updata_unLogined_contacts_inputed_num(1);//未登录下更新本地导入数据量
                                        // Decremented for every user, but only read in the
                                        // logged-in, non-privileged branch above.
                                        canInputNumByLogined--;//更新已登录下的可导入量
                                    }
                                    // Close the popup, then toast and, when logged in, report
                                    // inputedNum through code 6666.
                                    handler.sendEmptyMessage(22);
                                    handler.sendEmptyMessage(6666);
                                }
                            }).start();
                        }
                    } else if (current_opera_type.equals("goto_login")) {//跳转登录
                        // Finishing removes this screen from the back stack after opening login.
                        popWindow.dismiss();
                        startActivity(new Intent(ContactsBathInputActivity.this, LoginActivity.class));
                        finish();
                    } else if (current_opera_type.equals("goto_service")) {//跳转服务界面
                        popWindow.dismiss();
                        startActivity(new Intent(ContactsBathInputActivity.this, ServiceInfoActivity.class).putExtra("service_type", 0));
                        finish();
                    }
                    break;
                case 100://未登录可导入量耗尽提示
                    tv_message_Pop.setText("未登录用户批量导入上限为:" + AppConfig.BATH_INPUT_BY_UN_LOGINED_NUM + "个，登录后可享受更多特权！");
                    ll_control.setVisibility(View.VISIBLE);
                    load_progress_bar.setVisibility(View.GONE);
                    // The next confirm press now leads to the login screen instead of importing.
                    current_opera_type = "goto_login";
                    break;
                case 101:
                    tv_message_Pop.setText("您的剩余可导入量为0个，暂时无法继续使用批量导入功能，购买至尊服务或推广app均可增加可导入量！");
                    ll_control.setVisibility(View.VISIBLE);
                    load_progress_bar.setVisibility(View.GONE);
                    current_opera_type = "goto_service";
                    // Reports the partial count imported before the quota ran out.
                    if (isLogined)
                        initContactsInputNum();
                    break;
                case 5555:
                    ToastUtils.show(ContactsBathInputActivity.this, "记录清除成功");
                    break;
                case 6666:
                    ToastUtils.show(ContactsBathInputActivity.this, "导入成功！请启动微信检查通讯录好友");
                    // Reports this run's count so the server quota reflects the new imports.
                    if (isLogined)
                        initContactsInputNum();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_batch_input);
        // Views must be bound before initView sets up the recycler view.
        ButterKnife.bind(this);
        initView();
        // Must run before initData, which hands initBatchInputDataOnNext to the subscriber;
        // reversed, the listener would still be null.
        initNetWorkCallBack();
        initData();
    }

    //  初始化网络请求回调
    private void initNetWorkCallBack() {
        //  获取可导入的数据,及至尊服务,可导入量
        initBatchInputDataOnNext = new SubscriberOnNextListener<List<BatchInputContactsBean>>() {
            @Override
            public void onNext(List<BatchInputContactsBean> batchInputContactsBeen) {
                // A null or empty reply leaves the previous rows, quota and privilege unchanged.
                if (batchInputContactsBeen != null && !batchInputContactsBeen.isEmpty()) {//非空判断
                    // Element 0 is service info, not a contact: remain_import_num and
                    // privilege_god are read from it.
                    canInputNumByLogined = batchInputContactsBeen.get(0).getRemain_import_num();//已登录下的可导入余量(remain_import_num)
                    LogUtil.i("info", "可导入余量：" + canInputNumByLogined);
                    // An empty privilege string means no privilege; otherwise it is parsed with
                    // Long.parseLong and checked by ServiceIsValid.
                    if (batchInputContactsBeen.get(0).getPrivilege_god().equals("")) {//非至尊 pg为false
                        isPrivilege_god = false;
                    } else {//至尊
                        isPrivilege_god = ServiceTimeTestUtil.ServiceIsValid(Long.parseLong(batchInputContactsBeen.get(0).getPrivilege_god()));
                    }
                    LogUtil.i("info", "是否至尊特权：" + isPrivilege_god);
                    LogUtil.i("info", "batchInputContactsBeen.size()" + batchInputContactsBeen.size());
                    // Dropping element 0 leaves only contact rows for the adapter and the add
                    // button.
                    batchInputContactsBeen.remove(0);//移除首条数据，因为首条数据是服务信息
                    LogUtil.i("info", "batchInputContactsBeen.size()" + batchInputContactsBeen.size());
                    list = batchInputContactsBeen;
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String message) {

            }
        };
        //  上传用户实际已导入的数据量
        initUploadContactsInputedNumOnNext = new SubscriberOnNextListener<List<SuccessBean>>() {
            @Override
            public void onNext(List<SuccessBean> successBeen) {
                if (successBeen != null && !successBeen.isEmpty()) {
                    // Only the message "upload_success" is logged; any other reply is ignored.
                    if (successBeen.get(0).getMessage().equals("upload_success")) {
                        LogUtil.e("info", "已导入数据上报成功");
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        };
    }

    /**
     * Drops the previous scan so a refresh never shows stale counts, then fetches contacts and
     * quota again. The lists are replaced, not cleared, as a worker may still iterate the old ones.
     */
    private void initData() {
        hasExistOurContacts = 0;
        if (contactsModels != null)
            contactsModels = new ArrayList<>();
        if (canInputList != null)
            canInputList = new ArrayList<>();
        //  初始化批量导入的数据
        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.U_SESSION, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION));
        // The signature is built from the same phone and session values plus the action name,
        // hashed by ecodeTwice.
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(
                SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE)
                        + SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION)
                        + "action_get_batch_import_data"));
        // Kept in a field so onDestroy can cancel it; each new request replaces the previous
        // reference.
        progressSubscriber = new ProgressSubscriber<>(initBatchInputDataOnNext, this, true);
        HttpMethods.getInstance().batchInputDataGet(progressSubscriber, map);
    }

    //  上传单用户实际导入数
    private void initContactsInputNum() {
        LogUtil.e("info", "上报已导入量" + inputedNum);
        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.U_SESSION, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION));
        // The same count also goes into the signature, between session and action name, e.g.
        // phone+session+"3"+"action_set_contract_import_num".
        map.put(AppConfig.IMPORTED_NUM, inputedNum + "");
        map.put(AppConfig.ENCODESTR,
                MD5Utils.ecodeTwice(
                        SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE)
                                + SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION)
                                + inputedNum + "action_set_contract_import_num"));
        progressSubscriber = new ProgressSubscriber<>(initUploadContactsInputedNumOnNext, this, false);
        HttpMethods.getInstance().uploadBathContactsNum(progressSubscriber, map);
    }

    private void initView() {
        // Column count comes from AppConfig.BATCH_CONTACTS_INPUT_ROW_NUM.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, AppConfig.BATCH_CONTACTS_INPUT_ROW_NUM);
        recyclerView_contracts_input.setLayoutManager(gridLayoutManager);
        // Empty until the reply arrives, so the add button builds no models before then.
        list = new ArrayList<>();
        adapter = new ContractsInputAdapter(this);
        recyclerView_contracts_input.setAdapter(adapter);
    }

    @OnClick({R.id.rl_input_contracts, R.id.iv_return, R.id.rl_input_contracts_delete, R.id.tv_goto_how_use, R.id.ll_data_refresh})
    void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_input_contracts:
                // Without READ_CONTACTS only the request (code 3) is made; the user must tap again
                // after granting.
                if (!hasPermission(Manifest.permission.READ_CONTACTS)) {//读取联系人权限
                    requestPermission(3, Manifest.permission.READ_CONTACTS);
                } else {
                    current_opera_type = "add";
                    contactsModels = new ArrayList<>();
                    canInputList = new ArrayList<>();
                    if (list != null) {
                        for (BatchInputContactsBean bcb : list) {
                            // The "[人脉王]" prefix in the name is what the delete path matches on.
                            contactsModels.add(new ContactsModel("[人脉王]-" + bcb.getUser_phone(), bcb.getUser_phone()));
                        }
                    }
                    // With no rows, no popup or worker starts and the tap does nothing visible.
                    if (contactsModels.size() > 0) {
                        showPop();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The worker replaces canInputList, then posts 33 so the UI thread
                                // shows the counts.
                                canInputList = ContactsHander.getInstance(ContactsBathInputActivity.this).getCanInputContactsData(contactsModels);
                                Message message = new Message();
                                message.what = 33;
                                handler.sendMessage(message);
                            }
                        }).start();
                    }
                    long startTime = System.currentTimeMillis();
                    LogUtil.i("info", "导入20条数据成功，耗时" + (System.currentTimeMillis() - startTime) + "ms");
                }
                break;
            case R.id.rl_input_contracts_delete:
                if (!hasPermission(Manifest.permission.READ_CONTACTS)) {//读取联系人权限
                    requestPermission(3, Manifest.permission.READ_CONTACTS);
                } else {
                    current_opera_type = "delete";
                    // The popup is shown first so code 44 has views to update when the count
                    // arrives.
                    showPop();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            hasExistOurContacts = ContactsHander.getInstance(ContactsBathInputActivity.this).getExistNum("[人脉王]");
                            LogUtil.e("info", "已存在几条:" + hasExistOurContacts);
                            Message message = new Message();
                            message.what = 44;
                            handler.sendMessage(message);
                        }
                    }).start();
                }
                break;
            case R.id.tv_goto_how_use:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "如何使用");
                intent.putExtra("url", AppConfig.HOW_TO_USE_URL);
                startActivity(intent);
                break;
            case R.id.ll_data_refresh:
                // Reloads rows, quota and privilege from the server.
                initData();
                break;
        }
    }

    //展示通讯录导入PopWondows
    private void showPop() {
        // A new content view is inflated on every call, and the popup fills the screen with a
        // transparent background.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_contacts_input, null);
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindow.setAnimationStyle(R.style.AnimPopWondows);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.update();
        popWindow.showAtLocation(recyclerView_contracts_input, Gravity.CENTER, 0, 0);
        // These fields are reassigned here, so handler codes that use them rely on showPop having
        // run first.
        tv_message_Pop = (TextView) contentView.findViewById(R.id.tv_message);
        load_progress_bar = (ProgressBar) contentView.findViewById(R.id.load_progress_bar);
        ll_control = (LinearLayout) contentView.findViewById(R.id.ll_control);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消按钮
            @Override
            public void onClick(View view) {
                // Cancel goes through code 22, the same path the workers use to close the popup.
                Message message = new Message();
                message.what = 22;
                handler.sendMessage(message);
            }
        });
        TextView tv_save = (TextView) contentView.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {//确认按钮
            @Override
            public void onClick(View view) {
                // Confirm posts 55, whose effect depends on current_opera_type when it is handled.
                Message message = new Message();
                message.what = 55;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels progress only for the last request made, since each request replaces
        // progressSubscriber.
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
    }
}
