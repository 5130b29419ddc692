/*
 * Shows project sites as labelled markers on an AMap map, fits the camera to them and shows the
 * device location. The project list loaded from shared storage feeds init(), which adds one marker
 * for each project with both coordinates and records each marker's list index. onMapLoaded then
 * fits the camera to those same points. The map calls activate and deactivate to start and stop a
 * high-accuracy location client, whose fixes are passed back to the map. Tapping a marker requests
 * that project's engineering list, stores it and opens a bottom dialog, and the two buttons open
 * the project list or pan to the current fix.
 */
package com.dralevo.gondi.module.workdesk.ui.gis;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.EngineerListEntity;
import com.dralevo.gondi.entity.ProjectListEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

public class GisMainActivity extends BaseActivity implements LocationSource, AMapLocationListener,
        AMap.OnMarkerClickListener, AMap.OnMapLoadedListener {


    MapView mapView;
    /**
     * Only the most recently added marker is kept here; each loop pass in init() overwrites it.
     */
    private Marker marker2;
    /**
     * Listener the map hands to activate(); it is null while location is deactivated, and
     * onLocationChanged then drops fixes.
     */
    LocationSource.OnLocationChangedListener mListener;
    public AMapLocationClient mlocationClient = null;
    AMapLocationClientOption mLocationOption;
    private AMap aMap;
    private List<ProjectListEntity> projectLists;
    /**
     * Filled in init() with one position per plotted project, in list order.
     */
    private List<LatLng> latLngs;
    /**
     * Maps an AMap marker id to an index in projectLists so onMarkerClick can find the project;
     * only projects with both coordinates get an entry.
     */
    private Map<String, Integer> markerPositions = new HashMap<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gis_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.mapview);
        // The MapView must get onCreate with the saved state before getMap() is called in init();
        // the lifecycle overrides below pass on the remaining events.
        mapView.onCreate(savedInstanceState);
        // init() iterates projectLists, so the list must already be loaded when this runs.
        init();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The cast is unchecked, so the stored object's element type is first checked when init()
        // reads the elements.
        projectLists = (List<ProjectListEntity>) SPEngine.getSPEngine().getObjectFromShare("projectlist");
    }

    @Override
    protected void bindEvent() {
    }


    /**
     * 初始化AMap对象
     */
    private void init() {
        // UI settings are applied only when the AMap is first obtained; the listeners and location
        // style below are set on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUp(aMap);
        }
        // Zoom level 6 is only the starting view; onMapLoaded replaces it with a camera fitted to
        // the project bounds.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(6));
        aMap.setLocationSource(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(0xff000000);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1);
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
        // Enabling my-location makes the map call activate() with its listener, which starts the
        // location client.
        aMap.setMyLocationEnabled(true);
        myLocationStyle.showMyLocation(true);

        latLngs = new ArrayList<>();

        for (int i = 0; i < projectLists.size(); i++) {
            String gisX = projectLists.get(i).getGisX();
            String gisY = projectLists.get(i).getGisY();
            // A project missing either coordinate gets no marker and no markerPositions entry; a
            // non-numeric coordinate makes parseDouble throw.
            if (!TextUtils.isEmpty(gisX) && !TextUtils.isEmpty(gisY)) {
                // gisY is the latitude and gisX the longitude: gisX "116.40" with gisY "39.90"
                // gives LatLng(39.90, 116.40).
                LatLng latLng = new LatLng((Double.parseDouble(gisY)), (Double.parseDouble(gisX)));
                latLngs.add(latLng);
                LogUtils.d("gisx,gisy---" + gisX + "," + gisY);
                //设置Marker覆盖物的基本属性
                MarkerOptions markerOption = new MarkerOptions();
                // Anchoring at 0.5, 0.5 centres the label view on the point.
                markerOption.anchor(0.5f, 0.5f);
                // The icon is a bitmap rendered from a label view showing the project name.
                markerOption.icon(BitmapDescriptorFactory.fromView(setMarkerView(projectLists.get(i).getProjectName())));
                if (!TextUtils.isEmpty(gisY) && !TextUtils.isEmpty(gisX)) {
                    markerOption.position(latLng);
                }
                LogUtils.d("projectLists.get(i).getProjectName():" + projectLists.get(i).getProjectName());
                markerOption.draggable(true);
                marker2 = aMap.addMarker(markerOption);
                // The key is the loop index i, not a count of plotted markers, so it points
                // straight into projectLists: if project 0 lacks coordinates, project 1's marker
                // still maps to 1.
                markerPositions.put(marker2.getId(), i);

            }

        }
    }


    /**
     * Inflates a fresh info_window layout with no parent for each call and sets its title; the
     * view only serves as the source of a marker icon.
     */
    private View setMarkerView(String projectName) {
        View view = getLayoutInflater().inflate(R.layout.info_window, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        textView.setText(projectName);
        return view;
    }

    /**
     * 设置一些amap的属性
     */
    private void setUp(AMap amap) {
        // Settings are applied in order and later calls win, so the compass ends up disabled.
        UiSettings settings = amap.getUiSettings();
        settings.setCompassEnabled(true);
        settings.setScaleControlsEnabled(true);
        settings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        settings.setScrollGesturesEnabled(true); // 设置地图是否可以手势滑动
        settings.setScaleControlsEnabled(true);// 设置地图默认的比例尺是否显示
        settings.setZoomControlsEnabled(true);// 设置地图默认的Zoom按钮是否显示
        settings.setCompassEnabled(false);
        settings.setZoomInByScreenCenter(true);// 设置是否以屏幕中心点缩放
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive while deactivated are dropped because mListener is null.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {

                // Only error code 0 reaches the map's listener, which draws the location dot; any
                // other code is only logged.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                LogUtils.e("定位AmapErr",errText);

            }

        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        LogUtils.d("定位");
        mListener = listener;
        // The client is created once; a later activate while it exists only replaces the listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();

        }

    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // The client is destroyed and the field cleared, so the next activate builds a new
            // one.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @OnClick({R.id.bt_gis_list, R.id.bt_location})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bt_gis_list:
                FileUtil.writeClickToFile("GisMainActivity:项目列表");
                intent = new Intent(GisMainActivity.this, GisListActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_location:
                FileUtil.writeClickToFile("GisMainActivity:定位位置");
                // getMyLocation is null until the map has received a fix, and the button then does
                // nothing.
                Location myLocation = aMap.getMyLocation();
                if (myLocation == null) {
                    break;
                }
                // changeLatLng moves only the centre and keeps the current zoom.
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LogUtils.d("点击了Marker--->" + marker.getId());
        // Looks up the list index that init() recorded for this marker.
        Integer newposition = markerPositions.get(marker.getId());
        // A marker without an entry gets no request; returning false leaves the map's default
        // marker handling in place.
        if (newposition == null) {
            return false;
        }
        LogUtils.d("new position :" + newposition);
        // The index recorded in init() points directly into projectLists.
        String projectId = projectLists.get(newposition).getProjectId();
        LogUtils.d("projectId:" + projectId);
        FileUtil.writeClickToFile("GisMainActivity:marker" + newposition + "projectId:" + projectId);
        getGisList(projectId);
        // Returns false after starting the request too, so default marker handling still runs.
        return false;
    }

    //项目标记点
    private void getGisList(String projectId) {
        // The request runs asynchronously and the result is handled in onNext.
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("projectId", projectId);
        // The single projectId entry is turned into a map of RequestBody parts for the API call.
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(stringMap);
        // ProgressSubscriber gets this activity as its second argument.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getGislist(requestBodyMap), new ProgressSubscriber<>(new SubscriberOnNextListener<List<EngineerListEntity>>() {
            @Override
            public void onNext(List<EngineerListEntity> entities) {
                LogUtils.d("entities:"+entities.toString());
                // The list is stored under "engineerings" before the bottom dialog is shown with a
                // null second argument.
                SPEngine.getSPEngine().setObjectToShare("engineerings", entities);
                DialogUtils.showBottomSelectDialog(GisMainActivity.this,null);

            }
        },this));
    }


    @Override
    public void onMapLoaded() {
        //地图加载完成
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Only projects with both coordinates are included, as in init().
        for (int i = 0; i < projectLists.size(); i++) {
            String gisX = projectLists.get(i).getGisX();
            String gisY = projectLists.get(i).getGisY();
            if (!TextUtils.isEmpty(gisX) && !TextUtils.isEmpty(gisY)) {
                // Same coordinate order as init(), so the bounds cover exactly the plotted
                // markers.
                builder.include(new LatLng((Double.parseDouble(gisY)), (Double.parseDouble(gisX))));
            }

        }
        LatLngBounds latlngBounds = builder.build();
        // The 6 here is the padding in pixels around the bounds; this move replaces the zoom level
        // 6 set in init().
        aMap.moveCamera(CameraUpdateFactory
                .newLatLngBounds(latlngBounds, 6));
    }
}
