/*
 * Offers a full-screen dialog for picking a map app, then starts navigation to a given point in
 * Amap (Gaode) or Baidu Map. Each showSuccessDialog wires a cancel button and two app buttons. An
 * app button closes the dialog and then calls the matching setUp method, which checks that the app
 * is installed before starting its activity or shows a toast. Input coordinates are treated as
 * Baidu coordinates: the Baidu routes use them directly, while the Amap routes convert them first
 * with bdToGaoDe.
 */
package com.elveza.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.elveza.commonlib.R;

import java.net.URISyntaxException;

/**
 * 导航方式选择弹窗工具类
 */

public class NavigationDialogtUtil {
    /** 显示导航方式选择弹窗 */
    public static void showSuccessDialog(Activity activity,double longitude, double latitude, String address) {
        DialogUtil navigationDialog = new DialogUtil(activity, true);// 创建弹窗util
        navigationDialog.setContentView(R.layout.dialog_navigation);// 设置布局
        navigationDialog.setGravity(Gravity.CENTER);// 设置弹出的位置
        navigationDialog.getDialog().setCanceledOnTouchOutside(true);// 设置点击弹窗外部可关闭
        navigationDialog.getDialog().setCancelable(true);// 设置是否可以点击【返回键】职关闭弹窗
        navigationDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹窗的长宽
//        取消
        navigationDialog.setOnclickListener(R.id.cancel_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDialog.close();
            }
        });
        navigationDialog.setOnclickListener(R.id.gaode_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing before launching means the dialog is already gone when the user comes
                // back from the map app.
                navigationDialog.close();//关闭弹窗
				setUpGaodeAppByMine(activity, longitude,latitude, address);

            }
        });
        navigationDialog.setOnclickListener(R.id.baidu_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDialog.close();//关闭弹窗
				setUpBaiduAPPByMine(activity,longitude, latitude, address);

            }
        });
        navigationDialog.show();
    }
    @Deprecated
    public static void showSuccessDialog(Activity activity,double longitude, double latitude) {
        DialogUtil navigationDialog = new DialogUtil(activity, true);// 创建弹窗util
        navigationDialog.setContentView(R.layout.dialog_navigation);// 设置布局
        navigationDialog.setGravity(Gravity.CENTER);// 设置弹出的位置
        navigationDialog.getDialog().setCanceledOnTouchOutside(true);// 设置点击弹窗外部可关闭
        navigationDialog.getDialog().setCancelable(true);// 设置是否可以点击【返回键】职关闭弹窗
        navigationDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹窗的长宽
//        取消
        navigationDialog.setOnclickListener(R.id.cancel_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDialog.close();
            }
        });
        navigationDialog.setOnclickListener(R.id.gaode_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDialog.close();//关闭弹窗
				setUpGaodeAppByMine(activity, longitude,latitude);

            }
        });
        navigationDialog.setOnclickListener(R.id.baidu_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDialog.close();//关闭弹窗
				setUpBaiduAPPByMine(activity,longitude, latitude);

            }
        });
        navigationDialog.show();
    }

    /**
     * 调用高德APP从我的位置导航到终点
     */
    @Deprecated
    private static void setUpGaodeAppByMine(Activity activity,double longitude, double latitude) {
        try {
            // lat 终点纬度   lon 终点经度
            double[] doubles = bdToGaoDe(latitude, longitude);//最好通过工具类先将百度坐标系转为高德坐标系
            // Intent.getIntent parses the URI string and may throw URISyntaxException, which is
            // caught below. dlat and dlon take the converted coordinates.
            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname&sname=我的位置&dlat=" + doubles[1] + "&dlon=" + doubles[0] + "&dev=0&m=0&t=1");
            if (isInstallByread(activity, "com.autonavi.minimap")) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity,"没有安装高德地图客户端",Toast.LENGTH_SHORT).show();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
    //从我的位置导航到终点
    private static void setUpGaodeAppByMine(Activity activity, double longitude, double latitude, String address){
        // doubles[1] is sent as dlat and doubles[0] as dlon.
        double[] doubles = bdToGaoDe(latitude, longitude);//最好通过工具类先将百度坐标系转为高德坐标系
        // sourceApplication becomes "tykjamap". address is appended encoded.
        StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=").append("tykj").append("amap")
                .append("&dlat=").append(doubles[1])
                .append("&dlon=").append(doubles[0])
                .append("&dname=").append(Uri.encode(address))
                .append("&dev=").append(0)
                .append("&t=").append(1);
        // An ACTION_VIEW on the amap scheme, pinned to the Amap package so only that app can
        // handle it.
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.autonavi.minimap");
        // Checking first matters: with the package set and that app missing, startActivity would
        // throw ActivityNotFoundException.
        if (isInstallByread(activity, "com.autonavi.minimap")) {
            activity.startActivity(intent);
            XLog.d("高德地图客户端已经安装");
        } else {
            Toast.makeText(activity,"没有安装高德地图客户端",Toast.LENGTH_SHORT).show();
        }
    }

    private static void setUpBaiduAPPByMine(Activity activity, double longitude, double latitude) {
        try {
            // This older form puts latitude first in latlng and asks for driving mode.
            Intent intent = Intent.getIntent("intent://map/direction?origin=我的位置&destination=latlng:" + latitude + "," + longitude + "&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (isInstallByread(activity, "com.baidu.BaiduMap")) {
                activity.startActivity(intent);
                XLog.d("百度地图客户端已经安装");
            } else {
				Toast.makeText(activity,"没有安装百度地图客户端",Toast.LENGTH_SHORT).show();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
//经纬度不能反过来
    private static void setUpBaiduAPPByMine(Activity activity,double longitude,double latitude,String address) {
        // Example: latitude 39.9 and longitude 116.4 give "39.9,116.4". The address follows
        // "|name:" URI-encoded, and transit mode is requested.
        String s = latitude+","+ longitude;
        try {
            // Intent.getIntent reads the "#Intent;...;end" suffix to set scheme bdapp and package
            // com.baidu.BaiduMap on the resulting intent.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "destination=latlng:"+s+"|name:"+Uri.encode(address)+        //终点
                    "&mode=transit&" +          //导航路线方式
                    "src=andr.companyName.appName#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end"); //跳转百度地图客户端
            if (isInstallByread(activity, "com.baidu.BaiduMap")) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity,"没有安装百度地图客户端",Toast.LENGTH_SHORT).show();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断应用是否安装
     * @param packagename
     * @return
     */
    private static boolean isInstallByread(Activity activity, String packagename) {
        // Asks PackageManager: other apps' data directories are not visible to this app.
        try {
            // getPackageInfo throws NameNotFoundException for a package this app cannot find,
            // which maps to false. Flags 0 ask for no extra details.
            activity.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * 百度坐标转高德坐标
     * bd_lat     百度坐标系 y
     * bd_lon     百度坐标系 x
     */
    private static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Shifts by 0.0065 in longitude and 0.006 in latitude, then shrinks the radius by a small
        // sine term and turns the angle by a small cosine term, both scaled by x_PI. It returns
        // {longitude, latitude}, which is why callers read doubles[1] as the latitude.
        double[] gaode = new double[2];
        final double x_PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_PI);
        gaode[0] = z * Math.cos(theta);
        gaode[1] = z * Math.sin(theta);
        return gaode;
    }

    /**
     * 判断apk是否已安装
     * @param context       上下文
     * @param packageName   包名
     * @return              true 已安装 false 未安装
     */
    private boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false at once. GET_UNINSTALLED_PACKAGES also finds apps
        // removed with their data kept, so those count as present.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
