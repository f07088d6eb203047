/*
 * Finds the device's last known position and shows its longitude and latitude in a toast and the
 * log. getLocation prefers the GPS provider over the network provider among the enabled ones, asks
 * for location permission on Android 6.0 and later when it is missing, and reads only the cached
 * fix, so it never starts fresh location updates.
 */
package com.code.batlite.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.code.library.utils.LogUtil;

import java.util.List;

/**
 * @Description: 定位工具类
 */
public class LocalUtils {
    public static final String TAG="LocalUtils";
    private LocationManager locationManager;
    private static LocalUtils localUtils;
    private String locationProvider = null;
    /**
     * Request code sent with the permission request; the Activity's onRequestPermissionsResult
     * receives the answer under this value.
     */
    public static final int LOCATION_CODE = 301;

    public static LocalUtils getLocalUtils() {
        if (localUtils == null) {
            synchronized (LocalUtils.class) {
                if (localUtils == null) {
                    localUtils = new LocalUtils();
                }
            }
        }
        return localUtils;
    }


    /**
     * The context must be an Activity whenever permission has to be requested, because it is cast
     * for requestPermissions.
     */
    public void getLocation(Context context) {
        //获取定位服务
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //获取当前可用的位置控制器
        List<String> list = locationManager.getProviders(true);

        // getProviders(true) lists only enabled providers; when neither GPS nor network is among
        // them, a toast is shown and nothing else happens.
        if (list.contains(LocationManager.GPS_PROVIDER)) {
            //是否为GPS位置控制器
            locationProvider = LocationManager.GPS_PROVIDER;
            LogUtil.v("TAG","定位方式GPS");
        } else if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            //是否为网络位置控制器
            locationProvider = LocationManager.NETWORK_PROVIDER;
            LogUtil.v("TAG","定位方式Network");
        } else {
            Toast.makeText(context, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // A request for both permissions is made if either fine or coarse access is missing,
            // and this call then returns without reading a location.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
            } else {
                // getLastKnownLocation returns a cached fix, which is null when the provider has
                // none; in that case nothing is shown.
                Location location = locationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                    Toast.makeText(context, location.getLongitude() + " " + location.getLatitude(), Toast.LENGTH_SHORT).show();//输出经纬度
                    LogUtil.v("TAG","获取上次的位置-经纬度："+location.getLongitude()+"   "+location.getLatitude());
                }
            }
        } else {
            //android6.0以下无需动态申请权限
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                Toast.makeText(context, location.getLongitude() + " " + location.getLatitude(), Toast.LENGTH_SHORT).show();//输出经纬度
                LogUtil.v("TAG","获取上次的位置-经纬度："+location.getLongitude()+"   "+location.getLatitude());
            }
        }
    }
}
