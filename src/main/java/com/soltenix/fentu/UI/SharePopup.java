/*
 * Icon, title and click wiring are fixed once in the constructor; there is a single listener slot,
 * replaced by whichever of setListener or setOnShareListener is called last.
 */
package com.soltenix.fentu.UI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.R;
import com.soltenix.fentu.bean.RedSquareBean;
import com.bumptech.glide.Glide;

/**
 * Full-screen share preview for a square packet. It shows the packet's icon and title and reports
 * friend, circle and save as 0, 1 and 2. Without a packet (the template editor's poster) it shows the
 * user's avatar and the default title, and any choice reports onShare and closes it.
 */
public class SharePopup extends PopupWindow {
	private Context context;
	private RedSquareBean.DataBean packet;
	private View contentView;
	private ImageView shareIconView;
	private TextView shareNameText;
	private LinearLayout friendLayout;
	private LinearLayout circleLayout;
	private LinearLayout saveLayout;
	private ImageView closeView;

	public SharePopup(Context context){
		// A null packet sends both the icon and the title to their defaults below.
		this(context, null);
	}

	public SharePopup(Context context,RedSquareBean.DataBean packet){
		this.context = context;
		this.packet = packet;
		initViews();
	}
	private void initViews(){
		contentView = LayoutInflater.from(context).inflate(R.layout.popup_square_share, null);
		shareIconView = (ImageView)contentView.findViewById(R.id.iv_shareIcon);
		shareNameText = (TextView)contentView.findViewById(R.id.tv_share_name);
		friendLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_friend);
		circleLayout = (LinearLayout) contentView.findViewById(R.id.share_circle);
		saveLayout = (LinearLayout) contentView.findViewById(R.id.save_phone);
		closeView = (ImageView)contentView.findViewById(R.id.iv_diss);

		this.setContentView(contentView);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setFocusable(false);
		this.setAnimationStyle(R.style.top_red_anim);
		this.setOutsideTouchable(false);

		if (packet != null && packet.getIs_use_icon() == 2){//2代表自定义头像，其余用用户头像
			Glide.with(context).load(packet.getShare_icon()).into(shareIconView);
		}else{

			// Requires getUserInfo().getData() to be non-null, as does the nickname lookup below.
			Glide.with(context).load(MyApplication.getUserInfo().getData().getAvatar()).into(shareIconView);
		}
		// A non-empty share title has every occurrence of the nickname placeholder replaced by the
		// user's name, e.g. "#分享者昵称#喊你" with name "X" becomes "X喊你"; with no title a fixed default
		// line is shown.
		if(packet != null && StringUtils.isNotEmpty(packet.getShare_title(),true)){
			String title = packet.getShare_title();
			String nickname = MyApplication.getUserInfo().getData().getUserName();
			// The contains check only skips work, since replace already returns the string
			// unchanged when the placeholder is absent.
			if(title.contains("#分享者昵称#")){
				title =title.replace("#分享者昵称#",nickname);
			}
			shareNameText.setText(title);
		}
		else {
			shareNameText.setText("分图君喊你来抢红包了");
		}

		friendLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps on these rows do not close the popup; only the close icon or the listener
				// does.
				if(listener!=null){
					listener.onOptionSelected(0);
				}
			}
		});
		circleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener!=null){
					listener.onOptionSelected(1);
				}
			}
		});
		saveLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener!=null){
					listener.onOptionSelected(2);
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
	private SharePopupListener listener;
	public interface SharePopupListener{
		public void onOptionSelected(int platform);
	}
	public void setListener(SharePopupListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The platform code is dropped, and onShare runs before dismiss, so the popup is still showing
	 * during the callback; shareListener must be non-null because it is called without a check.
	 */
	public void setOnShareListener(final OnShareListener shareListener) {
		setListener(new SharePopupListener() {
			@Override
			public void onOptionSelected(int platform) {
				shareListener.onShare();
				dismiss();
			}
		});
	}

	public interface OnShareListener {
		void onShare();
	}
}
