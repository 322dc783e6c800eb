/*
 * Checks whether a map app is installed and starts route planning in one of three map apps by
 * building that app's own URI for the destination. A caller can use isAppInstalled to pick an
 * installed app before calling startNavigation, which starts the activity directly. The Baidu
 * branch passes the coordinates unchanged and labels them bd09ll, while the other two branches
 * first pass the point through convertToBd09ll.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zxing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断手机是否安装地图软件
 * 选取地图进行导航
 */
public class MapNavigator {

    //判断地图是否存在
    public static boolean isAppInstalled(@NonNull Context context, @NonNull String packageName) {
        // Collects every installed package name and checks membership; flag 0 loads no extra
        // package details, and a null list gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> list = packageManager.getInstalledPackages(0);

        List<String> packageList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                packageList.add(list.get(i).packageName);
            }
        }
        return packageList.contains(packageName);
    }

    //地图导航
    public static void startNavigation(@NonNull Context context, @NonNull String mapPackageName,
                                       @NonNull LatLng destination, @NonNull String destinationName) {

        //连接地图 导航
        Intent intent = new Intent();

        // Only these three literal package names launch anything; any other string reaches default
        // and the method returns silently.
        switch (mapPackageName) {
            case "com.baidu.BaiduMap":
                // %s renders each double as text, e.g. 39.9 and 116.4 give
                // "latlng:39.9,116.4|name:...". The intent has no action or package, so the system
                // resolves it by the URI scheme alone.
                intent.setData(Uri.parse(String.format(
                        "baidumap://map/direction?destination=latlng:%s,%s|name:%s&coord_type=bd09ll&mode=driving",
                        destination.latitude, destination.longitude, Uri.encode(destinationName))));
                context.startActivity(intent);
                break;

            case "com.autonavi.minimap":
                LatLng l = convertToBd09ll(destination);
                // destinationName and the app name are URL encoded before concatenation.
                String uri = "androidamap://route?"
                        + "sourceApplication=" + Uri.encode(context.getString(R.string.app_name)) + "&" +
                        "dlat=" + l.latitude + "&" +
                        "dlon=" + l.longitude + "&" +
                        "dname=" + Uri.encode(destinationName) + "&" +
                        "dev=" + 0 + "&" +
                        "t=" + 0;
                // Unlike the other branches, this intent is pinned to the package with an explicit
                // VIEW action and the default category.
                intent.setPackage("com.autonavi.minimap");
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri parse = Uri.parse(uri);
                intent.setData(parse);
                context.startActivity(intent);
                break;

            case "com.tencent.map":
                LatLng l_n = convertToBd09ll(destination);
                // Requests a walking route to the converted point; the encoded name goes in the to
                // parameter ahead of the coordinates.
                intent.setData(Uri.parse(String.format(
                        "qqmap://map/routeplan?type=walk&to=%s&tocoord=%s,%s&policy=1&referer=myapp",
                        Uri.encode(destinationName), l_n.latitude, l_n.longitude)));
                context.startActivity(intent);
                break;

            default:
                break;
        }
    }

    //坐标转换
    public static LatLng convertToBd09ll(LatLng l) {
        // Sets the source type to BD09LL, hands the given point to the converter and returns the
        // converter's result.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.BD09LL);
        converter.coord(l);
        return converter.convert();
    }

}
