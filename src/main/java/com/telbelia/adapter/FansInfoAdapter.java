/*
 * Adapter for a list of fan cards. Each row has an avatar, an "up" badge and a "vip" badge, a
 * title, a description and an add-friend button. There are two independent callbacks: one for the
 * add-friend text and one for the whole row. Both handlers are attached to every holder and look
 * up their listener only when clicked. Either setter can therefore be called before or after rows
 * exist. Each callback receives the clicked view and the holder's layout position at that moment.
 */
package com.telbelia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbelia.R;
import com.telbelia.http.ImageLoaderUtil;
import com.telbelia.http.entity.FansCardTableBean;

import java.util.List;

public class FansInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<FansCardTableBean> data;

    public FansInfoAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fans_table,parent,false);
        final ItemViewHolder viewHolder = new ItemViewHolder(view);
        viewHolder.iv_user_head_image  = (ImageView) view.findViewById(R.id.iv_user_head_image);
        viewHolder.iv_icon_up  = (ImageView) view.findViewById(R.id.iv_icon_up);
        viewHolder.iv_icon_vip = (ImageView) view.findViewById(R.id.iv_icon_vip);
        viewHolder.tv_card_title = (TextView) view.findViewById(R.id.tv_card_title);
        viewHolder.tv_card_describe = (TextView) view.findViewById(R.id.tv_card_describe);
        viewHolder.tv_friend_add = (TextView) view.findViewById(R.id.tv_friend_add);
        // A clickable child takes its own taps, so tapping the add-friend text fires only the
        // add-friend callback and not the row callback.
        viewHolder.tv_friend_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                // Looked up at click time, so a listener set after this holder was created still
                // receives the click.
                if (viewOnClickListener!=null){
                    viewOnClickListener.onViewClickListenr(views,viewHolder.getLayoutPosition());
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                if (itemOnClickListener!=null){
                    // getLayoutPosition is read when clicked, so a recycled holder reports the
                    // position of the item it now shows.
                    itemOnClickListener.setItemOnClickListenr(views,viewHolder.getLayoutPosition());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The image URL and both privilege getters must be non-null, since equals is called on
        // each of them.
        FansCardTableBean fansCardTableBean = data.get(position);
        // An empty image URL skips the load call and clears the picture a recycled holder showed.
        if (!fansCardTableBean.getUser_image().equals("")){
            ImageLoaderUtil.setImageWithCache(fansCardTableBean.getUser_image(),((ItemViewHolder)holder).iv_user_head_image);
        }else {
            ((ItemViewHolder)holder).iv_user_head_image.setImageDrawable(null);
        }
        // Each badge is set visible or gone on every bind, so a recycled holder never keeps a
        // badge from its previous row. The two badges are independent and can show together.
        if (fansCardTableBean.getPrivilege_up().equals("true")){
            ((ItemViewHolder)holder).iv_icon_up.setImageResource(R.mipmap.icon_up);
            ((ItemViewHolder)holder).iv_icon_up.setVisibility(View.VISIBLE);
        }else {
            ((ItemViewHolder)holder).iv_icon_up.setVisibility(View.GONE);
        }
        if (fansCardTableBean.getPrivilege_vip().equals("true")){
            ((ItemViewHolder)holder).iv_icon_vip.setImageResource(R.mipmap.icon_vip);
            ((ItemViewHolder)holder).iv_icon_vip.setVisibility(View.VISIBLE);
        }else {
            ((ItemViewHolder)holder).iv_icon_vip.setVisibility(View.GONE);
        }
        ((ItemViewHolder)holder).tv_card_title.setText(fansCardTableBean.getCard_title());
        ((ItemViewHolder)holder).tv_card_describe.setText(fansCardTableBean.getCard_describe());
    }

    /**
     * The fields are left empty here and filled by onCreateViewHolder right after construction.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_user_head_image;
        private ImageView iv_icon_up;
        private ImageView iv_icon_vip;
        private TextView tv_card_title;
        private TextView tv_card_describe;
        private TextView tv_friend_add;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**==================== 添加好友点击事件监听回调  ==========================**/
    private CustomViewOnClickListener viewOnClickListener;
    /**
     * Can be called at any time, because the click handler reads this field only when tapped.
     */
    public void setViewOnClickListener(CustomViewOnClickListener onClickListener){
        this.viewOnClickListener = onClickListener;
    }

    public interface  CustomViewOnClickListener{
        void onViewClickListenr(View view,int position);
    }

    /**======================  RecyclerView item点击事件监听 =======================**/
    private CustomItemOnClickListener itemOnClickListener;
    /**
     * Replacing or clearing this listener takes effect on the next row tap, including rows that
     * already exist.
     */
    public void setItemClickListener(CustomItemOnClickListener clickListener){
        this.itemOnClickListener = clickListener;
    }

    public interface CustomItemOnClickListener{
        void setItemOnClickListenr(View view,int position);
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so onBindViewHolder is not reached before setData.
        return data == null ? 0 : data.size();
    }

    /**
     * The reference is stored as given; the caller is responsible for notifying the RecyclerView.
     */
    public void setData(List<FansCardTableBean> data) {
        this.data = data;
    }

}
