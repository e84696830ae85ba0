/*
 * Feeds a RecyclerView with one fixed header row followed by one row per friend message.
 * getItemViewType picks the header for position 0 and the message type for every other position.
 * onCreateViewHolder inflates the matching layout and wires click handlers to the listener stored
 * by setViewOnClickListener. onBindViewHolder fills a row, mapping adapter position p to list
 * index p - 1. setData and setBannerList only store data, so the owner must call the RecyclerView
 * notify methods afterwards.
 */
package com.telbelia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelia.R;
import com.telbelia.custom.XCRoundRectImageView;
import com.telbelia.http.ImageLoaderUtil;
import com.telbelia.http.entity.BannerBean;
import com.telbelia.http.entity.FriendsMsgBean;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendsMsgHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    // 列表项类型
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_MSG = 3;

    // 轮播图位置
    private int currentPos = 0;
    /**
     * Image URLs collected by setBannerList, one per banner, in banner order.
     */
    private List<String> urls;

    /**
     * Shared with the caller, because setData stores the given list itself rather than a copy.
     * Null is allowed and leaves only the header row.
     */
    private List<FriendsMsgBean> friendsMsgBeanList;
    private boolean isFrist;

    public FriendsMsgHomeAdapter(Context context) {
        this.context = context;
        friendsMsgBeanList = new ArrayList<>();
        urls = new ArrayList<>();
    }

    /**
     * Replaces the URLs rather than appending: the list is cleared first, then refilled from each
     * banner's image. A null bannerList throws when the loop starts.
     */
    public void setBannerList(List<BannerBean> bannerList) {
        urls.clear();
        for (BannerBean bannerBean : bannerList) {
            urls.add(bannerBean.getBanner_image());
        }
    }

    public void setData(List<FriendsMsgBean> data) {
        this.friendsMsgBeanList = data;
    }

    private CustomViewOnClickListener viewOnClickListener;

    /**
     * All header buttons report position 0, so the listener must tell them apart by the clicked
     * view's id. Message rows report the message's list index.
     */
    public interface CustomViewOnClickListener {
        void onViewClickListenr(View view, int position);
    }

    /**
     * Only holders created after this call get click handlers, because onCreateViewHolder attaches
     * them only when a listener is already set. Rows that already exist keep whatever was attached
     * when they were made.
     */
    public void setViewOnClickListener(CustomViewOnClickListener itemOnClickListener) {
        this.viewOnClickListener = itemOnClickListener;
    }

    /**
     * 确定列表项类型
     */
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position, e.g. 1 to n for n messages, is a
        // message row.
        int itemType = 0;
        switch (position) {
            case 0:
                itemType = TYPE_TITLE;
                break;
            default:
                itemType = TYPE_MSG;
                break;
        }
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any other view type leaves viewHolder null, but getItemViewType returns only TYPE_TITLE
        // or TYPE_MSG.
        switch (viewType) {
            case TYPE_TITLE:
                View viewTitle = LayoutInflater.from(context).inflate(R.layout.item_rv_type_function_bar, parent, false);
                final TitleItemViewHolder titleViewHolder = new TitleItemViewHolder(viewTitle);
                viewHolder = titleViewHolder;

                // The outer null check decides at creation whether a handler is attached at all.
                // The inner check skips the call if the listener is later set to null.
                if (viewOnClickListener != null) {
                    titleViewHolder.ll_go_friend_msg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewOnClickListener != null) {
                                viewOnClickListener.onViewClickListenr(v, 0);
                            }
                        }
                    });
                }

                if (viewOnClickListener != null) {
                    titleViewHolder.ll_go_pd_manager.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewOnClickListener != null) {
                                viewOnClickListener.onViewClickListenr(v, 0);
                            }
                        }
                    });
                }

                if (viewOnClickListener != null) {
                    titleViewHolder.ll_go_personal_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewOnClickListener != null) {
                                viewOnClickListener.onViewClickListenr(v, 0);
                            }
                        }
                    });
                }

                if (viewOnClickListener != null) {
                    titleViewHolder.ll_go_college.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewOnClickListener != null) {
                                viewOnClickListener.onViewClickListenr(v, 0);
                            }
                        }
                    });
                }

                if (viewOnClickListener != null) {
                    titleViewHolder.ll_public_notice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewOnClickListener != null) {
                                viewOnClickListener.onViewClickListenr(v, 0);
                            }
                        }
                    });
                }

                break;
            case TYPE_MSG:
                View viewMsg = LayoutInflater.from(context).inflate(R.layout.item_rv_friend_msg, parent, false);
                final MsgItemViewHolder msgItemViewHolder = new MsgItemViewHolder(viewMsg);
                viewHolder = msgItemViewHolder;

                // Message handlers read the row index from the item view's tag when the tap
                // happens instead of capturing it here, because a recycled holder is rebound to
                // other rows.
                if (viewOnClickListener != null) {
                    msgItemViewHolder.iv_user_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewOnClickListener != null) {
                                // The tag is the Integer stored by onBindViewHolder, e.g. 2 for
                                // the row at adapter position 3.
                                viewOnClickListener.onViewClickListenr(v, (int) msgItemViewHolder.itemView.getTag());
                            }
                        }
                    });
                }

                if (viewOnClickListener != null) {
                    msgItemViewHolder.iv_pro1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewOnClickListener != null) {
                                viewOnClickListener.onViewClickListenr(v, (int) msgItemViewHolder.itemView.getTag());
                            }
                        }
                    });
                }

                if (viewOnClickListener != null) {
                    msgItemViewHolder.iv_pro2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewOnClickListener != null) {
                                viewOnClickListener.onViewClickListenr(v, (int) msgItemViewHolder.itemView.getTag());
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Dispatch is by holder class, which matches the view type chosen in onCreateViewHolder.
        // The notice section is shown and titled only when AppConfig.noticeTitle is non-empty;
        // otherwise its visibility is left as the layout set it.
        if (holder instanceof TitleItemViewHolder) {
            // 标题类型
            if (!AppConfig.noticeTitle.equals("")) {
                ((TitleItemViewHolder) holder).ll_public_notice.setVisibility(View.VISIBLE);
                ((TitleItemViewHolder) holder).tv_notice_title.setText(AppConfig.noticeTitle);
            }
        } else if (holder instanceof MsgItemViewHolder) {
            // Position 0 is the header, so messages shift down by one: position 1 reads list index
            // 0. The publish time below is parsed as a long before formatting, so a non-numeric
            // publish_time throws NumberFormatException.
            final FriendsMsgBean friendsMsgBean = friendsMsgBeanList.get(position - 1);
            // The row's list index, for its click handlers: header rows of a wrapping adapter
            // are not counted in position.
            holder.itemView.setTag(position - 1);
            ((MsgItemViewHolder) holder).tv_publish_time.setText(DateUtils.getDateToStringData(Long
                    .parseLong(friendsMsgBean.getPublish_time())));
            // The avatar and both product images load their URLs through
            // ImageLoaderUtil.setImageWithCache.
            ImageLoaderUtil.setImageWithCache(friendsMsgBean.getUser_image(), ((MsgItemViewHolder) holder).iv_user_image);
            ((MsgItemViewHolder) holder).tv_content.setText(friendsMsgBean.getUser_name() + ": " + friendsMsgBean.getContent());

            // An empty p_image1 hides the view with GONE, so it takes no space. Both branches set
            // visibility because a recycled holder may still show the previous row's image.
            if (!friendsMsgBean.getP_image1().equals("")) {
                ((MsgItemViewHolder) holder).iv_pro1.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams linearParams = ((MsgItemViewHolder) holder).iv_pro1.getLayoutParams();
                // Each product image is a square one third of AppConfig.Divce_Width minus 30: e.g.
                // 1080 gives (1080 - 30) / 3 = 350. Integer division drops the remainder, so 1000
                // gives 323.
                linearParams.height = (AppConfig.Divce_Width - 30) / 3;
                linearParams.width = linearParams.height;
                ((MsgItemViewHolder) holder).iv_pro1.setLayoutParams(linearParams);
                ImageLoaderUtil.setImageWithCache(friendsMsgBean.getP_image1(), ((MsgItemViewHolder) holder).iv_pro1);
            } else {
                ((MsgItemViewHolder) holder).iv_pro1.setVisibility(View.GONE);
            }


            // The second image follows the same rule, independently of the first, so either, both
            // or neither may show.
            if (!friendsMsgBean.getP_image2().equals("")) {
                ((MsgItemViewHolder) holder).iv_pro2.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams linearParams = ((MsgItemViewHolder) holder).iv_pro2.getLayoutParams();
                linearParams.height = (AppConfig.Divce_Width - 30) / 3;
                linearParams.width = linearParams.height;
                ((MsgItemViewHolder) holder).iv_pro2.setLayoutParams(linearParams);
                ImageLoaderUtil.setImageWithCache(friendsMsgBean.getP_image2(), ((MsgItemViewHolder) holder).iv_pro2);
            } else {
                ((MsgItemViewHolder) holder).iv_pro2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the message count, for the header: 5 messages give 6 rows, and a null
        // or empty list still gives the header alone.
        return friendsMsgBeanList == null ? 1 : friendsMsgBeanList.size() + 1;
    }

    /**
     * Header row views, filled in the constructor by ButterKnife.bind through the generated
     * TitleItemViewHolder_ViewBinding. The fields are not private because that binding class
     * assigns them directly.
     */
    class TitleItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_go_friend_msg)
        LinearLayout ll_go_friend_msg;
        @BindView(R.id.ll_go_pd_manager)
        LinearLayout ll_go_pd_manager;
        @BindView(R.id.ll_go_personal_card)
        LinearLayout ll_go_personal_card;
        @BindView(R.id.ll_go_college)
        LinearLayout ll_go_college;
        @BindView(R.id.ll_public_notice)
        LinearLayout ll_public_notice;
        @BindView(R.id.tv_notice_title)
        TextView tv_notice_title;


        public TitleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Message row views, filled by ButterKnife.bind through MsgItemViewHolder_ViewBinding. The
     * fields are package-visible for the same reason as in the header holder.
     */
    class MsgItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_publish_time)
        TextView tv_publish_time;
        @BindView(R.id.iv_pro1)
        ImageView iv_pro1;
        @BindView(R.id.iv_pro2)
        ImageView iv_pro2;
        @BindView(R.id.iv_user_image)
        XCRoundRectImageView iv_user_image;

        public MsgItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
