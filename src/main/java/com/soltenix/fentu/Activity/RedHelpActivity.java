/*
 * Shows a four-page swipeable help guide with a row of four indicator images. initView inflates
 * one layout per page into views, hands the list to GuidePagerAdapter and listens for page
 * selection. Each selection calls setGuideButtomIcon to mark the matching indicator. initData only
 * wires the toolbar back button to finish. Both run after ButterKnife.bind because they use the
 * bound views.
 */
package com.soltenix.fentu.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Adapter.GuidePagerAdapter;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;

import java.util.ArrayList;
import java.util.List;

public class RedHelpActivity extends BaseActivity {

    @BindView(R.id.help_toolbar)
    Toolbar helpToolbar;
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
     * Inflated page roots, one per help page.
     */
    private View help_one;
    private View help_two;
    private View help_three;
    private View help_four;
    private List<View> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_help);
        ButterKnife.bind(this);

        initView();
        initData();
    }
    @Override
    protected void initView() {
        LayoutInflater lInflater = LayoutInflater.from(this);
        // No parent is passed, so each page is inflated detached, and attaching it is left to
        // GuidePagerAdapter.
        help_one = lInflater.inflate(R.layout.red_help_one_lay, null);
        help_two = lInflater.inflate(R.layout.red_help_two_lay, null);
        help_three = lInflater.inflate(R.layout.red_help_three_lay, null);
        help_four = lInflater.inflate(R.layout.red_help_four_lay, null);

        // Add order sets each page's position: help_one is position 0 and help_four is position 3,
        // matching the indicator order in setGuideButtomIcon.
        views = new ArrayList<>();
        views.add(help_one);
        views.add(help_two);
        views.add(help_three);
        views.add(help_four);

        GuidePagerAdapter guideViewPagerAdapter = new GuidePagerAdapter(views, this);
        guideViewpager.setAdapter(guideViewPagerAdapter);

        guideViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                                   @Override
                                                   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                   }

                                                   @Override
                                                   public void onPageSelected(int position) {
                                                       // Only a settled page selection updates the
                                                       // indicators; the scroll and state callbacks are
                                                       // left empty.
                                                       setGuideButtomIcon(position);
                                                   }

                                                   @Override
                                                   public void onPageScrollStateChanged(int state) {

                                                   }
                                               }


        );
    }

    @Override
    protected void initData() {
        // The toolbar's navigation icon closes the guide.
        helpToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Marks the indicator at positon as checked and the other three as unchecked; for example, 2
     * checks imYdThree. Values outside 0 to 3 match no branch and leave the indicators as they
     * were.
     */
    private void setGuideButtomIcon(int positon) {
        if (positon == 0) {
            imYdone.setImageResource(R.drawable.guide_bottom_checked);
            imYdTwo.setImageResource(R.drawable.guide_bottom_onclick);
            imYdThree.setImageResource(R.drawable.guide_bottom_onclick);
            imYdFour.setImageResource(R.drawable.guide_bottom_onclick);

        }
        if (positon == 1) {
            imYdone.setImageResource(R.drawable.guide_bottom_onclick);
            imYdTwo.setImageResource(R.drawable.guide_bottom_checked);
            imYdThree.setImageResource(R.drawable.guide_bottom_onclick);
            imYdFour.setImageResource(R.drawable.guide_bottom_onclick);

        }
        if (positon == 2) {
            imYdone.setImageResource(R.drawable.guide_bottom_onclick);
            imYdTwo.setImageResource(R.drawable.guide_bottom_onclick);
            imYdThree.setImageResource(R.drawable.guide_bottom_checked);
            imYdFour.setImageResource(R.drawable.guide_bottom_onclick);

        }
        if (positon == 3) {
            imYdone.setImageResource(R.drawable.guide_bottom_onclick);
            imYdTwo.setImageResource(R.drawable.guide_bottom_onclick);
            imYdThree.setImageResource(R.drawable.guide_bottom_onclick);
            imYdFour.setImageResource(R.drawable.guide_bottom_checked);

        }
    }

}
