/*
 * Loads paged workflow lists and hands them to a CoworkflowDetailView. loadCoworkflow maps a list
 * type and a sub-part to one of ten CoworkerService query endpoints and sends page and sccid. Each
 * loader formats a "success" response in its map step with formatResponse, filling display names
 * and times and, for the status-specific lists, overwriting each item's status; a null or failed
 * response is swapped for an empty one. The observer then calls handleResponse or handleError,
 * where the update flag picks which pair of view methods is used. The two public entry points
 * differ only in that flag: loadCoworkflow2 passes true and the four-argument loadCoworkflow
 * passes false.
 */
package app.presenter;

import android.text.TextUtils;

import com.calritra.workspace.app.api.CoworkerService;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.request.QueryCowrkflowRequest;
import com.calritra.workspace.bean.response.QueryCoworkflowResponse;

import java.util.List;

import app.contract.CoworkflowDetailView;
import app.contract.PhotoView2;
import app.database.SipDatabaseHelper;
import app.mvp.BasePresenter;
import app.observer.BaseObserver;
import app.util.NumberUtils;
import app.util.TimeFormatter;

/**
 * 任务流程列表
 * 任务流程列表
 */

public class CoworkflowListPresenter extends BasePresenter<CoworkflowDetailView> implements PhotoView2 {

    /**
     * Builds a fresh CoworkerService proxy for each query.
     */
    public network.ServiceFactory provider;

    public CoworkflowListPresenter(network.ServiceFactory provider, CoworkflowDetailView baseView) {
        super(baseView);
        this.provider = provider;


    }

    /**
     * type:0 待办
     * type:1 我审的
     * type:2 抄送我的，不分审批状态
     * type:3 我创建的
     */
    public void loadCoworkflow2(String sccid, int page, int type, int part) {
        // Loads with update set to true, so results go to showCoworkflowDetail and errors to
        // showCoworkflowError.
        loadCoworkflow(sccid, page, type, part, true);
    }

    /**
     * b is passed to the chosen loader as its update flag. A type outside 0 to 3 matches no case
     * and sends no request. For types 1 and 3, any part other than 0, 1 or 2 falls to the default
     * loader. Example: type 1 with part 5 calls loadApproveDing, and type 3 with part 5 calls
     * loadCreatedDoing.
     */
    public final void loadCoworkflow(String sccid, int page, int type, int part, boolean b) {
        // The request carries only the page number and sccid, and the endpoint alone decides which
        // list comes back.
        QueryCowrkflowRequest request = new QueryCowrkflowRequest();
        request.setPagenum(page);
        request.setSccid(sccid);

        switch (type) {
            case 0:
                loadTodo(request, b);
                break;
            case 1:
                switch (part) {
                    case 0:
                        loadApprove(request, b);
                        break;
                    case 1:
                        loadApproveDone(request, b);
                        break;
                    case 2:
                        loadApproveRejected(request, b);
                        break;
                    default:
                        loadApproveDing(request, b);
                        break;
                }
                break;
            case 2:
                loadCc(request, b);
                break;
            case 3:
                switch (part) {
                    case 0:
                        loadCreated(request, b);
                        break;
                    case 1:
                        loadCreatedDone(request, b);
                        break;
                    case 2:
                        loadCreatedRejected(request, b);
                        break;
                    default:
                        loadCreatedDoing(request, b);
                        break;

                }
                break;
        }

    }

    public final void loadTodo(QueryCowrkflowRequest request, boolean update) {

        subscribe(provider.create(CoworkerService.class).queryCoworkflowTodo(request)
                        .map(new io.reactivex.functions.Function<QueryCoworkflowResponse, QueryCoworkflowResponse>() {
                            @Override
                            public QueryCoworkflowResponse apply(QueryCoworkflowResponse response) throws Exception {
                                // A null response or one whose result isn't "success" is replaced
                                // with a new empty QueryCoworkflowResponse, so the observer never
                                // receives null from this step.
                                if (response != null && "success".equals(response.getResult())) {
                                    response = processResponse(CoworkflowListPresenter.this, response, 0);
                                } else {
                                    response = new QueryCoworkflowResponse();
                                }
                                return response;
                            }
                        })
                ,
                new BaseObserver<QueryCoworkflowResponse>(getView())
                        {
                            @Override
                            public void onSuccess(QueryCoworkflowResponse response) {
                                // The static helper forwards to handleResponse with the flag
                                // captured from this call.
                                deliverResult(CoworkflowListPresenter.this, response, update);
                            }

                            @Override
                            public void onError(String e) {
                                // The error text reaches handleError unchanged, where the update
                                // flag decides between an error view and a toast.
                                deliverError(CoworkflowListPresenter.this, e, update);
                            }
                        }
        );
    }

    /**
     * Copied-to-me items use formatting type 2, which walks the cc list and leaves statuses
     * untouched.
     */
    public final void loadCc(QueryCowrkflowRequest request, boolean update) {

        subscribe(provider.create(CoworkerService.class).queryCoworkflowCc(request)
                        .map(new io.reactivex.functions.Function<QueryCoworkflowResponse, QueryCoworkflowResponse>() {
                            @Override
                            public QueryCoworkflowResponse apply(QueryCoworkflowResponse response) throws Exception {
                                if (response != null && "success".equals(response.getResult())) {
                                    // The cc list is formatted only on "success", and the same
                                    // empty-response fallback applies otherwise.
                                    response = processResponse(CoworkflowListPresenter.this, response, 2);
                                } else {
                                    response = new QueryCoworkflowResponse();
                                }
                                return response;
                            }
                        })
                ,
                new BaseObserver<QueryCoworkflowResponse>(getView())
                        {
                            @Override
                            public void onSuccess(QueryCoworkflowResponse response) {
                                deliverResult(CoworkflowListPresenter.this, response, update);
                            }

                            @Override
                            public void onError(String e) {
                                deliverError(CoworkflowListPresenter.this, e, update);
                            }
                        }
        );
    }

    /**
     * Lists every workflow the user created, formatted as type 3 with status -1, so each item
     * keeps the status the server sent.
     */
    public final void loadCreated(QueryCowrkflowRequest request, boolean update) {
        subscribe(provider.create(CoworkerService.class).queryCoworkflowAllByCreate(request)
                        .map(new io.reactivex.functions.Function<QueryCoworkflowResponse, QueryCoworkflowResponse>() {
                            @Override
                            public QueryCoworkflowResponse apply(QueryCoworkflowResponse response) throws Exception {
                                if (response != null && "success".equals(response.getResult())) {
                                    response = processResponse(CoworkflowListPresenter.this, response, 3);
                                } else {
                                    response = new QueryCoworkflowResponse();
                                }
                                return response;
                            }
                        })
                ,
                new BaseObserver<QueryCoworkflowResponse>(getView())
                        {
                            @Override
                            public void onSuccess(QueryCoworkflowResponse response) {
                                deliverResult(CoworkflowListPresenter.this, response, update);
                            }

                            @Override
                            public void onError(String e) {
                                deliverError(CoworkflowListPresenter.this, e, update);
                            }
                        }
        );
    }

    /**
     * Created workflows in the default part get every item's flowstatus overwritten with "0".
     */
    public final void loadCreatedDoing(QueryCowrkflowRequest request, boolean update) {

        subscribe(provider.create(CoworkerService.class).queryCoworkflowAllByCreateDoing(request)
                        .map(new io.reactivex.functions.Function<QueryCoworkflowResponse, QueryCoworkflowResponse>() {
                            @Override
                            public QueryCoworkflowResponse apply(QueryCoworkflowResponse response) throws Exception {
                                if (response != null && "success".equals(response.getResult())) {
                                    // The status argument 0 matches the part this loader serves,
                                    // and formatResponse writes it onto each flow item.
                                    response = processResponseWithStatus(CoworkflowListPresenter.this, response, 3, 0);
                                } else {
                                    response = new QueryCoworkflowResponse();
                                }
                                return response;
                            }
                        })
                ,
                new BaseObserver<QueryCoworkflowResponse>(getView())
                        {
                            @Override
                            public void onSuccess(QueryCoworkflowResponse response) {
                                deliverResult(CoworkflowListPresenter.this, response, update);
                            }

                            @Override
                            public void onError(String e) {
                                deliverError(CoworkflowListPresenter.this, e, update);
                            }
                        }
        );
    }

    /**
     * Created workflows in part 1 get every item's flowstatus overwritten with "1".
     */
    public final void loadCreatedDone(QueryCowrkflowRequest request, boolean update) {

        subscribe(provider.create(CoworkerService.class).queryCoworkflowAllByCreateDone(request)
                        .map(new io.reactivex.functions.Function<QueryCoworkflowResponse, QueryCoworkflowResponse>() {
                            @Override
                            public QueryCoworkflowResponse apply(QueryCoworkflowResponse response) throws Exception {
                                if (response != null && "success".equals(response.getResult())) {
                                    response = processResponseWithStatus(CoworkflowListPresenter.this, response, 3, 1);
                                } else {
                                    response = new QueryCoworkflowResponse();
                                }
                                return response;
                            }
                        })
                ,
                new BaseObserver<QueryCoworkflowResponse>(getView())
                        {
                            @Override
                            public void onSuccess(QueryCoworkflowResponse response) {
                                deliverResult(CoworkflowListPresenter.this, response, update);
                            }

                            @Override
                            public void onError(String e) {
                                deliverError(CoworkflowListPresenter.this, e, update);
                            }
                        }
        );
    }

    /**
     * Created workflows in part 2 get every item's flowstatus overwritten with "2".
     */
    public final void loadCreatedRejected(QueryCowrkflowRequest request, boolean update) {
        subscribe(provider.create(CoworkerService.class).queryCoworkflowAllByCreateReject(request)
                        .map(new io.reactivex.functions.Function<QueryCoworkflowResponse, QueryCoworkflowResponse>() {
                            @Override
                            public QueryCoworkflowResponse apply(QueryCoworkflowResponse response) throws Exception {
                                if (response != null && "success".equals(response.getResult())) {
                                    response = processResponseWithStatus(CoworkflowListPresenter.this, response, 3, 2);
                                } else {
                                    response = new QueryCoworkflowResponse();
                                }
                                return response;
                            }
                        })
                ,
                new BaseObserver<QueryCoworkflowResponse>(getView())
                        {
                            @Override
                            public void onSuccess(QueryCoworkflowResponse response) {
                                deliverResult(CoworkflowListPresenter.this, response, update);
                            }

                            @Override
                            public void onError(String e) {
                                deliverError(CoworkflowListPresenter.this, e, update);
                            }
                        }
        );
    }

    /**
     * Lists workflows the user approves, formatted as type 1 without a status override.
     */
    public final void loadApprove(QueryCowrkflowRequest request, boolean update) {
        subscribe(provider.create(CoworkerService.class).queryCoworkflowAllByApprove(request)
                        .map(new io.reactivex.functions.Function<QueryCoworkflowResponse, QueryCoworkflowResponse>() {
                            @Override
                            public QueryCoworkflowResponse apply(QueryCoworkflowResponse response) throws Exception {
                                if (response != null && "success".equals(response.getResult())) {
                                    response = processResponse(CoworkflowListPresenter.this, response, 1);
                                } else {
                                    response = new QueryCoworkflowResponse();
                                }
                                return response;
                            }
                        })
                ,
                new BaseObserver<QueryCoworkflowResponse>(getView())
                        {
                            @Override
                            public void onSuccess(QueryCoworkflowResponse response) {
                                deliverResult(CoworkflowListPresenter.this, response, update);
                            }

                            @Override
                            public void onError(String e) {
                                deliverError(CoworkflowListPresenter.this, e, update);
                            }
                        }
        );
    }

    /**
     * Approval list for the default part, and every item's flowstatus is set to "0".
     */
    public final void loadApproveDing(QueryCowrkflowRequest request, boolean update) {
        subscribe(provider.create(CoworkerService.class).queryCoworkflowAllByApproveDing(request)
                        .map(new io.reactivex.functions.Function<QueryCoworkflowResponse, QueryCoworkflowResponse>() {
                            @Override
                            public QueryCoworkflowResponse apply(QueryCoworkflowResponse response) throws Exception {
                                if (response != null && "success".equals(response.getResult())) {
                                    response = processResponseWithStatus(CoworkflowListPresenter.this, response, 1, 0);
                                } else {
                                    response = new QueryCoworkflowResponse();
                                }
                                return response;
                            }
                        })
                ,
                new BaseObserver<QueryCoworkflowResponse>(getView())
                        {
                            @Override
                            public void onSuccess(QueryCoworkflowResponse response) {
                                deliverResult(CoworkflowListPresenter.this, response, update);
                            }

                            @Override
                            public void onError(String e) {
                                deliverError(CoworkflowListPresenter.this, e, update);
                            }
                        }
        );
    }

    /**
     * Approval list for part 1, and every item's flowstatus is set to "1".
     */
    public final void loadApproveDone(QueryCowrkflowRequest request, boolean update) {
        subscribe(provider.create(CoworkerService.class).queryCoworkflowAllByApproveDone(request)
                        .map(new io.reactivex.functions.Function<QueryCoworkflowResponse, QueryCoworkflowResponse>() {
                            @Override
                            public QueryCoworkflowResponse apply(QueryCoworkflowResponse response) throws Exception {
                                if (response != null && "success".equals(response.getResult())) {
                                    response = processResponseWithStatus(CoworkflowListPresenter.this, response, 1, 1);
                                } else {
                                    response = new QueryCoworkflowResponse();
                                }
                                return response;
                            }
                        })
                ,
                new BaseObserver<QueryCoworkflowResponse>(getView())
                        {
                            @Override
                            public void onSuccess(QueryCoworkflowResponse response) {
                                deliverResult(CoworkflowListPresenter.this, response, update);
                            }

                            @Override
                            public void onError(String e) {
                                deliverError(CoworkflowListPresenter.this, e, update);
                            }
                        }
        );
    }

    /**
     * Approval list for part 2, and every item's flowstatus is set to "2".
     */
    public final void loadApproveRejected(QueryCowrkflowRequest request, boolean update) {
        subscribe(provider.create(CoworkerService.class).queryCoworkflowAllByApproveReject(request)
                        .map(new io.reactivex.functions.Function<QueryCoworkflowResponse, QueryCoworkflowResponse>() {
                            @Override
                            public QueryCoworkflowResponse apply(QueryCoworkflowResponse response) throws Exception {
                                if (response != null && "success".equals(response.getResult())) {
                                    response = processResponseWithStatus(CoworkflowListPresenter.this, response, 1, 2);
                                } else {
                                    response = new QueryCoworkflowResponse();
                                }
                                return response;
                            }
                        })
                ,
                new BaseObserver<QueryCoworkflowResponse>(getView())
                        {
                            @Override
                            public void onSuccess(QueryCoworkflowResponse response) {
                                deliverResult(CoworkflowListPresenter.this, response, update);
                            }

                            @Override
                            public void onError(String e) {
                                deliverError(CoworkflowListPresenter.this, e, update);
                            }
                        }
        );
    }

    /**
     * On "success" the data goes to the detail or saved method, picked by update. Any other result
     * sends false with null data to the same method.
     */
    public final void handleResponse(QueryCoworkflowResponse queryResponse, boolean update) {
        if ("success".equals(queryResponse.getResult())) {
            if (update) {
                getView().showCoworkflowDetail(true, queryResponse.getData());
            } else {
                getView().showCoworkflowSaved(true, queryResponse.getData());
            }
        } else {
            if (update) {
                getView().showCoworkflowDetail(false, null);
            } else {
                getView().showCoworkflowSaved(false, null);
            }

        }
    }

    /**
     * With update true the error goes to showCoworkflowError, and otherwise to
     * showCoworkflowToast.
     */
    public final void handleError(String errmsg, boolean update) {
        if (update) {
            getView().showCoworkflowError(errmsg);
        } else {
            getView().showCoworkflowToast(errmsg);
        }
    }

    /**
     * Loads with update set to false, so results go to showCoworkflowSaved and errors to a toast.
     */
    public void loadCoworkflow(String sccid, int page, int type, int part) {
        loadCoworkflow(sccid, page, type, part, false);
    }

    /**
     * Static bridge that the anonymous observers call with the outer presenter.
     */
    public static void deliverResult(CoworkflowListPresenter obj, QueryCoworkflowResponse queryResponse, boolean update) {
        obj.handleResponse(queryResponse, update);
    }

    public static void deliverError(CoworkflowListPresenter obj, String errmsg, boolean update) {
        obj.handleError(errmsg, update);
    }

    /**
     * formatResponse edits the response in place, so the same object is returned. Status -1 means
     * no item status is overwritten.
     */
    public static QueryCoworkflowResponse processResponse(CoworkflowListPresenter obj, QueryCoworkflowResponse queryResponse, int type) {
        obj.formatResponse(queryResponse, type);

        return queryResponse;
    }

    /**
     * Same as processResponse, but passes a status that formatResponse writes onto every flow
     * item.
     */
    public static QueryCoworkflowResponse processResponseWithStatus(CoworkflowListPresenter obj, QueryCoworkflowResponse queryResponse, int type, int status) {
        obj.formatResponse(queryResponse, type, status);

        return queryResponse;
    }

    /**
     * -1 disables the override, because the override runs only when status > -1.
     */
    public final QueryCoworkflowResponse formatResponse(QueryCoworkflowResponse queryResponse, int type) {
        return formatResponse(queryResponse, type, -1);
    }

    /**
     * Writes a creator display name and a formatted creation time onto each item of the list
     * chosen by type. Null data, or a null flow or cc list, returns the response untouched. A type
     * other than 0 to 3 changes nothing.
     */
    public final QueryCoworkflowResponse formatResponse(QueryCoworkflowResponse queryResponse, int type, int status) {
//申请人displayname
//申请显示时间

        QueryCoworkflowResponse.DataBean data = queryResponse.getData();
        if (data == null) {
            return queryResponse;
        }

        List<QueryCoworkflowResponse.DataBean.FlowinfoBean> flowinfoBeans = null;
        switch (type) {
            case 0:
                List<QueryCoworkflowResponse.DataBean.TodoinfoBean> todoinfo = data.getTodoinfo();
                if (todoinfo != null) {
                    for (QueryCoworkflowResponse.DataBean.TodoinfoBean todoinfoBean : todoinfo) {
                        todoinfoBean.setCreaterString(displayName(todoinfoBean.getCreater()));
                        todoinfoBean.setCreatetimeString(TimeFormatter.formatChatTime(todoinfoBean.getCreatetime() + ""));
                    }
                }
                int total = data.getTotal();
                SipDatabaseHelper.getInstance().setDataCount(total);
                break;
            case 1:
            case 3:
                // Types 1 and 3 share the flow list. Example: loadCreatedDone passes type 3 and
                // status 1, so each created item gets flowstatus "1".
                flowinfoBeans = data.getFlowinfo();
                if (flowinfoBeans == null) {
                    return queryResponse;
                }
                for (QueryCoworkflowResponse.DataBean.FlowinfoBean flowinfoBean : flowinfoBeans) {
                    flowinfoBean.setCreaterString(displayName(flowinfoBean.getCreater()));
                    flowinfoBean.setCreatetimeString(TimeFormatter.formatChatTime(flowinfoBean.getCreatetime() + ""));
                    // 按查询的状态覆盖流程状态
                    if (status > -1) {
                        flowinfoBean.setFlowstatus(status + "");
                    }
                }

                break;
            case 2:
                // The cc branch has no status parameter, so cc items keep the status the server
                // sent.
                List<QueryCoworkflowResponse.DataBean.CcinfoBean> ccinfo = data.getCcinfo();
                if (ccinfo == null) {
                    return queryResponse;
                }
                for (QueryCoworkflowResponse.DataBean.CcinfoBean ccinfoBean : ccinfo) {
                    ccinfoBean.setCreaterString(displayName(ccinfoBean.getCreater()));
                    ccinfoBean.setCreatetimeString(TimeFormatter.formatChatTime(ccinfoBean.getCreatetime() + ""));
                }
                break;
        }
        return queryResponse;
    }

    /**
     * Starts from the raw sccid, so a null input yields "null" through string concatenation. A
     * non-empty numeric id is looked up as a department user, and a found user's display name
     * replaces it. Example: "1024" with a matching user gives that user's name, while "1024" with
     * no match, or "abc", is returned as given.
     */
    public final String displayName(String sccid) {
        String displayname = "";
        displayname += sccid;
        if (!TextUtils.isEmpty(sccid) && NumberUtils.isNumeric(sccid)) {

            DepartmentUser du = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(sccid));
            if (du != null) {
                displayname = "" + du.getDisplayName();
            }
        }
        return displayname;
    }
}
