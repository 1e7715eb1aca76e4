/*
 * A full-width popup with two share rows whose taps are reported to a RedPacketDetailListener as
 * platform 0 for the ll_share_tofriend row and 1 for the ll_share_toclick row. It builds itself in
 * the constructor and never dismisses on a tap, so the caller decides when to close it.
 */
package com.soltenix.fentu.UI;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.soltenix.fentu.R;

public class RedPacketDetailPopup extends PopupWindow {
	private View contentView;
	private LinearLayout shareFriendLayout;
	private LinearLayout shareCircleLayout;
	private Context context;
	/**
	 * Public, so it can also be assigned directly instead of through setListener; while it is null
	 * both rows do nothing.
	 */
	public RedPacketDetailListener listener;

	public RedPacketDetailPopup(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews(){
		contentView = LayoutInflater.from(context).inflate(R.layout.popup_red_detail, null);
		shareFriendLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_tofriend);
		shareCircleLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_toclick);

		this.setContentView(contentView);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable so it takes key input such as back, while setOutsideTouchable(false) keeps
		// taps outside from closing it; the white drawable fills the area behind the layout.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.pop_anim);
		this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		this.setOutsideTouchable(false);

		shareFriendLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener!=null){
					listener.onOptionSelected(0);
				}

			}
		});
		shareCircleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener!=null){
					listener.onOptionSelected(1);
				}
			}
		});
	}

	public void setListener(RedPacketDetailListener detailListener)
	{
		this.listener = detailListener;
	}

	public  interface RedPacketDetailListener{
		public void onOptionSelected(int platform);
	}
}
