/*
 * View contract for map positions: one located entity given by type, LatLng, name and sccId; a
 * group with count, status and index; or an error.
 */
package app.contract;

import app.mvp.MvpView;
import com.baidu.mapapi.model.LatLng;
import com.calritra.workspace.bean.IntercomGroup;

public interface MapLocationView extends MvpView {
    void showLocation(int type, LatLng location, String name, String sccId);

    void showGroupLocation(IntercomGroup group, int count, int status, int index);

    void showLocationError(String error);
}
