/*
 * Edits a template as a 3×3 grid of cells, or as one whole background with an overlay, and turns
 * it into nine cell images. In the grid modes the user can replace a cell's background from the
 * album or camera, blur a cell and edit the text in each cell; in every mode the user can attach a
 * hidden image or a red-packet share card to a cell. Template data from the launching intent goes
 * through setTemplterData. That method fills static mode fields (TEMPLATE_NUM, BECHOOSE_POSITON,
 * ALBUM_PATh) and per-cell lists indexed 0–8 (beChoosedPath, temp9cutList, hideStoreImgList,
 * textList). A cut starts from the toolbar's complete item or a cell's hide icon. getHideImageData
 * snapshots the text layers, then a worker thread fills temp9cutList and signals imageHandler,
 * which merges hidden images on the main thread. compressIntoSlot then fills all9cutList one slot
 * at a time and opens ShareActivity or LookLargeActivity once all nine slots hold a bitmap.
 */
package com.soltenix.fentu.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.AlbumPopup;
import com.soltenix.fentu.UI.DragEditText;
import com.soltenix.fentu.UI.EMainLinearLayout;
import com.soltenix.fentu.UI.HidePopup;
import com.soltenix.fentu.UI.SharePopup;
import com.soltenix.fentu.UI.TemplatePopup;
import com.soltenix.fentu.UI.TextPopup;
import com.soltenix.fentu.UI.VaguePopup;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.UI.photoview.PhotoView;
import com.soltenix.fentu.util.BlurUtil;
import com.soltenix.fentu.util.BitmapUtils;
import com.soltenix.fentu.util.QrCodeUtils;
import com.soltenix.fentu.bean.templateList;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImageDataSource;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageCropActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements OnImagesLoadedListener because each ImageDataSource built in setAlbumData or
 * onRequestPermissionsResult reports its folders back through onImagesLoaded, which opens the
 * album popup.
 */
public class TemplateEditActivity extends BaseActivity implements View.OnClickListener, ImageDataSource.OnImagesLoadedListener {

    /**
     * Request codes are matched in onRequestPermissionsResult. The storage code is requested by
     * setAlbumData(1) and the camera code by setAlbumData(2).
     */
    public static final int REQUEST_PERMISSION_STORAGE = 0x01;
    public static final int REQUEST_PERMISSION_CAMERA = 0x02;
    private static final String TAG = "TemplateEditActivity";
    /**
     * Each of the nine cells repeats the same seven views: a PhotoView background, an overlay
     * ImageView, a hide icon, a click layer, a DragEditText, the text's FrameLayout and the cell's
     * FrameLayout. ButterKnife.bind in onCreate assigns all of them, so none may be touched before
     * that call.
     */
    @BindView(R.id.template_editToolbar)
    Toolbar editToolbar;
    @BindView(R.id.pv_9cut_one_bg)
    PhotoView piv9cutOneBg;
    @BindView(R.id.iv_9cut_one_temp)
    ImageView iv9cutOneTemp;
    @BindView(R.id.iv_9cut_one_hide)
    ImageView iv9cutOneHide;
    @BindView(R.id.iv_9cut_one_onClick)
    ImageView iv9cutOneOnClick;
    @BindView(R.id.tv_9cut_one_tv)
    DragEditText tv9cutOneTv;
    @BindView(R.id.fl_texe_one)
    FrameLayout flTexeOne;
    @BindView(R.id.fl_9cut_one)
    FrameLayout fl9cutOne;
    @BindView(R.id.pv_9cut_two_bg)
    PhotoView piv9cutTwoBg;
    @BindView(R.id.iv_9cut_two_temp)
    ImageView iv9cutTwoTemp;
    @BindView(R.id.iv_9cut_two_hide)
    ImageView iv9cutTwoHide;
    @BindView(R.id.iv_9cut_two_onClick)
    ImageView iv9cutTwoOnClick;
    @BindView(R.id.tv_9cut_two_tv)
    DragEditText tv9cutTwoTv;
    @BindView(R.id.fl_texe_two)
    FrameLayout flTexeTwo;
    @BindView(R.id.fl_9cut_two)
    FrameLayout fl9cutTwo;
    @BindView(R.id.pv_9cut_three_bg)
    PhotoView piv9cutThreeBg;
    @BindView(R.id.iv_9cut_three_temp)
    ImageView iv9cutThreeTemp;
    @BindView(R.id.iv_9cut_three_hide)
    ImageView iv9cutThreeHide;
    @BindView(R.id.iv_9cut_three_onClick)
    ImageView iv9cutThreeOnClick;
    @BindView(R.id.tv_9cut_three_tv)
    DragEditText tv9cutThreeTv;
    @BindView(R.id.fl_texe_three)
    FrameLayout flTexeThree;
    @BindView(R.id.fl_9cut_three)
    FrameLayout fl9cutThree;
    @BindView(R.id.pv_9cut_four_bg)
    PhotoView piv9cutFourBg;
    @BindView(R.id.iv_9cut_four_temp)
    ImageView iv9cutFourTemp;
    @BindView(R.id.iv_9cut_four_hide)
    ImageView iv9cutFourHide;
    @BindView(R.id.iv_9cut_four_onClick)
    ImageView iv9cutFourOnClick;
    @BindView(R.id.tv_9cut_four_tv)
    DragEditText tv9cutFourTv;
    @BindView(R.id.fl_texe_four)
    FrameLayout flTexeFour;
    @BindView(R.id.fl_9cut_four)
    FrameLayout fl9cutFour;
    @BindView(R.id.pv_9cut_five_bg)
    PhotoView piv9cutFiveBg;
    @BindView(R.id.iv_9cut_five_temp)
    ImageView iv9cutFiveTemp;
    @BindView(R.id.iv_9cut_five_hide)
    ImageView iv9cutFiveHide;
    @BindView(R.id.iv_9cut_five_onClick)
    ImageView iv9cutFiveOnClick;
    @BindView(R.id.tv_9cut_five_tv)
    DragEditText tv9cutFiveTv;
    @BindView(R.id.fl_texe_five)
    FrameLayout flTexeFive;
    @BindView(R.id.fl_9cut_five)
    FrameLayout fl9cutFive;
    @BindView(R.id.pv_9cut_six_bg)
    PhotoView piv9cutSixBg;
    @BindView(R.id.iv_9cut_six_temp)
    ImageView iv9cutSixTemp;
    @BindView(R.id.iv_9cut_six_hide)
    ImageView iv9cutSixHide;
    @BindView(R.id.iv_9cut_six_onClick)
    ImageView iv9cutSixOnClick;
    @BindView(R.id.tv_9cut_six_tv)
    DragEditText tv9cutSixTv;
    @BindView(R.id.fl_texe_six)
    FrameLayout flTexeSix;
    @BindView(R.id.fl_9cut_six)
    FrameLayout fl9cutSix;
    @BindView(R.id.pv_9cut_seven_bg)
    PhotoView piv9cutSevenBg;
    @BindView(R.id.iv_9cut_seven_temp)
    ImageView iv9cutSevenTemp;
    @BindView(R.id.iv_9cut_seven_hide)
    ImageView iv9cutSevenHide;
    @BindView(R.id.iv_9cut_seven_onClick)
    ImageView iv9cutSevenOnClick;
    @BindView(R.id.tv_9cut_seven_tv)
    DragEditText tv9cutSevenTv;
    @BindView(R.id.fl_texe_seven)
    FrameLayout flTexeSeven;
    @BindView(R.id.fl_9cut_seven)
    FrameLayout fl9cutSeven;
    @BindView(R.id.pv_9cut_eight_bg)
    PhotoView piv9cutEightBg;
    @BindView(R.id.iv_9cut_eight_temp)
    ImageView iv9cutEightTemp;
    @BindView(R.id.iv_9cut_eight_hide)
    ImageView iv9cutEightHide;
    @BindView(R.id.iv_9cut_eight_onClick)
    ImageView iv9cutEightOnClick;
    @BindView(R.id.tv_9cut_eight_tv)
    DragEditText tv9cutEightTv;
    @BindView(R.id.fl_texe_eight)
    FrameLayout flTexeEight;
    @BindView(R.id.fl_9cut_eight)
    FrameLayout fl9cutEight;
    @BindView(R.id.pv_9cut_nine_bg)
    PhotoView piv9cutNineBg;
    @BindView(R.id.iv_9cut_nine_temp)
    ImageView iv9cutNineTemp;
    @BindView(R.id.iv_9cut_nine_hide)
    ImageView iv9cutNineHide;
    @BindView(R.id.iv_9cut_nine_onClick)
    ImageView iv9cutNineOnClick;
    @BindView(R.id.tv_9cut_nine_tv)
    DragEditText tv9cutNineTv;
    @BindView(R.id.fl_texe_nine)
    FrameLayout flTexeNine;
    @BindView(R.id.fl_9cut_nine)
    FrameLayout fl9cutNine;
    /**
     * These three views belong to the single-template mode: pivOotemp shows the one background and
     * ivOotempTemp shows the first image template above it.
     */
    @BindView(R.id.fl_9cutl)
    FrameLayout flOotemp;
    @BindView(R.id.iv_cut9_temp)
    ImageView ivOotempTemp;

    @BindView(R.id.iv_9cut_background)
    PhotoView pivOotemp;
    @BindView(R.id.ll_9cut_main)
    LinearLayout ll9cutMain;

    /**
     * Each bottom-bar button pairs an icon with a label. setButtonBg resets all of them to the
     * unselected look, and onClick then highlights only the one tapped.
     */
    @BindView(R.id.ll_template)
    LinearLayout llTemplate;
    @BindView(R.id.iv_template)
    ImageView imTemplate;

    @BindView(R.id.tv_template)
    TextView tvTemplate;

    @BindView(R.id.ll_hide)
    LinearLayout llHide;

    @BindView(R.id.iv_edit_hide)
    ImageView imEditHide;
    @BindView(R.id.tv_edit_hide)
    TextView tvEditHide;

    @BindView(R.id.ll_album)
    LinearLayout llAlbum;
    @BindView(R.id.iv_edit_album)
    ImageView imEditAlbum;
    @BindView(R.id.tv_edit_album)
    TextView tvEditAlbum;

    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.iv_edit_text)
    ImageView imEditText;
    @BindView(R.id.tv_edit_text)
    TextView tvEditText;

    @BindView(R.id.ll_vague)
    LinearLayout llVague;
    @BindView(R.id.iv_edit_vague)
    ImageView imEditVague;
    @BindView(R.id.tv_edit_vague)
    TextView tvEditVague;

    @BindView(R.id.ll_9cutMain)
    EMainLinearLayout ll9cutmain;
    /**
     * setTemplterData replaces this popup with a new one each time a template is applied, so it is
     * null only when the intent carried no template.
     */
    private TemplatePopup buttomTempPop;//底部模板弹框

    private HidePopup buttomHidePop;//底部隐藏信息弹框

    private TextPopup buttomTextPop;//底部文字弹框

    private VaguePopup buttomVaguePop;//底部模糊弹框

    private AlbumPopup albumPop;//从相册选择图片底部弹框

    /**
     * Being static, the value outlives this activity and is shared by every instance;
     * setTemplterData resets it from the background URL count each time a template is applied.
     */
    static private int TEMPLATE_NUM = 0;// 底部模板的类型的选择    0默认，没有模板       1只有一个模板    9 九宫格模板
    private static final int NO_TEMPLATE = 0;//没有模板
    private static final int HAVE_ONE_TEMPLATE = 1;//  1只有一个模板
    private static final int HAVE_NINE_TEMPLATE = 9;//   9个九宫格
    /**
     * Stored 1-based and converted with minus one wherever it indexes a list. For example,
     * position 4 maps to index 3 of temp9cutList and beChoosedPath. initView does not reset it, so
     * a value left by an earlier instance carries over.
     */
    static private int BECHOOSE_POSITON = -1;//当前被选中的模板位置   -1 默认未选中   1-9对应九个位置
    /**
     * Written by album picks, the camera path, setNineCutView for templates named
     * "imageEditFragemt", and makeShareImage (the saved share card). It is read by setAlbumIn9Cut,
     * setHideImageData and setNineCutView.
     */
    static private String ALBUM_PATh = null;//从相册选择的路径

    /**
     * addAllView fills this list with 37 views: ivOotempTemp plus four per cell. Only clearAllView
     * reads it, so the order does not matter here.
     */
    private List<ImageView> viewList = new ArrayList<>();//存储9宫格图片  背景&&模板  的集合
    /**
     * addAllView keeps cell order, so index i is cell i+1. The same index is used into textFather,
     * textBit and the template's text entries.
     */
    private List<DragEditText> textList = new ArrayList<>();
    /**
     * The hide-icon branch of onClick turns a tapped icon into its cell number by looking up the
     * icon's parent in this list.
     */
    private List<FrameLayout> frameLayoutList = new ArrayList<>();//9宫格集合

    private ImageDataSource imageData;
    private com.lzy.imagepicker.ImagePicker imagePicker;
    private boolean isOrigin = false;//用于标识图片是否是原图

    /**
     * onClick's album button sets this to false and the hide popup's image option sets it to true;
     * both album picks and picker results check it to route the chosen path.
     */
    private boolean isHideImag = false;//为真时，相册选中的图片作为隐藏图
    /**
     * Chooses which icon setHideImageData draws. The initial 0 matches neither branch, so the icon
     * is made visible with whatever drawable it already had.
     */
    private static int HIDE_TYPE = 0;

    /**
     * showFrame sets this to the selected cell's text view; the text button falls back to cell one
     * when no cell has been selected yet.
     */
    private DragEditText beChooseEt;//当前被选中的文字框
    private DragEditText et_bechoose;
    /**
     * TO_HIDE_REDPACKET is the request code for HideRedActivity, matched in onActivityResult
     * together with result code 8. The other two are the values of HIDE_TYPE.
     */
    private static final int TO_HIDE_REDPACKET = 6;
    private static final int HIDE_IMAGE = 66;
    private static final int HIDE_REDPACKET = 99;
    /**
     * setTemplterData fills this list with nine entries, where "" means nothing is hidden in that
     * cell. An entry written as "http" followed by a local absolute path makes imageHandler use
     * that file as the whole cell. For example, "http/data/a.jpg" becomes "/data/a.jpg" after
     * substring(4). Any other entry is a local path that is merged onto the cell with
     * overlayTemplate.
     */
    List<String> hideStoreImgList = new LinkedList<>();

    /**
     * setNineCutView resets this to nine nulls. Album picks and committed blurs then store edited
     * cells here, and each cut thread writes its results into the same slots.
     */
    List<Bitmap> temp9cutList = new LinkedList<>();//9个位置处理后的图片
    /**
     * Holds the background source for each cell: entries starting with "http" are downloaded and
     * other entries are decoded as files. In single-template mode only index 0 is read.
     */
    List<String> beChoosedPath = new LinkedList<>();//9个位置的所选中的路径 ，显示出来的图片

    /**
     * getHideImageData rebuilds these on the main thread before any worker starts, so the threads
     * only read finished bitmaps by cell index.
     */
    List<Bitmap> textBit = new ArrayList<>();
    /**
     * These hold the text containers of the nine cells, in cell order. getHideImageData renders
     * each one to a bitmap so the text can be laid over the cut image.
     */
    List<View> textFather = new ArrayList<>();
    /**
     * Filled asynchronously by the compressIntoSlot callbacks. It is handed on only when all nine
     * slots are non-null.
     */
    List<Bitmap> all9cutList = new ArrayList<>();//所有九宫格图片

    /**
     * Null until setTemplterData receives a template. The cut path, the hide popup and
     * setNineCutView all dereference it.
     */
    private templateList.ResultsBean beChooseTempList;
    private boolean Temp_is_HideImages = false;

    /**
     * These are the two values of GET_NINECUT_TYPE. compressIntoSlot compares against them once
     * all nine slots are full, choosing between the share screen and the large view of one cell.
     */
    private int TO_LOOK_LARGEIMA = 0;
    private int TO_SHARE = 1;
    /**
     * Set just before every getHideImageData call, because compressIntoSlot reads it only at the
     * end of the asynchronous cut.
     */
    private static int GET_NINECUT_TYPE = -1;
    /**
     * progress covers template loading and is dismissed by setNineCutView; progressDialog covers a
     * cut and is dismissed on success or on any of the failure exits.
     */
    private ProgressDialog progress;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bind must come first because initView touches the bound views. initView must run before
        // initListener because it creates buttomTempPop.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_detail);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();

    }

    /**
     * buttomTempPop only exists after setTemplterData has run in initView, so this must come after
     * it. With no template there is none, and nothing is attached.
     */
    private void initListener() {
        if (buttomTempPop == null)
            return;
        // Choosing a template re-enters setTemplterData, which builds a fresh TemplatePopup
        // without this listener; the template button in onClick therefore attaches it again before
        // each use.
        buttomTempPop.setOnTemplateSelectListener(new TemplatePopup.OnTemplateSelectListener() {
            @Override
            public void onTemplateSelected(templateList.ResultsBean item) {
                setTemplterData(item);
            }
        });
    }

    //改变模板数据
    private void setTemplterData(templateList.ResultsBean tmpData) {
        // Clearing first means a null argument leaves no current template, and nothing else in the
        // method runs.
        beChooseTempList = null;
        if (tmpData != null) {
            beChooseTempList = tmpData;
            // One background selects single mode, while zero or nine backgrounds select
            // NO_TEMPLATE, the mode that loads a separate background per cell. This switch never
            // assigns HAVE_NINE_TEMPLATE, and any other count leaves TEMPLATE_NUM at its previous
            // value.
            switch (tmpData.getBgUrls().size()) {
                case 0:
                    TEMPLATE_NUM = NO_TEMPLATE;
                    break;
                case 1:
                    TEMPLATE_NUM = HAVE_ONE_TEMPLATE;
                    break;
                case 9:
                    TEMPLATE_NUM = NO_TEMPLATE;
                    break;
            }
            // This call must follow the two assignments above, because setNineCutView branches on
            // TEMPLATE_NUM and reads beChooseTempList. It also resets temp9cutList to nine empty
            // slots.
            setNineCutView();
            buttomTempPop = new TemplatePopup(TemplateEditActivity.this, TEMPLATE_NUM);

            // The list is rebuilt to exactly nine "" entries so that later set calls by cell index
            // stay in range, whatever the previous template stored.
            hideStoreImgList.clear();
            for (int i = 0; i < 9; i++) {
                hideStoreImgList.add(i, "");
            }
            if (tmpData.getHideImgs() != null) {
                for (int i = 0; i < tmpData.getHideImgs().size(); i++) {
                    // For each valid hide URL, the matching cell shows the hide icon and a worker
                    // thread turns the image into a local file recorded at that index.
                    if (StringUtils.isValid(tmpData.getHideImgs().get(i), true)) {
                        switch (i) {
                            case 0:
                                iv9cutOneHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                                iv9cutOneHide.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                iv9cutTwoHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                                iv9cutTwoHide.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                iv9cutThreeHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                                iv9cutThreeHide.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                iv9cutFourHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                                iv9cutFourHide.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                iv9cutFiveHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                                iv9cutFiveHide.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                iv9cutSixHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                                iv9cutSixHide.setVisibility(View.VISIBLE);
                                break;
                            case 6:
                                iv9cutSevenHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                                iv9cutSevenHide.setVisibility(View.VISIBLE);
                                break;
                            case 7:
                                iv9cutEightHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                                iv9cutEightHide.setVisibility(View.VISIBLE);
                                break;
                            case 8:
                                iv9cutNineHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                                iv9cutNineHide.setVisibility(View.VISIBLE);
                                break;
                        }
                        // Four specific URLs are served from bundled drawables instead of being
                        // downloaded; every other valid URL is fetched by PathHideThread.
                        if (tmpData.getHideImgs().get(i).equals("http://cdn.example/2017/06/30/61c3998b409bd881807333aaf6a349eb.jpg")) {
                            new ResourceHideThread(R.drawable.new1bg, i).start();
                        } else if (tmpData.getHideImgs().get(i).equals("http://cdn.example/2017/06/30/df748073400a30858004ba51b78ab38f.jpg")) {
                            new ResourceHideThread(R.drawable.new2bg, i).start();
                        } else if (tmpData.getHideImgs().get(i).equals("http://cdn.example/2017/06/30/7fc8de7e40a859038088f3cb5300b216.jpg")) {
                            new ResourceHideThread(R.drawable.new5bg, i).start();
                        } else if (tmpData.getHideImgs().get(i).equals("http://cdn.example/2017/06/30/579d588440d78e0d80389d4a9339d03d.jpg")) {
                            new ResourceHideThread(R.drawable.new9bg, i).start();
                        } else {
                            new PathHideThread(tmpData.getHideImgs().get(i), i).start();
                        }
                    }
                }
            }
            // Text entry i goes to textList i, so a template with more than nine text entries
            // would throw IndexOutOfBoundsException at the tenth.
            if (tmpData.getTextTemplates() != null && tmpData.getTextTemplates().size() > 0) {
                for (int i = 0; i < tmpData.getTextTemplates().size(); i++) {
                    if (StringUtils.isValid(tmpData.getTextTemplates().get(i).getText(), true)) {
                        templateList.ResultsBean.TextTemplatesBean item = tmpData.getTextTemplates().get(i);
                        // The color is inserted after a "#", so the template supplies bare hex:
                        // "ff0000" produces <font color=#ff0000>.
                        textList.get(i).setText(Html.fromHtml("<font color=#" + item.getColor() + ">" + item.getText() + "</font>"));
                        textList.get(i).setWidth(item.getWidth());
                        textList.get(i).setHeight(item.getHeight());
                        textList.get(i).setGravity(Gravity.CENTER);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // The left margin is pointX minus 210 and the top margin is half of pointY
                        // minus 210. For example, pointX 300 and pointY 410 give margins of 90 and
                        // 100.
                        layoutParams.setMargins(item.getPointX() - 210, (item.getPointY() - 210) / 2, 0, 0);
                        textList.get(i).setLayoutParams(layoutParams);
                        // Integer division truncates before the float call, so a fontValue of 145
                        // becomes a size of 14, in sp for this overload.
                        textList.get(i).setTextSize(item.getFontValue() / 10);
                    }
                }
            }
            // The eight padding nulls are discarded in NO_TEMPLATE mode, where the list becomes
            // exactly the template's background URLs. In single mode the URL is inserted at index
            // 0, the only index the single-mode cut reads.
            for (int i = 0; i < 8; i++) {
                beChoosedPath.add(i, null);
            }
            if (TEMPLATE_NUM == NO_TEMPLATE) {
                beChoosedPath.clear();
                beChoosedPath.addAll(tmpData.getBgUrls());
            } else {
                beChoosedPath.add(0, tmpData.getBgUrls().get(0));
            }
        }
    }

    @Override
    protected void initView() {
        // Cleared because the field is static and setNineCutView prefers a non-empty ALBUM_PATh
        // over the template's background in single mode.
        ALBUM_PATh = null;
        // This dialog stays up until setNineCutView dismisses it while applying the intent's
        // template.
        progress = DialogUtils.showProgressDialog(this, true, "正在为您准备....");
        // Must come before setTemplterData, which writes template text through textList.
        addAllView();
        llTemplate.setOnClickListener(this);
        llHide.setOnClickListener(this);
        llAlbum.setOnClickListener(this);
        llText.setOnClickListener(this);
        llVague.setOnClickListener(this);
        // Tapping a click layer only selects the cell; the bottom-bar actions then apply to
        // BECHOOSE_POSITON.
        iv9cutOneOnClick.setOnClickListener(this);
        iv9cutTwoOnClick.setOnClickListener(this);
        iv9cutThreeOnClick.setOnClickListener(this);
        iv9cutFourOnClick.setOnClickListener(this);
        iv9cutFiveOnClick.setOnClickListener(this);
        iv9cutSixOnClick.setOnClickListener(this);
        iv9cutSevenOnClick.setOnClickListener(this);
        iv9cutEightOnClick.setOnClickListener(this);
        iv9cutNineOnClick.setOnClickListener(this);
        // Hide icons start hidden; setTemplterData or setHideImageData shows one once its cell
        // holds hidden content.
        iv9cutOneHide.setOnClickListener(this);
        iv9cutOneHide.setVisibility(View.GONE);
        iv9cutTwoHide.setOnClickListener(this);
        iv9cutTwoHide.setVisibility(View.GONE);
        iv9cutThreeHide.setOnClickListener(this);
        iv9cutThreeHide.setVisibility(View.GONE);
        iv9cutFourHide.setOnClickListener(this);
        iv9cutFourHide.setVisibility(View.GONE);
        iv9cutFiveHide.setOnClickListener(this);
        iv9cutFiveHide.setVisibility(View.GONE);
        iv9cutSixHide.setOnClickListener(this);
        iv9cutSixHide.setVisibility(View.GONE);
        iv9cutSevenHide.setOnClickListener(this);
        iv9cutSevenHide.setVisibility(View.GONE);
        iv9cutEightHide.setOnClickListener(this);
        iv9cutEightHide.setVisibility(View.GONE);
        iv9cutNineHide.setOnClickListener(this);
        iv9cutNineHide.setVisibility(View.GONE);
        // The picker is a shared singleton, so its earlier selection is cleared before this editor
        // uses it.
        imagePicker = com.lzy.imagepicker.ImagePicker.getInstance();
        imagePicker.clear();
        Intent intent = getIntent();
        // The template arrives as the Parcelable extra "tempItem"; if it is missing, the editor
        // opens with no template and no template popup.
        templateList.ResultsBean parcelableExtra = intent.getParcelableExtra("tempItem");
        setTemplterData(parcelableExtra);
        editToolbar.inflateMenu(R.menu.toolbar_complete);
        editToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.top_complete) {
                    // The mode must be set before starting, because compressIntoSlot reads it only
                    // after the last of the nine asynchronous compressions finishes.
                    GET_NINECUT_TYPE = TO_SHARE;
                    progressDialog = DialogUtils.showProgressDialog(TemplateEditActivity.this, false, "正在为您切图，请稍等....");
                    getHideImageData();


                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Leaving through the toolbar asks first. Confirming clears the saved images, then
        // finishes.
        editToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog dialog = new AlertDialog.Builder(TemplateEditActivity.this).create();
                dialog.setTitle("提示");
                dialog.setMessage("退出编辑后，之前编辑的会消失，是否确定?");
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BitmapUtils.clearFentuShareDir();
                        finish();
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All five buttons return to the unselected look first, so at most one stays highlighted
        // after the switch.
        setButtonBg();
        switch (v.getId()) {
            case R.id.ll_template://底部模板
                imTemplate.setImageDrawable(getResources().getDrawable(R.drawable.edit_bottom_selected_template));
                tvTemplate.setTextColor(getResources().getColor(R.color.text_selected_color));
                buttomTempPop.showAtLocation(ll9cutMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                // Reattached because buttomTempPop may have been replaced by a previous selection,
                // and the new popup carries no listener.
                buttomTempPop.setOnTemplateSelectListener(new TemplatePopup.OnTemplateSelectListener() {
                    @Override
                    public void onTemplateSelected(templateList.ResultsBean item) {
                        setTemplterData(item);
                    }
                });
                break;
            case R.id.iv_9cut_one_hide:
            case R.id.iv_9cut_two_hide:
            case R.id.iv_9cut_three_hide:
            case R.id.iv_9cut_four_hide:
            case R.id.iv_9cut_five_hide:
            case R.id.iv_9cut_six_hide:
            case R.id.iv_9cut_seven_hide:
            case R.id.iv_9cut_eight_hide:
            case R.id.iv_9cut_nine_hide:
                // All nine icons share this branch; the cell number is the index of the icon's
                // parent in frameLayoutList plus one. An icon inside fl9cutThree gives index 2, so
                // position 3. This requires the icon's direct parent to be a cell frame, because
                // indexOf returns -1 otherwise.
                BECHOOSE_POSITON = frameLayoutList.indexOf(v.getParent()) + 1;
                showFrame();
                progressDialog = DialogUtils.showProgressDialog(TemplateEditActivity.this, true, "请稍等...");
                // The cut runs in full even though only one cell is shown; compressIntoSlot opens
                // LookLargeActivity for BECHOOSE_POSITON once all nine slots are filled.
                GET_NINECUT_TYPE = TO_LOOK_LARGEIMA;
                getHideImageData();
                break;
            case R.id.iv_9cut_one_onClick://第一个位置
                // Cell taps only record and highlight the selection; showFrame also moves the text
                // target to this cell.
                BECHOOSE_POSITON = 1;
                showFrame();

                break;
            case R.id.iv_9cut_two_onClick://第2个位置
                BECHOOSE_POSITON = 2;
                showFrame();

                break;
            case R.id.iv_9cut_three_onClick://第3个位置
                BECHOOSE_POSITON = 3;
                showFrame();
                break;
            case R.id.iv_9cut_four_onClick://第4个位置
                BECHOOSE_POSITON = 4;
                showFrame();
                break;
            case R.id.iv_9cut_five_onClick://第5个位置
                BECHOOSE_POSITON = 5;
                showFrame();
                break;
            case R.id.iv_9cut_six_onClick://第6个位置
                BECHOOSE_POSITON = 6;
                showFrame();
                break;
            case R.id.iv_9cut_seven_onClick://第7个位置
                BECHOOSE_POSITON = 7;
                showFrame();
                break;
            case R.id.iv_9cut_eight_onClick://第8个位置
                BECHOOSE_POSITON = 8;
                showFrame();
                break;
            case R.id.iv_9cut_nine_onClick://第9个位置
                BECHOOSE_POSITON = 9;
                showFrame();
                break;
            case R.id.ll_album://底部相册
                // Resetting the flag routes the next picked image into the cell background instead
                // of the hidden content.
                isHideImag = false;
                imEditAlbum.setImageDrawable(getResources().getDrawable(R.drawable.edit_bottom_selected_album));
                tvEditAlbum.setTextColor(getResources().getColor(R.color.text_selected_color));
                // Type 1 loads the album through ImageDataSource, asking for storage permission
                // first where needed.
                setAlbumData(1);

                break;
            case R.id.ll_hide://底部隐藏
                imEditHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_bottom_selected_hide));
                tvEditHide.setTextColor(getResources().getColor(R.color.text_selected_color));

                // A new popup is built on each tap, so setHideListener must run after it is
                // created.
                buttomHidePop = new HidePopup(this);
                buttomHidePop.showAtLocation(ll9cutMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                setHideListener();
                break;
            case R.id.ll_text://底部文字
                imEditText.setImageDrawable(getResources().getDrawable(R.drawable.edit_bottom_selected_text));
                tvEditText.setTextColor(getResources().getColor(R.color.text_selected_color));
                // With no cell selected yet, the text popup edits cell one.
                if (beChooseEt == null) {
                    beChooseEt = tv9cutOneTv;
                }
                buttomTextPop = new TextPopup(this, ll9cutMain);
                // The popup receives the current target so its edits land on the selected cell;
                // showFrame retargets it if the selection changes later.
                buttomTextPop.setTargetEditText(beChooseEt);
                buttomTextPop.showAtLocation(ll9cutMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_vague://底部模糊
                imEditVague.setImageDrawable(getResources().getDrawable(R.drawable.home_bottom_selected_vague));
                tvEditVague.setTextColor(getResources().getColor(R.color.text_selected_color));

                // The popup must exist before setImageVague, which attaches its listener to it and
                // snapshots the current backgrounds at this moment.
                buttomVaguePop = new VaguePopup(this);
                buttomVaguePop.showAtLocation(ll9cutMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                setImageVague();
                break;
        }
    }

    //点击切图   获取每一张图片数据
    private void getHideImageData() {
        // Nine null slots let compressIntoSlot count filled cells; the cut is complete only when
        // none is null.
        all9cutList.clear();
        for (int i = 0; i < 9; i++) {
            all9cutList.add(i, null);
        }

        // Text containers are rendered on the main thread before any worker starts, and each
        // snapshot is squared with toSquare before being stored by cell index.
        textBit.clear();
        for (int i = 0; i < textList.size(); i++) {
            Bitmap toSquare = BitmapUtils.toSquare(BitmapUtils.getViewBitmap(textFather.get(i)));
            textBit.add(i, toSquare);
        }
        // Single mode cuts one background, optionally overlaid with the first image template, into
        // nine pieces; the other modes merge text into each cell's own background.
        if (TEMPLATE_NUM == HAVE_ONE_TEMPLATE) {
            // An empty overlay path fails NineCutThread's validity check, so a template without
            // image templates is cut with no overlay.
            String overPath = "";
            if (beChooseTempList.getImgTemplates().size() != 0) {
                overPath = beChooseTempList.getImgTemplates().get(0).getImgUrl();
            }
            new NineCutThread(beChoosedPath.get(0), overPath).start();
        } else {
            new MergeTextThread(beChoosedPath).start();
        }

    }

    /**
     * Decodes a bundled drawable off the main thread, saves it as a share file and records its
     * path with the "http" marker, so imageHandler uses it as the whole cell. If decoding fails,
     * the entry stays "" and the cell gets no hidden content.
     */
    public class ResourceHideThread extends Thread {
        int resId;

        public ResourceHideThread(int resId, int index) {
            this.resId = resId;
            this.index = index;
        }

        int index;

        @Override
        public void run() {
            Bitmap bitmap;
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (bitmap != null) {
                File file = BitmapUtils.saveBitmapToFentuShare(TemplateEditActivity.this, bitmap);
                // The marker is a literal prefix, so the stored value is "http" directly followed
                // by the absolute path, with no separator.
                hideStoreImgList.set(index, "http" + file.getAbsolutePath());
                destroyThread(this);
            }
        }

    }

    /**
     * Works the same way as ResourceHideThread, except that the hidden image is loaded from its
     * URL through BitmapUtils.loadBitmap.
     */
    public class PathHideThread extends Thread {
        String path;

        public PathHideThread(String path, int index) {
            this.path = path;
            this.index = index;
        }

        int index;

        @Override
        public void run() {
            Bitmap bitmap;
            bitmap = BitmapUtils.loadBitmap(path);
            if (bitmap != null) {
                File file = BitmapUtils.saveBitmapToFentuShare(TemplateEditActivity.this, bitmap);
                hideStoreImgList.set(index, "http" + file.getAbsolutePath());
                destroyThread(this);
            }
        }

    }

    /**
     * Builds the nine cells in single-template mode: it loads the background, lays the overlay
     * over it, splits the result into grid pieces and lays each cell's text snapshot on its piece.
     */
    public class NineCutThread extends Thread {
        String path;
        String overlayPath;

        public NineCutThread(String path, String overlayPath) {
            this.path = path;
            this.overlayPath = overlayPath;
        }

        @Override
        public void run() {
            Bitmap bitmap;
            // The first four characters choose the source, so a path shorter than four characters
            // throws StringIndexOutOfBoundsException here.
            if (path.substring(0, 4).equals("http")) {
                bitmap = BitmapUtils.loadBitmap(path);
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }
            // A background that did not load has nothing to cut: the cut ends and its dialog goes.
            if (bitmap == null) {
                DialogUtils.dismissProgressDialog(progressDialog);
                return;
            }
            if (StringUtils.isValid(overlayPath, true)) {
                Bitmap bitmapOver = BitmapUtils.loadBitmap(overlayPath);
                bitmap = BitmapUtils.overlayBitmap(bitmap, bitmapOver);
            }

            // Piece i receives text snapshot i, so textBit must hold an entry for every piece
            // splitNineGrid returns.
            List<Bitmap> bitmaps = BitmapUtils.splitNineGrid(bitmap);
            for (int i = 0; i < bitmaps.size(); i++) {
                bitmaps.set(i, BitmapUtils.overlayBitmap(bitmaps.get(i), textBit.get(i)));
            }
            // The previous contents are dropped, so album or blur edits stored per cell do not
            // take part in single mode.
            temp9cutList.clear();
            temp9cutList.addAll(bitmaps);
            destroyThread(this);
            // The merge with hidden images and the compression continue on the main thread in
            // imageHandler.
            imageHandler.sendEmptyMessage(0);
        }
    }


    /**
     * Created at field initialisation, on the thread that builds the activity, so its messages are
     * handled on the main thread. That is where compressIntoSlot and the dialog calls run.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // Each cell goes down one of three paths: a marked entry replaces the cell, an
                    // unmarked path is merged onto the cell, and an empty entry keeps the cell.
                    // When the list is empty, as with no template applied, nothing is compressed
                    // and the dialog is not dismissed here.
                    if (hideStoreImgList.size() > 0) {
                        for (int i = 0; i < hideStoreImgList.size(); i++) {
                            if (StringUtils.isValid(hideStoreImgList.get(i), true)) {
                                if (hideStoreImgList.get(i).substring(0, 4).equals("http")) {
                                    // substring(4) strips the "http" marker and leaves the
                                    // absolute file path written by the hide threads.
                                    Bitmap fileBitmap = BitmapFactory.decodeFile(hideStoreImgList.get(i).substring(4, hideStoreImgList.get(i).length()));
                                    compressIntoSlot(i, fileBitmap);
                                } else {
                                    Bitmap scaleBitmap = BitmapFactory.decodeFile(hideStoreImgList.get(i));
                                    Bitmap tmpBitmap = temp9cutList.get(i);
                                    // A null merge result dismisses the dialog and leaves this
                                    // slot empty, so the count in compressIntoSlot never reaches
                                    // nine.
                                    Bitmap mergedBitmap = BitmapUtils.overlayTemplate(TemplateEditActivity.this, scaleBitmap, tmpBitmap);
                                    if (mergedBitmap != null) {
                                        compressIntoSlot(i, mergedBitmap);
                                    } else {
                                        DialogUtils.dismissProgressDialog(progressDialog);
                                    }
                                }
                            } else {
                                // A cell without hidden content is compressed exactly as the
                                // worker thread built it.
                                compressIntoSlot(i, temp9cutList.get(i));
                            }
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * Saves the bitmap, compresses the file with Luban, and stores the decoded result at position
     * in all9cutList. Every successful callback recounts the filled slots, and the one that sees
     * all nine filled finishes the cut.
     */
    public void compressIntoSlot(final int position, Bitmap bitmap) {
        top.zibin.luban.Luban.with(this).load(BitmapUtils.saveBitmapToFentuShare(TemplateEditActivity.this, bitmap)).setCompressListener(new top.zibin.luban.OnCompressListener() {
            @Override
            public void onError(Throwable e) {
                // this cell's slot stays empty, so the count never reaches nine: the cut ends here
                DialogUtils.dismissProgressDialog(progressDialog);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                Bitmap scaleBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                all9cutList.set(position, scaleBitmap);
                // Only the size of this list is used. With slots 0–7 already filled, the callback
                // for slot 8 makes the count 9.
                List<Integer> hadCout = new ArrayList<Integer>();
                for (int i = 0; i < all9cutList.size(); i++) {
                    if (all9cutList.get(i) != null)
                        hadCout.add(i);
                }
                if (hadCout.size() >= 9) {
                    if (GET_NINECUT_TYPE == TO_SHARE) {
                        // The nine bitmaps and the template's share text go through static
                        // MyApplication holders, because no extras are passed to ShareActivity.
                        MyApplication.setAll9cutBt(all9cutList);
                        MyApplication.setTempStr(beChooseTempList.getShareText());
                        skipActivityforClass(TemplateEditActivity.this, ShareActivity.class, null);
                        DialogUtils.dismissProgressDialog(progressDialog);
                    } else {
                        // The large view opens the cell stored in BECHOOSE_POSITON, which is set
                        // by tapping a cell or its hide icon. The value is 1-based.
                        Bitmap bitmap = all9cutList.get(BECHOOSE_POSITON - 1);
                        if (bitmap != null) {
                            DialogUtils.dismissProgressDialog(progressDialog);
                            // The chosen cell is saved to a file and only its path travels in the
                            // bundle, under "beChooseBit".
                            File file1 = BitmapUtils.saveBitmapToFentuShare(TemplateEditActivity.this, bitmap);
                            Bundle bundle = new Bundle();
                            bundle.putString("beChooseBit", file1.getAbsolutePath());
                            skipActivityforClass(TemplateEditActivity.this, LookLargeActivity.class, bundle);
                        }
                    }
                }
            }
        }).launch();
    }

    /**
     * Builds the cells for the grid modes: each background is loaded from its URL or file, and its
     * cell's text snapshot is laid over it. A bitmap already stored in temp9cutList (album pick or
     * committed blur) is used as the base instead of the loaded background.
     */
    public class MergeTextThread extends Thread {
        List<String> paths;

        public MergeTextThread(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public void run() {
            // paths is beChoosedPath, whose size equals the template's background count in
            // NO_TEMPLATE mode. Each index i also reads textBit i and writes temp9cutList i.
            for (int i = 0; i < paths.size(); i++) {
                Bitmap bitmap;
                // For a String, subSequence returns a String, so equals compares text just as
                // substring would.
                if (paths.get(i).subSequence(0, 4).equals("http")) {
                    bitmap = BitmapUtils.loadBitmap(paths.get(i));
                } else {
                    bitmap = BitmapFactory.decodeFile(paths.get(i));
                }
                // A background that did not load has nothing to merge: the cut ends and its dialog goes.
                if (bitmap == null) {
                    DialogUtils.dismissProgressDialog(progressDialog);
                    return;
                }
                bitmap = BitmapUtils.overlayBitmap(bitmap, textBit.get(i));
                // The background is still loaded and checked above even when an edited bitmap
                // replaces it here, so a failed download ends the cut even for an edited cell.
                if (temp9cutList.get(i) != null) {
                    bitmap = BitmapUtils.overlayBitmap(temp9cutList.get(i), textBit.get(i));
                }
                temp9cutList.set(i, bitmap);
            }
            // Only one message is sent, after all cells are built; imageHandler then processes the
            // whole list.
            imageHandler.sendEmptyMessage(0);
            destroyThread(this);
        }
    }

    /**
     * Each caller passes itself from inside its own run, so the state is RUNNABLE. The worker
     * therefore sleeps 500 ms and then sets its own interrupt flag, after which run simply
     * continues. NineCutThread calls this before sending its message, which delays the main-thread
     * step by that pause.
     */
    private void destroyThread(Thread thread) {
        try {
            if (thread != null) {

                if (Thread.State.RUNNABLE == thread.getState()) {
                    try {
                        Thread.sleep(500);
                        thread.interrupt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result-code checks come first, so RESULT_CODE_BACK is handled whatever the request
        // code was.
        if (data != null && null != data.getExtras()) {
            if (resultCode == ImagePicker.RESULT_CODE_BACK) {
                //原图按钮
                isOrigin = data.getBooleanExtra("isOrigin", false);
            } else if (requestCode == TO_HIDE_REDPACKET && resultCode == 8) {
                // The red-packet result is handed to mHandler rather than used directly;
                // makeShareImage then splits it into a link and a message.
                String hide_red_url = data.getStringExtra("shareUrl");
                if (StringUtils.isValid(hide_red_url, true)) {
                    Message message = new Message();
                    message.obj = hide_red_url;
                    message.what = 0;
                    mHandler.sendMessage(message);
                }

            } else if (data.getSerializableExtra("extra_result_items") != null) {
                // Only the first selected item is used, and isHideImag decides whether it becomes
                // the cell background or the hidden content.
                ArrayList<com.lzy.imagepicker.bean.ImageItem> images = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images.size() > 0) {
                    ALBUM_PATh = images.get(0).path;
                    if (!isHideImag) {
                        setAlbumIn9Cut();
                    } else {
                        setHideImageData();
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            // A camera result carries no extras, so the file comes from the picker's own record of
            // the photo it asked the camera to write.
            if (imagePicker.getTakeImageFile() != null) {
                com.lzy.imagepicker.ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
                String imagePath = imagePicker.getTakeImageFile().getAbsolutePath();
                com.lzy.imagepicker.bean.ImageItem imageItem = new com.lzy.imagepicker.bean.ImageItem();
                imageItem.path = imagePath;
                imagePicker.clearSelectedImages();
                // The photo becomes the picker's only selection, which the crop screen started
                // below works on.
                imagePicker.addSelectedImageItem(0, imageItem, true);
                if (imagePicker.isCrop()) {
                    startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);
                }
            } else {
                Toast.makeText(this, "对不起主人，有时会获取不到图片路径,请重新试下", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //设置隐藏图的数据
    private void setHideImageData() {

        // Shows the selected cell's icon according to HIDE_TYPE and records ALBUM_PATh as that
        // cell's hidden content. Since album and share-card paths carry no "http" marker,
        // imageHandler merges them onto the cell. With BECHOOSE_POSITON at -1, neither step runs.
        switch (BECHOOSE_POSITON) {
            case 1:
                if (HIDE_TYPE == HIDE_IMAGE) {
                    iv9cutOneHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                } else if (HIDE_TYPE == HIDE_REDPACKET) {
                    iv9cutOneHide.setImageDrawable(getResources().getDrawable(R.drawable.hongbao_icon));
                }
                iv9cutOneHide.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (HIDE_TYPE == HIDE_IMAGE) {
                    iv9cutTwoHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                } else if (HIDE_TYPE == HIDE_REDPACKET) {
                    iv9cutTwoHide.setImageDrawable(getResources().getDrawable(R.drawable.hongbao_icon));
                }
                iv9cutTwoHide.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (HIDE_TYPE == HIDE_IMAGE) {
                    iv9cutThreeHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                } else if (HIDE_TYPE == HIDE_REDPACKET) {
                    iv9cutThreeHide.setImageDrawable(getResources().getDrawable(R.drawable.hongbao_icon));
                }
                iv9cutThreeHide.setVisibility(View.VISIBLE);
                break;
            case 4:
                if (HIDE_TYPE == HIDE_IMAGE) {
                    iv9cutFourHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                } else if (HIDE_TYPE == HIDE_REDPACKET) {
                    iv9cutFourHide.setImageDrawable(getResources().getDrawable(R.drawable.hongbao_icon));
                }
                iv9cutFourHide.setVisibility(View.VISIBLE);
                break;
            case 5:
                if (HIDE_TYPE == HIDE_IMAGE) {
                    iv9cutFiveHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                } else if (HIDE_TYPE == HIDE_REDPACKET) {
                    iv9cutFiveHide.setImageDrawable(getResources().getDrawable(R.drawable.hongbao_icon));
                }
                iv9cutFiveHide.setVisibility(View.VISIBLE);
                break;
            case 6:
                if (HIDE_TYPE == HIDE_IMAGE) {
                    iv9cutSixHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                } else if (HIDE_TYPE == HIDE_REDPACKET) {
                    iv9cutSixHide.setImageDrawable(getResources().getDrawable(R.drawable.hongbao_icon));
                }
                iv9cutSixHide.setVisibility(View.VISIBLE);
                break;
            case 7:
                if (HIDE_TYPE == HIDE_IMAGE) {
                    iv9cutSevenHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                } else if (HIDE_TYPE == HIDE_REDPACKET) {
                    iv9cutSevenHide.setImageDrawable(getResources().getDrawable(R.drawable.hongbao_icon));
                }
                iv9cutSevenHide.setVisibility(View.VISIBLE);
                break;
            case 8:
                if (HIDE_TYPE == HIDE_IMAGE) {
                    iv9cutEightHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                } else if (HIDE_TYPE == HIDE_REDPACKET) {
                    iv9cutEightHide.setImageDrawable(getResources().getDrawable(R.drawable.hongbao_icon));
                }
                iv9cutEightHide.setVisibility(View.VISIBLE);
                break;
            case 9:
                if (HIDE_TYPE == HIDE_IMAGE) {
                    iv9cutNineHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_hide_icon));
                } else if (HIDE_TYPE == HIDE_REDPACKET) {
                    iv9cutNineHide.setImageDrawable(getResources().getDrawable(R.drawable.hongbao_icon));
                }
                iv9cutNineHide.setVisibility(View.VISIBLE);
                break;
        }
        // This relies on hideStoreImgList having nine entries, which only setTemplterData
        // provides.
        if (BECHOOSE_POSITON != -1)
            hideStoreImgList.set(BECHOOSE_POSITON - 1, ALBUM_PATh);
    }

    //显示隐藏图的数据监听
    private void setHideListener() {
        // A template whose hide list is non-null, even an empty one, refuses both options. Option
        // 1 hides an album image, and any other option hides a red packet, which requires a login.
        buttomHidePop.setOnHideOptionListener(new HidePopup.OnHideOptionListener() {
            @Override
            public void onHideOptionSelected(int pos) {
                if (beChooseTempList.getHideImgs() != null) {
                    Toast.makeText(TemplateEditActivity.this, "该模板不支持藏图，藏红包", Toast.LENGTH_SHORT).show();
                } else if (pos == 1) {
                    // setHideImageData reads HIDE_TYPE only after the user picks an image from the
                    // album popup, so assigning it after the album starts loading still takes
                    // effect.
                    isHideImag = true;
                    setAlbumData(1);
                    buttomHidePop.dismiss();
                    HIDE_TYPE = HIDE_IMAGE;
                } else if (!MyApplication.isLogin()) {
                    // The login screen is opened with no result handling, so the user must choose
                    // the option again after logging in.
                    Toast.makeText(TemplateEditActivity.this, "未登陆，无法藏红包", Toast.LENGTH_SHORT).show();
                    skipActivityforClass(TemplateEditActivity.this, LoginActivity.class, null);
                } else {
                    // The outcome returns through onActivityResult with request code
                    // TO_HIDE_REDPACKET and result code 8.
                    Intent intent = new Intent(TemplateEditActivity.this, HideRedActivity.class);
                    startActivityForResult(intent, TO_HIDE_REDPACKET);
                    buttomHidePop.dismiss();
                    HIDE_TYPE = HIDE_REDPACKET;
                }
            }
        });
    }

    //将选中的图片显示到应用的位置
    private void setAlbumIn9Cut() {
        // In the grid modes Glide shows a low-resolution thumbnail first, while the full decoded
        // file is squared and stored in temp9cutList. That stored bitmap is what MergeTextThread
        // uses as the cell's base.
        if (TEMPLATE_NUM == NO_TEMPLATE || TEMPLATE_NUM == HAVE_NINE_TEMPLATE) {
            switch (BECHOOSE_POSITON) {
                case 1:
                    Glide.with(this).load(ALBUM_PATh).thumbnail(0.1f).into(piv9cutOneBg);
                    temp9cutList.set(0, BitmapUtils.toSquare(BitmapFactory.decodeFile(ALBUM_PATh)));
                    break;
                case 2:
                    Glide.with(this).load(ALBUM_PATh).thumbnail(0.1f).into(piv9cutTwoBg);
                    temp9cutList.set(1, BitmapUtils.toSquare(BitmapFactory.decodeFile(ALBUM_PATh)));
                    break;
                case 3:
                    Glide.with(this).load(ALBUM_PATh).thumbnail(0.1f).into(piv9cutThreeBg);
                    temp9cutList.set(2, BitmapUtils.toSquare(BitmapFactory.decodeFile(ALBUM_PATh)));
                    break;
                case 4:
                    Glide.with(this).load(ALBUM_PATh).thumbnail(0.1f).into(piv9cutFourBg);
                    temp9cutList.set(3, BitmapUtils.toSquare(BitmapFactory.decodeFile(ALBUM_PATh)));
                    break;
                case 5:
                    Glide.with(this).load(ALBUM_PATh).thumbnail(0.1f).into(piv9cutFiveBg);
                    temp9cutList.set(4, BitmapUtils.toSquare(BitmapFactory.decodeFile(ALBUM_PATh)));
                    break;
                case 6:
                    Glide.with(this).load(ALBUM_PATh).thumbnail(0.1f).into(piv9cutSixBg);
                    temp9cutList.set(5, BitmapUtils.toSquare(BitmapFactory.decodeFile(ALBUM_PATh)));
                    break;
                case 7:
                    Glide.with(this).load(ALBUM_PATh).thumbnail(0.1f).into(piv9cutSevenBg);
                    temp9cutList.set(6, BitmapUtils.toSquare(BitmapFactory.decodeFile(ALBUM_PATh)));
                    break;
                case 8:
                    Glide.with(this).load(ALBUM_PATh).thumbnail(0.1f).into(piv9cutEightBg);
                    temp9cutList.set(7, BitmapUtils.toSquare(BitmapFactory.decodeFile(ALBUM_PATh)));
                    break;
                case 9:
                    Glide.with(this).load(ALBUM_PATh).thumbnail(0.1f).into(piv9cutNineBg);
                    temp9cutList.set(8, BitmapUtils.toSquare(BitmapFactory.decodeFile(ALBUM_PATh)));
                    break;
            }
            // In NO_TEMPLATE mode beChoosedPath has one entry per background URL, so the index is
            // in range only when the template had at least BECHOOSE_POSITON backgrounds.
            if (BECHOOSE_POSITON != -1)
                beChoosedPath.set(BECHOOSE_POSITON - 1, ALBUM_PATh);

        } else {
            // Single mode ignores the selected cell: the image replaces the one background, and
            // NineCutThread re-cuts it from beChoosedPath index 0.
            Glide.with(this).load(ALBUM_PATh).thumbnail(0.1f).into(pivOotemp);
            beChoosedPath.set(0, ALBUM_PATh);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, since each request asks for a single permission.
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Building the data source starts the album load, which ends in onImagesLoaded.
                if (imageData == null) {
                    imageData = new ImageDataSource(this, null, this);
                }
            } else {
                Toast.makeText(this, "权限被禁止，无法选择本地图片", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // Granting the camera permission goes straight on to taking the picture, the step
            // setAlbumData(2) would have taken.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
            } else {
                Toast.makeText(this, "权限被禁止，无法打开相机", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Receives the red-packet string posted from onActivityResult and builds the share card on the
     * main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    String str = (String) msg.obj;
                    makeShareImage(str);
                }
                break;
            }
        }
    };
    /**
     * These are kept as fields so the asynchronous avatar callback in makeShareImage can reach
     * them after that method has returned.
     */
    CircleImageView civ_heardView;
    FrameLayout my_red;


    //制作分享的图片
    private void makeShareImage(String shareUrl) {
        // Shows the share popup, builds an offscreen card with the user's name, message, QR code
        // and avatar, and saves the card as a file whose path goes into ALBUM_PATh. The popup's
        // share action then calls setHideImageData, which records that path as the selected cell's
        // hidden content.
        SharePopup popup = new SharePopup(this);
        popup.showAtLocation(ll9cutMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        DisplayMetrics disPlay = new DisplayMetrics();
        TemplateEditActivity.this.getWindowManager().getDefaultDisplay().getMetrics(disPlay);
        int wiPx = disPlay.widthPixels;
        int heHight = disPlay.heightPixels;
        View v = LayoutInflater.from(this).inflate(R.layout.redpacket_im_lay, null);
        // An inflated view that is never attached has zero size, so it is laid out at screen width
        // before any part of it is drawn to a bitmap.
        layoutView(v, wiPx, heHight);
        civ_heardView = (CircleImageView) v.findViewById(R.id.civ_headView);
        my_red = (FrameLayout) v.findViewById(R.id.fl_myred);
        TextView tv_name = (TextView) v.findViewById(R.id.tv_redpacket_name);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_redpacket_content);
        ImageView iv_imgBg = (ImageView) v.findViewById(R.id.iv_zxing_bg);

        tv_name.setText(MyApplication.getMyUserInfo().getUserName());
        // The string is split at "ABC" into link and message: "u1ABChello" gives the link "u1" and
        // the message "hello". Without "ABC", shares[1] throws ArrayIndexOutOfBoundsException.
        String[] shares = shareUrl.split("ABC");
        String share_url = shares[0];
        String content = shares[1];
        tv_content.setText(content);
        // The QR code encodes only the link part, drawn at 500 by 500 pixels.
        iv_imgBg.setImageBitmap(QrCodeUtils.generateQrCode(this, share_url, 500, 500));
        String imgUrl = MyApplication.getMyUserInfo().getAvatar();
        // The Glide branch captures the card only when the avatar arrives, so until then
        // ALBUM_PATh still holds its earlier value. The else branch captures the card immediately,
        // using the bundled icon.
        if (StringUtils.isValid(MyApplication.getMyUserInfo().getAvatar(), true) || imgUrl.equals("/0")) {
            Glide.with(this).load(MyApplication.getMyUserInfo().getAvatar()).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                    civ_heardView.setImageBitmap(bitmap);
                    // The captured bitmap is of my_red, while the null check that follows tests
                    // the avatar bitmap.
                    Bitmap b = BitmapUtils.getViewBitmap(my_red);
                    if (bitmap != null) {
                        ALBUM_PATh = BitmapUtils.saveBitmapToFentuShare(TemplateEditActivity.this, b).getAbsolutePath();
                    } else {
                        Toast.makeText(TemplateEditActivity.this, "bitmap为空", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        } else {

            civ_heardView.setImageDrawable(getResources().getDrawable(R.drawable.icon_demo));
            ALBUM_PATh = BitmapUtils.saveBitmapToFentuShare(TemplateEditActivity.this, BitmapUtils.getViewBitmap(my_red)).getAbsolutePath();
        }


        v.setDrawingCacheEnabled(false);
        // Sharing only records the card as hidden content; the card file itself was already
        // written above.
        popup.setOnShareListener(new SharePopup.OnShareListener() {
            @Override
            public void onShare() {
                setHideImageData();
            }
        });
    }


    @Override
    public void onImagesLoaded(final List<com.lzy.imagepicker.bean.ImageFolder> folders) {
        // Any earlier album popup is closed so only one stays open after repeated loads.
        if (albumPop != null) {
            albumPop.dismiss();
            albumPop = null;
        }
        albumPop = new AlbumPopup(this, folders);
        albumPop.showAtLocation(ll9cutMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        albumPop.setOnAlbumItemListener(new AlbumPopup.OnAlbumItemListener() {
            @Override
            public void onAlbumItemClick(int pos) {
                // Position 0 is the camera entry; any other position pos reads images.get(pos) of
                // the first folder, so the list entry at index 0 is never chosen through this
                // path.
                if (pos == 0) {
                    setAlbumData(2);
                    albumPop.dismiss();
                } else if (StringUtils.isValid(folders.get(0).images.get(pos).path, true)) {
                    // isHideImag routes the pick exactly as a picker result would in
                    // onActivityResult.
                    ALBUM_PATh = folders.get(0).images.get(pos).path;

                    if (!isHideImag) {
                        setAlbumIn9Cut();
                    } else {
                        setHideImageData();
                    }
                }
            }
        });
        albumPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // imageData is non-null here, because this popup exists only after an
                // ImageDataSource has delivered its folders.
                if (!albumPop.isShowing()) {
                    imageData.Desty();
                }
            }
        });
    }


    private void setAlbumData(int AlbumType) {
        if (AlbumType == 1) {
            // Storage permission is checked only above JELLY_BEAN; older versions build the data
            // source at once.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    imageData = new ImageDataSource(this, null, this);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
                }
            } else {
                imageData = new ImageDataSource(this, null, this);
            }
        } else {
            // Any type other than 1 opens the camera, after requesting permission if it has not
            // been granted.
            if (!checkPermission(Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            } else {
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
            }
        }
    }

    //九宫格模糊操作
    private void setImageVague() {
        // The backgrounds are captured once, when the popup opens, and each slider change blurs
        // from these captures rather than from the previous blur.
        final Bitmap bmpOotemp = BitmapUtils.getViewBitmap(pivOotemp);
        final Bitmap bmpOne = BitmapUtils.getViewBitmap(piv9cutOneBg);
        final Bitmap bmpTwo = BitmapUtils.getViewBitmap(piv9cutTwoBg);
        final Bitmap bmpThree = BitmapUtils.getViewBitmap(piv9cutThreeBg);
        final Bitmap bmpFour = BitmapUtils.getViewBitmap(piv9cutFourBg);
        final Bitmap bmpFive = BitmapUtils.getViewBitmap(piv9cutFiveBg);
        final Bitmap bmpSix = BitmapUtils.getViewBitmap(piv9cutSixBg);
        final Bitmap bmpSeven = BitmapUtils.getViewBitmap(piv9cutSevenBg);
        final Bitmap bmpEight = BitmapUtils.getViewBitmap(piv9cutEightBg);
        final Bitmap bmpNine = BitmapUtils.getViewBitmap(piv9cutNineBg);
        // Inside this listener, progress is the slider value, which shadows the ProgressDialog
        // field of the same name.
        buttomVaguePop.setOnVagueLevelListener(new VaguePopup.OnVagueLevelListener() {
            @Override
            public void onVagueLevelChanged(int progress) {
                // Single mode blurs the whole background and writes it to a file whose path
                // replaces beChoosedPath index 0, so NineCutThread cuts the blurred image.
                if (TEMPLATE_NUM == HAVE_ONE_TEMPLATE) {
                    pivOotemp.setImageBitmap(BlurUtil.blur(bmpOotemp, progress, false));
                    // Levels of 3 or below change only the display; a later cut uses the last
                    // committed version. For example, slider value 2 is shown but not kept, while
                    // 5 is kept.
                    if (progress > 3) {
                        File file = BitmapUtils.saveBitmapToFentuShare(TemplateEditActivity.this, BitmapUtils.getViewBitmap(pivOotemp));
                        beChoosedPath.set(0, file.getAbsolutePath());
                    }
                } else if (TEMPLATE_NUM == NO_TEMPLATE || TEMPLATE_NUM == HAVE_NINE_TEMPLATE) {
                    // With no cell selected (-1), no case matches and the slider changes nothing.
                    switch (BECHOOSE_POSITON) {
                        case 1:
                            piv9cutOneBg.setImageBitmap(BlurUtil.blur(bmpOne, progress, false));
                            if (progress > 3) {
                                Bitmap captureView = BitmapUtils.getViewBitmap(piv9cutOneBg);
                                temp9cutList.set(0, captureView);
                            }
                            break;
                        case 2:
                            piv9cutTwoBg.setImageBitmap(BlurUtil.blur(bmpTwo, progress, false));
                            if (progress > 3) {
                                Bitmap captureView = BitmapUtils.getViewBitmap(piv9cutTwoBg);
                                temp9cutList.set(1, captureView);
                            }
                            break;
                        case 3:
                            piv9cutThreeBg.setImageBitmap(BlurUtil.blur(bmpThree, progress, false));
                            if (progress > 3) {
                                Bitmap captureView = BitmapUtils.getViewBitmap(piv9cutThreeBg);
                                temp9cutList.set(2, captureView);
                            }
                            break;
                        case 4:
                            piv9cutFourBg.setImageBitmap(BlurUtil.blur(bmpFour, progress, false));
                            if (progress > 3) {
                                Bitmap captureView = BitmapUtils.getViewBitmap(piv9cutFourBg);
                                temp9cutList.set(3, captureView);
                            }
                            break;
                        case 5:
                            piv9cutFiveBg.setImageBitmap(BlurUtil.blur(bmpFive, progress, false));
                            if (progress > 3) {
                                Bitmap captureView = BitmapUtils.getViewBitmap(piv9cutFiveBg);
                                temp9cutList.set(4, captureView);
                            }
                            break;
                        case 6:
                            piv9cutSixBg.setImageBitmap(BlurUtil.blur(bmpSix, progress, false));
                            if (progress > 3) {
                                Bitmap captureView = BitmapUtils.getViewBitmap(piv9cutSixBg);
                                temp9cutList.set(5, captureView);
                            }
                            break;
                        case 7:
                            piv9cutSevenBg.setImageBitmap(BlurUtil.blur(bmpSeven, progress, false));
                            if (progress > 3) {
                                Bitmap captureView = BitmapUtils.getViewBitmap(piv9cutSevenBg);
                                temp9cutList.set(6, captureView);
                            }
                            break;
                        case 8:
                            piv9cutEightBg.setImageBitmap(BlurUtil.blur(bmpEight, progress, false));
                            if (progress > 3) {
                                Bitmap captureView = BitmapUtils.getViewBitmap(piv9cutEightBg);
                                temp9cutList.set(7, captureView);
                            }
                            break;
                        case 9:
                            piv9cutNineBg.setImageBitmap(BlurUtil.blur(bmpNine, progress, false));
                            if (progress > 3) {
                                Bitmap captureView = BitmapUtils.getViewBitmap(piv9cutNineBg);
                                temp9cutList.set(8, captureView);
                            }
                            break;
                    }
                }

            }
        });
    }

    /**
     * This only checks the current grant; callers request the permission themselves when it is
     * missing.
     */
    public boolean checkPermission(@NonNull String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both background and image are cleared on every listed view, including hide icons and click
     * layers. pivOotemp is not in viewList and keeps its picture.
     */
    private void clearAllView() {
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setBackground(null);
            viewList.get(i).setImageDrawable(null);
        }
        // Texts are emptied and made non-clickable, so a new template starts with no leftover
        // captions.
        for (int i = 0; i < textList.size(); i++) {
            textList.get(i).setText(null);
            textList.get(i).setClickable(false);
        }
    }

    //根据模板切图的数量 ，设置布局显示
    private void setNineCutView() {
        // This closes the loading dialog opened by initView, but also runs on every later template
        // change, when that dialog is already gone.
        DialogUtils.dismissProgressDialog(progress);
        clearAllView();
        temp9cutList.clear();
        for (int i = 0; i < 9; i++) {
            temp9cutList.add(i, null);
        }
        // This mode loads nine separate backgrounds, so bgUrls must contain at least nine entries.
        if (TEMPLATE_NUM == NO_TEMPLATE) {
            setViewVisibility(true);
            List<String> bUrls = beChooseTempList.getBgUrls();
            Glide.with(this).load(bUrls.get(0)).thumbnail(0.1f).into(piv9cutOneBg);
            Glide.with(this).load(bUrls.get(1)).thumbnail(0.1f).into(piv9cutTwoBg);
            Glide.with(this).load(bUrls.get(2)).thumbnail(0.1f).into(piv9cutThreeBg);
            Glide.with(this).load(bUrls.get(3)).thumbnail(0.1f).into(piv9cutFourBg);
            Glide.with(this).load(bUrls.get(4)).thumbnail(0.1f).into(piv9cutFiveBg);
            Glide.with(this).load(bUrls.get(5)).thumbnail(0.1f).into(piv9cutSixBg);
            Glide.with(this).load(bUrls.get(6)).thumbnail(0.1f).into(piv9cutSevenBg);
            Glide.with(this).load(bUrls.get(7)).thumbnail(0.1f).into(piv9cutEightBg);
            Glide.with(this).load(bUrls.get(8)).thumbnail(0.1f).into(piv9cutNineBg);
        } else if (TEMPLATE_NUM == HAVE_ONE_TEMPLATE) {
            setViewVisibility(false);
            List<String> bUrls = beChooseTempList.getBgUrls();
            // One specific background URL is shown from a bundled drawable instead of being
            // downloaded.
            if (bUrls.get(0).equals("http://cdn.example/2017/05/31/917e67ec4057322f8017002a8692ac79.jpg")) {
                Glide.with(this).load(Integer.valueOf(R.drawable.show_bg_one)).thumbnail(0.1f).centerCrop().into(pivOotemp);
            } else {
                // A template with this name makes its own URL the current ALBUM_PATh. For other
                // names, an image picked earlier in single mode stays on screen across template
                // changes.
                if (beChooseTempList.getName().equals("imageEditFragemt")) {
                    ALBUM_PATh = bUrls.get(0);
                }
                if (StringUtils.isValid(ALBUM_PATh, true)) {
                    Glide.with(this).load(ALBUM_PATh).thumbnail(0.1f).centerCrop().into(pivOotemp);
                } else {
                    Glide.with(this).load(bUrls.get(0)).thumbnail(0.1f).centerCrop().into(pivOotemp);
                }
            }
            // Only the first image template is used as the overlay, and only when its URL is
            // valid.
            List<templateList.ResultsBean.ImgTemplatesBean> imgTemplates = beChooseTempList.getImgTemplates();
            if (null != imgTemplates && imgTemplates.size() != 0) {
                String imgUrl = imgTemplates.get(0).getImgUrl();
                if (StringUtils.isValid(imgUrl, true)) {
                    Glide.with(this).load(imgUrl).thumbnail(0.1f).into(ivOotempTemp);
                }
            }
        } else if (TEMPLATE_NUM == HAVE_NINE_TEMPLATE) {
            // This mode needs nine image templates, because indexes 0 through 8 are read without a
            // size check.
            setViewVisibility(true);
            List<templateList.ResultsBean.ImgTemplatesBean> imgTemplates = beChooseTempList.getImgTemplates();
            if (StringUtils.isValid(imgTemplates.get(0).getImgUrl(), true)) {
                Glide.with(this).load(imgTemplates.get(0).getImgUrl()).into(iv9cutOneTemp);
            }
            if (StringUtils.isValid(imgTemplates.get(1).getImgUrl(), true)) {
                Glide.with(this).load(imgTemplates.get(1).getImgUrl()).into(iv9cutTwoTemp);
            }
            if (StringUtils.isValid(imgTemplates.get(2).getImgUrl(), true)) {
                Glide.with(this).load(imgTemplates.get(2).getImgUrl()).into(iv9cutThreeTemp);
            }
            if (StringUtils.isValid(imgTemplates.get(3).getImgUrl(), true)) {
                Glide.with(this).load(imgTemplates.get(3).getImgUrl()).into(iv9cutFourTemp);
            }
            if (StringUtils.isValid(imgTemplates.get(4).getImgUrl(), true)) {
                Glide.with(this).load(imgTemplates.get(4).getImgUrl()).into(iv9cutFiveTemp);
            }
            if (StringUtils.isValid(imgTemplates.get(5).getImgUrl(), true)) {
                Glide.with(this).load(imgTemplates.get(5).getImgUrl()).into(iv9cutSixTemp);
            }
            if (StringUtils.isValid(imgTemplates.get(6).getImgUrl(), true)) {
                Glide.with(this).load(imgTemplates.get(6).getImgUrl()).into(iv9cutSevenTemp);
            }
            if (StringUtils.isValid(imgTemplates.get(7).getImgUrl(), true)) {
                Glide.with(this).load(imgTemplates.get(7).getImgUrl()).into(iv9cutEightTemp);
            }
            if (StringUtils.isValid(imgTemplates.get(8).getImgUrl(), true)) {
                Glide.with(this).load(imgTemplates.get(8).getImgUrl()).into(iv9cutNineTemp);
            }
        }

    }

    //图片显示不显示
    private void setViewVisibility(boolean visible) {
        // The grid modes show all nine background views and single mode hides them, leaving
        // pivOotemp for the single background.
        if (visible) {
            piv9cutOneBg.setVisibility(View.VISIBLE);
            piv9cutTwoBg.setVisibility(View.VISIBLE);
            piv9cutThreeBg.setVisibility(View.VISIBLE);
            piv9cutFourBg.setVisibility(View.VISIBLE);
            piv9cutFiveBg.setVisibility(View.VISIBLE);
            piv9cutSixBg.setVisibility(View.VISIBLE);
            piv9cutSevenBg.setVisibility(View.VISIBLE);
            piv9cutEightBg.setVisibility(View.VISIBLE);
            piv9cutNineBg.setVisibility(View.VISIBLE);
        } else {
            piv9cutOneBg.setVisibility(View.GONE);
            piv9cutTwoBg.setVisibility(View.GONE);
            piv9cutThreeBg.setVisibility(View.GONE);
            piv9cutFourBg.setVisibility(View.GONE);
            piv9cutFiveBg.setVisibility(View.GONE);
            piv9cutSixBg.setVisibility(View.GONE);
            piv9cutSevenBg.setVisibility(View.GONE);
            piv9cutEightBg.setVisibility(View.GONE);
            piv9cutNineBg.setVisibility(View.GONE);
        }
    }

    //所有的图片及模板都添加进集合中，方便统一处理
    private void addAllView() {
        // Called once from initView; a second call would append duplicates and shift nothing else,
        // because all later lookups use the first nine entries of each per-cell list.
        viewList.add(ivOotempTemp);
        viewList.add(piv9cutOneBg);
        viewList.add(iv9cutOneTemp);
        viewList.add(iv9cutOneHide);
        viewList.add(iv9cutOneOnClick);
        textList.add(tv9cutOneTv);
        viewList.add(piv9cutTwoBg);
        viewList.add(iv9cutTwoTemp);
        viewList.add(iv9cutTwoHide);
        viewList.add(iv9cutTwoOnClick);
        textList.add(tv9cutTwoTv);
        viewList.add(piv9cutThreeBg);
        viewList.add(iv9cutThreeTemp);
        viewList.add(iv9cutThreeHide);
        viewList.add(iv9cutThreeOnClick);
        textList.add(tv9cutThreeTv);
        viewList.add(piv9cutFourBg);
        viewList.add(iv9cutFourTemp);
        viewList.add(iv9cutFourHide);
        viewList.add(iv9cutFourOnClick);
        textList.add(tv9cutFourTv);
        viewList.add(piv9cutFiveBg);
        viewList.add(iv9cutFiveTemp);
        viewList.add(iv9cutFiveHide);
        viewList.add(iv9cutFiveOnClick);
        textList.add(tv9cutFiveTv);
        viewList.add(piv9cutSixBg);
        viewList.add(iv9cutSixTemp);
        viewList.add(iv9cutSixHide);
        viewList.add(iv9cutSixOnClick);
        textList.add(tv9cutSixTv);
        viewList.add(piv9cutSevenBg);
        viewList.add(iv9cutSevenTemp);
        viewList.add(iv9cutSevenHide);
        viewList.add(iv9cutSevenOnClick);
        textList.add(tv9cutSevenTv);
        viewList.add(piv9cutEightBg);
        viewList.add(iv9cutEightTemp);
        viewList.add(iv9cutEightHide);
        viewList.add(iv9cutEightOnClick);
        textList.add(tv9cutEightTv);
        viewList.add(piv9cutNineBg);
        viewList.add(iv9cutNineTemp);
        viewList.add(iv9cutNineHide);
        viewList.add(iv9cutNineOnClick);
        textList.add(tv9cutNineTv);

        // The position in this list is what the hide-icon branch of onClick turns into a cell
        // number.
        frameLayoutList.add(fl9cutOne);
        frameLayoutList.add(fl9cutTwo);
        frameLayoutList.add(fl9cutThree);
        frameLayoutList.add(fl9cutFour);
        frameLayoutList.add(fl9cutFive);
        frameLayoutList.add(fl9cutSix);
        frameLayoutList.add(fl9cutSeven);
        frameLayoutList.add(fl9cutEight);
        frameLayoutList.add(fl9cutNine);

        // These are drawn into textBit by getHideImageData, so their order must match textList.
        textFather.add(flTexeOne);
        textFather.add(flTexeTwo);
        textFather.add(flTexeThree);
        textFather.add(flTexeFour);
        textFather.add(flTexeFive);
        textFather.add(flTexeSix);
        textFather.add(flTexeSeven);
        textFather.add(flTexeEight);
        textFather.add(flTexeNine);

    }

    /**
     * All five buttons get their unselected icon and color; onClick re-highlights the tapped one
     * right after.
     */
    private void setButtonBg() {
        imTemplate.setImageDrawable(getResources().getDrawable(R.drawable.edit_bottom_template));
        tvTemplate.setTextColor(getResources().getColor(R.color.text_color));

        imEditAlbum.setImageDrawable(getResources().getDrawable(R.drawable.edit_bottom_album));
        tvEditAlbum.setTextColor(getResources().getColor(R.color.text_color));

        imEditHide.setImageDrawable(getResources().getDrawable(R.drawable.edit_bottom_hide));
        tvEditHide.setTextColor(getResources().getColor(R.color.text_color));

        imEditText.setImageDrawable(getResources().getDrawable(R.drawable.edit_bottom_text));
        tvEditText.setTextColor(getResources().getColor(R.color.text_color));

        imEditVague.setImageDrawable(getResources().getDrawable(R.drawable.home_bottom_vague));
        tvEditVague.setTextColor(getResources().getColor(R.color.text_color));
    }

    //九格图片显示，模板选中与取消显示
    private void showFrame() {
        // Every click layer is un-highlighted and made clickable first, so exactly one cell stays
        // highlighted afterwards.
        iv9cutOneOnClick.setBackground(null);
        iv9cutOneOnClick.setClickable(true);
        iv9cutTwoOnClick.setBackground(null);
        iv9cutTwoOnClick.setClickable(true);
        iv9cutThreeOnClick.setBackground(null);
        iv9cutThreeOnClick.setClickable(true);
        iv9cutFourOnClick.setBackground(null);
        iv9cutFourOnClick.setClickable(true);
        iv9cutFiveOnClick.setBackground(null);
        iv9cutFiveOnClick.setClickable(true);
        iv9cutSixOnClick.setBackground(null);
        iv9cutSixOnClick.setClickable(true);
        iv9cutSevenOnClick.setBackground(null);
        iv9cutSevenOnClick.setClickable(true);
        iv9cutEightOnClick.setBackground(null);
        iv9cutEightOnClick.setClickable(true);
        iv9cutNineOnClick.setBackground(null);
        iv9cutNineOnClick.setClickable(true);
        // Text focus is cleared on every cell so editing does not stay in a cell that is no longer
        // selected.
        for (int i = 0; i < textList.size(); i++) {
            textList.get(i).clearFocus();
        }
        // The selected layer stops being clickable, so it no longer consumes touches; its text
        // view becomes the target for the text popup.
        switch (BECHOOSE_POSITON) {
            case 1:
                iv9cutOneOnClick.setBackground(getResources().getDrawable(R.drawable.edit_selected));
                iv9cutOneOnClick.setClickable(false);
                beChooseEt = tv9cutOneTv;
                break;
            case 2:
                iv9cutTwoOnClick.setBackground(getResources().getDrawable(R.drawable.edit_selected));
                iv9cutTwoOnClick.setClickable(false);
                beChooseEt = tv9cutTwoTv;
                break;
            case 3:
                iv9cutThreeOnClick.setBackground(getResources().getDrawable(R.drawable.edit_selected));
                iv9cutThreeOnClick.setClickable(false);
                beChooseEt = tv9cutThreeTv;
                break;
            case 4:
                iv9cutFourOnClick.setBackground(getResources().getDrawable(R.drawable.edit_selected));
                iv9cutFourOnClick.setClickable(false);
                beChooseEt = tv9cutFourTv;
                break;
            case 5:
                iv9cutFiveOnClick.setBackground(getResources().getDrawable(R.drawable.edit_selected));
                iv9cutFiveOnClick.setClickable(false);
                beChooseEt = tv9cutFiveTv;
                break;
            case 6:
                iv9cutSixOnClick.setBackground(getResources().getDrawable(R.drawable.edit_selected));
                iv9cutSixOnClick.setClickable(false);
                beChooseEt = tv9cutSixTv;
                break;
            case 7:
                iv9cutSevenOnClick.setBackground(getResources().getDrawable(R.drawable.edit_selected));
                iv9cutSevenOnClick.setClickable(false);
                beChooseEt = tv9cutSevenTv;
                break;
            case 8:
                iv9cutEightOnClick.setBackground(getResources().getDrawable(R.drawable.edit_selected));
                iv9cutEightOnClick.setClickable(false);
                beChooseEt = tv9cutEightTv;
                break;
            case 9:
                iv9cutNineOnClick.setBackground(getResources().getDrawable(R.drawable.edit_selected));
                iv9cutNineOnClick.setClickable(false);
                beChooseEt = tv9cutNineTv;
                break;
        }
        // An open text popup is retargeted so further edits go to the newly selected cell.
        if (buttomTextPop != null) {
            buttomTextPop.setTargetEditText(beChooseEt);
        }
    }

    private void layoutView(View v, int widthPixels, int heightPixels) {
        // The view is laid out, measured at exact width with height capped at the screen, and laid
        // out again at its measured size, so drawing it gives a correctly sized bitmap.
        v.layout(0, 0, widthPixels, heightPixels);
        v.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks the same question as the toolbar, but confirming here calls finish
        // without clearFentuShareDir.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final AlertDialog dialog = new AlertDialog.Builder(TemplateEditActivity.this).create();
            dialog.setTitle("提示");
            dialog.setMessage("退出编辑后，之前编辑的会消失，是否确定?");
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        // Returns false for every key without calling the superclass, including after the back-key
        // dialog is shown.
        return false;
    }

}
