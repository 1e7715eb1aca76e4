/*
 * Runs a full-screen onboarding pager with four pages. initView inflates the page layouts, looks
 * up one button on each and hands the pages to GuidePagerAdapter, while a page-change listener
 * highlights the matching indicator image. initData then gives every page button the same action:
 * skipActivityforClassClose to MainActivity with no bundle. initView must run first, because
 * initData uses the buttons it looks up.
 */
package com.soltenix.fentu.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Adapter.GuidePagerAdapter;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.MainActivity;
import com.soltenix.fentu.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {


    @BindView(R.id.guide_viewpager)
    ViewPager guideViewpager;
    @BindView(R.id.im_ydone)
    ImageView imYdone;
    @BindView(R.id.im_ydTwo)
    ImageView imYdTwo;
    @BindView(R.id.im_ydThree)
    ImageView imYdThree;
    @BindView(R.id.im_ydFour)
    ImageView imYdFour;
    /**
     * Page order for the pager is ydone, ydtwo, ydthree, toMain; this list order, not the order of
     * inflation, decides each page's index.
     */
    private List<View> views;
    private View ydone, ydtwo, ydthree, toMain;
    private ImageView one_jump, two_jump, three_jump, toMainBtn;


    /**
     * Marks one of the four indicator images as checked and the other three as unchecked. Indexes
     * 0 to 3 map to imYdone through imYdFour, and any other index changes nothing; for example,
     * index 2 checks imYdThree. It runs only from onPageSelected, so the images keep their layout
     * defaults until the first page change.
     */
    private void setGuideButtomIcon(int index) {
        if (index == 0) {
            imYdone.setImageResource(R.drawable.guide_bottom_checked);
            imYdTwo.setImageResource(R.drawable.guide_bottom_onclick);
            imYdThree.setImageResource(R.drawable.guide_bottom_onclick);
            imYdFour.setImageResource(R.drawable.guide_bottom_onclick);
        }
        if (index == 1) {
            imYdone.setImageResource(R.drawable.guide_bottom_onclick);
            imYdTwo.setImageResource(R.drawable.guide_bottom_checked);
            imYdThree.setImageResource(R.drawable.guide_bottom_onclick);
            imYdFour.setImageResource(R.drawable.guide_bottom_onclick);
        }
        if (index == 2) {
            imYdone.setImageResource(R.drawable.guide_bottom_onclick);
            imYdTwo.setImageResource(R.drawable.guide_bottom_onclick);
            imYdThree.setImageResource(R.drawable.guide_bottom_checked);
            imYdFour.setImageResource(R.drawable.guide_bottom_onclick);
        }
        if (index == 3) {
            imYdone.setImageResource(R.drawable.guide_bottom_onclick);
            imYdTwo.setImageResource(R.drawable.guide_bottom_onclick);
            imYdThree.setImageResource(R.drawable.guide_bottom_onclick);
            imYdFour.setImageResource(R.drawable.guide_bottom_checked);
        }
    }

    @Override
    protected void initData() {
        // All four buttons make the same call, so leaving from any page ends the guide the same
        // way.
        one_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipActivityforClassClose(GuideActivity.this, MainActivity.class, null);
            }
        });
        two_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipActivityforClassClose(GuideActivity.this, MainActivity.class, null);
            }
        });
        toMainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipActivityforClassClose(GuideActivity.this, MainActivity.class, null);
            }
        });
        three_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipActivityforClassClose(GuideActivity.this, MainActivity.class, null);

            }
        });
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // toMain is inflated before ydthree, but the list below places it last.
        ydone = inflater.inflate(R.layout.guide_one, null);
        ydtwo = inflater.inflate(R.layout.guide_two, null);
        toMain = inflater.inflate(R.layout.guide_four, null);
        ydthree = inflater.inflate(R.layout.guide_three, null);

        //根据ID得到对应的按钮

        one_jump = (ImageView) ydone.findViewById(R.id.im_onejump);
        // Each lookup searches its own page's view, not the activity layout, so each ID only has
        // to exist in the matching guide layout.
        two_jump = (ImageView) ydtwo.findViewById(R.id.im_twojump);
        three_jump = (ImageView) ydthree.findViewById(R.id.im_threejump);
        toMainBtn = (ImageView) toMain.findViewById(R.id.im_toMain);

        views = new ArrayList<View>();
        views.add(ydone);
        views.add(ydtwo);
        views.add(ydthree);
        views.add(toMain);
        GuidePagerAdapter adapter = new GuidePagerAdapter(views, this);
        guideViewpager.setAdapter(adapter);
        guideViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // i is the newly selected index, 0 to 3 for the four-page list.
                setGuideButtomIcon(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the window before setContentView; binding, initView and
        // initData then follow in that order.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initView();
        initData();
    }

}
