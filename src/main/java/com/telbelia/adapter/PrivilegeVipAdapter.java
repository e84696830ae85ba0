/*
 * Lists service options, one row per ServiceInfoBean, and reports row taps. Each row shows the
 * service cycle, a fixed label and the total amount, with a check image when the bean is selected.
 * Rows are inflated from item_privilege_info, and their two views are cached once per holder. Each
 * row root gets a click handler that passes the row view and its layout position to the listener
 * set by setItemClickListener. Selection is read from the beans here and never written.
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
import com.telbelia.http.entity.ServiceInfoBean;

import java.util.List;

public class PrivilegeVipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ServiceInfoBean> data;
    private Context context;

    public PrivilegeVipAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View viewMsg = LayoutInflater.from(context).inflate(R.layout.item_privilege_info, parent, false);
        final ItemViewHolder msgItemViewHolder = new ItemViewHolder(viewMsg);
        msgItemViewHolder.tv_service_num_money = (TextView) viewMsg.findViewById(R.id.tv_service_num_money);
        msgItemViewHolder.iv_service_seleced = (ImageView) viewMsg.findViewById(R.id.iv_service_seleced);
        // The whole row is the tap target. The listener is checked at tap time, so setting it
        // after rows exist still works.
        viewMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnClickListener != null) {
                    // The position comes from the holder at tap time, not from bind time, so it
                    // stays right after rows are recycled or moved.
                    itemOnClickListener.setItemOnClickListenr(viewMsg, msgItemViewHolder.getLayoutPosition());
                }
            }
        });
        return msgItemViewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceInfoBean bean = data.get(position);
        ((ItemViewHolder) holder).tv_service_num_money.setText(bean.getService_cycle() + "服务  " + bean
                .getService_total_money());

        // The check mark is hidden with INVISIBLE, not GONE, so selected and unselected rows keep
        // the same layout.
        if (bean.isSelected()) {
            ((ItemViewHolder) holder).iv_service_seleced.setVisibility(View.VISIBLE);
        } else {
            ((ItemViewHolder) holder).iv_service_seleced.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // No rows are shown until setData provides a non-null list.
        return data == null ? 0 : data.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_service_num_money;
        private ImageView iv_service_seleced;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Stores the caller's list itself; later edits to it, such as changing isSelected, appear
     * after the caller notifies the adapter.
     */
    public void setData(List<ServiceInfoBean> data) {
        this.data = data;
    }

    public interface CustomItemOnClickListener {
        void setItemOnClickListenr(View view, int position);
    }

    private CustomItemOnClickListener itemOnClickListener;

    public void setItemClickListener(CustomItemOnClickListener itemClickListener) {
        this.itemOnClickListener = itemClickListener;
    }

}
