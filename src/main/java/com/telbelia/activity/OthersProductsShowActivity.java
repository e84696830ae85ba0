/*
 * Shows one user's products under the fixed title "所有商品". It does this by putting a
 * ProductsItemsShowFragment into fl_content and passing INFO_TYPE and the launching intent's
 * user_id in a Bundle. Tapping rl_return closes the activity.
 */
package com.telbelia.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.fragment.ProductsItemsShowFragment;
import com.telbelia.utils.LogUtil;

public class OthersProductsShowActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    private ProductsItemsShowFragment productsItemsShowFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_othersproducts_show);
        ButterKnife.bind(this);
        tv_title.setText("所有商品");
        initProFragment();
    }

    /**
     * Arguments are set before the transaction, so the fragment has them when it starts. replace
     * leaves this fragment as the only one in fl_content.
     */
    private void initProFragment() {
        LogUtil.e("info", "OthersProductsShowActivity user_id:"+getIntent().getStringExtra("user_id"));
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        productsItemsShowFragment = new ProductsItemsShowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("INFO_TYPE", "5555");
        // The user_id extra is passed unchanged, so it is null in the fragment when the intent
        // lacks it.
        bundle.putString("user_id", getIntent().getStringExtra("user_id"));
        productsItemsShowFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fl_content, productsItemsShowFragment);
        fragmentTransaction.commit();
    }
    @OnClick({R.id.rl_return})
    void myOnClick(View v) {
        // Only rl_return is bound to this method, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.rl_return:
                finish();
                break;
            default:
                break;
        }
    }
}
