/*
 * Binds a list of userShare records to item_wallet_share rows, each showing the share text, a
 * count and a share price as whole numbers. The adapter keeps the list reference it was given and
 * reads it on every count and bind. The caller owns that list and must call the RecyclerView
 * notify methods after changing it.
 */
package com.soltenix.fentu.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.bean.userShare;

import java.util.List;

public class WalletShareAdapter extends RecyclerView.Adapter<WalletShareAdapter.WalletShareViewHolder> {

    private Context context;
    private List<userShare> shareList;
    private OnItemClickListener onItemClickListener;


    public WalletShareAdapter(Context context, List<userShare> shareList) {
        this.context = context;
        this.shareList = shareList;
    }

    @Override
    public int getItemCount() {
        // There is no header or footer, so adapter positions map one to one onto list indexes.
        return shareList.size();
    }

    @Override
    public void onBindViewHolder(WalletShareViewHolder holder, int position) {
        // Empty share text clears whatever text the recycled row last showed.
        if (StringUtils.isNotEmpty(shareList.get(position).getShareText(),true))
            holder.contentView.setText( shareList.get(position).getShareText());
        else
            holder.contentView.setText("");
        // intValue drops any fraction when the value is fractional, for example 2.9 shows as 2. A
        // null count or price throws when intValue is called on it.
        holder.lookCountView.setText(String.valueOf(shareList.get(position).getCount().intValue()));
        holder.redCountView.setText(String.valueOf(shareList.get(position).getSharePrice().intValue()));
    }

    @Override
    public WalletShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row RecyclerView layout
        // params and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallet_share, parent, false);
        return new WalletShareViewHolder(view);
    }

    class WalletShareViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView contentView;
        TextView lookCountView;
        TextView redCountView;


        /**
         * Looks up the row's views once per holder, so each bind only sets text.
         */
        public WalletShareViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.tv_wallet_time);
            contentView = view.findViewById(R.id.tv_share_wallet_content);
            lookCountView = view.findViewById(R.id.tv_look_num);
            redCountView = view.findViewById(R.id.tv_red_num);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

    }
}
