/*
 * Runs a product search. onCreate binds the keyword box and places a product list fragment in
 * fl_content with INFO_TYPE "3333". Each tap on tv_goSearch passes the current text of et_key_str
 * to that fragment's initProSearchData. Every search goes to the fragment instance created in
 * onCreate.
 */
package com.telbelia.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.fragment.ProductsItemsShowFragment;

/**
 * 商品搜索页面
 */

public class ProductsSearchActivity extends BaseActivity {

    @BindView(R.id.et_key_str)EditText et_key_str;

    private ProductsItemsShowFragment productsItemsShowFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_search);
        ButterKnife.bind(this);
        initProFragment();
    }

    /**
     * 初始化产品展示页面 ProductsItemsShowFragment
     */
    private void initProFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transition = fragmentManager.beginTransaction();
        // Kept in a field because goSearch reaches this same instance on every search, rather than
        // looking it up through the fragment manager.
        productsItemsShowFragment=new ProductsItemsShowFragment();
        //加载方式
        Bundle bundle=new Bundle();
        bundle.putString("INFO_TYPE","3333");//显示搜索模式
        productsItemsShowFragment.setArguments(bundle);
        transition.replace(R.id.fl_content,productsItemsShowFragment);
        transition.commit();
    }

    @OnClick({R.id.iv_return,R.id.tv_goSearch})
    void myOnClick(View view){
        switch (view.getId()){
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_goSearch:
                goSearch();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化搜索数据
     */
    private void goSearch() {
        // No trimming or empty check happens here, so a blank box sends an empty string.
        productsItemsShowFragment.initProSearchData(et_key_str.getText().toString());
    }

}
