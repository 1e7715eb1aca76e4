/*
 * Shows a list of font choices; each row is labelled with a Chinese display name and drawn in the
 * font it names. Each string in the list is a key matched against eight known names. Five keys map
 * to built-in Android typefaces, and three load a TrueType file from the app's assets. Taps report
 * only the row position to the listener.
 */
package com.soltenix.fentu.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltenix.fentu.R;

import java.util.List;

public class TypefaceAdapter extends RecyclerView.Adapter<TypefaceAdapter.TypefaceViewHolder>{

    private Context context;
    private List<String> typeList;
    private OnTypefaceClickListener onItemClickListener;

    public TypefaceAdapter(Context context, List<String> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    @Override
    public void onBindViewHolder(TypefaceViewHolder holder, final int position) {
        // Set the listener before rows are bound, because it is attached here, on the text view.
        if (onItemClickListener != null){
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickPosition = holder.getLayoutPosition();
                    // The position is read at click time, so it matches the holder's current place
                    // in the layout.
                    onItemClickListener.onTypefaceClick(clickPosition);
                }
            });

        }

        // The checks are separate ifs, not an else chain; because the keys differ, at most one of
        // them runs for a given key.
        if (typeList.get(position).equals("fallback")){
            holder.textView.setText("标准中文字体");
            // Typeface.DEFAULT is the system's normal font, and it is used here for the fallback
            // key.
            holder.textView.setTypeface(Typeface.DEFAULT);
        }

        if (typeList.get(position).equals("default_bold")){
            holder.textView.setText("标准中文加粗字体");
            holder.textView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        if (typeList.get(position).equals("monospace")){
            holder.textView.setText("等宽字体");
            holder.textView.setTypeface(Typeface.MONOSPACE);
        }

        if (typeList.get(position).equals("sansserif")){
            holder.textView.setText("雅黑字体");
            holder.textView.setTypeface(Typeface.SANS_SERIF);
        }

        if (typeList.get(position).equals("serif")){
            holder.textView.setText("宋体");
            holder.textView.setTypeface(Typeface.SERIF);
        }


        // The last three keys load fonts from the assets folder by a fixed path, so each file must
        // exist there under that name, or createFromAsset throws.
        if (typeList.get(position).equals("typography")){
            holder.textView.setText("花体设计字体");
            // A new Typeface object is created from the asset each time this row is bound.
            Typeface mTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/typography.ttf");
            holder.textView.setTypeface(mTypeface);
        }

        if (typeList.get(position).equals("smudger")){
            holder.textView.setText("smudger海报字体");
            Typeface mTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/smudger.ttf");
            holder.textView.setTypeface(mTypeface);
        }

        if (typeList.get(position).equals("hawaiilover")){
            holder.textView.setText("夏威夷挚爱艺术字体");
            Typeface mTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/hawaiilover.ttf");
            holder.textView.setTypeface(mTypeface);
        }
    }

    @Override
    public TypefaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from typeface_item and holds a single text view.
        return new TypefaceViewHolder(LayoutInflater.from(context).inflate(R.layout.typeface_item,parent,false));
    }

    public void setOnItemClickListener(OnTypefaceClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnTypefaceClickListener{
        void onTypefaceClick(int position);
    }

    class TypefaceViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        public TypefaceViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
