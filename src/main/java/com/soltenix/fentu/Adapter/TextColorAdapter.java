/*
 * Shows a palette of colours, one swatch per row, and reports which swatch was tapped by its
 * position. Each Integer in the list is used directly as a colour value for the row background.
 */
package com.soltenix.fentu.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltenix.fentu.R;

import java.util.List;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ColorViewHolder>{

    private Context context;
    private List<Integer> colorList;
    private OnColorClickListener onItemClickListener;

    public TextColorAdapter(Context context, List<Integer> colorList ) {
        this.context = context;
        this.colorList = colorList;
    }


    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list gives zero rows.
        return colorList.size()==0 ? 0:colorList.size();
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {

        if (onItemClickListener !=null) {
            // The click is attached to the inner colorView while the colour is painted on the
            // whole row, so only taps on that inner view reach the listener.
            holder.colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickPosition = holder.getLayoutPosition();
                    // Only the position is passed, read at click time from the holder's current
                    // place in the layout.
                    onItemClickListener.onColorClick(clickPosition);
                }
            });
        }
        holder.itemView.setBackgroundColor(colorList.get(position));
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.text_color_item,parent,false));
    }

    public void setOnItemClickListener(OnColorClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnColorClickListener {
        void onColorClick(int position);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {

        ImageView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = (ImageView) itemView.findViewById(R.id.v_text_color);
        }
    }
}
