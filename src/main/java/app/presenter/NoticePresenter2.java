/*
 * Loads pages of notices for a user from the notice service as three lists, chosen by a type code:
 * 0 is unconfirmed, 1 is published by the user and 2 is confirmed. Each list sends the same
 * sccuser and pagenum parameters. In its mapping step it fills each notice's formatted creation
 * time and sender name on a success result, and replaces any other reply with an empty result
 * object. The observer then hands the result to showResult or the error to showError, where the
 * refresh flag picks between replacing the whole list and adding a page. refreshNotices and
 * loadNotices differ only in that flag.
 */
package app.presenter;

import android.text.TextUtils;

import com.calritra.workspace.app.api.NoticeService;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.response.QueryNoticeResult;

import app.contract.FilePickerView;
import app.contract.NoticeView;
import app.database.SipDatabaseHelper;
import app.mvp.BasePresenter;
import app.util.NumberUtils;
import app.util.TimeFormatter;

import app.rx.ResponseMapper;
import app.observer.BaseObserver;
import network.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

public class NoticePresenter2 extends BasePresenter<NoticeView> implements FilePickerView {

    public ServiceFactory serviceFactory;

    public NoticePresenter2(ServiceFactory serviceFactory, NoticeView view) {
        super(view);
        this.serviceFactory = serviceFactory;
    }

    public void refreshNotices(final String sccUser, final int page, final int type, final int size) {
        dispatchLoad(sccUser, page, type, size, true);
    }

    public final void loadUnconfirmed(final String sccUser, int page, final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("sccuser", "" + sccUser);
        params.put("pagenum", "" + page);

        subscribe(serviceFactory.create(NoticeService.class).queryNoticeByReceiverUnconfirm(params)
                .map(new ResponseMapper<QueryNoticeResult, QueryNoticeResult>() {
            @Override
            public QueryNoticeResult map(QueryNoticeResult queryNoticeResult) throws Exception {
                // A null reply or any result other than success becomes a new QueryNoticeResult,
                // so onSuccess gets a non-null object and showResult judges it by its own result
                // field.
                if (queryNoticeResult != null && "success".equals(queryNoticeResult.getResult())) {
                    // Type 0 resolves each sender through the local department users.
                    fillNoticeDetails(queryNoticeResult, 0);
                    return queryNoticeResult;
                }
                return new QueryNoticeResult();
            }
        }), new BaseObserver<QueryNoticeResult>(getView()) {
            @Override
            public void onSuccess(QueryNoticeResult queryNoticeResult) {
                showResult(queryNoticeResult, refresh);
            }

            @Override
            public void onError(String errorMsg) {
                showError(errorMsg, refresh);
            }
        });
    }

    public final void loadConfirmed(final String sccUser, int page, final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("sccuser", "" + sccUser);
        params.put("pagenum", "" + page);

        subscribe(serviceFactory.create(NoticeService.class).queryNoticeByReceiverConfirmed(params)
                .map(new ResponseMapper<QueryNoticeResult, QueryNoticeResult>() {
            @Override
            public QueryNoticeResult map(QueryNoticeResult queryNoticeResult) throws Exception {
                if (queryNoticeResult != null && "success".equals(queryNoticeResult.getResult())) {
                    // Type 2 resolves senders by the same lookup as the unconfirmed list.
                    fillNoticeDetails(queryNoticeResult, 2);
                    return queryNoticeResult;
                }
                return new QueryNoticeResult();
            }
        }), new BaseObserver<QueryNoticeResult>(getView()) {
            @Override
            public void onSuccess(QueryNoticeResult queryNoticeResult) {
                showResult(queryNoticeResult, refresh);
            }

            @Override
            public void onError(String errorMsg) {
                showError(errorMsg, refresh);
            }
        });
    }

    public void loadNotices(final String sccUser, int page, final int type, final int size) {
        dispatchLoad(sccUser, page, type, size, false);
    }

    public final void dispatchLoad(String sccUser, int page, int type, int size, boolean refresh) {
        // Only 0, 1 and 2 start a request. Any other type returns without a request or any view
        // callback, so the caller gets no reply at all.
        switch (type) {
            case 1:
                loadPublished(sccUser, page, refresh);
                break;
            case 2:
                loadConfirmed(sccUser, page, refresh);
                break;
            case 0:
                loadUnconfirmed(sccUser, page, refresh);
                break;
        }
    }

    public final void loadPublished(final String sccUser, int page, final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("sccuser", "" + sccUser);
        params.put("pagenum", "" + page);

        subscribe(serviceFactory.create(NoticeService.class).queryNoticeByPublisher(params)
                .map(new ResponseMapper<QueryNoticeResult, QueryNoticeResult>() {
            @Override
            public QueryNoticeResult map(QueryNoticeResult queryNoticeResult) throws Exception {
                if (queryNoticeResult != null && "success".equals(queryNoticeResult.getResult())) {
                    // Type 1 lists the user's own notices, so every sender gets the fixed self
                    // label instead of a lookup.
                    fillNoticeDetails(queryNoticeResult, 1);
                    return queryNoticeResult;
                }
                return new QueryNoticeResult();
            }
        }), new BaseObserver<QueryNoticeResult>(getView()) {
            @Override
            public void onSuccess(QueryNoticeResult queryNoticeResult) {
                showResult(queryNoticeResult, refresh);
            }

            @Override
            public void onError(String errorMsg) {
                showError(errorMsg, refresh);
            }
        });
    }

    public final void showResult(QueryNoticeResult result, boolean refresh) {
        // With refresh true the list is replaced through showNoticeList; otherwise the page goes
        // to updateNotice. A failed result sends false with no data to the same method.
        if ("success".equals(result.getResult())) {
            if (refresh) {
                getView().showNoticeList(true, result);
            } else {
                getView().updateNotice(true, result);
            }
        } else {
            if (refresh) {
                getView().showNoticeList(false, null);
            } else {
                getView().updateNotice(false, null);
            }
        }
    }

    public final void showError(String errorMsg, boolean refresh) {
        // Errors follow the same refresh split: showNoticeListError for a refresh, showNoticeToast
        // for a further page.
        if (refresh) {
            getView().showNoticeListError(errorMsg);
        } else {
            getView().showNoticeToast(errorMsg);
        }
    }

    public final QueryNoticeResult fillNoticeDetails(QueryNoticeResult queryNoticeResult, int type) {
        // Notices are touched only when the result is success and the notice list is present. The
        // same object is changed in place and returned.
        if ("success".equals(queryNoticeResult.getResult()) &&
                queryNoticeResult.getData().getNoticeinfo() != null) {
            QueryNoticeResult.DataBean dataBean = queryNoticeResult.getData();
            for (QueryNoticeResult.DataBean.NoticeinfoBean bean : dataBean.getNoticeinfo()) {
                bean.setCreatedTimeString(TimeFormatter.formatChineseDateTime(bean.getCreated()));
                String sccId = bean.getFromsccid();
                if (type == 1) {
                    bean.setFromsccNameString("我");
                } else {
                    DepartmentUser user = findDepartmentUser(sccId);
                    bean.setFromsccNameString(user != null ? user.getDisplayName() : sccId);
                }
            }
        }
        return queryNoticeResult;
    }

    public final DepartmentUser findDepartmentUser(String sccId) {
        // Returns null for an empty or non-numeric id, so the caller falls back to the id text,
        // for example abc shows as abc. A numeric id not in the database gets a placeholder user
        // whose display name is the id itself, so 42 shows as 42 either way. A found user gives
        // its stored display name.
        DepartmentUser user = null;
        if (!TextUtils.isEmpty(sccId)) {
            if (NumberUtils.isNumeric(sccId)) {
                user = SipDatabaseHelper.getInstance().getDepartmentUserById( Integer.parseInt(sccId) );
                if (user == null) {
                    user = new DepartmentUser();
                    user.setSccid( Integer.parseInt(sccId) );
                    user.setDisplayName(sccId);
                }
            }
        }
        return user;
    }
}
