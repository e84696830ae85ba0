/*
 * Screen that shows the college fragment layout; its only code behaviour is a return button that
 * closes the activity.
 */
package com.telbelia.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;

public class CollegeFragentParentActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_for_collegefragment);
        ButterKnife.bind(this);
    }

    /**
     * Clicks are routed here by the ButterKnife binding; only iv_return is bound, so the default
     * case is never reached.
     */
    @OnClick({R.id.iv_return})
    void myOnclick(View view) {
        switch (view.getId()){
            case R.id.iv_return:
                finish();
                break;
            default:break;
        }
    }
}
