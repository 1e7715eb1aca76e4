/*
 * Lays out the red packet square: a banner of ad images at position 0, then one row per square
 * entry, then a trailing footer. Banner images and their links come from the RedBannerBean passed
 * to the constructor, and each row binds the entry at its own position in the entry list. A row's
 * start button is enabled only for entries whose is_use is 1, and it forwards taps to the
 * OnRedOpenListener. Taps on the whole row go to the OnItemClickListener. Both listeners receive
 * the position captured at bind time. Banner taps that have a link open HelpWebViewActivity.
 */
package com.soltenix.fentu.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltenix.fentu.Activity.HelpWebViewActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.util.GlideBannerLoader;
import com.soltenix.fentu.bean.RedBannerBean;
import com.soltenix.fentu.bean.RedSquareBean;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_TOP = 0;
    private ProgressDialog progressDialog;
    /**
     * Banner entries, taken from the constructor's RedBannerBean; their ad_img values become the
     * banner images and their ad_url values the click targets.
     */
    private List<RedBannerBean.DataBean> bannerData;
    /**
     * Square entries kept from the constructor; for rows between the banner and the footer, row i
     * binds entry i.
     */
    private List<RedSquareBean.DataBean> dataBeanList;
    private Context context;

    /**
     * Posts the footer's delayed update.
     */
    private Handler handler = new Handler();

    public SquareAdapter(Context context, RedBannerBean data, List<RedSquareBean.DataBean> dataBeen) {
        this.context = context;
        // Only the bean's data list is kept; the bean itself is not stored.
        this.bannerData = data.getData();
        this.dataBeanList = dataBeen;
    }

    @Override
    public int getItemCount() {
        // No entries mean no rows, not even the banner; otherwise the count is entries plus one,
        // e.g. 3 entries give the banner at 0, entries 1 and 2 in rows 1 and 2, and the footer at
        // 3.
        return dataBeanList.size() == 0 ? 0 : dataBeanList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested before the footer; with one entry the count is 2, so the rows are
        // only the banner and the footer.
        if (position == 0) {
            return TYPE_TOP;
        } else if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BannerHolder) {
            //把banner需要的图片url放入列表中
            List<String> urlList = new ArrayList<>();
            // Collects the ad_img of each banner entry in order, so banner page i shows entry i
            // and its click reads entry i. Each bind of the banner row sets the Glide loader, a
            // 10000 ms page delay and the images, then starts the banner.
            for (int i = 0; i < bannerData.size(); i++) {
                urlList.add(bannerData.get(i).getAd_img());
            }
            //设置banner
            ((BannerHolder) holder).banner.setImageLoader(new GlideBannerLoader());
            ((BannerHolder) holder).banner.setDelayTime(10000);
            ((BannerHolder) holder).banner.setImages(urlList);
            ((BannerHolder) holder).banner.start();
            //设置相应事件
            ((BannerHolder) holder).banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // This position is the banner page index and shadows the row position.
                    // Only banners with a non-empty ad_url open HelpWebViewActivity, which
                    // receives the url under the "webView" extra.
                    if (StringUtils.isNotEmpty(bannerData.get(position).getAd_url(), true)) {
                        Intent intent = new Intent(context, HelpWebViewActivity.class);
                        intent.putExtra("webView", String.valueOf(bannerData.get(position).getAd_url()));
                        context.startActivity(intent);
                    }

                }
            });
        }
        // These are separate if blocks rather than else-if, but a holder matches only one of the
        // three types.
        if (holder instanceof ItemHolder) {
            // The row click listener is attached only if one is registered at bind time; a
            // recycled row bound while none is set keeps the listener it got earlier.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time.
                        onItemClickListener.onItemClick(position);
                    }
                });
            }

            // A null name leaves the previous text in place; an empty string is still written.
            if (dataBeanList.get(position).getUser_name() != null) {
                ((ItemHolder) holder).nameText.setText(dataBeanList.get(position).getUser_name());
            }
            // Only the first entry row, position 1, shows the top layout.
            if (position == 1) {
                ((ItemHolder) holder).topLayout.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) holder).topLayout.setVisibility(View.GONE);
            }
            // A missing avatar falls back to icon_demo.
            if (StringUtils.isNotEmpty(dataBeanList.get(position).getAvatar(), true)) {
                Glide.with(context).load(dataBeanList.get(position).getAvatar()).into(((ItemHolder) holder).avatarView);
            } else {
                ((ItemHolder) holder).avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_demo));
            }
            if (StringUtils.isNotEmpty(dataBeanList.get(position).getIntro(), true)) {
                ((ItemHolder) holder).contentText.setText(dataBeanList.get(position).getIntro());
            } else {
                ((ItemHolder) holder).contentText.setText("");
            }
            // With no ad image url, the content image shows the square_no_ad drawable.
            if (StringUtils.isNotEmpty(dataBeanList.get(position).getAd_img_url(), true)) {
                Glide.with(context).load(dataBeanList.get(position).getAd_img_url()).into(((ItemHolder) holder).contentImage);
            } else {
                ((ItemHolder) holder).contentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.square_no_ad));
            }
            // is_use 1 gives a red, enabled 抢红包 button; any other value gives a gray, disabled 抢完了
            // button. The text colour is white either way.
            if (dataBeanList.get(position).getIs_use() == 1) {
                // View.setBackground exists from API 16 (JELLY_BEAN); on older versions the
                // background is left as it was, and only the text, colour and enabled state
                // change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ((ItemHolder) holder).startButton.setBackground(context.getResources().getDrawable(R.drawable.square_red_bg));
                }
                ((ItemHolder) holder).startButton.setTextColor(context.getResources().getColor(R.color.white));
                ((ItemHolder) holder).startButton.setEnabled(true);
                ((ItemHolder) holder).startButton.setText("抢红包");
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ((ItemHolder) holder).startButton.setBackground(context.getResources().getDrawable(R.drawable.square_gray_bg));
                }
                ((ItemHolder) holder).startButton.setTextColor(context.getResources().getColor(R.color.white));
                ((ItemHolder) holder).startButton.setEnabled(false);
                ((ItemHolder) holder).startButton.setText("抢完了");
            }
            ((ItemHolder) holder).startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at tap time, so one set after binding still gets
                    // taps; a disabled button does not deliver clicks.
                    if (itemRedOpenListener != null) {
                        itemRedOpenListener.onRedOpen(position);
                    }
                }
            });
        }

        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).footText.setText("加载中...");
            ((FooterHolder) holder).progressBar.setVisibility(View.VISIBLE);
            // The footer shows loading, then after 2000 ms shows 加载完成 with the spinner hidden,
            // writing to the holder captured at bind.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ((FooterHolder) holder).footText.setText("加载完成");
                    ((FooterHolder) holder).progressBar.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Left null only for a view type that getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.header_square_top_banner, parent, false);
            holder = new BannerHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_square_red, parent, false);
            holder = new ItemHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            holder = new FooterHolder(view);
        }
        return holder;
    }

    /**
     * Holds the banner view of the header row.
     */
    static class BannerHolder extends RecyclerView.ViewHolder {
        private Banner banner;

        public BannerHolder(View view) {
            super(view);
            banner = (Banner) view.findViewById(R.id.square_banner);

        }
    }

    /**
     * Entry row views; startButton is a TextView used as a button.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nameText;
        private TextView contentText;
        private ImageView contentImage;
        private TextView startButton;
        private LinearLayout topLayout;

        public ItemHolder(View view) {
            super(view);
            // topLayout is the block shown only on the first entry row.
            topLayout = (LinearLayout) view.findViewById(R.id.ll_item_top);
            avatarView = (CircleImageView) view.findViewById(R.id.civ_headview);
            nameText = (TextView) view.findViewById(R.id.tv_square_name);
            contentText = (TextView) view.findViewById(R.id.tv_square_content);
            startButton = (TextView) view.findViewById(R.id.square_start_btn);
            contentImage = (ImageView) view.findViewById(R.id.iv_square_content);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView footText;

        public FooterHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            footText = (TextView) view.findViewById(R.id.tv_foottext);
        }
    }

    /**
     * Receives start button taps; while it is null, those taps do nothing.
     */
    private OnRedOpenListener itemRedOpenListener;

    public void setItemRedOpenListener(OnRedOpenListener itemRedOpenListener) {
        this.itemRedOpenListener = itemRedOpenListener;
    }

    public interface OnRedOpenListener {
        void onRedOpen(int position);
    }

    /**
     * 实现点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Public, so it can be assigned directly as well as through setOnItemClickListener; it is read
     * when rows are bound.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
