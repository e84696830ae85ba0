/*
 * Shows a list of ProductShowBean items in a RecyclerView, one inflated row per item with image,
 * title, about text, formatted publish time and an action label. The info_type passed to the
 * constructor picks the mode: 1111 makes the label an edit button and shows a second button, 4444
 * makes it a select button, and any other value shows the view count. Callers supply the list with
 * setData and may register two callbacks. Row taps go to the item listener. In the two button
 * modes, taps on tv_view_num or tv_go_top go to the view listener, both with the holder's layout
 * position.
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
import com.telbelia.http.ImageLoaderUtil;
import com.telbelia.http.entity.ProductShowBean;
import com.telbelia.utils.DateUtils;

import java.util.List;

public class ProductsShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ProductShowBean> data;
    /**
     * Mode values compared with info_type; callers must pass exactly these numbers to get the edit
     * or select buttons.
     */
    private final int NEED_EDIT = 1111;
    private final int SELECT_PRO = 4444;
    /**
     * Fixed for the adapter's life, so every row, recycled or not, is built and styled in the same
     * mode.
     */
    private final int info_type;

    public ProductsShowAdapter(Context context, int info_type) {
        this.context = context;
        this.info_type = info_type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // given so the row gets its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_products_show, parent, false);
        final ItemViewHolder viewHolder = new ItemViewHolder(view);
        // The listener and the position are both read at click time, so setItemClickListener may
        // be called after rows exist and the position follows later moves.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.setItemOnClickListenr(v, viewHolder.getLayoutPosition());
                }
            }
        });

        // In any other mode tv_view_num and tv_go_top get no click listener of their own.
        if (info_type == NEED_EDIT || info_type == SELECT_PRO) {

            // Both buttons report to the same callback, so the receiver tells them apart by the
            // view passed in, for example by its id.
            viewHolder.tv_view_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewOnClickListener != null) {
                        viewOnClickListener.onViewClickListenr(v, viewHolder.getLayoutPosition());
                    }
                }
            });

            viewHolder.tv_go_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewOnClickListener != null) {
                        viewOnClickListener.onViewClickListenr(v, viewHolder.getLayoutPosition());
                    }
                }
            });
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // data must have been set: getItemCount returns 0 while it is null, so no binding happens
        // before setData. publish_time must parse as a long, or Long.parseLong below throws.
        ProductShowBean bean = data.get(position);

        //set data
        ImageLoaderUtil.setImageWithCache(bean.getP_image(), ((ItemViewHolder) holder).civ_pro_image);

        ((ItemViewHolder) holder).tv_title.setText(bean.getP_title());
        ((ItemViewHolder) holder).tv_about.setText(bean.getP_about());
        ((ItemViewHolder) holder).tv_sub_time.setText(DateUtils.getDateToStringData2(Long.parseLong(bean.getPublish_time())));

        // Only the 1111 branch touches tv_go_top's visibility, and only the two button branches
        // set background and colour; because info_type never changes, recycled rows never carry
        // another mode's styling.
        if (info_type == NEED_EDIT) {
            ((ItemViewHolder) holder).tv_view_num.setText("编辑商品");
            ((ItemViewHolder) holder).tv_go_top.setVisibility(View.VISIBLE);

            ((ItemViewHolder) holder).tv_view_num.setBackgroundResource(R.drawable.product_select_bg);
            ((ItemViewHolder) holder).tv_go_top.setBackgroundResource(R.drawable.product_select_bg);

            ((ItemViewHolder) holder).tv_view_num.setTextColor(context.getResources().getColor(R.color.friend_add));
            ((ItemViewHolder) holder).tv_go_top.setTextColor(context.getResources().getColor(R.color.friend_add));

        } else if (info_type == SELECT_PRO) {
            ((ItemViewHolder) holder).tv_view_num.setText("选择商品");
            ((ItemViewHolder) holder).tv_view_num.setBackgroundResource(R.drawable.product_select_bg);
            ((ItemViewHolder) holder).tv_view_num.setTextColor(context.getResources().getColor(R.color.friend_add));

        } else {
            ((ItemViewHolder) holder).tv_view_num.setText("点击量:" + bean.getP_view_num());
        }
    }

    /**
     * Optional; when null, button taps are ignored.
     */
    private CustomViewOnClickListener viewOnClickListener;

    public void setViewOnClickListener(CustomViewOnClickListener viewOnClickListener) {
        this.viewOnClickListener = viewOnClickListener;
    }

    /**
     * Receives the tapped button and the row's layout position, which indexes the list given to
     * setData.
     */
    public interface CustomViewOnClickListener {
        void onViewClickListenr(View view, int pos);
    }

    /**
     * Optional; when null, row taps are ignored.
     */
    private CustomItemOnClickListener itemOnClickListener;

    public void setItemClickListener(CustomItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Receives the row view and its layout position, which indexes the list given to setData.
     */
    public interface CustomItemOnClickListener {
        void setItemOnClickListenr(View view, int pos);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    /**
     * Keeps the caller's list reference and does not notify; the caller must call
     * notifyDataSetChanged or a similar method afterwards.
     */
    public void setData(List<ProductShowBean> list) {
        this.data = list;
    }

    /**
     * Holds the six row views; ButterKnife.bind in the constructor fills the annotated fields
     * through ItemViewHolder_ViewBinding.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_pro_image)
        ImageView civ_pro_image;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_about)
        TextView tv_about;
        @BindView(R.id.tv_sub_time)
        TextView tv_sub_time;
        @BindView(R.id.tv_view_num)
        TextView tv_view_num;
        @BindView(R.id.tv_go_top)
        TextView tv_go_top;


        public ItemViewHolder(View itemView) {
            super(itemView);
            // Must run before onCreateViewHolder wires listeners on tv_view_num and tv_go_top,
            // which would otherwise be null.
            ButterKnife.bind(this, itemView);
        }
    }
}
