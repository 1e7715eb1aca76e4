package com.soltenix.fentu.UI;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.imagepicker.bean.ImageFolder;
import com.soltenix.fentu.Adapter.ButtomAlbumAdapter;
import com.soltenix.fentu.R;

import java.util.List;

/**
 * The device's images (folder 0, all of them) behind a camera entry at position 0; a tap reports
 * its position, so position n is folders.get(0).images.get(n) once the camera entry is in.
 */
public class AlbumPopup extends BottomPopup {
    private OnAlbumItemListener listener;

    public AlbumPopup(Context context, List<ImageFolder> folders) {
        super(context, R.layout.popup_album);
        ButtomAlbumAdapter adapter = new ButtomAlbumAdapter(context, folders.get(0).images);
        adapter.setOnItemClickListener(new ButtomAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    listener.onAlbumItemClick(position);
                }
            }
        });
        RecyclerView list = (RecyclerView) contentView.findViewById(R.id.rv_album);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.setAdapter(adapter);
    }

    public void setOnAlbumItemListener(OnAlbumItemListener listener) {
        this.listener = listener;
    }

    public interface OnAlbumItemListener {
        /** 0 is the camera entry. */
        void onAlbumItemClick(int pos);
    }
}
