/*
 * A full-screen popup showing what a packet paid out, built entirely in the constructor from the
 * given money and sender name strings. The close icon dismisses it, and the detail link only
 * notifies a ResultPopupListener, leaving navigation and dismissal to the caller.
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

public class RedPacketResultPopup extends PopupWindow {
	private Context context;
	private View contentView;
	private ImageView closeView;
	private TextView moneyText;
	private TextView messageText;
	private TextView detailView;
	private String money;
	private  String userName;

	public RedPacketResultPopup(Context context,String money,String name){
		this.context = context;
		this.money = money;
		this.userName = name;
		initViews();
	}

	private void initViews(){
		contentView = LayoutInflater.from(context).inflate(R.layout.popup_square_get_red_pocket, null);
		messageText = (TextView)contentView.findViewById(R.id.tv_content);
		moneyText = (TextView)contentView.findViewById(R.id.tv_result_money);
		closeView = (ImageView)contentView.findViewById(R.id.iv_diss);
		detailView = (TextView)contentView.findViewById(R.id.tv_to_detail);
		this.setContentView(contentView);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setFocusable(false);
		this.setAnimationStyle(R.style.top_red_anim);
		this.setOutsideTouchable(false);



		// The message joins the name and amount strings directly with no formatting, e.g. name "A"
		// and money "1.5" give the prefix, then "A1.5", then the suffix; without a name a fixed
		// default sender is used instead.
		if(StringUtils.isNotEmpty(userName,true)){
			messageText.setText("获得了"+userName+money+"元的红包");

		}else {
			messageText.setText("获得了分图"+money+"元的红包");
		}
		// The amount is shown exactly as passed in, so any formatting is the caller's job.
		moneyText.setText(money);
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		detailView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener!=null){
					listener.onDetailClicked();
				}
			}
		});
	}
	private ResultPopupListener listener;
	public interface ResultPopupListener{
		public void onDetailClicked();
	}
	public void setListener(ResultPopupListener listener)
	{
		this.listener = listener;
	}
}
