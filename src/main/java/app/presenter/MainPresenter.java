/*
 * Refreshes the main screen's counters: pending ding totals from person and group queries, plus
 * coworkflow, task and unconfirmed notice counts, all written through SipDatabaseHelper.
 * loadTodoCounts starts two merged request streams. The first sums totals into a DingCount shared
 * by its callbacks, reports each partial total and then the final sum to the view, and stores the
 * sum on completion. The second routes each response by type to the matching SipDatabaseHelper
 * clear and set calls and clears all three groups on any error.
 */
package app.presenter;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.app.api.CoworkerService;
import com.calritra.workspace.app.api.DingService;
import com.calritra.workspace.app.api.NoticeService;
import com.calritra.workspace.app.api.TaskService;
import com.calritra.workspace.bean.DingCount;
import com.calritra.workspace.bean.request.DingBySccIdRequest;
import com.calritra.workspace.bean.request.QueryCowrkflowRequest;
import com.calritra.workspace.bean.request.QueryTaskRequest;
import com.calritra.workspace.bean.response.DingBySccIdResult;
import com.calritra.workspace.bean.response.QueryCoworkflowResponse;
import com.calritra.workspace.bean.response.QueryNoticeResult;
import com.calritra.workspace.bean.response.QueryTaskResponse;

import app.contract.MainPresenterContract;
import app.contract.ProgressView;
import app.database.SipDatabaseHelper;
import log.Logger2;
import app.mvp.BasePresenter;
import network.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面Presenter：加载待办数量和工作数量
 */
public class MainPresenter extends BasePresenter<ProgressView> implements MainPresenterContract {
    /**
     * Factory used to create every service interface this presenter calls.
     */
    public ServiceFactory apiFactory;

    public MainPresenter(ServiceFactory apiFactory, ProgressView view) {
        super(view);
        this.apiFactory = apiFactory;
    }

    @Override
    public void loadTodoCounts() {
        // One accumulator shared by all four callbacks below; it is final so the anonymous
        // observer can capture it.
        final DingCount dingCount = new DingCount(0);
        final LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();

        DingBySccIdRequest ding = new DingBySccIdRequest();
        ding.setSccid(loginUserCfg.getSccid() + "");
        ding.setPagenum(1);
        ding.setDingstatus("0");
        ding.setSccidstatus(2);

        // Same field values as the person request, but a separate object is built for the group
        // endpoint.
        DingBySccIdRequest group = new DingBySccIdRequest();
        group.setSccid(loginUserCfg.getSccid() + "");
        group.setPagenum(1);
        group.setDingstatus("0");
        group.setSccidstatus(2);

        // merge emits both results in arrival order; onComplete fires only after both finish, so
        // an error in either skips the final total and the updatePending call.
        subscribe(io.reactivex.Observable.merge(apiFactory.create(DingService.class).queryPersonDingBySccId(ding),
                        apiFactory.create(DingService.class).queryGroupDingBySccId(group)),
                new io.reactivex.observers.DisposableObserver<DingBySccIdResult>() {
                    @Override
                    public void onNext(DingBySccIdResult result) {
                        // A null result counts as 0 toward the sum.
                        int i = 0;
                        if (result != null)
                            i = result.getTotal();
                        Logger2.debug("MainActivityPresenter", "onNext :" + Thread.currentThread().getName() + "  " + dingCount.getTotal() + "  " + i);
                        if (getView() != null) {
                            // The false flag marks a partial figure: person 3 then group 2 give
                            // (false, 3), (false, 2) and finally (true, 5).
                            getView().updateProgress(false, i);
                        }
                        // The total is added after logging, so the log line shows the sum before
                        // this result.
                        dingCount.setTotal(dingCount.getTotal() + i);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger2.debug("MainActivityPresenter", "onError :" + Thread.currentThread().getName() + "  " + dingCount.getTotal());
                    }

                    @Override
                    public void onComplete() {
                        Logger2.debug("MainActivityPresenter", "onComplete :" + Thread.currentThread().getName() + "  " + dingCount.getTotal());
                        if (getView() != null) {
                            getView().updateProgress(true, dingCount.getTotal());
                        }
                        // The pending count is stored only here, once both queries have completed.
                        SipDatabaseHelper.getInstance().updatePending(dingCount.getTotal());
                    }

                    @Override
                    public void onStart() {
                        // onStart runs when the observer is subscribed, before either result, so
                        // each call clears the pending table and restarts the sum at 0.
                        Logger2.debug("MainActivityPresenter", "onStart :" + Thread.currentThread().getName());
                        SipDatabaseHelper.getInstance().clearPendingTable();
                        dingCount.setTotal(0);
                    }
                });

        // 加载工作数量
        QueryCowrkflowRequest cowkflowRequest = new QueryCowrkflowRequest();
        cowkflowRequest.setPagenum(1);
        cowkflowRequest.setSccid("" + loginUserCfg.getSccid());

        QueryTaskRequest taskRequest = new QueryTaskRequest();
        taskRequest.setPagenum(1);
        taskRequest.setTaskuser("" + loginUserCfg.getSccid());

        io.reactivex.Observable<QueryCoworkflowResponse> coworkflowObservable = apiFactory.create(CoworkerService.class).queryCoworkflowTodo(cowkflowRequest);
        io.reactivex.Observable<QueryTaskResponse> taskObservable = apiFactory.create(TaskService.class).queryCommTaskTodo(taskRequest);

        Map<String, String> map = new HashMap<String, String>();
        // The notice query keys the user by "sccuser", unlike the other requests, which set the
        // sccid through request objects.
        map.put("sccuser", "" + loginUserCfg.getSccid());

        io.reactivex.Observable<QueryNoticeResult> queryNoticeObservable = apiFactory.create(NoticeService.class).queryNoticeByReceiverUnconfirm(map);

        // 该Observable创建后未被订阅
        new io.reactivex.Observable<String>() {
            @Override
            public void subscribeActual(io.reactivex.Observer<? super String> emitter) {
                Logger2.debug("MainActivityPresenter", "onStart 这个在哪个线程中:" + Thread.currentThread().getName());
                SipDatabaseHelper.getInstance().clearUnreadTable();
                SipDatabaseHelper.getInstance().clearWork();
                emitter.onNext("");
            }
        };

        // The raw DisposableObserver receives plain Objects from three unrelated types, so onNext
        // has to branch on instanceof.
        subscribeIo(io.reactivex.Observable.merge(coworkflowObservable, taskObservable,
                        queryNoticeObservable),
                new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        if (o != null && o instanceof QueryCoworkflowResponse) {
                            Logger2.info("MainActivityPresenter", " 这个在哪个线程中:" + Thread.currentThread().getName() + " 审批");
                            QueryCoworkflowResponse queryCoworkflowResponse = (QueryCoworkflowResponse) o;
                            // The clear runs before the success check, so a non-success or
                            // data-less response leaves the count cleared and not re-set.
                            SipDatabaseHelper.getInstance().clearUnreadTable();
                            if (queryCoworkflowResponse.getData() != null && "success".equals(queryCoworkflowResponse.getResult())) {
                                int total = queryCoworkflowResponse.getData().getTotal();
                                SipDatabaseHelper.getInstance().setDataCount(total);
                            }
                        } else if (o != null && o instanceof QueryTaskResponse) {
                            Logger2.info("MainActivityPresenter", " 这个在哪个线程中:" + Thread.currentThread().getName() + " 任务");
                            QueryTaskResponse queryTaskResponse = (QueryTaskResponse) o;
                            // Same pattern for tasks: clearWork always runs, and setWorkStatus
                            // only on a successful response with data.
                            SipDatabaseHelper.getInstance().clearWork();
                            if (queryTaskResponse.getData() != null && "success".equals(queryTaskResponse.getResult())) {
                                int total = queryTaskResponse.getData().getTotal();
                                SipDatabaseHelper.getInstance().setWorkStatus(total);
                            }
                        } else if (o != null && o instanceof QueryNoticeResult) {
                            QueryNoticeResult queryNoticeResult = (QueryNoticeResult) o;
                            SipDatabaseHelper.getInstance().clearStatusTable();
                            if (queryNoticeResult.getData() != null && "success".equals(queryNoticeResult.getResult())) {
                                // Unlike the two branches above, the notice total is read from the
                                // result itself rather than from getData.
                                int total = queryNoticeResult.getTotal();
                                SipDatabaseHelper.getInstance().deleteStatusById(total);
                            }
                        } else {
                            // Any other type is only logged.
                            Logger2.info("MainActivityPresenter", " 这个在哪个线程中:" + Thread.currentThread().getName() + " zidingyi");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any error clears all three groups of counts, including those already
                        // written by earlier onNext calls.
                        SipDatabaseHelper.getInstance().clearUnreadTable();
                        SipDatabaseHelper.getInstance().clearWork();
                        SipDatabaseHelper.getInstance().clearStatusTable();
                    }

                    // Nothing is left to do here, as each count was written in onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
