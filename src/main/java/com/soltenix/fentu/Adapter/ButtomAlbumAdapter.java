/*
 * Shows the picked images in a RecyclerView, with a camera icon fixed at the front. The
 * constructor puts a placeholder item whose path is the marker "albumIcon" at index 0 of the
 * caller's list. Every position the adapter reports, including the one passed to the click
 * listener, therefore counts that placeholder first. Binding loads real paths through Glide and
 * draws the camera resource for the marker.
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
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

public class ButtomAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ImageItem> albumItems;
    private OnItemClickListener onItemClickListener;

    public ButtomAlbumAdapter(Context context, List<ImageItem> albumItems) {
        this.context = context;
        this.albumItems = albumItems;

        // first entry is a placeholder shown as the camera icon
        ImageItem albumItem = new ImageItem();
        albumItem.path = "albumIcon";
        // This changes the list the caller passed in: three images become four entries, and image
        // n now sits at position n+1.
        albumItems.add(0, albumItem);
    }

    @Override
    public int getItemCount() {
        return albumItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AlbumViewHolder){
            if (onItemClickListener !=null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not captured at bind time,
                        // so it follows the holder's current place in the layout; position 0 is
                        // the camera entry.
                        int clickPosition = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView,clickPosition);
                    }
                });
            }
            // Items with an empty or blank path set no image at all; a path equal to the marker
            // string is drawn from resources instead of being loaded.
            if (StringUtils.isNotEmpty(albumItems.get(position).path, true)){
                if (albumItems.get(position).path.equals("albumIcon")){
                    ((AlbumViewHolder)holder).imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.edit_content_camera));
                } else {
                    // thumbnail(0.1f) shows a tenth-size preview while the full image loads.
                    Glide.with(context)
                            .load(albumItems.get(position).path)
                            .thumbnail(0.1f)
                            .into(((AlbumViewHolder)holder).imageView);
                }


            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new AlbumViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.buttom_album_item,parent,false));

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_album_item);

        }
    }
}
