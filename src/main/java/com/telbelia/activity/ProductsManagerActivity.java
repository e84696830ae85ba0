/*
 * Hosts a product list fragment in fl_content and serves two roles, chosen by the come_from extra.
 * When the caller passes "FriendsMsgPublishActivity", the title changes and the fragment gets
 * INFO_TYPE "4444". Any other value, or no value, gives the default title and "1111". onCreate
 * binds the views and adds the fragment, onResume resets that fragment to page 0 and reloads it,
 * and getProInfo hands a chosen ProductShowBean back to the caller and closes. The publish button
 * first checks for a stored card name, then either prompts for a card upload or opens the product
 * publishing page.
 */
package com.telbelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.fragment.ProductsItemsShowFragment;
import com.telbelia.http.entity.ProductShowBean;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.PopwindowUtil;
import com.telbelia.utils.SharedPreferencesUtils;

/**
 * 产品管理界面
 */
public class ProductsManagerActivity extends BaseActivity {

    @BindView(R.id.tv_title)TextView tv_title;
    @BindView(R.id.fl_content)FrameLayout fl_content;
    /**
     * Read once in onCreate and checked again by initProFragment with the same test, so the title
     * and the fragment mode always match. It is null when the extra is missing, and both checks
     * treat null as the default case.
     */
    private  String come_from="";
    private FragmentManager fragmentManager;
    private ProductsItemsShowFragment productsItemsShowFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_manager);
        ButterKnife.bind(this);
        //若是从发布页面跳转到当前页面，则初始化文字信息
        come_from=getIntent().getStringExtra("come_from");
        if(come_from !=null && come_from.equals("FriendsMsgPublishActivity")){
            tv_title.setText("选择商品");
        }else{
            tv_title.setText(R.string.title_pro_manager);
        }
        // Must run after come_from is read, because initProFragment uses it to pick the fragment's
        // INFO_TYPE.
        initProFragment();//初始化产品展示页Fragment
    }
    /**
     * 初始化产品展示页面 ProductsItemsShowFragment
     */
    private void initProFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transition = fragmentManager.beginTransaction();
        // Kept in a field so onResume can reset and reload this same instance.
        productsItemsShowFragment=new ProductsItemsShowFragment();
        //加载方式
        Bundle bundle=new Bundle();
        if(come_from !=null && come_from.equals("FriendsMsgPublishActivity")){
            bundle.putString("INFO_TYPE","4444");//显示可选数据模式
        }else{
            bundle.putString("INFO_TYPE","1111");//显示可删除模式
        }
        productsItemsShowFragment.setArguments(bundle);
        // replace removes any fragment already in fl_content, so only this instance shows there.
        // commit schedules the transaction rather than running it at once.
        transition.replace(R.id.fl_content,productsItemsShowFragment);
        transition.commit();
    }

    /**
     * 回传所选商品信息并关闭当前页面
     */
    public void getProInfo(ProductShowBean productShowBean){
        // The result reuses the intent that started this activity, so its original extras,
        // come_from included, go back alongside "data". RESULT_OK followed by finish delivers it
        // to the activity that started this one for a result.
        Intent intent = getIntent();
        intent.putExtra("data", productShowBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**刷新页面*/
    @Override
    protected void onResume() {
        super.onResume();
        // Setting currentPage to 0 before initProData makes every return to this page reload the
        // list from the first page. onResume also runs right after onCreate.
        productsItemsShowFragment.currentPage=0;
        productsItemsShowFragment.initProData();
    }

    @OnClick({R.id.rl_go_publish_pro,R.id.rl_return})
    void myOnClick(View view){
        switch (view.getId()){
            case R.id.rl_go_publish_pro://发布商品
                //判断是否拥有名片信息
                if(SharedPreferencesUtils.getInstance(ProductsManagerActivity.this).
                        getStringByKey(AppConfig.CARD_NAME).equals("")){
                    // Reached when the stored card name is an empty string. A popup asks for a
                    // card upload, and only its positive button opens PersonalCardEditActivity.
                    // With a card present, the publish page opens instead, with come_from set to
                    // "pulish_new".
                    PopwindowUtil pop=new PopwindowUtil();
                    pop.showEasyPop(ProductsManagerActivity.this,R.layout.pop_card_unedit_tip,
                            R.id.tv_message,R.id.tv_positive,R.id.tv_negative,"您还未上传个人名片，上传名片即可发布产品，现在上传？");
                    pop.setPopPositiveButtonListener(new PopwindowUtil.PopPositiveButtonListener() {
                        @Override
                        public void setPopPositiveButtonListener() {
                            startActivity(new Intent(ProductsManagerActivity.this, PersonalCardEditActivity.class));
                        }
                    });
                }else{
                    startActivity(new Intent(this, ProductsPublishActivity.class).putExtra("come_from","pulish_new"));
                }
                break;
            case R.id.rl_return://返回键
                finish();
                break;
            default:
                break;
        }
    }

}
