/*
 * Issues queries and one location report against the SccService API, each built from a fixed
 * string map or request bean and handed to the inherited subscribe with a BaseObserver built from
 * the current view. Every method follows the same path: build the service proxy through
 * serviceFactory, pass its call and an observer to subscribe, and log the outcome through Logger2
 * under the BaseObserver tag with a success or failure prefix. No result is handed to the view by
 * this code; the view is only given to each observer's constructor. The methods share no field of
 * their own besides serviceFactory.
 */
package app.presenter;

import com.calritra.workspace.UI.fragment.TestFragment2;
import com.calritra.workspace.app.api.SccService;
import com.calritra.workspace.bean.request.ReportGpsRequest;
import com.calritra.workspace.bean.response.ResponseResult;

import network.ServiceFactory;
import app.contract.IntercomView;
import app.contract.LoginView;
import log.Logger2;
import app.mvp.BasePresenter;
import app.observer.BaseObserver;

import java.util.HashMap;
import java.util.Map;

public class QueryPresenter extends BasePresenter<IntercomView> implements LoginView {
    /**
     * Set by the constructor and read by every method to build the SccService proxy; being public,
     * it can be replaced after construction, and later calls then use the new factory.
     */
    public ServiceFactory serviceFactory;

    /**
     * The view goes to the BasePresenter constructor, and the factory is kept for building service
     * proxies.
     */
    public QueryPresenter(ServiceFactory serviceFactory, IntercomView view) {
        super(view);
        this.serviceFactory = serviceFactory;
    }

    /**
     * 查单个部门信息
     */
    public void loadDepartment(int departmentid) {
        // Request parameters travel as a string map; both entries are fixed strings, so every call
        // sends the same query.
        Map<String, String> map = new HashMap<>();
        map.put("departmentid", "8");
        map.put("onlydispatcher", "no");
        // A fresh proxy is built from serviceFactory on each call, and getView() is read at this
        // moment to construct the observer.
        subscribe(serviceFactory.create(SccService.class).queryDepartment(map),
                new BaseObserver<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult testResult) {
                        // Success only writes the response's toString to the verbose log.
                        Logger2.verbose("BaseObserver", "成功:" + testResult.toString());
                    }

                    @Override
                    public void onError(String msg) {
                        // The failure text delivered by BaseObserver is logged; nothing is
                        // retried.
                        Logger2.verbose("BaseObserver", "失败:" + msg);
                    }
                });
    }


    /**
     * 查单个部门的成员信息
     */
    public void loadDepartmentUsers() {
        // Same map as loadDepartment, sent to queryDepartmentUser instead.
        Map<String, String> map = new HashMap<>();
        map.put("departmentid", "8");
        map.put("onlydispatcher", "no");
        subscribe(serviceFactory.create(SccService.class).queryDepartmentUser(map),
                new BaseObserver<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult testResult) {
                        Logger2.verbose("BaseObserver", "成功:" + testResult.toString());
                    }

                    @Override
                    public void onError(String msg) {
                        Logger2.verbose("BaseObserver", "失败:" + msg);
                    }
                });
    }


    /**
     * 获取组列表
     */
    public void loadGroups() {
        // The group list is keyed by sccid rather than departmentid.
        Map<String, String> map = new HashMap<>();
        map.put("sccid", "8");
        map.put("onlydispatcher", "no");
        subscribe(serviceFactory.create(SccService.class).queryGroup(map),
                new BaseObserver<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult testResult) {
                        Logger2.verbose("BaseObserver", "成功:" + testResult.toString());
                    }

                    @Override
                    public void onError(String msg) {
                        Logger2.verbose("BaseObserver", "失败:" + msg);
                    }
                });
    }

    /**
     * 获取组成员列表
     */
    public void loadGroupUsers() {
        // Member lookup is keyed by groupid.
        Map<String, String> map = new HashMap<>();
        map.put("groupid", "8");
        map.put("onlydispatcher", "no");
        subscribe(serviceFactory.create(SccService.class).queryGroupUser(map),
                new BaseObserver<TestFragment2.TestResult>(getView()) {
                    @Override
                    public void onSuccess(TestFragment2.TestResult testResult) {
                        Logger2.verbose("BaseObserver", "成功:" + testResult.toString());
                    }

                    @Override
                    public void onError(String msg) {
                        Logger2.verbose("BaseObserver", "失败:" + msg);
                    }
                });
    }


    /**
     * 获取离线消息
     */
    public void loadOfflineMessages() {
        // Only sccid is sent here, with no onlydispatcher entry, as in loadRecentSessions.
        Map<String, String> map = new HashMap<>();
        map.put("sccid", "8");
        subscribe(serviceFactory.create(SccService.class).queryOffLineMsg(map),
                new BaseObserver<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult testResult) {
                        Logger2.verbose("BaseObserver", "成功:" + testResult.toString());
                    }

                    @Override
                    public void onError(String msg) {
                        Logger2.verbose("BaseObserver", "失败:" + msg);
                    }
                });
    }


    /**
     * 获取最近回话
     */
    public void loadRecentSessions() {
        Map<String, String> map = new HashMap<>();
        map.put("sccid", "8");
        subscribe(serviceFactory.create(SccService.class).queryRecnetSession(map),
                new BaseObserver<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult testResult) {
                        Logger2.verbose("BaseObserver", "成功:" + testResult.toString());
                    }

                    @Override
                    public void onError(String msg) {
                        Logger2.verbose("BaseObserver", "失败:" + msg);
                    }
                });
    }

    /**
     * 查看用户信息的详情
     */
    public void loadUserDetail() {
        // Same two entries as loadUser, sent to querySccUserDetail instead of queryUser.
        Map<String, String> map = new HashMap<>();
        map.put("sccid", "8");
        map.put("onlydispatcher", "no");
        subscribe(serviceFactory.create(SccService.class).querySccUserDetail(map),
                new BaseObserver<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult testResult) {
                        Logger2.verbose("BaseObserver", "成功:" + testResult.toString());
                    }

                    @Override
                    public void onError(String msg) {
                        Logger2.verbose("BaseObserver", "失败:" + msg);
                    }
                });
    }


    /**
     * 查询用户信息
     */
    public void loadUser() {
        Map<String, String> map = new HashMap<>();
        map.put("sccid", "8");
        map.put("onlydispatcher", "no");
        subscribe(serviceFactory.create(SccService.class).queryUser(map),
                new BaseObserver<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult testResult) {
                        Logger2.verbose("BaseObserver", "成功:" + testResult.toString());
                    }

                    @Override
                    public void onError(String msg) {
                        Logger2.verbose("BaseObserver", "失败:" + msg);
                    }
                });
    }


    /**
     * GPS上报
     */
    public void reportLocation() {
        // The report is sent as a request bean rather than a map; every field gets a fixed value,
        // with speed and reportTime set as numbers and the others as strings.
        ReportGpsRequest reportGpsRequest  = new ReportGpsRequest ();
        reportGpsRequest.setSccid("8");
        reportGpsRequest.setAngle("8");
        reportGpsRequest.setDescription("88888888888");
        reportGpsRequest.setGps("1");
        reportGpsRequest.setSpeed(8);
        reportGpsRequest.setLatitude("8888");
        reportGpsRequest.setLongitude("8888");
        reportGpsRequest.setReportTime(8888888);
        // The outcome is only logged, as with the queries above.
        subscribe(serviceFactory.create(SccService.class).reportGps(reportGpsRequest),
                new BaseObserver<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult testResult) {
                        Logger2.verbose("BaseObserver", "成功:" + testResult.toString());
                    }

                    @Override
                    public void onError(String msg) {
                        Logger2.verbose("BaseObserver", "失败:" + msg);
                    }
                });
    }
}
