/*
 * Shows a three-by-three grid of images under an editable caption, and lets the user share or save
 * the nine pieces. initView fills the nine slots of allbt from one of two sources. One is a
 * template passed in the intent: its thumbnail is split into a grid, and hidden images are decoded
 * on worker threads. The other is the pieces and text held by MyApplication. initData wires the
 * caption preview and the share and save buttons. allbt is the shared state: the thumbnail
 * callback and the worker threads write it on the main thread, and both buttons read it.
 */
package com.soltenix.fentu.Activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.MainActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.UI.SharePopup2;
import com.soltenix.fentu.util.BitmapUtils;
import com.soltenix.fentu.util.WeChatUtils;
import com.soltenix.fentu.bean.templateList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.share_toolbar)
    Toolbar shareToolbar;
    @BindView(R.id.ll_btnWechat)
    LinearLayout llBtnWechat;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.et_shareContent)
    EditText etShareContent;
    @BindView(R.id.iv_share_head)
    ImageView ivShareHead;
    @BindView(R.id.tv_shareName)
    TextView tvShareName;
    @BindView(R.id.tv_shareContent)
    TextView tvShareContent;
    @BindView(R.id.iv_share_9cut_one)
    ImageView ivShare9cutOne;
    @BindView(R.id.iv_share_9cut_two)
    ImageView ivShare9cutTwo;
    @BindView(R.id.iv_share_9cut_three)
    ImageView ivShare9cutThree;
    @BindView(R.id.iv_share_9cut_four)
    ImageView ivShare9cutFour;
    @BindView(R.id.iv_share_9cut_five)
    ImageView ivShare9cutFive;
    @BindView(R.id.iv_share_9cut_six)
    ImageView ivShare9cutSix;
    @BindView(R.id.iv_share_9cut_seven)
    ImageView ivShare9cutSeven;
    @BindView(R.id.iv_share_9cut_eight)
    ImageView ivShare9cutEight;
    @BindView(R.id.iv_share_9cut_nine)
    ImageView ivShare9cutNine;
    @BindView(R.id.ll_9cut_main)
    LinearLayout ll9cutMain;

    /**
     * Nine slots, index 0 to 8 in row order, matching the grid views; a null slot means its
     * picture has not arrived, which blocks sharing and counts as a failed save.
     */
    List<Bitmap> allbt = new ArrayList<>();

    private SharePopup2 sharePop;
    /**
     * Files written by the latest share click; rebuilt on each click and read later by the popup
     * listener, so the share sends what was saved at that click.
     */
    private List<File> imagePaths = new ArrayList<File>();

    /**
     * Progress dialog shared by the share and save handlers; each shows and dismisses its own
     * within one call.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Binding must come before initView and initData, since both use the bound views straight
        // away.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        shareToolbar.inflateMenu(R.menu.share_tohome_menu);
        shareToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.share_tohome) {
                    // NEW_TASK together with CLEAR_TASK empties the task, so going back from the
                    // main screen does not return here.
                    Intent intent = new Intent(ShareActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                return true;
            }
        });
        shareToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the files the share click wrote before leaving this screen.
                BitmapUtils.clearFentuShareDir();
                finish();
            }
        });


        // one empty slot for each of the nine cut images
        allbt.add(null);
        allbt.add(null);
        allbt.add(null);
        allbt.add(null);
        allbt.add(null);
        allbt.add(null);
        allbt.add(null);
        allbt.add(null);
        allbt.add(null);


        // The presence of this extra decides which of the two branches below fills the grid.
        templateList.ResultsBean tempItem = getIntent().getParcelableExtra("tempItem");
        if (tempItem != null) {
            // Only a nonempty share text replaces the caption, and both the editor and the preview
            // get it.
            if (StringUtils.isNotEmpty(tempItem.getShareText(), true)) {
                etShareContent.setText(tempItem.getShareText());
                tvShareContent.setText(tempItem.getShareText());
            }
            // The thumbnail arrives asynchronously. Only slots still null take a piece of the
            // split, so a hidden image already decoded keeps its slot (one decoded later replaces
            // its piece). splitNine must return at least nine pieces in the same order as the slots.
            Glide.with(this).load(tempItem.getThumbnail()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        List<Bitmap> split9cuts = BitmapUtils.splitNineGrid(resource);
                        for (int i = 0; i < allbt.size(); i++) {
                            if (allbt.get(i) == null) {
                                allbt.set(i, split9cuts.get(i));
                            }
                        }
                        ivShare9cutOne.setImageBitmap(allbt.get(0));
                        ivShare9cutTwo.setImageBitmap(allbt.get(1));
                        ivShare9cutThree.setImageBitmap(allbt.get(2));
                        ivShare9cutFour.setImageBitmap(allbt.get(3));
                        ivShare9cutFive.setImageBitmap(allbt.get(4));
                        ivShare9cutSix.setImageBitmap(allbt.get(5));
                        ivShare9cutSeven.setImageBitmap(allbt.get(6));
                        ivShare9cutEight.setImageBitmap(allbt.get(7));
                        ivShare9cutNine.setImageBitmap(allbt.get(8));
                    }
                }
            });

            // Position i in the hidden list is the slot index, so entry 4 fills slot 4, the centre
            // of the grid (row 1, column 1).
            if (tempItem.getHideImgs() != null) {
                // known hidden images come from bundled drawables, others are downloaded
                for (int i = 0; i < tempItem.getHideImgs().size(); i++) {
                    // An empty entry starts no thread, so its slot keeps the thumbnail piece.
                    if (StringUtils.isNotEmpty(tempItem.getHideImgs().get(i), true)) {
                        if (tempItem.getHideImgs().get(i).equals("http://cdn.example/2017/06/30/61c3998b409bd881807333aaf6a349eb.jpg")) {
                            new ResourceBitmapThread(R.drawable.new1bg, i).start();
                        } else if (tempItem.getHideImgs().get(i).equals("http://cdn.example/2017/06/30/df748073400a30858004ba51b78ab38f.jpg")) {
                            new ResourceBitmapThread(R.drawable.new2bg, i).start();
                        } else if (tempItem.getHideImgs().get(i).equals("http://cdn.example/2017/06/30/7fc8de7e40a859038088f3cb5300b216.jpg")) {
                            new ResourceBitmapThread(R.drawable.new5bg, i).start();
                        } else if (tempItem.getHideImgs().get(i).equals("http://cdn.example/2017/06/30/579d588440d78e0d80389d4a9339d03d.jpg")) {
                            new ResourceBitmapThread(R.drawable.new9bg, i).start();
                        } else {
                            new UrlBitmapThread(tempItem.getHideImgs().get(i), i).start();
                        }
                    }
                }
            }
        } else {
            // Without a template, the pieces come from MyApplication. The copy replaces the nine
            // nulls, and the shared list is then emptied so a later visit does not reuse it. The
            // nine setImageBitmap calls expect at least nine pieces.
            if (MyApplication.getAll9cutBt() != null && MyApplication.getAll9cutBt().size() > 0) {
                allbt.clear();
                allbt.addAll(MyApplication.getAll9cutBt());
                MyApplication.getAll9cutBt().clear();

                ivShare9cutOne.setImageBitmap(allbt.get(0));
                ivShare9cutTwo.setImageBitmap(allbt.get(1));
                ivShare9cutThree.setImageBitmap(allbt.get(2));
                ivShare9cutFour.setImageBitmap(allbt.get(3));
                ivShare9cutFive.setImageBitmap(allbt.get(4));
                ivShare9cutSix.setImageBitmap(allbt.get(5));
                ivShare9cutSeven.setImageBitmap(allbt.get(6));
                ivShare9cutEight.setImageBitmap(allbt.get(7));
                ivShare9cutNine.setImageBitmap(allbt.get(8));
            }
            // getTempStr is the caption the share click stores, so a repeat visit shows the last
            // shared text.
            if (StringUtils.isNotEmpty(MyApplication.getTempStr(), true)) {
                etShareContent.setText(MyApplication.getTempStr());
                tvShareContent.setText(MyApplication.getTempStr());
            }
        }

    }

    /**
     * Decodes a bundled drawable off the main thread and puts it in slot index, over whatever
     * piece is there.
     */
    public class ResourceBitmapThread extends Thread {
        int resId;
        int index;

        public ResourceBitmapThread(int resId, int index) {
            this.resId = resId;
            this.index = index;
        }

        @Override
        public void run() {
            // A null decode leaves the slot untouched.
            final Bitmap bt = BitmapFactory.decodeResource(getResources(),resId);
            if (bt != null) {
                // on the main thread, where the thumbnail's pieces fill the other slots and views
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each child of ll9cutMain is a row of three image views, so index 7
                        // selects row 7 / 3 = 2, column 7 % 3 = 1.
                        allbt.set(index, bt);
                        ((ImageView) ((ViewGroup) ll9cutMain.getChildAt(index / 3)).getChildAt(index % 3)).setImageBitmap(bt);
                    }
                });
            }
        }
    }

    /**
     * Same as ResourceBitmapThread, but it fetches the picture from a URL through
     * BitmapUtils.loadBitmap.
     */
    public class UrlBitmapThread extends Thread {
        String url;
        int index;

        public UrlBitmapThread(String url, int index) {
            this.url = url;
            this.index = index;
        }

        @Override
        public void run() {
            // Blocks only this worker thread. A null result leaves the slot as it was, either a
            // thumbnail piece or still null.
            final Bitmap bt = BitmapUtils.loadBitmap(url);
            if (bt != null) {
                // on the main thread, where the thumbnail's pieces fill the other slots and views
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same row and column lookup as in ResourceBitmapThread: row index / 3,
                        // column index % 3.
                        allbt.set(index, bt);
                        ((ImageView) ((ViewGroup) ll9cutMain.getChildAt(index / 3)).getChildAt(index % 3)).setImageBitmap(bt);
                    }
                });
            }
        }
    }

    @Override
    protected void initData() {
        // Only afterTextChanged acts; it copies the whole edited text into the preview on every
        // change.
        etShareContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvShareContent.setText(s.toString());
            }
        });

        llBtnWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check fails, only a toast is shown and no files are written.
                if (!WeChatUtils.isWeChatInstalled(ShareActivity.this)) {
                    Toast.makeText(ShareActivity.this, "尚未安装微信，请先安装微信", Toast.LENGTH_SHORT).show();

                } else {
                    // Cleared so repeated clicks do not pile up files. Files are written in slot
                    // order, so the URIs keep the grid order.
                    imagePaths.clear();
                    for (int i = 0; i < allbt.size(); i++) {
                        // a slot still empty (its picture did not load) has nothing to share
                        if (allbt.get(i) == null) {
                            Toast.makeText(ShareActivity.this, "图片尚未加载完成，请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        File imageFile = BitmapUtils.saveBitmapToFentuShare(ShareActivity.this, allbt.get(i));
                        imagePaths.add(imageFile);
                    }
                    // Stored so the listener can send it as an extra, and so initView can restore
                    // it when no template is passed.
                    MyApplication.setTempStr(tvShareContent.getText().toString());
                    sharePop = new SharePopup2(ShareActivity.this);
                    // The popup is anchored to the bottom centre of the screen.
                    sharePop.showAtLocation(ll9cutMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    sharePop.setOnShareListener(new SharePopup2.OnShareListener() {
                        @Override
                        public void onShare(int method) {
                            // Method 1, 2 or 3 picks a component in the target package. Any other
                            // value sets none, so the chooser can list any app that takes the
                            // intent.
                            progress = DialogUtils.showProgressDialog(ShareActivity.this, false, "正在为您分享...");
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            ArrayList<Uri> imageUris = new ArrayList<Uri>();
                            for (int i = 0; i < imagePaths.size(); i++) {
                                imageUris.add(Uri.fromFile(imagePaths.get(i)));
                            }
                            if (method == 1) {//好友
                                shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                            }
                            if (method == 2) {//朋友圈
                                shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                            }
                            if (method == 3) {//收藏
                                shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.AddFavoriteUI"));
                            }
                            // Replaces the ACTION_SEND set above, because EXTRA_STREAM carries a
                            // list of URIs.
                            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                            //分享多张图片
                            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                            shareIntent.setType("image/*");
                            // The caption also travels as the "Kdescription" extra.
                            shareIntent.putExtra("Kdescription", MyApplication.getTempStr());
                            // The popup and dialog are closed as soon as startActivity returns,
                            // not when the share completes.
                            startActivity(Intent.createChooser(shareIntent, "分享到"));
                            sharePop.dismiss();
                            DialogUtils.dismissProgressDialog(progress);
                            Toast.makeText(ShareActivity.this, "如果未弹出微信分享页面，请先打开微信应用后再进行分享,微信在上传图片时，网络问题下延时数分钟", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        llSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saves run one after another on the main thread before the dialog is
                // dismissed.
                progress = DialogUtils.showProgressDialog(ShareActivity.this, false, "正在保存...");
                // jbpath keeps each slot's saved path, "" when that save fails or the slot is still
                // empty. The dialog is dismissed either way, and any failed slot is reported.
                String jbpath = "";
                int failed = 0;
                for (int i = 0; i < allbt.size(); i++) {
                    jbpath = allbt.get(i) == null ? "" : BitmapUtils.saveBitmapToFentu(ShareActivity.this, allbt.get(i));
                    // For example, two null slots and seven successful saves give failed = 2, and
                    // the toast reports 2.
                    failed += StringUtils.isNotEmpty(jbpath, true) ? 0 : 1;
                }
                DialogUtils.dismissProgressDialog(progress);
                if (failed == 0) {
                    Toast.makeText(ShareActivity.this, "保存成功，可在图库中查看。", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ShareActivity.this, "有" + failed + "张图片保存失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
