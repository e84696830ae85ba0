/*
 * Shows one product handed over in the pro_info extra: seller portrait and name, title, intro, an
 * optional description and one image per comma-separated URL. Each image starts as a square slot
 * of screen width minus 10, is resized to the bitmap's proportions once loaded, then opens
 * ImageDetailActivity on tap and offers to save itself on long press, with the save reported
 * through handler. Unless come_from is other_products, a go-next row is shown; it looks up the
 * seller by the id kept from the product and opens the first card returned in CardDetailActivity.
 */
package com.telbelia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.http.ImageLoaderUtil;
import com.telbelia.http.entity.FansCardTableBean;
import com.telbelia.http.entity.ProductsDetailBean;
import com.telbelia.httpokgo.HttpHandler;
import com.telbelia.httpokgo.OkgoApi;
import com.telbelia.httpokgo.callback.JsonDialogCallback;
import com.telbelia.utils.AlertDialogUtil;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.ArithUtil;
import com.telbelia.utils.FileUtils;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProductsDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_pro_title)
    TextView tv_pro_title;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_pro_about)
    TextView tv_pro_about;
    @BindView(R.id.tv_pro_describe)
    TextView tv_pro_describe;
    @BindView(R.id.iv_user_head_image)
    ImageView iv_user_head_image;
    @BindView(R.id.ll_pro_images)
    LinearLayout ll_pro_images;
    @BindView(R.id.rl_go_next)
    RelativeLayout rl_go_next;
    @BindView(R.id.tv_go_next)
    TextView tv_go_next;

    private String proMysqlId;
    /**
     * Seller id copied from the product in getData; gotoBusiness sends it and signs with it.
     */
    private String currentBusId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_detail);
        ButterKnife.bind(this);
        tv_title.setText(R.string.pro_detail);
        proMysqlId = getIntent().getStringExtra("proMysqlId");
        // The row is made visible for any come_from other than other_products, a missing extra
        // included; otherwise it keeps its layout visibility.
        if (!(getIntent().getStringExtra("come_from") != null && getIntent().getStringExtra("come_from").equals("other_products"))) {
            rl_go_next.setVisibility(View.VISIBLE);
            tv_go_next.setText("查看卖家");
        }
        getData();
    }

    /**
     * Created on the main thread along with the activity, so messages run there; what 11 shows
     * msg.obj as a toast, which the long-press save uses.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                LogUtil.e("info", "保存成功");
                ToastUtils.show(ProductsDetailActivity.this, (String) msg.obj);
            }
        }
    };

    private void getData() {
        // Requires the pro_info extra; every field shown below is read from it.
        ProductsDetailBean product_info = (ProductsDetailBean) getIntent().getSerializableExtra("pro_info");

        ImageLoaderUtil.setImageWithCache(product_info.getUser_image(), iv_user_head_image);
        currentBusId = product_info.getUser_id();
        tv_user_name.setText(product_info.getUser_name());
        tv_pro_title.setText(product_info.getP_title());
        tv_pro_about.setText("简介：\n\n" + product_info.getP_about());
        // The description block is shown only for a non-empty description.
        if (!product_info.getP_describe().equals("")) {
            tv_pro_describe.setVisibility(View.VISIBLE);
            tv_pro_describe.setText("商品描述：\n\n" + product_info.getP_describe());
        }
        //按逗号拆分得到图片url数组
        String p_images = product_info.getP_images();
        // For example a,b gives two URLs; trailing empty pieces are dropped, so a, gives one,
        // while an empty string still gives one empty entry and thus one image view.
        String[] split = p_images.split(",");

        //循环添加图片

        dynamicAddImageViews(split);
    }

    private void dynamicAddImageViews(String[] images) {
        // An empty array leaves the container as it is; otherwise it is cleared first so each call
        // rebuilds the images instead of adding to them.
        if (images.length != 0) {
            ll_pro_images.removeAllViews();
            for (final String imageUrl : images) {
                LogUtil.e("info","image:"+imageUrl);
                final ImageView image = new ImageView(this);
                image.setBackgroundResource(R.mipmap.ic_gf_default_photo);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Until the bitmap arrives each slot is a square of screen width minus 10 with the
                // default photo as background.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((AppConfig.Divce_Width - 10), (AppConfig.Divce_Width - 10));
                image.setLayoutParams(layoutParams);
                ll_pro_images.addView(image);
                ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                        image.setImageBitmap(bitmap);
                        // Height keeps the bitmap's proportions at the fixed width: with screen
                        // width 1080 the slot is 1070 wide, and a 535 by 800 bitmap gives 1070 /
                        // 535 * 800 = 1600, truncated by the int cast. The top margin of 20 is
                        // added only here.
                        LinearLayout.LayoutParams scale_params = new LinearLayout.LayoutParams(AppConfig.Divce_Width - 10, (int) (ArithUtil.div(AppConfig.Divce_Width - 10, bitmap.getWidth()) * bitmap.getHeight()));
                        scale_params.setMargins(0, 20, 0, 0);
                        image.setLayoutParams(scale_params);

                        // Tap and long-press are attached only after a successful load, so an
                        // image that fails to load stays without them.
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(ProductsDetailActivity.this, ImageDetailActivity.class).putExtra("imageUrl", imageUrl));
                            }
                        });
                        image.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                if (bitmap != null) {
                                    final AlertDialogUtil dialogUtil = new AlertDialogUtil(ProductsDetailActivity.this);
                                    dialogUtil.showDialog("保存图片？");
                                    dialogUtil.setDialogPositiveButtonListener(new AlertDialogUtil.DialogPositiveButtonListener() {
                                        @Override
                                        public void setDialogPositiveButtonListener() {
                                            // Each save gets a new name from the current time plus
                                            // pro_image_save under OtherQR_Image_Path; success is
                                            // reported through handler rather than shown directly.
                                            if (FileUtils.saveBitmap(bitmap, AppConfig.OtherQR_Image_Path, System.currentTimeMillis() + AppConfig.pro_image_save)) {
                                                Message message = Message.obtain();
                                                message.obj = "成功保存图片至：" + AppConfig.OtherQR_Image_Path;
                                                message.what = 11;
                                                handler.sendMessage(message);
                                            }

                                        }
                                    });
                                }
                                // Consumed, so releasing the finger does not also open ImageDetailActivity.
                                return true;
                            }
                        });


                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        }

    }

    /**
     * rl_return closes the screen; rl_go_next fetches the seller's card.
     */
    @OnClick({R.id.rl_return, R.id.rl_go_next})
    void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_return:
                finish();
                break;
            case R.id.rl_go_next:
                gotoBusiness();

                break;
            default:
                break;
        }
    }

    /**
     * Signs the seller id with the action name; id "42" gives
     * ecodeTwice("42action_get_businesses_info"). Only the first card in the response is opened;
     * a seller without a card comes back as an empty list, which opens nothing.
     */
    private void gotoBusiness() {//直接进入商家的展示界面
        Map<String, String> map = new HashMap<>();
        map.put("user_id", currentBusId);
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(currentBusId + "action_get_businesses_info"));
        // Only onSuccess is overridden; other outcomes are left to JsonDialogCallback.
        HttpHandler.getInstance(this).postRequest(map, OkgoApi.GET_BUSINESSES_INFO, new JsonDialogCallback<List<FansCardTableBean>>(this) {
            @Override
            public void onSuccess(List<FansCardTableBean> fansCardTableBeen, Call call, Response response) {
                if (fansCardTableBeen.isEmpty()) return;
                Intent intent = new Intent(ProductsDetailActivity.this, CardDetailActivity.class);
                intent.putExtra("card_info", fansCardTableBeen.get(0));
                startActivity(intent);
            }
        });
    }
}
