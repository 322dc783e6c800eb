/*
 * Loads the personal or group ding list for a DingBySccIdRequest and pushes it to the
 * DingListView. Both queries fill in a display name on every row through resolveDisplayNames
 * before the view sees them. A boolean flag, taken from flag == 1, picks which view methods are
 * called for results and errors. The person query can also replace allTotal with the pending count
 * read from the local database.
 */
package app.presenter;

import app.contract.DingListView;
import app.contract.TimelineView;
import app.database.SipDatabaseHelper;
import app.mvp.BasePresenter;
import network.ServiceFactory;
import io.reactivex.functions.Function;
import log.Logger2;
import app.observer.BaseObserver;
import io.reactivex.Observable;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.app.api.DingService;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.request.DingBySccIdRequest;
import com.calritra.workspace.bean.response.DingBySccIdResult;

import java.util.ArrayList;
import java.util.List;

public class DingListPresenter extends BasePresenter<DingListView> implements TimelineView {
    public ServiceFactory repository;

    public DingListPresenter(ServiceFactory repository, DingListView view) {
        super(view);
        this.repository = repository;
    }

    /**
     * loadDingList and loadDingListByType route the same way: isGroup picks the endpoint, and flag
     * 1 selects showDingResultWithFlag and showDingListError instead of showDingResult and
     * showDingListToast.
     */
    public void loadDingList(DingBySccIdRequest dingBySccIdRequest, boolean isGroup, int flag) {
        if (isGroup) {
            queryGroupDing(dingBySccIdRequest, flag == 1);
        } else {
            queryPersonDing(dingBySccIdRequest, flag == 1);
        }
    }

    public void loadDingListByType(DingBySccIdRequest dingBySccIdRequest, boolean isGroup, int flag) {
        if (isGroup) {
            queryGroupDing(dingBySccIdRequest, flag == 1);
        } else {
            queryPersonDing(dingBySccIdRequest, flag == 1);
        }
    }


    public final void queryPersonDing(DingBySccIdRequest request, boolean flag) {
        Observable<DingBySccIdResult> mDingService = repository.create(DingService.class).queryPersonDingBySccId(request);

        Observable<DingBySccIdResult> observable = mDingService.map(new Function<DingBySccIdResult, DingBySccIdResult>() {
            @Override
            public DingBySccIdResult apply(DingBySccIdResult dingBySccIdResult) throws Exception {

                Logger2.info("DingItemPresenter", "apply queryPerson:" + Thread.currentThread().getName());
                if ("success".equals(dingBySccIdResult.getResult())) {
                    if (dingBySccIdResult.getData() != null) {
                        dingBySccIdResult = resolveDisplayNames(dingBySccIdResult);
                    } else {
                        // A successful response without a list becomes a fresh result with an
                        // empty list, so the view gets success with no rows. No other field of the
                        // server response is carried over.
                        dingBySccIdResult = new DingBySccIdResult();
                        dingBySccIdResult.setData(new ArrayList<DingBySccIdResult.DataBean>());
                    }

                    // Only a flagged request for sccidstatus 2 and dingstatus "0" gets its
                    // allTotal from the local pending count instead of the server.
                    if (flag && (2 == request.getSccidstatus()) && ("0".equals(request.getDingstatus()))) {
                        SipDatabaseHelper db = SipDatabaseHelper.getInstance();
                        int pendingCount = db.getPendingCount();
                        dingBySccIdResult.setAllTotal(pendingCount);
                    }

                }


                return dingBySccIdResult;
            }


        });

        BaseObserver<DingBySccIdResult> ding = new BaseObserver<DingBySccIdResult>(getView()) {
            @Override
            public void onSuccess(DingBySccIdResult results) {
                Logger2.info("BaseObserver", "onSuccess queryPerson:" + Thread.currentThread().getName());
                if (flag) {
                    // Non-success results are not filtered out in the map step, so any result with
                    // a non-null list reaches the view as success.
                    if (results != null && results.getData() != null) {
                        getView().showDingResultWithFlag(true, results.getData(), results, false);
                    } else {
                        getView().showDingResultWithFlag(false, null, null, false);
                    }
                } else {
                    if (results != null && results.getData() != null) {
                        getView().showDingResult(true, results.getData(), results);
                    } else {
                        getView().showDingResult(false, null, null);
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (flag) {
                    getView().showDingListError(error);
                } else {
                    getView().showDingListToast(error);
                }
            }
        };

        subscribe(observable, ding);
    }


    /**
     * Same flow as queryPersonDing against the group endpoint. The view methods are told this is a
     * group list, and a null list is passed on as it is, so the view receives a failure.
     */
    public final void queryGroupDing(DingBySccIdRequest request, boolean flag) {
        Observable<DingBySccIdResult> mDingService = repository.create(DingService.class).queryGroupDingBySccId(request);
        Observable<DingBySccIdResult> observable = mDingService.map(new Function<DingBySccIdResult, DingBySccIdResult>() {
            @Override
            public DingBySccIdResult apply(DingBySccIdResult dingBySccIdResult) throws Exception {
                Logger2.info("DingItemPresenter", "apply queryGroup:" + Thread.currentThread().getName());
                if ("success".equals(dingBySccIdResult.getResult()) && dingBySccIdResult.getData() != null) {
                    dingBySccIdResult = resolveDisplayNames(dingBySccIdResult);
                }

                return dingBySccIdResult;
            }
        });

        BaseObserver<DingBySccIdResult> ding = new BaseObserver<DingBySccIdResult>(getView()) {

            @Override
            public void onSuccess(DingBySccIdResult results) {
                Logger2.info("BaseObserver", "onSuccess queryGroup:" + Thread.currentThread().getName());
                if (flag) {
                    if (results != null && results.getData() != null) {
                        getView().showDingResultWithFlag(true, results.getData(), results, true);
                    } else {
                        getView().showDingResultWithFlag(false, null, null, true);
                    }
                } else {
                    if (results != null && results.getData() != null) {
                        getView().showDingResult(true, results.getData(), results);
                    } else {
                        getView().showDingResult(false, null, null);
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (flag) {
                    getView().showDingListError(error);
                } else {
                    getView().showDingListToast(error);
                }
            }
        };

        subscribe(observable, ding);
    }


    /**
     * Sets a display name on each row in place and returns the same result object. Group rows show
     * the group name or the raw group id. Other rows show the other party's department name or raw
     * id. A non-numeric id makes parseInt throw, which fails the whole query.
     */
    public final DingBySccIdResult resolveDisplayNames(DingBySccIdResult dingBySccIdResult) {
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        List<DingBySccIdResult.DataBean> dataList = dingBySccIdResult.getData();
        for (DingBySccIdResult.DataBean dataBean : dataList) {
            Logger2.info("DingItemPresenter", dataBean.getMessagtype() + "  " + dataBean.getScctoding() + "  " + dataBean.getGroupid());
            String displayName = "";
            // A row is treated as a group row when its message type is "1", or when it has a group
            // id but no recipient.
            if ("1".equals(dataBean.getMessagtype()) || (dataBean.getScctoding() == null && dataBean.getGroupid() != null)) {
                String groupid = dataBean.getGroupid();
                IntercomGroup group = SipDatabaseHelper.getInstance().getIntercomGroup(Integer.parseInt(groupid));

                if (group != null) {
                    displayName = "" + group.getGroupName();
                } else {
                    displayName = groupid;
                }
            } else {
                // show the other side of the conversation
                int sccid = 0;
                // Example: with the current user 100, a row from "100" to "200" looks up 200,
                // while a row from "300" to "100" looks up 300.
                if (("" + userCfg.getSccid()).equals(dataBean.getSccfromding())) {
                    sccid = Integer.parseInt(dataBean.getScctoding());
                } else {
                    sccid = Integer.parseInt(dataBean.getSccfromding());
                }
                DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(sccid);
                displayName = departmentUser == null ? sccid + "" : departmentUser.getDisplayName() + "";
            }

            dataBean.setDisplayName(displayName);
        }

        return dingBySccIdResult;
    }
}
