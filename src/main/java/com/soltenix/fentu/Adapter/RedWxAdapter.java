/*
 * Shows the details of one red packet in a RecyclerView: a header with a name, avatar, intro,
 * packet count and an optional ad, then rows for receive records, then a trailing footer.
 * getItemViewType sets the layout: position 0 is the header, the last position is the footer, and
 * each position between them binds the receive record at that same index. The header reads all its
 * values from the RedWXDetailBean given to the constructor. Its ad area and ad image both open the
 * ad url through showAds, which sends a VIEW intent. Avatars and the ad image are loaded with
 * Glide.
 */
package com.soltenix.fentu.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.util.BitmapUtils;
import com.soltenix.fentu.bean.RedWXDetailBean;
import com.soltenix.fentu.bean.redPacket;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RedWxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_TOP = 2;
    /**
     * Receive records; for rows between the header and the footer, row i binds record i.
     */
    private List<redPacket.DataBean> receiveBeens;
    /**
     * Supplies every header value through getData(), which is read again on each header bind and
     * on each ad click.
     */
    private RedWXDetailBean detailBean;

    public RedWxAdapter(Context context, List<redPacket.DataBean> receiveBeens, RedWXDetailBean detailBean) {
        this.context = context;
        this.receiveBeens = receiveBeens;
        this.detailBean = detailBean;
    }

    private Context context;
    /**
     * Posts the delayed footer update from onBindViewHolder.
     */
    private Handler handler = new android.os.Handler();

    @Override
    public int getItemCount() {
        // No records give no rows, not even the header; otherwise the count is records plus one,
        // e.g. 3 records give 4 rows: header at 0, records 1 and 2 at rows 1 and 2, and the footer
        // at 3.
        return receiveBeens.size() == 0 ? 0 : receiveBeens.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first; since the count is either 0 or at least 2, position 0 is
        // never also the last row. With one record the two rows are the header and the footer, so
        // no record row is bound.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else if (position == 0) {
            return TYPE_TOP;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemHolder) {
            // Records whose residue is -1 skip all binding, so such a row keeps whatever its views
            // held when inflated or last bound.
            if (receiveBeens.get(position).getResidue() != -1) {
                // A missing avatar falls back to the icon_demo drawable, so a recycled row does
                // not keep the previous record's picture.
                if (StringUtils.isNotEmpty(receiveBeens.get(position).getAvatar(), true)) {
                    Glide.with(context).load(receiveBeens.get(position).getAvatar()).into(((ItemHolder) holder).avatarImage);
                } else {
                    ((ItemHolder) holder).avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_demo));
                }
                // An empty name clears the text instead of leaving the previous row's name.
                if (StringUtils.isNotEmpty(receiveBeens.get(position).getUser_name(), true)) {
                    ((ItemHolder) holder).nameText.setText(receiveBeens.get(position).getUser_name());
                } else {
                    ((ItemHolder) holder).nameText.setText("");
                }
                // Time and amount are written only when present; when they are absent, the text
                // views keep their earlier content.
                if (StringUtils.isNotEmpty(receiveBeens.get(position).getAdd_time(), true)) {
                    String timeString = com.soltenix.fentu.util.DateUtils.formatTimestamp(String.valueOf(receiveBeens.get(position).getAdd_time()));
                    ((ItemHolder) holder).timeText.setText(timeString);
                }
                if (StringUtils.isNotEmpty(receiveBeens.get(position).getAmount(), true)) {
                    ((ItemHolder) holder).moneyText.setText(String.valueOf(receiveBeens.get(position).getAmount()));
                }
            }
        } else if (holder instanceof HeaderHolder) {
            // Header fields are written only when non-empty; there is a single header row, at
            // position 0.
            if (StringUtils.isNotEmpty(detailBean.getData().getAvatar(), true)) {
                Glide.with(context).load(detailBean.getData().getAvatar()).into(((HeaderHolder) holder).avatarView);
            }

            if (StringUtils.isNotEmpty(detailBean.getData().getUser_name(), true)) {
                ((HeaderHolder) holder).nameText.setText(detailBean.getData().getUser_name());
            }
            if (StringUtils.isNotEmpty(detailBean.getData().getIntro(), true)) {
                ((HeaderHolder) holder).introText.setText(detailBean.getData().getIntro());
            }

            StringBuffer buffer = new StringBuffer();
            // Builds the count line; e.g. count 5 and residue 2 give 共5个红包，剩余2个红包.
            buffer.append("共").append(String.valueOf(detailBean.getData().getCount())).append("个红包，剩余").append(String.valueOf(detailBean.getData().getResidue())).append("个红包");
            ((HeaderHolder) holder).restText.setText(buffer.toString());

            ((HeaderHolder) holder).adsLayout.setVisibility(StringUtils.isNotEmpty(detailBean.getData().getAd_detail_url(), true) ? View.VISIBLE : View.GONE);
            ((HeaderHolder) holder).adsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The area is hidden when ad_detail_url is empty, and a click on it opens the
                    // url through showAds.
                    showAds();
                }
            });
            if (StringUtils.isNotEmpty(detailBean.getData().getAd_img_url(), true)) {
                // Loads the ad image as a Bitmap into a SimpleTarget, not straight into the view,
                // so it can be scaled before display.
                Glide.with(context).load(detailBean.getData().getAd_img_url()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            // BitmapUtils.scaleBitmap is given a 1080 by 300 target, and the
                            // scaled bitmap, not the loaded one, is what gets shown.
                            Bitmap bitmap = BitmapUtils.scaleBitmap(resource, 1080, 300);
                            ((HeaderHolder) holder).adImage.setImageBitmap(bitmap);
                        }
                    }
                });
            }
            ((HeaderHolder) holder).adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad image stays clickable even when there is no detail url; in that case
                    // it shows a toast instead of calling showAds.
                    if (!StringUtils.isNotEmpty(detailBean.getData().getAd_detail_url(), true)) {
                        Toast.makeText(context, "没有广告链接", Toast.LENGTH_SHORT).show();
                    } else {
                        showAds();
                    }
                }
            });
        } else {
            ((FooterHolder) holder).footText.setText("加载中...");
            ((FooterHolder) holder).progressBar.setVisibility(View.VISIBLE);
            // The footer shows loading, then after 1000 ms shows 加载完成 with the spinner hidden; the
            // runnable writes to the holder captured at bind.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((FooterHolder) holder).footText.setText("加载完成");
                    ((FooterHolder) holder).progressBar.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Opens the ad detail url with an android.intent.action.VIEW intent started from the adapter's
     * context.
     */
    private void showAds() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        String url = detailBean.getData().getAd_detail_url();
        Uri content_url;
        if (url.length() > 4 && url.substring(0, 4).equals("http")) {
            content_url = Uri.parse(detailBean.getData().getAd_detail_url());
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("http://").append(url);
            content_url = Uri.parse(stringBuffer.toString());
        }
        intent.setData(content_url);
        context.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Left null only for a view type that getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_red_detail, parent, false);
            holder = new ItemHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            holder = new FooterHolder(view);
        } else if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.header_red_detail, parent, false);
            holder = new HeaderHolder(view);
        }
        return holder;
    }

    /**
     * Record row views; the fields are package-visible and read directly in onBindViewHolder.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView timeText;
        TextView moneyText;
        ImageView avatarImage;

        public ItemHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_red_name);
            timeText = (TextView) view.findViewById(R.id.tv_red_time);
            moneyText = (TextView) view.findViewById(R.id.tv_red_money);
            avatarImage = (ImageView) view.findViewById(R.id.iv_heardview);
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
     * Header row views, filled from detailBean on each header bind.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nameText;
        private TextView restText;
        private TextView introText;
        private TextView adDetailText;
        private ImageView adImage;
        private LinearLayout adsLayout;

        public HeaderHolder(View view) {
            super(view);
            avatarView = (CircleImageView) view.findViewById(R.id.civ_redheard);
            nameText = (TextView) view.findViewById(R.id.tv_red_name);
            introText = (TextView) view.findViewById(R.id.tv_red_content);
            adsLayout = (LinearLayout) view.findViewById(R.id.linear_group_ads_detail);
            adImage = (ImageView) view.findViewById(R.id.iv_red_ad);
            adDetailText = (TextView) view.findViewById(R.id.tv_ads_detail);
            restText = (TextView) view.findViewById(R.id.tv_red_rest_and_all);
        }
    }
}
