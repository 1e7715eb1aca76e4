/*
 * Shows withdrawal records followed by one footer row, but only while the list has any records.
 * Each record row shows the amount, a masked payout account read from the record's pay-info JSON,
 * an icon chosen by withdrawal type, the date and a status text. The footer shows a loading state
 * and then switches to a done state two seconds after it is bound. That switch goes through a
 * Handler bound to the thread that created the adapter.
 */
package com.soltenix.fentu.Adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.util.DateUtils;
import com.soltenix.fentu.bean.WithDetailBean;

import java.util.List;

import org.json.JSONObject;

public class WithDrawDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WithDetailBean.DataBean> dissavings;
    /**
     * The two view types; getItemViewType returns the footer type only for the last position.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Handler handler = new Handler();

    public WithDrawDetailAdapter(Context context,  List<WithDetailBean.DataBean> dissavings) {
        this.context = context;
        this.dissavings = dissavings;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, not a lone footer. Otherwise one extra row is added:
        // 3 records give 4 rows.
        return dissavings.size() == 0 ? 0 : dissavings.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 records, position 3 gives 3 + 1 == 4 == getItemCount(), so it is the footer.
        // Positions 0 to 2 index the list directly.
        return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are told apart by holder class, not by view type, and any holder that is not an
        // ItemViewHolder is cast to FooterViewHolder.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).moneyView.setText(String.valueOf(dissavings.get(position).getPrice()));
            // A record without a usable account shows none, not a recycled row's.
            ((ItemViewHolder) holder).accountView.setText("");
            // The account is only read when the pay info text is non-empty.
            if (StringUtils.isNotEmpty(dissavings.get(position).getPayinfo().toString(),true)) {
                try {
                    JSONObject jsonObject = new JSONObject(dissavings.get(position).getPayinfo().toString());
                    // getString throws when the JSON has no "account" key. The catch below absorbs
                    // that, so the account view stays empty.
                    if (StringUtils.isNotEmpty(jsonObject.getString("account"),true))
                    {
                        String account = jsonObject.getString("account");
                        // Masks characters 4–6, e.g. "13812345678" becomes "1381****5678".
                        // Accounts shorter than 7 characters throw, and the account view stays empty.
                        String resultAccount = account.substring(0,4) + "****" + account.substring(7);
                        ((ItemViewHolder) holder).accountView.setText(resultAccount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Types 1 and 2 each have their own icon, and every other value falls back to the app
            // icon.
            if (dissavings.get(position).getDissaving_type() == 1){
                ((ItemViewHolder) holder).typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.recharge_alipy));
            }else if(dissavings.get(position).getDissaving_type() == 2){
                ((ItemViewHolder) holder).typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wx_no_icon));
            }else {
                ((ItemViewHolder) holder).typeIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon));
            }
            // add_time is concatenated with "", so DateUtils.formatDateOnly receives it as a
            // string whatever its type.
            String time = DateUtils.formatDateOnly(dissavings.get(position).getAdd_time()+"");
            ((ItemViewHolder) holder).timeView.setText(time);
            // State 2 is success, 1 is in progress and 3 is failed. Any other state sets no text,
            // so the view keeps whatever it already held.
            if(dissavings.get(position).getState() == 2){
                ((ItemViewHolder) holder).resultView.setText("提现成功");
            }else if(dissavings.get(position).getState() == 1){
                ((ItemViewHolder) holder).resultView.setText("正在提现..");
            }else if(dissavings.get(position).getState() == 3){
                ((ItemViewHolder) holder).resultView.setText("提现失败");
            }
        } else {
            ((FooterViewHolder) holder).footText.setText("加载中...");
            ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            //模拟加载更多
            handler.postDelayed(new Runnable() {
                // Runs 2000 ms later on the handler's thread and updates the holder that was bound
                // at that moment.
                @Override
                public void run() {
                    ((FooterViewHolder) holder).footText.setText("加载完成");
                    ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);

                }
            }, 2000);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // item_foot must contain the progressBar and tv_foottext views that FooterViewHolder looks
        // up.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_history_detail, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            holder = null;
        }
        return holder;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView typeIcon;
        private TextView moneyView;
        private TextView accountView;
        private TextView timeView;
        private TextView resultView;


        public ItemViewHolder(View view) {
            super(view);
            typeIcon = view.findViewById(R.id.iv_type);
            moneyView = view.findViewById(R.id.tv_withdraw_money);
            accountView = view.findViewById(R.id.tv_withdraw_account);
            timeView = view.findViewById(R.id.tv_detail_time);
            resultView = view.findViewById(R.id.tv_withdraw_result);
        }

    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView footText;

        public FooterViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.footText = (TextView) view.findViewById(R.id.tv_foottext);
        }

    }
}
