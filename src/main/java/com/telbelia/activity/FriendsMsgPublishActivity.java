/*
 * Lets the user write a short text message, attach up to two products picked in
 * ProductsManagerActivity, and post it to the server. Picks arrive through onActivityResult, which
 * fills pro1_id and pro2_id and counts them in selectedProNum. submit later reads those fields, so
 * a slot with no pick is sent as an empty string. The header button opens
 * FriendsMsgHistoryActivity. Both the return button and a successful post set result code 1111111
 * on the launching intent before finishing.
 */
package com.telbelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.http.FormPrintUtil;
import com.telbelia.http.ImageLoaderUtil;
import com.telbelia.http.entity.ProductShowBean;
import com.telbelia.http.entity.SuccessBean;
import com.telbelia.httpokgo.HttpHandler;
import com.telbelia.httpokgo.OkgoApi;
import com.telbelia.httpokgo.callback.JsonDialogCallback;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FriendsMsgPublishActivity extends BaseActivity {

    @BindView(R.id.iv_selected_pro)
    ImageView iv_selected_pro;
    @BindView(R.id.iv_go_selected_pro)
    ImageView iv_go_selected_pro;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_title)
    TextView tv_tle;
    @BindView(R.id.rl_go_next)
    RelativeLayout rl_go_next;
    @BindView(R.id.tv_go_next)
    TextView tv_go_next;

    /**
     * Number of products picked so far. Taps on the picker button stop opening it once this
     * reaches 2, so the click path never takes it past 2.
     */
    private int selectedProNum=0;
    /**
     * Server id of the first picked product. It stays empty until a pick arrives and is sent as
     * p_id1 either way.
     */
    private String pro1_id="";
    private String pro2_id="";

    /**
     * Request code that onActivityResult matches so it only accepts results from the product
     * picker.
     */
    private final int REQUESTCODE_GET_PRO = 1111;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendsmsg_publish);
        ButterKnife.bind(this);
        tv_tle.setText(R.string.home_title_friend_msg);
        rl_go_next.setVisibility(View.VISIBLE);
        tv_go_next.setText("发布历史");
    }

    @OnClick({R.id.rl_submit, R.id.iv_go_selected_pro, R.id.rl_return, R.id.rl_go_next})
    void myOnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_submit:
                submit();
                break;
            case R.id.iv_go_selected_pro:
                // Limits attachments to two: once both slots are filled, the tap does nothing.
                if (selectedProNum != 2) {
                    Intent intent = new Intent(this, ProductsManagerActivity.class);
                    // Marks the caller in the come_from extra; the returned pick is read from the
                    // data extra in onActivityResult.
                    intent.putExtra("come_from", "FriendsMsgPublishActivity");
                    startActivityForResult(intent, REQUESTCODE_GET_PRO);
                }
                break;
            case R.id.rl_return:
                // This is the same result code as a successful post, so the caller cannot tell the
                // two apart by code alone.
                setResult(1111111,getIntent());
                finish();
                break;
            case R.id.rl_go_next:
                startActivity(new Intent(this,FriendsMsgHistoryActivity.class));
                break;
        }
    }

    private void submit() {
        // The trimmed text must be 2 to 200 characters. Empty or blank text gets its own toast;
        // for example " a " trims to length 1 and gets the range toast.
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            ToastUtils.show(this, "请输入文字内容哦~");
        }else if(et_content.getText().toString().trim().length()>200|| et_content.getText().toString().trim().length()<2){
            ToastUtils.show(this, "请输入文字内容哦(2~200个字符)~");
        }else {
            Map<String,String> map =new HashMap<>();
            map.put(AppConfig.U_PHONE,SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
            map.put(AppConfig.U_SESSION,SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION));
            map.put("content",et_content.getText().toString().trim());
            map.put("p_id1",pro1_id);
            map.put("p_id2",pro2_id);
            // The signature is MD5Utils.ecodeTwice over phone, session, content, both product ids
            // and the fixed action name, joined in that order. It must use the same values as the
            // map entries above.
            map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE)+SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION)+
                    et_content.getText().toString().trim()+pro1_id+pro2_id+"action_send_friends_message"));
            FormPrintUtil.printParams(map);
            HttpHandler.getInstance(this).postRequest(map, OkgoApi.SEND_FRIENDS_MESSAGE, new JsonDialogCallback<List<SuccessBean>>(this) {
                @Override
                public void onSuccess(List<SuccessBean> successBeen, Call call, Response response) {
                    // Only the first element's message is checked, so the list must not be empty.
                    // Any message other than success leaves the screen open with no toast.
                    if(successBeen.get(0).getMessage().equals("success")){
                        ToastUtils.show(FriendsMsgPublishActivity.this,"发布成功！");
                        setResult(1111111,getIntent());
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects a non-null data intent that carries the picked ProductShowBean under the data
        // extra whenever the picker returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_GET_PRO) {
            ProductShowBean bean = (ProductShowBean) data.getSerializableExtra("data");
            if (bean != null) {
                // The first pick shows in iv_selected_pro and fills pro1_id. The second pick puts
                // its image on the picker button itself and fills pro2_id.
                selectedProNum++;
                if(selectedProNum==1){
                    iv_selected_pro.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.setImageWithCache(bean.getP_image(), iv_selected_pro);
                    pro1_id=bean.getMysql_id();
                }else if(selectedProNum==2){
                    pro2_id=bean.getMysql_id();
                    ImageLoaderUtil.setImageWithCache(bean.getP_image(), iv_go_selected_pro);
                }
            }
        }
    }

}
