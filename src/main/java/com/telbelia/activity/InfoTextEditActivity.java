/*
 * One-line text editor screen that returns the trimmed text to its caller. The come_from extra
 * picks the title and hint (nick_edit or wechat_num_edit); any other value, or none, keeps the
 * layout's own. If old_data is present, it is prefilled with the cursor placed after its last
 * character. Submitting puts the text in the info extra of the launching intent with RESULT_OK.
 * The return button finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.telbelia.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.utils.ToastUtils;

public class InfoTextEditActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_info)
    EditText et_info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_edit);
        ButterKnife.bind(this);
        String comeFrom = getIntent().getStringExtra("come_from");
        if (comeFrom != null) {
            switch (comeFrom) {
                case "nick_edit":
                    tv_title.setText("昵称");
                    et_info.setHint("昵称");
                    break;
                case "wechat_num_edit":
                    tv_title.setText("微信号");
                    et_info.setHint("微信号");
                    break;
            }
        }
        if(getIntent().getStringExtra("old_data")!=null){
            et_info.setText(getIntent().getStringExtra("old_data"));
            et_info.setSelection(getIntent().getStringExtra("old_data").length());
        }
    }

    @OnClick({R.id.rl_submit, R.id.iv_return})
    void myOnclick(View view) {

        switch (view.getId()) {
            case R.id.rl_submit:
                // A blank entry, such as three spaces, trims to length 0 and keeps the screen
                // open.
                if (et_info.getText().toString().trim().length() == 0) {
                    ToastUtils.show(this, "请先编辑信息");
                    et_info.setFocusable(true);
                } else {
                    setResult(RESULT_OK, getIntent().putExtra("info", et_info.getText().toString().trim()));
                    finish();
                }
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

}
