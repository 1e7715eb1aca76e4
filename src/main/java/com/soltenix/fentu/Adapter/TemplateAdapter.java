/*
 * Renders a feed of shared templates and ends the list with a footer row. Each template shows its
 * author avatar, name, creation time, share text and thumbnail. The count and the view type
 * reserve the last position for the footer, so on every item row the template's index equals its
 * adapter position. Binding fills each field from the template at that position and empties a
 * field whose value is missing, so recycled rows do not show stale data. Tapping the share area
 * opens ShareActivity with the template passed as a Parcelable extra under "tempItem".
 */
package com.soltenix.fentu.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenix.fentu.Activity.ShareActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.bean.templateList;
import com.soltenix.fentu.util.DateUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<templateList.ResultsBean> templates;
    private OnItemClickListener onItemClickListener;
    List<Bitmap> allbit = new ArrayList<>();
    /**
     * Holds the dialog shown around the share screen launch; each share tap overwrites it.
     */
    private ProgressDialog progressDialog;

    public TemplateAdapter(Context context, List<templateList.ResultsBean> templates) {
        this.context = context;
        this.templates = templates;
    }
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    @Override
    public int getItemViewType(int position) {
        // With 4 templates the count is 5, so position 4 is the footer and positions 0 to 3 are
        // items.
        return (position+1) == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }
    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer.
        return templates.size()==0 ? 0:templates.size() + 1;
    }


    /**
     * Holds the views of one template row, looked up once when the row is inflated.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        CircleImageView avatarView;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        ImageView imageView;
        LinearLayout shareLayout;


        public ItemViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.civ_tempitem);
            nameText = (TextView) itemView.findViewById(R.id.tv_temp_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_temp_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_temp_content);
            imageView = (ImageView) itemView.findViewById(R.id.iv_temp_image);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_temp_share);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder){
            if (onItemClickListener !=null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int clickPosition = holder.getLayoutPosition();
                        // Read at click time, so it tracks the holder's current layout position
                        // rather than the value captured at bind.
                        onItemClickListener.onItemClick(holder.itemView,clickPosition);
                    }
                });
            }

            // Each field is checked for empty or blank before use, and every branch writes the
            // view, because a recycled row would otherwise keep the last template's content.
            if (StringUtils.isNotEmpty(templates.get(position).getAvatar(), true)){
                Glide.with(context)
                        .load(templates.get(position).getAvatar())
                        .into(((ItemViewHolder)holder).avatarView);
            } else {
                // Clearing cancels any pending load into this view and drops the image left from a
                // template bound earlier.
                Glide.clear(((ItemViewHolder)holder).avatarView);
            }

            if (StringUtils.isNotEmpty(templates.get(position).getName(), true)){
                ((ItemViewHolder)holder).nameText.setText(templates.get(position).getName());
            } else {
                ((ItemViewHolder)holder).nameText.setText("");
            }

            if (StringUtils.isNotEmpty(templates.get(position).getCreatedAt(), true)) {
                // The creation time (unix seconds) is formatted before display.
                String date = DateUtils.formatTimestamp(templates.get(position).getCreatedAt());
                ((ItemViewHolder) holder).timeText.setText(date);
            } else {
                ((ItemViewHolder) holder).timeText.setText("");
            }

            if (StringUtils.isNotEmpty(templates.get(position).getShareText(), true)){
                if(templates.get(position).getSharePrice()>0){
                    // paid share: append the money icon after the text
                    Bitmap icon_bmp = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.share_money_icon);
                    ImageSpan icon_span = new  ImageSpan(context,icon_bmp);
                    // The image span covers the four characters of "icon", so the text view draws
                    // the money icon in their place rather than the word.
                    SpannableString icon_str = new SpannableString("icon");
                    // Exclusive-exclusive bounds keep text inserted at either edge from taking on
                    // the icon span.
                    icon_str.setSpan(icon_span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((ItemViewHolder) holder).contentText.setText(templates.get(position).getShareText());
                    ((ItemViewHolder) holder).contentText.append(icon_str);

                }else {
                    ((ItemViewHolder) holder).contentText.setText(templates.get(position).getShareText());

                }

            } else {
                ((ItemViewHolder) holder).contentText.setText("");
            }


            if (StringUtils.isNotEmpty(templates.get(position).getThumbnail(), true)) {
                    // The 0.1 thumbnail request shows a tenth-size preview first.
                    Glide.with(context)
                            .load(templates.get(position).getThumbnail())
                            .thumbnail(0.1f)
                            .into(((ItemViewHolder) holder).imageView);
            } else {
                Glide.clear(((ItemViewHolder) holder).imageView);
            }


            ((ItemViewHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog = DialogUtils.showProgressDialog(context, false, "请稍后.....");
                    // The share tap uses the bound position, not the layout position, so it sends
                    // the template that was at this row when the row was bound.
                    Bundle bundle = new Bundle();
                    // ShareActivity has to read the template back under this same key.
                    bundle.putParcelable("tempItem", templates.get(position));
                    Intent intent = new Intent(context, ShareActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    DialogUtils.dismissProgressDialog(progressDialog);
                }
            });


        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_ITEM) {
            holder =  new ItemViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.tempitem,parent,false));
        } else if(viewType == TYPE_FOOTER) {
            // Footer rows use their own layout and are never bound.
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot , parent ,false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    /**
     * Must be set before rows are bound, because binding is where the row click handler is
     * attached.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
}
