/*
 * Adapter for a feed of friend messages. Each row shows the author's avatar, "name: content", a
 * formatted publish time, up to two square pictures and a delete icon. info_type is fixed at
 * construction and only decides whether the delete icon is shown. The delete icon, avatar and both
 * pictures all report to one callback with the tapped view and the row's layout position, so the
 * receiver tells them apart by the view. Those handlers are attached when a holder is created, and
 * only if a listener is set by then.
 */
package com.telbelia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelia.R;
import com.telbelia.custom.XCRoundRectImageView;
import com.telbelia.http.ImageLoaderUtil;
import com.telbelia.http.entity.FriendsMsgBean;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.DateUtils;
import com.telbelia.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FreiendsMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only the value 1 is acted on: it makes the delete icon visible in bind.
     */
    private int info_type;                  //信息类型

    private Context context;
    private List<FriendsMsgBean> friendsMsgBeanList;
    private CustomViewOnClickListener viewOnClickListener;

    public void setViewOnClickListener(CustomViewOnClickListener listener) {
        this.viewOnClickListener = listener;
    }

    public FreiendsMsgAdapter(Context context, int info_type) {
        this.context = context;
        // Starts with an empty list so getItemCount reports zero before setData is called.
        friendsMsgBeanList = new ArrayList<>();
        this.info_type = info_type;
    }

    //设置数据
    public void setData(List<FriendsMsgBean> data) {
        this.friendsMsgBeanList = data;
        // The list must be non-null here, because its size is logged.
        LogUtil.i("info", "总条数：" + data.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.e("info", "onCreateViewHolder");
        final View view = LayoutInflater.from(context).inflate(R.layout.item_rv_friend_msg, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);

        // Checked once per holder. Rows created before setViewOnClickListener get no click
        // handlers on any of their four views.
        if (viewOnClickListener != null) {
            holder.iv_msg_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewOnClickListener != null) {
                        // All four views share this callback; the view argument shows which one
                        // was tapped.
                        viewOnClickListener.onViewClickListenr(view, holder.getLayoutPosition());
                    }
                }
            });

            holder.iv_user_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewOnClickListener != null) {
                        viewOnClickListener.onViewClickListenr(view, holder.getLayoutPosition());
                    }
                }
            });
            holder.iv_pro1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewOnClickListener != null) {
                        viewOnClickListener.onViewClickListenr(view, holder.getLayoutPosition());
                    }
                }
            });
            holder.iv_pro2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewOnClickListener != null) {
                        viewOnClickListener.onViewClickListenr(view, holder.getLayoutPosition());
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtil.e("info", "onBindViewHolder:" + position);
        // The publish time must be a string holding a long, or Long.parseLong throws before any
        // other field is set. DateUtils then formats that long.
        FriendsMsgBean friendsMsgBean = friendsMsgBeanList.get(position);
        ((ItemViewHolder) holder).tv_publish_time.setText(DateUtils.getDateToStringData(Long.parseLong(friendsMsgBean.getPublish_time())));
        ImageLoaderUtil.setImageWithCache(friendsMsgBean.getUser_image(), ((ItemViewHolder) holder).iv_user_image);
        ((ItemViewHolder) holder).tv_content.setText(friendsMsgBean.getUser_name() + ": " + friendsMsgBean.getContent());
        // This only switches the icon on. With any other info_type it keeps the visibility given
        // in the layout.
        if (info_type == 1){
            ((ItemViewHolder) holder).iv_msg_delete.setVisibility(View.VISIBLE);
        }
        // The picture getters must be non-null. An empty string hides the slot, and every bind
        // sets visible or gone, so recycled rows don't keep an old picture slot.
        if (!friendsMsgBean.getP_image1().equals("")) {
            ((ItemViewHolder) holder).iv_pro1.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = ((ItemViewHolder) holder).iv_pro1.getLayoutParams();
            // The picture is square, sized from the device width minus 30, split into quarters.
            // With a width of 1080: (1080-30)/4 = 262, so it is 262 by 262.
            params.height = (AppConfig.Divce_Width - 30) / 4;
            params.width = params.height;
            ((ItemViewHolder) holder).iv_pro1.setLayoutParams(params);
            ImageLoaderUtil.setImageWithCache(friendsMsgBean.getP_image1(), ((ItemViewHolder) holder).iv_pro1);
        } else {
            ((ItemViewHolder) holder).iv_pro1.setVisibility(View.GONE);
        }
        // The second picture follows the same rule and size as the first, independently, so a row
        // can show none, one or both.
        if (!friendsMsgBean.getP_image2().equals("")) {
            ((ItemViewHolder) holder).iv_pro2.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = ((ItemViewHolder) holder).iv_pro2.getLayoutParams();
            params.height = (AppConfig.Divce_Width - 30) / 4;
            params.width = params.height;
            ((ItemViewHolder) holder).iv_pro2.setLayoutParams(params);
            ImageLoaderUtil.setImageWithCache(friendsMsgBean.getP_image2(), ((ItemViewHolder) holder).iv_pro2);
        } else {
            ((ItemViewHolder) holder).iv_pro2.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setData, although setData itself would already have
        // failed on its size log.
        return friendsMsgBeanList == null ? 0 : friendsMsgBeanList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tv_content;                 //内容
        @BindView(R.id.tv_publish_time)
        TextView tv_publish_time;            //发布时间
        @BindView(R.id.iv_pro1)
        ImageView iv_pro1;                   //图片1
        @BindView(R.id.iv_pro2)
        ImageView iv_pro2;                   //图片2
        @BindView(R.id.iv_user_image)
        XCRoundRectImageView iv_user_image;  //动态发布者头像
        @BindView(R.id.iv_msg_delete)
        ImageView iv_msg_delete;                //删除按钮

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The generated binding fills the annotated fields here. This must happen before
            // onCreateViewHolder attaches listeners to them.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * One method serves all four clickable views of a row. Position is the holder's layout
     * position at tap time.
     */
    public interface CustomViewOnClickListener {
        void onViewClickListenr(View view, int position);
    }

}
