/*
 * Lets the user pick a point on a map and a search radius, then returns both to the caller with a
 * saved picture of the map. onCreate builds the views and map listeners, then the location client,
 * and asks for one location fix that sets both the device point (locationLL) and the chosen point
 * (currentLL) and centres the map. The user can change the chosen point in three ways: drag the
 * map, which reverse-geocodes the new centre into the place text; type a place, which fills a
 * dropdown from input tips and then looks up the picked place by id; or tap the back button to
 * return to the device fix. The five distance options set chooseDistance in kilometres, which
 * sizes the circle drawn around the chosen point. The flags cameraChangeMode and
 * locationChangeMode, together with attaching and detaching the text watcher, keep place text
 * written by the code from starting a tips search.
 */
package com.soltenix.fentu.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.StatusBarUtil;
import com.soltenix.fentu.util.BitmapUtils;
import com.soltenix.fentu.util.KeyboardUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HideRedLocActivity extends BaseActivity implements TextWatcher ,View.OnClickListener, AdapterView.OnItemClickListener, AMapLocationListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {
    /**
     * Parent scroll view. The map's touch listener stops it from taking over drags that start on
     * the map.
     */
    private   ScrollView      mSvScroll;
    protected TextView        mTvTitle, mTvFinish, mBtnSubmit;
    protected Toolbar         mToolbar;
    protected MapView         mMvMap;
    protected EditText        mEdtPoi;
    protected ImageView       mIvBackNow;
    protected LinearLayout    mRgDistance, mRb1, mRb2, mRb3, mRb4, mRb5;

    /**
     * Option colours, assigned at the end of onCreate, used to mark the distance options up to and
     * including the selected one.
     */
    private int                        colorChecked;
    private int                        colorUnchecked;
    /**
     * Parallel lists of five option icons and five option labels, in option order. lines holds
     * four divider views, one fewer than the options.
     */
    private List<ImageView>            ivs;
    private List<View>                 lines;
    private List<TextView>             tvs;
    private View                       mVLine1, mVLine2, mVLine3, mVLine4;
    private AMap                       mAMap;
    private GeocodeSearch              search;
    /**
     * Location client created in initLocation. It is set up for a single fix, which is delivered
     * to onLocationChanged.
     */
    private AMapLocationClient         mClient;
    /**
     * Device position from the last good fix. It stays null until a fix arrives, and the back
     * button and the camera callback depend on it.
     */
    private LatLng                     locationLL;
    /**
     * Search radius in kilometres. It starts at 2 to match the first option, and the options set
     * 2, 5, 10, 50 or 100.
     */
    private int                        chooseDistance = 2;
    private String                     currentPoi     = null;
    /**
     * City of the device fix. While it is null, onTextChanged starts no tips search and
     * initPoiSearch builds no query.
     */
    private String                     locCity        = null;
    private String                     locationPoi    = null;
    private ProgressDialog             progressDialog;
    /**
     * The chosen point that the submit button returns. A fix, a camera move, a picked place or the
     * back button can each replace it.
     */
    private LatLng                     currentLL;
    private Circle                     curCircle;
    private Marker                     curMarker;
    private List<PoiItem>              poiItems       = new ArrayList<>();
    private PoiSearch                  poiSearch;
    /**
     * Last query built by initPoiSearch. onPoiSearched accepts a result only when the result's
     * query equals this one.
     */
    private PoiSearch.Query            query;
    private ArrayAdapter<String>       aAdapter;
    /**
     * Tips from the last successful input-tips search. onItemClick looks up the picked entry here
     * by its name.
     */
    private ArrayList<Tip>             tips           = new ArrayList<>();
    /**
     * Both flags make onTextChanged skip its search. cameraChangeMode stays set for as long as the
     * camera callbacks run. locationChangeMode stays set until the next text change reaches
     * onTextChanged.
     */
    private boolean                    cameraChangeMode=false,locationChangeMode=false;

    /**
     * Replaces any earlier circle, so the map shows at most one circle. The radius is in metres:
     * chooseDistance 5 gives 5 * 1000 = 5000.
     */
    private void addCircle(LatLng llCenter) {
        if (curCircle != null) {
            curCircle.remove();
        }
        curCircle = mAMap.addCircle(new CircleOptions()
                                        .center(llCenter)
                                        .radius((double) (chooseDistance * 1000))
                                        .strokeWidth(5.0F)
                                        .fillColor(Color.parseColor("#44c8dbea"))
                                        .strokeColor(Color.parseColor("#35a7ff")));
    }

    /**
     * Wires the place field as an autocomplete input. The cast needs the layout's view to be an
     * AutoCompleteTextView. The finish button is shown only while the field has focus or has just
     * been tapped.
     */
    private void initAutoCompleteTextViewListener() {
        mEdtPoi.setFocusableInTouchMode(true);
        mEdtPoi.addTextChangedListener(this);
        ((AutoCompleteTextView) mEdtPoi).setOnItemClickListener(this);
        mEdtPoi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTvFinish.setVisibility(View.VISIBLE);
                } else {
                    mTvFinish.setVisibility(View.GONE);
                }
            }
        });
        mEdtPoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditTextEnable(true);
                mTvFinish.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Finds the five distance options and their labels, icons and dividers. Each option routes its
     * clicks to onClick, and the lists keep the order onClick indexes by.
     */
    private void initCheckView() {
        mRb1 = (LinearLayout) findViewById(R.id.hide_red_loc_rb_1);
        mRb2 = (LinearLayout) findViewById(R.id.hide_red_loc_rb_2);
        mRb3 = (LinearLayout) findViewById(R.id.hide_red_loc_rb_3);
        mRb4 = (LinearLayout) findViewById(R.id.hide_red_loc_rb_4);
        mRb5 = (LinearLayout) findViewById(R.id.hide_red_loc_rb_5);
        mRb1.setOnClickListener(this);
        mRb2.setOnClickListener(this);
        mRb3.setOnClickListener(this);
        mRb4.setOnClickListener(this);
        mRb5.setOnClickListener(this);

        tvs = new ArrayList<>();
        ivs = new ArrayList<>();
        TextView tv1 = (TextView) findViewById(R.id.hide_red_loc_tv_1);
        TextView tv2 = (TextView) findViewById(R.id.hide_red_loc_tv_2);
        TextView tv3 = (TextView) findViewById(R.id.hide_red_loc_tv_3);
        TextView tv4 = (TextView) findViewById(R.id.hide_red_loc_tv_4);
        TextView tv5 = (TextView) findViewById(R.id.hide_red_loc_tv_5);
        tvs.add(tv1);
        tvs.add(tv2);
        tvs.add(tv3);
        tvs.add(tv4);
        tvs.add(tv5);

        ImageView iv1 = (ImageView) findViewById(R.id.hide_red_loc_iv_1);
        ImageView iv2 = (ImageView) findViewById(R.id.hide_red_loc_iv_2);
        ImageView iv3 = (ImageView) findViewById(R.id.hide_red_loc_iv_3);
        ImageView iv4 = (ImageView) findViewById(R.id.hide_red_loc_iv_4);
        ImageView iv5 = (ImageView) findViewById(R.id.hide_red_loc_iv_5);
        ivs.add(iv1);
        ivs.add(iv2);
        ivs.add(iv3);
        ivs.add(iv4);
        ivs.add(iv5);

        mVLine1 = findViewById(R.id.loc_v_line1);
        mVLine2 = findViewById(R.id.loc_v_line2);
        mVLine3 = findViewById(R.id.loc_v_line3);
        mVLine4 = findViewById(R.id.loc_v_line4);
        lines = new ArrayList<>();
        lines.add(mVLine1);
        lines.add(mVLine2);
        lines.add(mVLine3);
        lines.add(mVLine4);
    }

    /**
     * 地图的相关控件和监听
     */
    private void initMapAndListener() {
        // initData depends on the map object and the geocoder that are set here, so initView must
        // run before initData.
        mAMap = mMvMap.getMap();
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(2);

        mMvMap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a press, the scroll view is told not to intercept, so a drag pans the map
                // rather than scrolling the page. Any other action hands control back. Returning
                // false lets the map handle the event as well.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mSvScroll.requestDisallowInterceptTouchEvent(true);
                    mEdtPoi.clearFocus();
                } else
                    mSvScroll.requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        // cameraChangeMode is set as soon as the camera starts moving and cleared in the
        // reverse-geocode callback, or at the finish when no geocode runs. While it is set,
        // onTextChanged starts no input-tips search, so the place text written by the camera and
        // geocode steps does not trigger a search.
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                cameraChangeMode=true;
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Detaching the watcher here means the setText calls below and in the geocode
                // callback never reach onTextChanged.
                setEditTextEnable(false);
                // The camera target replaces currentLL only once there is a device fix in
                // locationLL and both its latitude and longitude differ from it. Otherwise no
                // geocode runs to clear cameraChangeMode, so it is cleared here.
                if (locationLL!=null&&cameraPosition.target.latitude!=locationLL.latitude&&cameraPosition.target.longitude!=locationLL.longitude){
                    currentLL=cameraPosition.target;
                    // Asks for the address within 100 metres of the new centre. The answer arrives
                    // in onRegeocodeSearched, and until then the field shows a placeholder.
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 100.0F, "autonavi");
                    search.getFromLocationAsyn(query);
                    mEdtPoi.setText("当前地点");
                    addCurrentMarkerAndCircle();
                } else {
                    cameraChangeMode=false;
                }
            }
        });

        search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                Log.w("HideRedLoc", i+","+(regeocodeResult==null||regeocodeResult.getRegeocodeAddress()==null?"null":"NotNull"));
                // 1000 is treated as success, as in the other search callbacks here. Any other
                // outcome, or an address with no place nearby, shows a generic place text.
                if (i == 1000) {
                    if (regeocodeResult != null &&
                                regeocodeResult.getRegeocodeAddress() != null &&
                                regeocodeResult.getRegeocodeAddress().getFormatAddress() != null &&
                                !regeocodeResult.getRegeocodeAddress().getPois().isEmpty()) {
                        // Uses the first nearby place as the label, for example "<snippet>附近".
                        PoiItem poiItem = regeocodeResult.getRegeocodeAddress().getPois().get(0);
                        mEdtPoi.setText(poiItem.getSnippet() + "附近");
                    } else {
                        mEdtPoi.setText("所选地点");
                    }
                } else {
                    mEdtPoi.setText("所选地点");
                }
                // Clears the flag only after the final text is set, so the camera sequence ends
                // here.
                cameraChangeMode=false;
            }
        });
    }

    /**
     * Builds a city-limited keyword search for the first page of up to 20 places and routes
     * results to onPoiSearched. It does nothing until the first fix has set locCity.
     */
    private void initPoiSearch(String keyword) {
        if (locCity != null) {
            query = new PoiSearch.Query(keyword, "", locCity);
            query.setPageNum(0);
            query.setPageSize(20);
            query.setCityLimit(true);
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
        }
    }

    private void initToolbarListener() {
        // The navigation icon closes the screen without setting a result.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mToolbar.inflateMenu(R.menu.toolbar_help_white);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.top_help) {
                    Bundle bundle = new Bundle();
                    bundle.putString("webView", "http://www.help-pages.example/dwhb.html");
                    // Opens the help page in a web view, passing its address in the bundle under
                    // the "webView" key.
                    skipActivityforClass(HideRedLocActivity.this, HelpWebViewActivity.class, bundle);
                }
                return false;
            }
        });
    }

    /**
     * Centres on currentLL at zoom 13 and puts the marker and circle there. It does nothing while
     * there is no chosen point.
     */
    private void moveCameraToCurrentPoi() {
        if (currentLL != null) {
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLL));
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(13.0F));
            addCurrentMarkerAndCircle();
        }
    }

    /**
     * Saves the map picture first. If that fails, nothing is returned and the screen stays open so
     * the user can submit again. On success it returns result code 11 with the point, the radius
     * in kilometres, the picture path and the trimmed place text.
     */
    private void setBackResult() {
        String capture_name = captureMap();
        if (capture_name != null) {
            Intent intent = new Intent();
            intent.putExtra("current_lat", currentLL.latitude);
            intent.putExtra("current_lon", currentLL.longitude);
            intent.putExtra("choose_distance", chooseDistance);
            intent.putExtra("capture_name", capture_name);
            intent.putExtra("gps_name", mEdtPoi.getText().toString().trim());

            setResult(11, intent);
            finish();
        }
    }

    /**
     * Switches the place field between editing and display. Enabling it focuses the field,
     * attaches the text watcher, opens the keyboard and puts the cursor at the end. Disabling it
     * undoes each step, so text set afterwards starts no tips search.
     */
    private void setEditTextEnable(boolean isEnable) {
        if (isEnable){
            mTvFinish.setVisibility(View.VISIBLE);
            mEdtPoi.setFocusable(true);
            mEdtPoi.requestFocus();
            mEdtPoi.findFocus();
            mEdtPoi.setFocusableInTouchMode(true);
            mEdtPoi.addTextChangedListener(this);
            KeyboardUtils.showKeyboardForView(this, mEdtPoi);
            mEdtPoi.setSelection(mEdtPoi.getText().toString().length());
        }else {
            mEdtPoi.setFocusable(false);
            mEdtPoi.clearFocus();
            mTvFinish.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboardForView(this, mEdtPoi);
            mEdtPoi.removeTextChangedListener(this);
        }
    }

    /**
     * Puts the location icon at the device fix. It needs locationLL to be non-null.
     */
    private void setLocationPoi() {
        mAMap.addMarker(new MarkerOptions()
                        .position(locationLL)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_poi))));
    }


    /**
     * 开始定位
     */
    private void startLocation() {
        // Does nothing before initLocation has created the client.
        if (mClient != null) {
            mClient.startLocation();
        }
    }

    /**
     * Expects currentLL to be set. The first call creates the marker and the circle. Later calls
     * move the marker and animate it with jumpPoint, which also redraws the circle, so the radius
     * picks up the current chooseDistance.
     */
    public void addCurrentMarkerAndCircle() {
        if (curMarker == null) {
            curMarker = mAMap.addMarker(new MarkerOptions()
                                        .position(currentLL)
                                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.loc_point))));
            addCircle(currentLL);
        } else {
            curMarker.setPosition(currentLL);
            jumpPoint(curMarker);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Renders the map view to a bitmap and writes it as a PNG to the root of external storage,
     * named after the current time as 14 digits plus ".png". It returns the full path, or null
     * when there is no bitmap or the write fails.
     */
    public String captureMap() {
        Bitmap bitmap = BitmapUtils.getViewBitmap(mMvMap);
        SimpleDateFormat sim = new SimpleDateFormat("yyyyMMddHHmmss");
        String url = null;
        if (bitmap != null) {
            url = Environment.getExternalStorageDirectory() + "/" + sim.format(new Date()) + ".png";
            try {
                FileOutputStream fos = new FileOutputStream(url);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "请允许获取/修改文件的权限以保存地址图片,再重新提交", Toast.LENGTH_SHORT).show();
                // When the file cannot be opened, the storage permission in permissions[0] is
                // requested if it is not yet granted, and the user must submit again.
                if (getPackageManager().checkPermission(permissions[0], getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(permissions[0]);
                }
                url = null;
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "文件保存错误", Toast.LENGTH_SHORT).show();
                url = null;
            }
        }
        return url;
    }

    @Override
    protected void initData() {
        initLocation();
    }


    public void initLocation() {
        // Uses the application context, so the client does not hold this activity.
        mClient = new AMapLocationClient(getApplicationContext());
        mClient.setLocationListener(this);

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        option.setNeedAddress(true);
        // Asks for a single high-accuracy fix with an address and with mock locations turned off.
        // The cache is disabled, so the result is a fresh fix.
        option.setOnceLocation(true);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setGpsFirst(false);
        option.setInterval(5000L);
        option.setLocationCacheEnable(false);

        mClient.setLocationOption(option);

        //自定义精度圈的样式
        MyLocationStyle myLocationStyle = new MyLocationStyle()
                                                  .myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_poi)))
                                                  .myLocationType(0)
                                                  .radiusFillColor(0xff0000ff)
                                                  .anchor(0.5F, 0.5F)
                                                  .strokeColor(0xffffffff)
                                                  .strokeWidth(2.0F);
        // Turns on the map's own location layer, drawn with the style above.
        mAMap.setMyLocationEnabled(true);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }


    @Override
    protected void initView() {
        // Every view is looked up before any listener is wired, because the init helpers below use
        // these fields.
        mSvScroll = (ScrollView) findViewById(R.id.loc_scrollView);
        mTvTitle = (TextView) findViewById(R.id.hide_red_loc_tv_title);
        mToolbar = (Toolbar) findViewById(R.id.hide_red_loc_toolbar);
        mEdtPoi = (EditText) findViewById(R.id.hide_red_loc_edt_poi);
        mTvFinish = (TextView) findViewById(R.id.hide_red_loc_tv_finish);
        mRgDistance = (LinearLayout) findViewById(R.id.hide_red_loc_rg_distance);
        mMvMap = (MapView) findViewById(R.id.hide_red_loc_mv_map);
        mIvBackNow = (ImageView) findViewById(R.id.hide_red_loc_iv_backNow);
        mBtnSubmit = (TextView) findViewById(R.id.hide_red_loc_btn_submit);
        mTvTitle.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
        mIvBackNow.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        initCheckView();
        initToolbarListener();
        initAutoCompleteTextViewListener();
        initMapAndListener();
    }

    /**
     * Moves the marker 100 pixels up on screen, then lets it bounce back down onto its point over
     * 500 ms, about one frame every 16 ms. The new screen point is converted back to a map
     * position before the animation starts.
     */
    public void jumpPoint(final Marker marker) {
        if (marker==null) return;

        final Handler handler = new Handler();
        final long startTime = SystemClock.uptimeMillis();
        final Projection proj = mAMap.getProjection();
        final LatLng startPos = marker.getPosition();
        Point startPoint = proj.toScreenLocation(startPos);
        if (startPoint==null) return;
        // Screen y grows downward, so -100 moves the point up.
        startPoint.offset(0, -100);
        final LatLng endPos = proj.fromScreenLocation(startPoint);
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                // The elapsed time is scaled to the range 0..1 over 500 ms, so 250 ms gives an
                // input of 0.5 before the bounce curve is applied.
                float t = interpolator.getInterpolation((float) elapsed / 500);

                // At t = 0 the marker sits at the raised end point, and at t = 1 it is back on its
                // own point. The bounce curve makes it pass between the two several times before
                // it settles.
                double lng = t * startPos.longitude + (1 - t) * endPos.longitude;
                double lat = t * startPos.latitude + (1 - t) * endPos.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Redraws the circle on every frame at currentLL with the current radius.
                addCircle(currentLL);
                // Frames stop once the curve reaches 1, which happens at or after the 500 ms mark.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hide_red_loc_tv_title) {
            //点击标题不做处理
        } else if (v.getId() == R.id.hide_red_loc_tv_finish) {
            setEditTextEnable(false);
        } else if (v.getId() == R.id.hide_red_loc_iv_backNow) {
            //返回当前位置
            currentLL=locationLL;
            if (currentLL != null) {
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLL));
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(13.0F));
                addCurrentMarkerAndCircle();
            }
            // The watcher is detached while the device place name is written back, so that text
            // starts no tips search.
            mEdtPoi.removeTextChangedListener(this);
            mEdtPoi.setText(locationPoi);
            mEdtPoi.addTextChangedListener(this);
        } else if (v.getId() == R.id.hide_red_loc_btn_submit) {
            //提交
            if (currentLL != null) {
                // Submit does nothing until there is a chosen point.
                setBackResult();
            }
        } else if (v.getId() == R.id.hide_red_loc_rb_1) {
            // Option k checks the first k options and the first k - 1 dividers. Option 1 therefore
            // checks itself alone and no divider.
            chooseDistance = 2;
            for (int i = 0; i < lines.size(); i++) {
                lines.get(i).setBackgroundColor(Color.parseColor("#ebebeb"));
            }
            // Redraws the circle with the new radius: directly when this is the first marker,
            // otherwise through the jump animation.
            addCurrentMarkerAndCircle();
            for (int i = 0; i < ivs.size(); i++) {
                ivs.get(i).setImageResource(R.drawable.location_unchecked);
                tvs.get(i).setTextColor(colorUnchecked);
            }
            ivs.get(0).setImageResource(R.drawable.location_checked);
            tvs.get(0).setTextColor(colorChecked);
        } else if (v.getId() == R.id.hide_red_loc_rb_2) {
            // Example: option 2 sets 5 km, checks divider 0 and the first two options, and
            // unchecks the rest.
            chooseDistance = 5;
            for (int i = 0; i < lines.size(); i++) {
                if (i <= 0) {
                    lines.get(i).setBackgroundColor(colorChecked);
                } else {
                    lines.get(i).setBackgroundColor(colorUnchecked);
                }
            }
            addCurrentMarkerAndCircle();
            ivs.get(0).setImageResource(R.drawable.location_checked);
            tvs.get(0).setTextColor(colorChecked);
            ivs.get(1).setImageResource(R.drawable.location_checked);
            tvs.get(1).setTextColor(colorChecked);
            ivs.get(2).setImageResource(R.drawable.location_unchecked);
            tvs.get(2).setTextColor(colorUnchecked);
            ivs.get(3).setImageResource(R.drawable.location_unchecked);
            tvs.get(3).setTextColor(colorUnchecked);
            ivs.get(4).setImageResource(R.drawable.location_unchecked);
            tvs.get(4).setTextColor(colorUnchecked);
        } else if (v.getId() == R.id.hide_red_loc_rb_3) {
            chooseDistance = 10;
            for (int i = 0; i < lines.size(); i++) {
                if (i <= 1) lines.get(i).setBackgroundColor(colorChecked);
                else lines.get(i).setBackgroundColor(colorUnchecked);
            }
            addCurrentMarkerAndCircle();
            ivs.get(0).setImageResource(R.drawable.location_checked);
            tvs.get(0).setTextColor(colorChecked);
            ivs.get(1).setImageResource(R.drawable.location_checked);
            tvs.get(1).setTextColor(colorChecked);
            ivs.get(2).setImageResource(R.drawable.location_checked);
            tvs.get(2).setTextColor(colorChecked);
            ivs.get(3).setImageResource(R.drawable.location_unchecked);
            tvs.get(3).setTextColor(colorUnchecked);
            ivs.get(4).setImageResource(R.drawable.location_unchecked);
            tvs.get(4).setTextColor(colorUnchecked);
        } else if (v.getId() == R.id.hide_red_loc_rb_4) {
            // Option 4 sets 50 km, checks dividers 0 to 2, and checks options 0 to 3 in the loop
            // below.
            chooseDistance = 50;
            for (int i = 0; i < lines.size(); i++) {
                if (i <= 2) lines.get(i).setBackgroundColor(colorChecked);
                else lines.get(i).setBackgroundColor(colorUnchecked);
            }
            addCurrentMarkerAndCircle();
            for (int i = 0; i < 4; i++) {
                ivs.get(i).setImageResource(R.drawable.location_checked);
                tvs.get(i).setTextColor(colorChecked);
            }

            ivs.get(4).setImageResource(R.drawable.location_unchecked);
            tvs.get(4).setTextColor(colorUnchecked);
        } else if (v.getId() == R.id.hide_red_loc_rb_5) {
            // Option 5 sets 100 km and checks every divider and every option.
            chooseDistance = 100;
            for (int i = 0; i < lines.size(); i++) {
                if (i <= 3) lines.get(i).setBackgroundColor(colorChecked);
                else lines.get(i).setBackgroundColor(colorUnchecked);
            }
            addCurrentMarkerAndCircle();
            for (int i = 0; i < ivs.size(); i++) {
                ivs.get(i).setImageResource(R.drawable.location_checked);
                tvs.get(i).setTextColor(colorChecked);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.red_pocket_red_color));
        // The layout must be set before initView looks up the views. initData must follow initView
        // because it uses the map object.
        setContentView(R.layout.activity_hide_red_loc);
        initView();
        mMvMap.onCreate(savedInstanceState);
        // The dialog stays up until onLocationChanged dismisses it, whether or not the fix
        // succeeded.
        progressDialog = DialogUtils.showProgressDialog(this, false, "请稍等....");
        initData();
        // Location starts only once permissions[6] is granted. Otherwise the permission is
        // requested, and onRequestPermissionSuccess starts it when the user grants it.
        if (getPackageManager().checkPermission(permissions[6], getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(permissions[6]);
        } else {
            startLocation();
        }
        // getColor(int) on Context needs API 23. Older devices use fixed colour values instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorChecked = getColor(R.color.red_pocket_red_color);
            colorUnchecked = getColor(R.color.red_pocket_unchecked);
        } else {
            colorChecked = Color.parseColor("#ff6e62");
            colorUnchecked = Color.parseColor("#ebebeb");
        }
    }

    @Override
    protected void onRequestPermissionSuccess(String[] permissions, int[] results) {
        // Location starts only when the first granted permission is the one onCreate asked for.
        if (this.permissions[6].equals(permissions[0])) {
            startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mClient is always created in onCreate through initData, so it is non-null here.
        mClient.onDestroy();
        mMvMap.onDestroy();
    }

    /**
     * On success, replaces the tips and rebuilds the dropdown adapter from their display strings
     * in the same order. onItemClick finds the clicked tip by its name.
     */
    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        if (i == 1000) {
            tips.clear();
            tips.addAll(list);
            List<String> tipNames = new ArrayList<>();
            // Collects the name of each tip in list order for the dropdown adapter.
            for (int t = 0; t < list.size(); t++)
                tipNames.add(list.get(t).getName());
            aAdapter = new ArrayAdapter<>(getApplicationContext(),
                                                 R.layout.item_hide_red_search_poi,
                                                 tipNames);
            ((AutoCompleteTextView) mEdtPoi).setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position counts in the dropdown as the typed text filtered it, so the tip
        // is found by the clicked name.
        for (Tip tip : tips) {
            if (tip.getName().equals(adapterView.getItemAtPosition(i))) {
                // With duplicate names, the first matching tip is the one looked up.
                searchPoiById(tip.getPoiID());
                break;
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The dialog is dismissed on every callback, including failed ones, so a failed fix leaves
        // the screen idle with no chosen point.
        DialogUtils.dismissProgressDialog(progressDialog);
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            locCity = aMapLocation.getCity();
            // The place text is the city name followed directly by the place name, for example "A"
            // and "B" give "AB". A null part is appended as "null".
            locationPoi = new StringBuffer().append(locCity).append(aMapLocation.getPoiName()).toString();
            locationLL = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            currentPoi = locationPoi;
            currentLL = locationLL;
            // The watcher is detached during the setText below, so this flag outlives it and makes
            // onTextChanged skip the next text change that reaches it.
            locationChangeMode=true;
            mEdtPoi.removeTextChangedListener(this);
            mEdtPoi.setText(currentPoi);
            mEdtPoi.addTextChangedListener(this);
            moveCameraToCurrentPoi();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMvMap.onPause();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // A by-id lookup returns one place. It replaces poiItems and becomes the chosen point and
        // place name, and the map is centred on it.
        if (i == 1000) {
            poiItems.clear();
            poiItems.add(poiItem);
            if (poiItems != null && poiItems.size() > 0) {
                LatLonPoint llpoint = poiItems.get(0).getLatLonPoint();
                currentLL = new LatLng(llpoint.getLatitude(), llpoint.getLongitude());
                currentPoi = poiItems.get(0).getTitle();
                moveCameraToCurrentPoi();
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Results from any query other than the latest one are ignored.
                if (poiResult.getQuery().equals(query)) {
                    poiItems.clear();
                    poiItems.addAll(poiResult.getPois());
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();

                    if (poiItems != null && poiItems.size() > 0) {
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMvMap.onResume();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No search runs before the first fix supplies a city. locationChangeMode skips exactly
        // one change and is then cleared, and cameraChangeMode skips changes for as long as it is
        // set.
        if (locCity!=null) {
            if (locationChangeMode){
                locationChangeMode=false;
            }else {
                if (cameraChangeMode){
                }else
                    if (mEdtPoi.getText().toString().trim().length() > 0) {
                        //自动词条输入,查找相关的Poi信息,显示在列表中供选择,选择后Map显示Poi坐标
                        InputtipsQuery query = new InputtipsQuery(mEdtPoi.getText().toString().trim(), locCity);
                        // The city biases the tips, but tips from other cities are not excluded.
                        query.setCityLimit(false);
                        Inputtips inputtips = new Inputtips(this, query);
                        inputtips.setInputtipsListener(this);
                        // Results come back in onGetInputtips, and later keystrokes start more
                        // requests.
                        inputtips.requestInputtipsAsyn();
                    }
            }
        }
    }

    /**
     * Looks up one place by the id of the picked tip. It needs no keyword query, and the result
     * arrives in onPoiItemSearched.
     */
    public void searchPoiById(String poiId) {
        //当选择自动完成列表中的条目时,查找该Poi返回信息onPoiItemSearched
        poiSearch = new PoiSearch(this, null);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIIdAsyn(poiId);
    }
}
