/*
 * Shows a list of recommendation strings, one text view per row, and reports taps on the text to
 * an optional listener along with the row's position.
 */
package com.soltenix.fentu.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltenix.fentu.R;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder>{

    private Context context;
    private List<String> recommendList;
    private OnItemClickListener onItemClickListener;

    public RecommendAdapter(Context context, List<String> recommendList) {
        this.context = context;
        this.recommendList = recommendList;
    }

    @Override
    public int getItemCount() {
        return recommendList.size();
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, final int position) {
        // The listener is attached during binding, so it must be set before rows appear; rows
        // bound earlier get no click handler until they are bound again.
        if (onItemClickListener != null){
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickPosition = holder.getLayoutPosition();
                    // The text view is passed back, not the whole row, and the position is read at
                    // click time so it reflects the holder's current place in the layout.
                    onItemClickListener.onItemClick(holder.textView,clickPosition);
                }
            });

        }
        holder.textView.setText(recommendList.get(position));

    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without being attached to the parent, because RecyclerView adds them
        // itself.
        return new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.recommend_item,parent,false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        public RecommendViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_recommend);
        }
    }

}
