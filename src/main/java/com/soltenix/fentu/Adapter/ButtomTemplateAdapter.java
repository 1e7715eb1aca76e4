/*
 * Lists template thumbnails in a RecyclerView and ends the list with one footer row. The item
 * count and the view type together reserve the last position for the footer. onCreateViewHolder
 * inflates the layout that matches each type, and only template rows are bound and made clickable.
 * Set the click listener before rows are bound, because binding is where it is attached.
 */
package com.soltenix.fentu.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.bean.templateList;
import com.bumptech.glide.Glide;

import java.util.List;

public class ButtomTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<templateList.ResultsBean> templates;
    private OnItemClickListener onItemClickListener;

    public ButtomTemplateAdapter(Context context, List<templateList.ResultsBean> templates) {
        this.context = context;
        this.templates = templates;
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and no footer; otherwise the footer adds one, so 5
        // templates give 6 rows.
        return templates.size()==0 ? 0:templates.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 6 rows, position 5 gives TYPE_FOOTER and positions
        // 0 to 4 give TYPE_ITEM, so a template's index equals its adapter position.
        return (position+1) == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TemplateViewHolder){
            if (onItemClickListener !=null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so it matches the holder's current place in the
                        // layout.
                        int clickPosition = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView,clickPosition);
                    }
                });
            }
            // Rows whose thumbnail is empty or blank set no image.
            if (StringUtils.isNotEmpty(templates.get(position).getThumbnail(), true)){
                Glide.with(context)
                        .load(templates.get(position).getThumbnail())
                        .thumbnail(0.1f)
                        .into(((TemplateViewHolder)holder).imageView);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_ITEM) {
            holder =  new TemplateViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.bum_temp_item ,parent,false));
        } else if(viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.bum_pop_item_foot , parent ,false);
            // The footer holder carries no fields and is never bound.
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_temp_bg);

        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);

        }
    }

}
