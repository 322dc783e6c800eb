/*
 * Backs the notice detail screen: turns a file URL into a downloadable path, loads the confirming
 * members and the notice content, adds display names and formatted times, and submits the user's
 * confirmation. loadNoticeMemberInfo and loadNoticeDetail share fillConfirmInfo, and with
 * fillNoticeInfo they resolve users through findDepartmentUser and the SipDatabaseHelper cache.
 * loadNoticeDetail keeps its two responses in the public fields memberInfo and noticeResult,
 * writing them in onNext and reading them in onComplete.
 */
package app.presenter;

import android.text.TextUtils;

import com.calritra.workspace.app.api.NoticeService;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.response.QueryNoticeMemberInfoResult;
import com.calritra.workspace.bean.response.QueryNoticeResult;
import com.calritra.workspace.bean.response.ResponseResult;
import com.calritra.workspace.okgo.FileSystemResult;
import com.calritra.workspace.okgo.HTTPUtils;
import com.calritra.workspace.okgo.ObjectConverter;

import app.contract.NoticeDetailView;
import app.contract.NoticePresenterContract;
import app.database.SipDatabaseHelper;
import log.Logger2;
import app.mvp.BasePresenter;
import network.ServiceFactory;
import app.observer.BaseObserver;
import app.util.NumberUtils;
import app.util.TimeFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知详情页Presenter
 * 负责获取文件信息、加载确认成员和通知详情、提交确认
 */
public class NoticePresenter extends BasePresenter<NoticeDetailView> implements NoticePresenterContract {
    /**
     * Set only by loadNoticeDetail's onNext and never reset by this class, so a value lingers
     * across loads.
     */
    public QueryNoticeMemberInfoResult memberInfo;
    public QueryNoticeResult noticeResult;

    public ServiceFactory apiFactory;

    public NoticePresenter(ServiceFactory apiFactory, NoticeDetailView view) {
        super(view);
        this.apiFactory = apiFactory;
    }

    // ==================== 获取文件信息 ====================

    /**
     * 根据URL获取真实文件路径
     *
     * @param url 原始文件URL
     */
    @Override
    public void loadFileInfo(final String url) {
        // OkGo callbacks: onSuccess receives the parsed FileSystemResult and onError any failure
        // after the converter's own handling.
        final ObjectConverter<FileSystemResult> objectConverter = new ObjectConverter<FileSystemResult>(FileSystemResult.class) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<FileSystemResult> response) {
                Logger2.error("BasePresenter", "response:" + response.body().toString());
                FileSystemResult result = response.body();
                // The view may be gone by the time the response arrives, so every view call here
                // is guarded.
                if (getView() == null) return;
                if (result == null || !result.isSuccess() || result.getFileSystem() == null) {
                    getView().showNoticeFile(false, "获取文件失败", null);
                    return;
                }

                String host = "203.0.113.10";
                int indexOf = url.indexOf("//");
                int indexOf2 = url.indexOf(":", indexOf);
                if (indexOf > 0 && indexOf2 > indexOf) {
                    host = url.substring(indexOf + 2, indexOf2);
                }
                // The returned file path is relative; it is prefixed with an http base on the
                // extracted host and a fixed port before the view sees it.
                String baze_url = String.format("http://%s:89/", host);
                FileSystem fileSystem = result.getFileSystem();
                // The FileSystem inside the result is changed in place, so the object shown below
                // carries the full path.
                fileSystem.setFilePath(baze_url + fileSystem.getFilePath());
                getView().showNoticeFile(true, "", result.getFileSystem());
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<FileSystemResult> error) {
                super.onError(error);
                if (getView() != null) {
                    getView().showNoticeFile(false, "获取文件失败", null);
                }
            }
        };
        HTTPUtils.findFile(url, "" + hashCode(), objectConverter);
    }

    // ==================== 加载通知信息 ====================

    /**
     * 加载通知的确认成员信息
     */
    public void loadNoticeMemberInfo(String noticeId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("noticeId", "" + noticeId);

        // map runs before the observer; a non-success response is replaced by a freshly built
        // result, so the view still gets showNoticeMembers rather than an error.
        subscribe(apiFactory.create(NoticeService.class).queryNoticeConfirmByNoticeId(map)
                        .map(new io.reactivex.functions.Function<QueryNoticeMemberInfoResult, QueryNoticeMemberInfoResult>() {
                            @Override
                            public QueryNoticeMemberInfoResult apply(QueryNoticeMemberInfoResult response) throws Exception {
                                if (response == null || !"success".equals(response.getResult()))
                                    return new QueryNoticeMemberInfoResult();
                                fillConfirmInfo(response);
                                return response;
                            }
                        }),
                new BaseObserver<QueryNoticeMemberInfoResult>(getView()) {
                    @Override
                    public void onSuccess(QueryNoticeMemberInfoResult response) {
                        getView().showNoticeMembers(response);
                    }

                    @Override
                    public void onError(String message) {
                        getView().showNoticeError(message);
                    }
                }
        );
    }

    /**
     * 同时加载确认成员和通知内容，两个接口独立处理后在onComplete中合并
     */
    public void loadNoticeDetail(String noticeId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("noticeId", "" + noticeId);
        // Both queries share the same noticeId map; merge emits their responses in arrival order,
        // and each is enriched by type in map.
        subscribe(io.reactivex.Observable.merge(apiFactory.create(NoticeService.class).queryNoticeConfirmByNoticeId(map),
                        apiFactory.create(NoticeService.class).queryNoticeNoticeId(map))
                        .map(new io.reactivex.functions.Function<Object, Object>() {
                            @Override
                            public Object apply(Object response) throws Exception {
                                if (response instanceof QueryNoticeMemberInfoResult) {
                                    QueryNoticeMemberInfoResult memberInfo = (QueryNoticeMemberInfoResult) response;
                                    fillConfirmInfo(memberInfo);
                                    return memberInfo;
                                } else if (response instanceof QueryNoticeResult) {
                                    QueryNoticeResult notice = (QueryNoticeResult) response;
                                    fillNoticeInfo(notice);
                                    return notice;
                                }
                                // RxJava 2's map rejects a null return, so a response of neither
                                // type ends the stream in onError.
                                return null;
                            }
                        }),
                new io.reactivex.observers.DisposableObserver() {

                    @Override
                    public void onComplete() {
                        // Success needs both responses stored and both results "success"; anything
                        // else shows failure with null payloads.
                        if (memberInfo != null && noticeResult != null && "success".equals(memberInfo.getResult())
                                && "success".equals(noticeResult.getResult())) {
                            getView().showNoticeDetail(true, noticeResult, memberInfo);
                        } else {
                            getView().showNoticeDetail(false, (QueryNoticeResult) null, (QueryNoticeMemberInfoResult) null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        getView().showNoticeDetail(false, (QueryNoticeResult) null, (QueryNoticeMemberInfoResult) null);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each response type fills its own field, so arrival order does not
                        // matter.
                        if (o instanceof QueryNoticeMemberInfoResult) {
                            memberInfo = (QueryNoticeMemberInfoResult) o;
                        } else if (o instanceof QueryNoticeResult) {
                            noticeResult = (QueryNoticeResult) o;
                        }
                    }
                });
    }

    /**
     * 填充确认人信息
     */
    public final QueryNoticeMemberInfoResult fillConfirmInfo(QueryNoticeMemberInfoResult result) {
        // A null or non-success result is returned untouched, with no confirmation fields filled.
        if (result != null && "success".equals(result.getResult())) {
            QueryNoticeMemberInfoResult.DataBean data = result.getData();
            if (data != null && data.getNoticeconfirminfo() != null) {
                for (QueryNoticeMemberInfoResult.DataBean.NoticeconfirminfoBean infoBean : data.getNoticeconfirminfo()) {
                    String confirmedsccid = infoBean.getConfirmedsccid();
                    String confirmedtime = infoBean.getConfirmedtime();
                    DepartmentUser user = findDepartmentUser(confirmedsccid);
                    infoBean.setDepartmentUser(user);
                    // findDepartmentUser returns null for an empty or non-numeric id, and then the
                    // raw confirmedsccid text is shown as the name.
                    infoBean.setConfirmedNameString(user != null ? user.getDisplayName() : confirmedsccid);
                    if (NumberUtils.isNumeric(confirmedtime)) {
                        // A numeric time of 0 or below means unconfirmed and leaves the time
                        // string unset; only a positive value is formatted and marks the entry
                        // confirmed.
                        if (Integer.parseInt(confirmedtime) > 0) {
                            infoBean.setConfirmedtimeString(TimeFormatter.formatShortDateTime(confirmedtime));
                            infoBean.setConfirmed(true);
                        } else {
                            infoBean.setConfirmed(false);
                        }
                    } else {
                        infoBean.setConfirmed(false);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 填充通知内容信息
     */
    public final QueryNoticeResult fillNoticeInfo(QueryNoticeResult result) {
        // Each notice entry gets a formatted creation time and a sender name from
        // findDepartmentUser, falling back to the raw fromsccid when that returns null.
        if ("success".equals(result.getResult())) {
            if (result.getData().getNoticeinfo() != null) {
                for (QueryNoticeResult.DataBean.NoticeinfoBean infoBean : result.getData().getNoticeinfo()) {
                    infoBean.setCreatedTimeString(TimeFormatter.formatChineseDateTime(infoBean.getCreated()));
                    DepartmentUser user = findDepartmentUser(infoBean.getFromsccid());
                    infoBean.setFromsccNameString(user != null ? user.getDisplayName() : infoBean.getFromsccid());
                }
            }
        }
        return result;
    }

    /**
     * 从缓存中查找用户信息，找不到时以sccid作为显示名
     */
    public final DepartmentUser findDepartmentUser(String sccid) {
        // Returns null for an empty or non-numeric id; a numeric id missing from the cache yields
        // a placeholder, for example "42" gives a user with sccid 42 named "42".
        DepartmentUser user = null;
        if (!TextUtils.isEmpty(sccid)) {
            if (NumberUtils.isNumeric(sccid)) {
                DepartmentUser cachedUser = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(sccid));
                if (cachedUser != null) {
                    user = cachedUser;
                } else {
                    user = new DepartmentUser();
                    user.setSccid(Integer.parseInt(sccid));
                    user.setDisplayName(sccid);
                }
            }
        }
        return user;
    }

    // ==================== 提交确认 ====================

    /**
     * 确认通知
     */
    @Override
    public void submitConfirm(final String noticeId, int currentUserSccid) {
        // This endpoint uses the lowercase key "noticeid" plus "confirmer", unlike the "noticeId"
        // key used by the queries above.
        Map<String, String> map = new HashMap<String, String>();
        map.put("noticeid", "" + noticeId);
        map.put("confirmer", "" + currentUserSccid);

        subscribe(apiFactory.create(NoticeService.class).confirmNotice(map)
                        .map(new io.reactivex.functions.Function<ResponseResult, ResponseResult>() {
                            @Override
                            public ResponseResult apply(ResponseResult response) throws Exception {
                                // Runs in map, before the observer; the status flag is set to -1
                                // only on success, while containsNotice is called whatever the
                                // result.
                                if ("success".equals(response.getResult())) {
                                    SipDatabaseHelper.getInstance().setStatusFlag(-1);
                                }
                                SipDatabaseHelper.getInstance().containsNotice(noticeId);
                                return response;
                            }
                        }),
                new BaseObserver<ResponseResult>(getView()) {

                    @Override
                    public void onSuccess(ResponseResult response) {
                        // The success message is shown for any response BaseObserver delivers to
                        // onSuccess.
                        getView().setNoticeFlag(true, "确认通知成功");
                    }

                    @Override
                    public void onError(String message) {
                        getView().setNoticeFlag(false, message);
                    }
                });
    }
}
