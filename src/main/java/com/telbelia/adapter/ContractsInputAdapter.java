/*
 * Grid adapter that shows each contact's head image with a small privilege badge in the corner.
 * Both views are resized on every bind from AppConfig.Divce_Width and
 * AppConfig.BATCH_CONTACTS_INPUT_ROW_NUM, so the sizes follow those values as they are at bind
 * time. Rows have no click handling. The list comes from setData, and there are zero rows while it
 * is null.
 */
package com.telbelia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telbelia.R;
import com.telbelia.http.ImageLoaderUtil;
import com.telbelia.http.entity.BatchInputContactsBean;
import com.telbelia.utils.AppConfig;

import java.util.List;

public class ContractsInputAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<BatchInputContactsBean> data;

    public ContractsInputAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gridview_contracts,parent,false);
        final ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        itemViewHolder.iv_user_head_image = (ImageView) view.findViewById(R.id.iv_user_head_image);
        itemViewHolder.iv_privilege_type = (ImageView) view.findViewById(R.id.iv_privilege_type);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup.LayoutParams params = ((ItemViewHolder)holder).iv_user_head_image.getLayoutParams();
        // The width uses one more than the column count, leaving spare room per cell. With a width
        // of 1080 and 4 columns: 1080/5 = 216 wide and 226 tall, using integer division.
        params.width = AppConfig.Divce_Width/(AppConfig.BATCH_CONTACTS_INPUT_ROW_NUM+1);
        params.height = params.width+10;
        ((ItemViewHolder)holder).iv_user_head_image.setLayoutParams(params);
        ViewGroup.LayoutParams phonto = ((ItemViewHolder)holder).iv_privilege_type.getLayoutParams();
        // The badge is a square, a third of a full column. With 1080 and 4: 1080/4 = 270, then
        // 270/3 = 90.
        phonto.width = (AppConfig.Divce_Width/AppConfig.BATCH_CONTACTS_INPUT_ROW_NUM)/3;
        phonto.height = phonto.width;
        ((ItemViewHolder)holder).iv_privilege_type.setLayoutParams(phonto);
        ImageLoaderUtil.setImageNotCacheNotLoadingiv(data.get(position).getUser_image(),((ItemViewHolder)holder).iv_user_head_image);
        // Only the exact string "true" counts. When both flags are "true", the up icon wins
        // because it is set last; with neither, the badge a recycled holder showed is cleared.
        ((ItemViewHolder)holder).iv_privilege_type.setImageDrawable(null);
        // Both privilege getters must return non-null strings, because equals is called on them
        // directly.
        if (data.get(position).getPrivilege_vip().equals("true")){
            ((ItemViewHolder)holder).iv_privilege_type.setImageResource(R.mipmap.icon_vip_new);
        }

        if (data.get(position).getPrivilege_up().equals("true")){
            ((ItemViewHolder)holder).iv_privilege_type.setImageResource(R.mipmap.icon_up_new);
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so binding never reads data before setData.
        return data==null?0:data.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_user_head_image,iv_privilege_type;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The reference is stored as given and no notify call is made here.
     */
    public void setData(List<BatchInputContactsBean> data){
        this.data = data;
    }
}
