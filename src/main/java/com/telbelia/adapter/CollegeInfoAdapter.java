/*
 * RecyclerView adapter that shows a list of articles, one row each with an image, title,
 * description, read count and publish time. The list comes from setData and is read at each bind.
 * The single click callback is attached in onCreateViewHolder, and only when a listener is already
 * set. setOnItemClickListener must therefore be called before rows are created, or those rows get
 * no click handling.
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
import com.telbelia.http.entity.ColleageArticleDataBean;

import java.util.List;

public class CollegeInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to get a LayoutInflater for the row layout.
     */
    private Context context;
    private List<ColleageArticleDataBean> data;

    public CollegeInfoAdapter(Context context){
        this.context =  context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_college_table,parent,false);
        final ItemViewHolder viewHolder = new ItemViewHolder(view);
        viewHolder.article_image_url = (ImageView) view.findViewById(R.id.article_image_url);
        viewHolder.tv_article_title = (TextView) view.findViewById(R.id.tv_article_title);
        viewHolder.tv_article_describe = (TextView) view.findViewById(R.id.tv_article_describe);
        viewHolder.tv_readed_num = (TextView) view.findViewById(R.id.tv_readed_num);
        viewHolder.tv_edit_time = (TextView) view.findViewById(R.id.tv_edit_time);
        // Checked once, when the holder is created. Holders made before a listener was set never
        // get a click handler.
        if (clickListener!=null)
        {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at click time, so the reported position follows
                    // whatever item the recycled holder currently shows.
                    clickListener.OnItemClickListener(view,viewHolder.getLayoutPosition());
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColleageArticleDataBean articleDataBean = data.get(position);
        // The image goes through the caching loader; the text fields below overwrite what a
        // recycled holder showed before.
        ImageLoaderUtil.setImageWithCache(articleDataBean.getArticle_image_url(),((ItemViewHolder) holder).article_image_url);
        ((ItemViewHolder) holder).tv_article_title.setText(articleDataBean.getArticle_title());
        ((ItemViewHolder) holder).tv_article_describe.setText(articleDataBean.getArticle_describe());
        ((ItemViewHolder) holder).tv_readed_num.setText("阅读数："+articleDataBean.getArticle_been_readed_num());
        ((ItemViewHolder) holder).tv_edit_time.setText(""+articleDataBean.getArticle_publish_time());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder before
        // setData supplies a list.
        return data==null?0:data.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView article_image_url;
        private TextView tv_article_title,tv_article_describe;
        private TextView tv_readed_num,tv_edit_time;


        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**====================== RecyclerView的条目点击事件监听回调 =====================**/
    private CustomItemOnClickListener clickListener;
    public void setOnItemClickListener(CustomItemOnClickListener clickListener){
        this.clickListener =  clickListener;
    }

    public interface  CustomItemOnClickListener{
        void OnItemClickListener(View view,int position);
    }

    /**
     * Only the reference is replaced and no notify call is made, so the caller must trigger a
     * refresh to redraw the list.
     */
    public void setData(List<ColleageArticleDataBean> data){
        this.data = data;
    }
}
