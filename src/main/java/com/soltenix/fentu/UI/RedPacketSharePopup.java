/*
 * A full-screen editor for a packet's share card: the user edits a title and body and picks an
 * icon, and a header preview above mirrors the edits live through text watchers. The icon starts
 * as the logged-in user's avatar loaded with Glide; loadIconUrl swaps in another image and marks
 * it as type 2. The circle and friend rows pack the current title, body, bitmap, icon type and URL
 * into a HideShareBean for the ShareListener, while the icon thumbnail only asks an
 * IconChangeListener to pick a new one. The close icon dismisses and can also finish the host
 * Activity.
 */
package com.soltenix.fentu.UI;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.R;
import com.soltenix.fentu.bean.HideShareBean;
import com.bumptech.glide.Glide;

public class RedPacketSharePopup extends PopupWindow {



	private  Context context;
	private View contentView;
	private TextView titleText;
	private TextView contentText;
	private ImageView changeIconView;
	private ImageView dismissView;
	private ImageEditText titleEdit;
	private EditText contentEdit;
	private LinearLayout friendLayout;
	private LinearLayout circleLayout;
	private LinearLayout saveLayout;
	private ImageView topIcon;
	/**
	 * cb_icon is cast to Checkable, so any view implementing that interface fits the layout; it
	 * starts checked.
	 */
	private Checkable iconCheckBox;

	/**
	 * Stays null until a Glide load completes, so a share tapped before then sends a bean without
	 * a bitmap.
	 */
	private Bitmap icon;
	/**
	 * 1 while the avatar is in use; loadIconUrl sets 2 once its bitmap arrives.
	 */
	private  int userIconType = 1;
	private  String iconUrl;
	/**
	 * False by default; setFinishOnClose(true) makes the close icon also finish the host, which
	 * requires context to be an Activity.
	 */
	private boolean finishOnClose;

	public RedPacketSharePopup(Context context){

		this.context = context;
		initViews();
	}
	private void initViews(){

		contentView = LayoutInflater.from(context).inflate(R.layout.popup_red_hide_share, null);
		titleText = (TextView)contentView.findViewById(R.id.tv_top_title);
		contentText = (TextView) contentView.findViewById(R.id.tv_top_content);
		topIcon = (ImageView)contentView.findViewById(R.id.iv_top_icon);
		changeIconView = (ImageView)contentView.findViewById(R.id.iv_changeIcon);
		iconCheckBox = (Checkable) contentView.findViewById(R.id.cb_icon);
		dismissView = (ImageView) contentView.findViewById(R.id.iv_diss);
		titleEdit = (ImageEditText) contentView.findViewById(R.id.et_title);
		contentEdit = (EditText) contentView.findViewById(R.id.et_content);
		friendLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_friend);
		circleLayout = (LinearLayout) contentView.findViewById(R.id.share_circle);
		saveLayout = (LinearLayout) contentView.findViewById(R.id.save_phone);

		contentView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Pastes only when the clipboard's first item has at least one non-space
				// character; the pasted text keeps its original spacing, and otherwise a toast
				// reports an empty clipboard.
				if(getClipboardText()!=null&&getClipboardText().toString().trim().length()>=1){
					String clipText = getClipboardText().toString();
					contentEdit.setText(clipText);
				}
				else {
					Toast.makeText(context,"粘贴板没有内容", Toast.LENGTH_SHORT).show();
				}
			}
		});
		this.setContentView(contentView);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.top_red_anim);
		this.setOutsideTouchable(false);
		// Resize mode lets the layout shrink above the soft keyboard so the edit fields stay
		// reachable while typing.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		titleText.setText("#分享者昵称#喊你来领红包啦!");
		contentText.setText("红包或许会迟到，但绝对不会忘记砸到你的头顶");
		iconCheckBox.setChecked(true);
		titleEdit.insertDrawable(R.drawable.nicheng);
		// This is set before the watcher below is added, so the header keeps the text set above.
		// Both hold the same default sentence.
		contentEdit.setText("红包或许会迟到，但绝对不会忘记砸到你的头顶");


		// Requires a logged-in user: getUserInfo() and getData() must both return non-null here or
		// construction fails.
		iconUrl = MyApplication.getUserInfo().getData().getAvatar();
		// Decoded at 100 by 100 pixels; the one bitmap fills the header icon, the picker thumbnail
		// and the field sent with shares.
		Glide.with(context).load(MyApplication.getUserInfo().getData().getAvatar()).asBitmap().override(100, 100).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
				if(bitmap!=null){
					topIcon.setImageBitmap(bitmap);
					changeIconView.setImageBitmap(bitmap);
					icon  = bitmap;

				}
			}
		});


		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Copies every edit of the body into the header preview; clearing the body clears
				// the preview too.
				contentText.setText(editable.toString());
			}
		});
		titleEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Mirrors the title field into the header the same way, including an edit that
				// empties it.
				titleText.setText(editable.toString());
			}
		});
		dismissView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if(finishOnClose){
					((Activity)context).finish();
				}
			}
		});
		changeIconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (iconListener!= null){
					iconListener.onChangeIcon();
				}
			}
		});
		circleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The circle and friend rows build the same bean from the current fields and
				// differ only in the platform code, 1 here and 0 below.
				if(shareListener!=null){
					HideShareBean bean = new HideShareBean();
					bean.setSharetitle(titleEdit.getText().toString());
					bean.setShareConent(contentEdit.getText().toString());
					bean.setIcon(icon);
					bean.setIsUserIcon(userIconType);
					bean.setIcon_urll(iconUrl);

					shareListener.onShareSelected(1, bean);

				}
			}
		});
		friendLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(shareListener!=null){
					HideShareBean bean = new HideShareBean();
					bean.setSharetitle(titleEdit.getText().toString());
					bean.setShareConent(contentEdit.getText().toString());
					bean.setIcon(icon);
					bean.setIsUserIcon(userIconType);
					bean.setIcon_urll(iconUrl);

					shareListener.onShareSelected(0, bean);

				}
			}
		});
		saveLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(shareListener!=null){
					HideShareBean bean = new HideShareBean();
					// Saving reports platform 2 with a new bean on which no field is set, so the
					// listener gets none of the edited values.
					shareListener.onShareSelected(2,bean);
				}
			}
		});

	}

	/**
	 * Returns the first clipboard item coerced to text, or null when context is null or the
	 * clipboard holds no item; coerceToText also turns a URI or intent item into text.
	 */
	public  CharSequence getClipboardText(){
		if (context == null){
			return null;
		}

		ClipboardManager clipMgr = (ClipboardManager)this.context.getSystemService(
				Context.CLIPBOARD_SERVICE);
		ClipData clipData = clipMgr.getPrimaryClip();
		if (clipData != null && clipData.getItemCount() > 0) {
			ClipData.Item item = clipData.getItemAt(0);
			return item.coerceToText(this.context);
		}

		return null;
	}


	public IconChangeListener iconListener;
	public  interface IconChangeListener{
		 void onChangeIcon();
	}
	public void setIconListener(IconChangeListener listener)
	{
		this.iconListener = listener;
	}

	public  ShareListener shareListener;
	public interface ShareListener{
		 void onShareSelected(int platform, HideShareBean bean);
	}
	public void setShareListener(ShareListener listener)
	{
		this.shareListener = listener;
	}

	/**
	 * Sets iconUrl at once but the bitmap and type 2 only when Glide delivers, so a share tapped
	 * in between sends the new URL with the old bitmap and type. Unlike the avatar load, no size
	 * override is applied.
	 */
	public void loadIconUrl(String url){
		iconUrl = url;
		Glide.with(context).load(url).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
				if(bitmap!=null){
					topIcon.setImageBitmap(bitmap);
					changeIconView.setImageBitmap(bitmap);
					icon = bitmap;
					userIconType = 2;
				}
			}
		});

	}

	public void setFinishOnClose(boolean finish) {
		finishOnClose = finish;
	}
}
