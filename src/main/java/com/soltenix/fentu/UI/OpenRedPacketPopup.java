/*
 * A full-screen popup that shows a square packet's sender avatar and name before the packet is
 * opened. The open area notifies the registered OpenPacketListener and does not dismiss, leaving
 * that to the caller, while the close icon only dismisses. All setup, including the Glide avatar
 * load, happens once in the constructor, so later changes to the packet are not reflected.
 */
package com.soltenix.fentu.UI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltenix.fentu.R;
import com.soltenix.fentu.bean.RedSquareBean;
import com.bumptech.glide.Glide;

public class OpenRedPacketPopup extends PopupWindow {
	private Context context;
	private RedSquareBean.DataBean packet;
	private View contentView;
	private ImageView avatarView;
	private TextView nameText;
	private TextView contentText;
	private ImageView closeView;
	private View openView;


	public OpenRedPacketPopup(Context context,RedSquareBean.DataBean packet){
		this.context = context;
		this.packet = packet;
		initViews();
	}

	private void initViews(){
		contentView = LayoutInflater.from(context).inflate(R.layout.popup_square_open_red_pocket, null);
		avatarView = (ImageView)contentView.findViewById(R.id.civ_open_heardView);
		nameText = (TextView) contentView.findViewById(R.id.tv_name);
		contentText = (TextView) contentView.findViewById(R.id.tv_content);
		closeView = (ImageView) contentView.findViewById(R.id.iv_diss);
		openView = contentView.findViewById(R.id.v_btn);

		this.setContentView(contentView);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// Not focusable and not closed by outside touches, so only the close icon or the caller's
		// own code removes it.
		this.setFocusable(false);
		this.setAnimationStyle(R.style.top_red_anim);
		this.setOutsideTouchable(false);

		Glide.with(context).load(packet.getAvatar()).into(avatarView);

		// A name that passes the non-empty check gets the possessive suffix appended; otherwise
		// the header falls back to a fixed default sender name.
		if(StringUtils.isNotEmpty(packet.getUser_name(),true)){
			nameText.setText(packet.getUser_name()+"的红包");

		}else {
			nameText.setText("分图的红包");
		}
		openView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no listener set, tapping the open area does nothing.
				if(listener!=null){
					listener.onOpen();
				}
			}
		});
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	private  OpenPacketListener listener;
	public interface OpenPacketListener{
		public void onOpen();
	}
	public void setListener(OpenPacketListener listener)
	{
		this.listener = listener;
	}

}
