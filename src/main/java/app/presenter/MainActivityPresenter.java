/*
 * Computes the current user's total of pending dings and stores it through
 * SipDatabaseHelper.updatePending. loadTotalDingCount sends the same query, first page with
 * dingstatus "0" and sccidstatus 2, to both the person and the group endpoint. It merges the two
 * responses and adds up their totals in a shared DingCount. The sum is written only after both
 * requests complete.
 */
package app.presenter;

import app.contract.MapView2;
import app.contract.NoticeBaseView;
import app.database.SipDatabaseHelper;
import app.mvp.BasePresenter;
import network.ServiceFactory;
import io.reactivex.observers.DisposableObserver;
import log.Logger2;
import io.reactivex.Observable;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.app.api.DingService;
import com.calritra.workspace.bean.DingCount;
import com.calritra.workspace.bean.request.DingBySccIdRequest;
import com.calritra.workspace.bean.response.DingBySccIdResult;

public class MainActivityPresenter extends BasePresenter<NoticeBaseView> implements MapView2 {
    public ServiceFactory repository;

    public MainActivityPresenter(ServiceFactory repository, NoticeBaseView view) {
        super(view);
        this.repository = repository;
    }

    public void loadTotalDingCount() {
        // A final holder object, so the anonymous observer can keep adding to it.
        final DingCount count = new DingCount(0);
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();

        DingBySccIdRequest dingBySccIdRequest = new DingBySccIdRequest();
        dingBySccIdRequest.setSccid("" + userCfg.getSccid());
        dingBySccIdRequest.setPagenum(1);
        dingBySccIdRequest.setDingstatus("0");
        dingBySccIdRequest.setSccidstatus(2);

        // A second request object with the same values, used only for the group endpoint.
        DingBySccIdRequest dingBySccIdRequest1 = new DingBySccIdRequest();
        dingBySccIdRequest1.setSccid("" + userCfg.getSccid());
        dingBySccIdRequest1.setPagenum(1);
        dingBySccIdRequest1.setDingstatus("0");
        dingBySccIdRequest1.setSccidstatus(2);

        Observable<DingBySccIdResult> queryPersonDing = repository.create(DingService.class).queryPersonDingBySccId(dingBySccIdRequest);
        Observable<DingBySccIdResult> queryGroupDing = repository.create(DingService.class).queryGroupDingBySccId(dingBySccIdRequest1);

        // both results arrive through onNext and their totals are summed up
        Observable<DingBySccIdResult> observable = Observable.merge(queryPersonDing, queryGroupDing);

        // merge delivers onNext calls one at a time, so the running sum needs no extra locking. A
        // failure of either request ends the merged stream with onError, and onComplete is then
        // never called.
        DisposableObserver<DingBySccIdResult> ding = new DisposableObserver<DingBySccIdResult>() {
            @Override
            public void onStart() {
                Logger2.info("MainActivityPresenter", "onStart :" + Thread.currentThread().getName());
                // Resets the sum when the observer is subscribed.
                count.setTotal(0);
            }

            @Override
            public void onComplete() {
                Logger2.info("MainActivityPresenter", "onComplete :" + Thread.currentThread().getName() + "  " + count.getTotal());
                SipDatabaseHelper db = SipDatabaseHelper.getInstance();
                // Runs only after both responses have arrived. Example: person total 3 and group
                // total 2 store 5.
                db.updatePending(count.getTotal());
            }

            @Override
            public void onError(Throwable e) {
                // On error the failure is only logged, so the stored pending count keeps its
                // previous value.
                Logger2.info("MainActivityPresenter", "onError :" + Thread.currentThread().getName() + "  " + count.getTotal());
            }

            @Override
            public void onNext(DingBySccIdResult dingBySccIdResult) {
                int total = 0;
                // A null result adds zero to the sum.
                if (dingBySccIdResult != null) {
                    total = dingBySccIdResult.getTotal();
                }
                Logger2.info("MainActivityPresenter", "onNext :" + Thread.currentThread().getName() + "  " + count.getTotal() + "  " + total);
                count.setTotal(count.getTotal() + total);
            }

        };

        subscribe(observable, ding);
    }

}
