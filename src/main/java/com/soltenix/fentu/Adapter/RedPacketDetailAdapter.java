/*
 * Shows a wallet's red packet income and spending entries in a RecyclerView, with one row per
 * entry plus a trailing footer row. getItemCount and getItemViewType lay out the rows so the last
 * position is the footer and each earlier position binds the entry at that index in the list given
 * to the constructor. Whether item rows show a return button follows the flag set by setListType.
 * Confirming a return in the dialog passes the packet id to WalletActivity.onRedPocketBack when
 * the context is that activity. Row taps go to the listener given to setOnItemClickListener.
 */
package com.soltenix.fentu.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltenix.fentu.Activity.WalletActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.bean.RedDetailBean;

import java.util.List;

/**
 * 红包支出收入明细adapter
 */

public class RedPacketDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Entries shown as rows, kept by reference from the constructor; row i binds entry i.
     */
    private List<RedDetailBean.DataBean> redPacketFlows;
    /**
     * Whether item rows show the return button; false until setListType changes it.
     */
    private boolean buttonShow;

    public RedPacketDetailAdapter(Context context, List<RedDetailBean.DataBean> redPacketFlows) {
        this.context = context;
        this.redPacketFlows = redPacketFlows;
    }

    /**
     * Runs the delayed footer update that onBindViewHolder posts.
     */
    private Handler handler = new Handler();


    @Override
    public int getItemCount() {
        // An empty list gives no rows, not even the footer; otherwise one row per entry plus the
        // footer, so 3 entries give 4 rows with the footer at position 3.
        return redPacketFlows.size() == 0 ? 0 : redPacketFlows.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; with 4 rows, positions 0 to 2 are entries.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, not the one captured at bind, so the
                    // listener gets where the row is displayed now.
                    int pos = holder.getLayoutPosition();//获取正在显示的子项的位置.
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            ((ItemHolder) holder).backButton.setVisibility(buttonShow ? View.VISIBLE : View.GONE);
            // A recycled holder may carry the disabled button of a row that was taken back.
            ((ItemHolder) holder).backButton.setEnabled(true);

            ((ItemHolder) holder).backButton.setImageResource(redPacketFlows.get(position).getIs_use() == 1 ?
                    redPacketFlows.get(position).getResidue() != 0 ? R.drawable.red_back_right : R.drawable.red_back_none : R.drawable.red_back_none);
            ((ItemHolder) holder).backButton.setOnClickListener(new View.OnClickListener() {
                // Unlike the row click, this listener uses the position captured when the row was
                // bound, so the packet id it sends belongs to the entry bound here.
                @Override
                public void onClick(View v) {
                    // Same test as the icon choice above: only an entry with is_use 1 and a
                    // nonzero residue can be returned, and other taps do nothing.
                    if (redPacketFlows.get(position).getIs_use() == 1 && redPacketFlows.get(position).getResidue() != 0) {
                        // The dialog is only built when the context is a WalletActivity, since the
                        // return is handed to its onRedPocketBack; from any other context the tap
                        // is ignored.
                        if (context instanceof WalletActivity) {
                            // Confirming disables this row's button before the return request is
                            // made, so repeated taps on the row send nothing more until it is bound
                            // again.
                            AlertDialog buttonDialog = new AlertDialog.Builder(context).setMessage("确定要退回这个发布过的红包么?")
                                    .setNeutralButton("没错", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((ItemHolder) holder).backButton.setEnabled(false);
                                            ((WalletActivity) context).onRedPocketBack(redPacketFlows.get(position).getRedpacket_id());
                                        }
                                    }).setPositiveButton("手抖，点错了", null).create();
                            // The positive button has no listener, so choosing it only dismisses
                            // the dialog; the confirming choice is the neutral button.
                            buttonDialog.show();
                        }
                    }
                }
            });
            // A count of zero or less hides the residue text; otherwise residue 2 with count 5
            // shows as 剩余  2 / 5.
            if (redPacketFlows.get(position).getCount() > 0) {
                String residue_s = "剩余  " + redPacketFlows.get(position).getResidue() + " / " + redPacketFlows.get(position).getCount();
                ((ItemHolder) holder).residueText.setText(residue_s);
                ((ItemHolder) holder).residueText.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) holder).residueText.setVisibility(View.GONE);
            }
            // An empty intro clears the text a recycled row had. add_time is an int, so it is
            // always written.
            if (StringUtils.isNotEmpty(redPacketFlows.get(position).getIntro(), true)) {
                ((ItemHolder) holder).typeText.setText(redPacketFlows.get(position).getIntro());
            } else {
                ((ItemHolder) holder).typeText.setText("");
            }

            // Positive amounts get a plus sign, so 5 shows as + 5; zero and negative values are
            // shown as String.valueOf gives them, e.g. -3.
            if (redPacketFlows.get(position).getAmount() > 0) {
                ((ItemHolder) holder).moneyText.setText("+ " + String.valueOf(redPacketFlows.get(position).getAmount()));
            } else {
                ((ItemHolder) holder).moneyText.setText(String.valueOf(redPacketFlows.get(position).getAmount()));
            }

            if (StringUtils.isNotEmpty(redPacketFlows.get(position).getAdd_time(), true)) {
                // The time value is turned into a string and then formatted by
                // DateUtils.formatTimestamp.
                String timeString = com.soltenix.fentu.util.DateUtils.formatTimestamp(String.valueOf(redPacketFlows.get(position).getAdd_time()));
                ((ItemHolder) holder).timeText.setText(timeString);
            }
        } else {
            ((FooterHolder) holder).footText.setText("加载中...");
            ((FooterHolder) holder).progressBar.setVisibility(View.VISIBLE);
            // The footer first shows loading with its spinner, then after 2000 ms switches to 加载完成
            // and hides the spinner; each bind posts another runnable, which writes to the holder
            // captured here.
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
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_red_detail_wallet, parent, false);
            holder = new ItemHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            holder = new FooterHolder(view);
        }
        return holder;
    }

    /**
     * Sets whether rows show the return button and rebinds every row so the visible rows pick up
     * the change.
     */
    public void setListType(boolean flag) {
        this.buttonShow = flag;
        notifyDataSetChanged();
    }

    /**
     * Views of one entry row, looked up once when the row is inflated.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private ImageButton backButton;
        private TextView typeText;
        private TextView timeText;
        private TextView moneyText;
        private TextView residueText;


        public ItemHolder(View view) {
            super(view);
            backButton = (ImageButton) view.findViewById(R.id.item_redPocket_detail_ib_back);
            typeText = (TextView) view.findViewById(R.id.tv_red_type);
            timeText = (TextView) view.findViewById(R.id.tv_red_time);
            moneyText = (TextView) view.findViewById(R.id.tv_red_money);
            residueText = (TextView) view.findViewById(R.id.tv_red_residue);
        }
    }

    /**
     * Footer row views, whose text and spinner the delayed runnable updates.
     */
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
     * 实现点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives row taps with the row's layout position; assigned only through
     * setOnItemClickListener.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
