/*
 * Loads the signed-in user's directory data from the server and saves it into the local database:
 * the department tree with its members, the intercom groups with their members and last messages,
 * and offline messages. Every request goes through addSubscription, which adds a 10-second
 * timeout, runs on the RxJava io scheduler and keeps the disposable in one shared
 * CompositeDisposable that release clears. Department and group loads send one member request per
 * item. A counter held under a lock string tracks outstanding replies, and the reply that brings
 * it to zero queues the final save and pinned-session restore on a single-thread executor, behind
 * the work queued by earlier replies. Offline messages are acknowledged one by one and grouped by
 * session before they are saved.
 */
package app.esl.listener;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.app.MyDisposableObserver;
import com.calritra.workspace.app.api.SccService;
import com.calritra.workspace.bean.ApproveNotifyInfo;
import com.calritra.workspace.bean.Department;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;
import com.calritra.workspace.bean.NoticeNotifyInfo;
import com.calritra.workspace.bean.TaskNotifyInfo;
import com.calritra.workspace.bean.UnreadMessage;
import com.calritra.workspace.bean.declaration.SystemNotifyInfo;
import com.calritra.workspace.bean.request.ReportGpsRequest;
import com.calritra.workspace.bean.response.QueryDepartmentResult;
import com.calritra.workspace.bean.response.QueryDepartmentUserResult;
import com.calritra.workspace.bean.response.QueryGroupHistoryImResult;
import com.calritra.workspace.bean.response.QueryGroupIdResult;
import com.calritra.workspace.bean.response.QueryGroupUserResult;
import com.calritra.workspace.bean.response.QueryOffLineMsgResult;
import com.calritra.workspace.bean.response.ResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import api.ApiClient;
import log.Logger2;
import common.PrefUtil;
import app.database.SipDatabaseHelper;
import app.mvp.ActivityStack;
import app.group.Scc30;
import network.ServiceFactory;
import app.util.NumberUtils;
import io.reactivex.disposables.CompositeDisposable;

public class WorkDataHelper {

    /**
     * Single worker thread for the department load. The SOS reset, each member save and the final
     * department save run one at a time in the order they were queued, so the shared user list is
     * filled before the last task reads it.
     */
    public static final ExecutorService departmentExecutor = Executors.newSingleThreadExecutor();
    /**
     * Single worker thread for the group load. Member saves and the final group save run in queue
     * order, so the shared group and member lists are complete when the last task saves them.
     */
    public static final ExecutorService groupExecutor = Executors.newSingleThreadExecutor();
    /**
     * Singleton built lazily by getInstance or getInstanceOrReset; both factories are synchronized
     * on the class.
     */
    public static WorkDataHelper instance;
    /**
     * Built from the ApiClient in the constructor; each query creates a SccService from it and
     * hands the resulting Observable to addSubscription.
     */
    public ServiceFactory api;
    /**
     * Holds the disposable of every request started through addSubscription. It is created on
     * first use and cleared and set to null by release.
     */
    public CompositeDisposable subscriptions;
    /**
     * Number of department member requests of the current load that have not replied yet.
     * processDepartments sets it, and each reply lowers it under mDepartmentUserLock.
     */
    public int mDepartmentRequest = 0;
    /**
     * Used only as a monitor. It guards mDepartmentRequest and is also taken by restoreTopSessions
     * when it restores personal sessions.
     */
    public String mDepartmentUserLock = "mDepartmentUserLock";
    /**
     * Comma-joined ids of users whose type is "1", collected across all departments of one load.
     * It is reset on the department executor before any member reply is handled.
     */
    private String mSosNumbers = "";
    /**
     * Number of group member requests still outstanding. processGroups sets it, and each reply
     * lowers it, always under queryIntercomLock.
     */
    public Integer queryIntercomCount = 0;
    /**
     * Static monitor for queryIntercomCount, also taken by restoreTopSessions when it restores
     * group sessions.
     */
    public static String queryIntercomLock = "intercomGroupUserLock";

    /**
     * The reply handlers queue their work through this getter, so member saves and the final save
     * share one queue.
     */
    public static ExecutorService getDepartmentExecutor() {
        return departmentExecutor;
    }

    /**
     * Used by the group reply handlers, so member saves and the final group save share one queue.
     */
    public static ExecutorService getGroupExecutor() {
        return groupExecutor;
    }

    /**
     * The context is used only to reach the ApiClient. Subscriptions start as null and both
     * counters start at zero.
     */
    public WorkDataHelper(Context application) {
        new ArrayList<>();
        this.api = ApiClient.getInstance(application)
                .getServiceFactory();
    }

    /**
     * Looks up the user's own department, reads the first result's path and takes its first
     * segment as the top department. If that segment is numeric, the whole tree under it is
     * loaded. Example: path "/12/34/56" gives "12", and queryDepartment2 is called with "12".
     */
    public final void queryOwnDepartment(Scc30.LoginAck loginAck, int sccid, LoginUserCfg mUserCfg,boolean isCheckInPolicy) {
        Map<String, String> q = new HashMap<>();
        // The department id comes from the login config and is sent as a string.
        q.put("departmentid", "" + mUserCfg.getDepartmentid());
        addSubscription(api.create(SccService.class).queryDepartment(q), new MyDisposableObserver<QueryDepartmentResult>() {
            @Override
            public void onSuccess(QueryDepartmentResult response) {
                Logger2.info("WorkDataHelper", "查询到了自己所在的部门成功:");
                // A null or non-success reply ends here, so no tree load starts and no department
                // data is saved for this login.
                if (response == null || !"success".equals(response.getResult())) {
                    return;
                }
                List<QueryDepartmentResult.DataBean> data = response.getData();
                if (data == null || data.isEmpty()) {
                    return;
                }
                // Only the first returned entry is used; any others are ignored.
                QueryDepartmentResult.DataBean dataBean = data.get(0);
                String s_path = dataBean.getS_path();
                // The path must be longer than two characters. For example "/5" has length 2 and
                // is skipped, while "/12/34" passes.
                if (s_path != null && s_path.length() > 2) {

                    // Drops the first character, whatever it is, before splitting. "/12/34"
                    // becomes "12/34", which splits into ["12","34"].
                    String substring = s_path.substring(1);
                    String[] split = substring.split("/");
                    // The first segment must be numeric, otherwise nothing further is requested.
                    if (split != null && split.length > 0 && NumberUtils.isNumber(split[0])) {
                        /**
                         * 跟据顶级的部门查询部门和成员信息。
                         */
                        Logger2.info("WorkDataHelper", "解析了自己的顶级部门:" + split[0]);
                        // isCheckInPolicy becomes the onlydispatcher flag of the tree query, sent
                        // as "yes" or "no".
                        queryDepartment2(loginAck, sccid, mUserCfg,isCheckInPolicy, split[0]);
                    }
                }
            }

            @Override
            public void onError(String e) {
                // A failure is only logged. Departments are neither saved nor cleared in the
                // database.
                Logger2.info("BaseObserver", "查询部门失败:" + e + " " + Thread.currentThread().getName());
            }
        });
    }


    /**
     * 查询自己所在的部门信息、群组信息和离线消息
     */
    public void loadUserData(Scc30.LoginAck loginAck, int sccid, LoginUserCfg mUserCfg,boolean isCheckInPolicy) {
        // Starts three independent requests without waiting for any of them. Their replies can
        // arrive in any order on io threads.
        queryGroups(loginAck, sccid, mUserCfg,isCheckInPolicy);
        queryOwnDepartment(loginAck, sccid, mUserCfg,isCheckInPolicy);
        queryOfflineMessages(mUserCfg);
    }

     /**
     * 保存查询的组数据并且刷新对讲
     */
    public final void saveGroupData(List<IntercomGroup> intercomGroupList, List<IntercomGroupMember> intercomGroupMemberList) {
        Logger2.info("WorkDataHelper","--------------更新数据库中的组的数据-------");
        Logger2.error("WorkDataHelper","--------------更新数据库中的组的数据-------");
        Logger2.info("WorkDataHelper","--------------更新数据库中的组的数据-------");
        // The intercom list is refreshed before the database write. When there are no groups,
        // processGroups passes null for both lists.
        IntercomHelper.getInstance().refreshGroups(intercomGroupList);
        SipDatabaseHelper.getInstance().saveIntercomGroupData(intercomGroupList,intercomGroupMemberList);
    }


    /**
     * Only the context of the first call is used; later calls return the same instance and ignore
     * their argument.
     */
    public static synchronized WorkDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WorkDataHelper(context);
        }
        return instance;
    }

    /**
     * With release true, an existing instance cancels its in-flight requests but keeps its
     * counters and fields. A newly created instance ignores the flag.
     */
    public static synchronized WorkDataHelper getInstanceOrReset(Context context, boolean release) {
        if (instance == null) {
            instance = new WorkDataHelper(context);
        } else {
            if (release) {
                instance.release();
            }
        }
        return instance;
    }


    /**
     * 分析组的数据，并查询每个组的成员
     */
    public final void processGroups(Scc30.LoginAck loginAck, LoginUserCfg mUserCfg, List<QueryGroupIdResult.DataBean> groupList) {
        //没有组时直接保存空的组数据
        if (groupList == null || groupList.size() == 0) {
            // The lock is held while the empty data is saved, so a group session restore that
            // waits on the same lock runs after this save.
            synchronized (queryIntercomLock) {
                queryIntercomCount = 0;
                saveGroupData(null, null);
            }
            return;
        }
        int size = groupList.size();
        // The count is set to the full size before any request is sent, so an early reply cannot
        // reach zero too soon. Example: with 3 groups the replies lower it to 2, 1 and 0, and only
        // the third queues saveGroupData.
        synchronized (queryIntercomLock) {
            queryIntercomCount = size;
        }
        // Shared by every member reply of this load. They are filled only on the group executor
        // and saved together by the last reply.
        List<IntercomGroup> tempIntercomGroupList = new ArrayList<>();
        List<IntercomGroupMember> tempIntercomGroupMemberList = new ArrayList<>();
        Logger2.info("WorkDataHelper", "查询组成员:" + groupList.size());
        for (QueryGroupIdResult.DataBean b : groupList) {
            String s_groupid = b.getS_groupid();
            // Member queries are always sent with onlydispatcher "no".
            queryGroupUsers(loginAck, mUserCfg, s_groupid, false,tempIntercomGroupList,tempIntercomGroupMemberList);
        }
    }

    /**
     * Each request times out after 10 seconds, which ends the stream with an error. Callbacks run
     * on io threads, so several reply handlers can run at once; this is why the counters are
     * changed under locks. The method is synchronized so that the lazy creation of subscriptions
     * and the add happen together.
     */
    public synchronized void addSubscription(io.reactivex.Observable<?> observable, io.reactivex.observers.DisposableObserver observer) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(observable.timeout(10L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribeWith(observer));
    }

    /**
     * Clearing the CompositeDisposable disposes every tracked request, and their observers get no
     * further callbacks. The counters are not reset, so a load cancelled midway keeps a nonzero
     * count until the next processDepartments or processGroups overwrites it. The next
     * addSubscription creates a fresh container.
     */
    public synchronized void release() {
        if (subscriptions != null) {
            Logger2.error("WorkDataHelper", "移除了:" + subscriptions.hashCode());
            subscriptions.clear();
            subscriptions = null;
        }
    }

    /**
     * 从服务器查询指定部门下的部门。
     */
    public void queryDepartment2(Scc30.LoginAck loginAck, int sccid, LoginUserCfg mUserCfg, boolean onlyDispatcher, String departmentId) {
        Map<String, String> queryDepartment = new HashMap<>();
        queryDepartment.put("departmentid", "" + departmentId);
        queryDepartment.put("onlydispatcher", onlyDispatcher ? "yes" : "no");
        addSubscription(api.create(SccService.class).queryDepartment(queryDepartment), new MyDisposableObserver<QueryDepartmentResult>() {
            @Override
            public void onSuccess(QueryDepartmentResult response) {
                Logger2.info("BaseObserver", "查询部门成功:");
                // A null or non-success reply returns before processDepartments, so the counter
                // and the saved departments stay as they were.
                if (response == null || !"success".equals(response.getResult())) {
                    return;
                }
                List<QueryDepartmentResult.DataBean> data = response.getData();
                // A null or empty list is handled in processDepartments by saving null data with
                // the counter at zero.
                processDepartments(loginAck, mUserCfg, data);
            }

            @Override
            public void onError(String e) {
                Logger2.info("BaseObserver", "查询部门失败:" + e + " " + Thread.currentThread().getName());
            }
        });
    }

    /**
     * Turns each server entry into a Department, derives its father id from the path, sets the
     * reply counter, resets the SOS list and sends one member query per department. Saving happens
     * only when the last member reply comes back.
     */
    public final void processDepartments(Scc30.LoginAck loginAck, LoginUserCfg mUserCfg, List<QueryDepartmentResult.DataBean> tempDepartments) {
        // No departments: the counter is set to zero and null lists are saved under the lock, so a
        // personal session restore waiting on that lock runs after this save.
        if (tempDepartments == null || tempDepartments.size() == 0) {
            synchronized (mDepartmentUserLock) {
                mDepartmentRequest = 0;
                saveDepartmentData(null, null);
            }
            return;
        }
        List<Department> departmentList = new ArrayList<>();
        List<DepartmentUser> tempDepartmentUser = new ArrayList<>();
        for (QueryDepartmentResult.DataBean b : tempDepartments) {
            String s_departmentid = b.getS_departmentid();
            String s_departmentname = b.getS_departmentname();
            String s_path = b.getS_path();
            String s_grade = b.getS_grade();
            String s_createtime = b.getS_createtime();
            String s_updatetime = b.getS_updatetime();

            //父部门是路径中当前部门的前一段
            int fatherId = 0;
            // Example: path "/1/7/9" with id "7" splits into ["","1","7","9"]. The match is at
            // index 2, so the father is "1". For id "1" the previous segment is "", so fatherId
            // stays 0. The same happens when the id is not in the path at all.
            if (!TextUtils.isEmpty(s_path) && !TextUtils.isEmpty(s_departmentid)) {
                String[] split = s_path.split("/");
                if (split != null && split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        // The index must be above zero so that split[i - 1] exists. The loop stops
                        // at the first match.
                        if (s_departmentid.equals(s) && i > 0) {
                            String fatherIdString = split[i - 1];
                            if (!TextUtils.isEmpty(fatherIdString) && NumberUtils.isNumber(fatherIdString)) {
                                fatherId = Integer.parseInt(fatherIdString);
                            }
                            break;
                        }
                    }
                }
            }
            Department department = new Department();
            // A missing or non-numeric id is not set on the Department, and the member query later
            // uses whatever getDepartmentId returns.
            if (!TextUtils.isEmpty(s_departmentid) && NumberUtils.isNumber(s_departmentid)) {
                department.setDepartmentId(Integer.parseInt(s_departmentid));
            }
            department.setFatherId(fatherId);
            department.setDepartmentName(s_departmentname);
            // Grade, create time and update time are set only when numeric; otherwise those fields
            // keep their defaults.
            if (!TextUtils.isEmpty(s_grade) && NumberUtils.isNumber(s_grade)) {
                department.setGrade(Integer.parseInt(s_grade));
            }
            if (!TextUtils.isEmpty(s_createtime) && NumberUtils.isNumber(s_createtime)) {
                department.setCreateTime(Integer.parseInt(s_createtime));
            }
            if (!TextUtils.isEmpty(s_updatetime) && NumberUtils.isNumber(s_updatetime)) {
                department.setUpdateTime(Integer.parseInt(s_updatetime));
            }
            department.setPath(s_path);
            departmentList.add(department);
        }
        // Set before any member request is sent. Example: with 4 departments the replies lower it
        // to 3, 2, 1 and 0, and only the fourth queues the final save.
        synchronized (mDepartmentUserLock) {
            mDepartmentRequest = departmentList.size();
        }
        // Queued before the member requests are sent, so it runs ahead of every member save that a
        // reply queues later on the same executor.
        getDepartmentExecutor().execute(() -> mSosNumbers = "");
        for (Department department : departmentList) {
            //部门添加成员
            queryDepartmentUsers(loginAck, department.getDepartmentId(), false, department,departmentList,mUserCfg,tempDepartmentUser);
        }
    }


    /**
     * 加载部门的成员
     */
    public final void queryDepartmentUsers(Scc30.LoginAck loginAck, int departmentId, boolean onlyDispatcher, Department department, List<Department> departmentList, LoginUserCfg mUserCfg, List<DepartmentUser> tempDepartmentUser) {
        // Only one department's members are requested, with the given onlydispatcher flag.
        Map<String, String> queryDepartment = new HashMap<>();
        queryDepartment.put("departmentid", "" + departmentId);
        queryDepartment.put("onlydispatcher", onlyDispatcher ? "yes" : "no");
        addSubscription(api.create(SccService.class).queryDepartmentUser(queryDepartment), new MyDisposableObserver<QueryDepartmentUserResult>() {
            @Override
            public void onSuccess(QueryDepartmentUserResult response) {
                // The decrement and the snapshot happen together under the lock. The snapshot is
                // needed because the lambda runs later, when the field may already be lower.
                // Example: two replies take snapshots 1 and 0, and only the task holding 0 saves.
                synchronized (mDepartmentUserLock) {
                    mDepartmentRequest--;
                    final int mDepartmentRequest2 = mDepartmentRequest;
                    // The task is queued even for a non-success reply, so the zero check still
                    // runs and the load can finish.
                    getDepartmentExecutor().execute(() -> {

                        // A null or failed reply adds no users, but it still counts toward the
                        // total.
                        if (response != null && "success".equals(response.getResult())) {
                            List<QueryDepartmentUserResult.DataBean> data = response.getData();
                            saveDepartmentUsers(data,departmentId,department,tempDepartmentUser);
                        }
                        // Only the task with a zero snapshot saves. Because the executor runs
                        // tasks in order, every earlier member save has already filled
                        // tempDepartmentUser by then.
                        if (mDepartmentRequest2 == 0) {
                            saveDepartmentData(departmentList,tempDepartmentUser);
                            restoreTopSessions(loginAck, false);
                        }
                    });
                }
            }

            @Override
            public void onError(String e) {
                synchronized (mDepartmentUserLock) {
                    mDepartmentRequest--;
                    final int mDepartmentRequest2 = mDepartmentRequest;
                    // On failure the work is queued on the department executor behind earlier
                    // successes. restoreTopSessions is called here for every failed
                    // response, not only for the last one.
                    getDepartmentExecutor().execute(() -> {
                        if (mDepartmentRequest2 == 0) {
                            saveDepartmentData(departmentList,tempDepartmentUser);
                        }
                        restoreTopSessions(loginAck, false);
                    });
                    // Logs the count left after this failure.
                    Logger2.info("BaseObserver", "查询部门成员失败:" + mDepartmentRequest);
                }
                Logger2.info("BaseObserver", "查询部门成员失败:" + e + " " + Thread.currentThread().getName());
            }
        });
    }

    /**
     * 保存部门成员的数据
     */
    public final void saveDepartmentUsers(List<QueryDepartmentUserResult.DataBean> data, int departmentId,
                                     Department department,
                                     List<DepartmentUser> tempDepartmentUser) {
        // With no entries the Department's user list is not set.
        if (data == null || data.size() == 0) {
            return;
        }
        List<DepartmentUser> departmentUsers = new ArrayList<>();
        String sosNumbers = "";
        for (QueryDepartmentUserResult.DataBean b : data) {
            String s_createtime = b.getS_createtime();
            String s_grade = b.getS_grade();
            String s_user = b.getS_user();
            String s_displayname = b.getS_displayname();
            String s_updatetime = b.getS_updatetime();
            String s_usertype = b.getS_usertype();
            String s_alias = b.getS_alias();
            if ("1".equals(s_usertype)) {
                // SOS ids are prepended with a trailing comma. Example: users 101 (type 1), 102
                // (type 0) and 103 (type 1) give "101," and then "103,101,".
                sosNumbers = s_user + "," + sosNumbers;
            }
            DepartmentUser departmentUser = new DepartmentUser();
            departmentUser.setAlias(s_alias);
            if (!TextUtils.isEmpty(s_createtime) && NumberUtils.isNumber(s_createtime)) {
                departmentUser.setCreateTime(Integer.parseInt(s_createtime));
            }
            // Every user points back to the same Department object that processDepartments
            // created.
            departmentUser.setDepartment(department);
            departmentUser.setDisplayName(s_displayname);


            if (!TextUtils.isEmpty(s_grade) && NumberUtils.isNumber(s_grade)) {
                departmentUser.setGrade(Integer.parseInt(s_grade));
            }
            if (!TextUtils.isEmpty(s_updatetime) && NumberUtils.isNumber(s_updatetime)) {
                departmentUser.setUpdateTime(Integer.parseInt(s_updatetime));
            }
            if (!TextUtils.isEmpty(s_usertype) && NumberUtils.isNumber(s_usertype)) {
                departmentUser.setUserType(Integer.parseInt(s_usertype));
            }
            // The user id is stored as sccid only when it is numeric.
            if (!TextUtils.isEmpty(s_user) && NumberUtils.isNumber(s_user)) {
                departmentUser.setSccid(Integer.parseInt(s_user));
            }
            departmentUsers.add(departmentUser);
        }
        // The department gets its own list, while the shared list collects the users of all
        // departments for the single final save.
        department.setUserList(departmentUsers);
        tempDepartmentUser.addAll(departmentUsers);
        // The stored SOS list collects the SOS users of every department saved so far in this
        // load. A department with no users returns early and adds nothing.
        mSosNumbers = sosNumbers + mSosNumbers;
        // The preference is rewritten after every department, so after the last member save it
        // holds the full list of this load.
        PrefUtil.putString(SCCAPP.appContext, "sos_number", mSosNumbers);
    }

    /**
     * Called with nulls when no departments were returned, and with the full lists by the last
     * member reply.
     */
    public final void saveDepartmentData(List<Department> departmentList, List<DepartmentUser> tempDepartmentUser) {
        SipDatabaseHelper.getInstance().saveDepartments(departmentList,tempDepartmentUser);
    }

    /**
     * Asks for the groups of the given sccid. From loadUserData the flag is isCheckInPolicy, sent
     * as "yes" or "no".
     */
    public void queryGroups(Scc30.LoginAck loginAck, int sccid, LoginUserCfg mUserCfg, boolean onlyDispatcher) {
        Map<String, String> queryDepartment = new HashMap<>();
        queryDepartment.put("sccid", "" + sccid);
        queryDepartment.put("onlydispatcher", onlyDispatcher ? "yes" : "no");
        Logger2.info("WorkDataHelper", "开始查询组");
        addSubscription(api.create(SccService.class).queryGroup(queryDepartment), new MyDisposableObserver<QueryGroupIdResult>() {
            @Override
            public void onSuccess(QueryGroupIdResult response) {
                // A null or non-success reply stops here: processGroups is not called, so neither
                // intercom nor the database is updated.
                if (response == null || !"success".equals(response.getResult())) {
                    return;
                }
                List<QueryGroupIdResult.DataBean> data = response.getData();
                //保存用户的群组的信息
                processGroups(loginAck, mUserCfg, data);
            }

            @Override
            public void onError(String e) {
                Logger2.info("WorkDataHelper", "查询组失败:" + e + " " + Thread.currentThread().getName());
                // On a request error only the intercom side is refreshed, with null; the stored
                // groups are left unchanged.
                IntercomHelper.getInstance().refreshGroups(null);
            }
        });
    }



     /**
     * 获取组的每个成员的信息
     */
    public void queryGroupUsers(Scc30.LoginAck loginAck, LoginUserCfg mUserCfg, String curGroupId, boolean onlyDispatcher ,List<IntercomGroup> tempIntercomGroupList,List<IntercomGroupMember> tempIntercomGroupMemberList) {
        // Requests the members and the group info of a single group.
        Map<String, String> queryDepartment = new HashMap<>();
        queryDepartment.put("groupid", "" + curGroupId);
        queryDepartment.put("onlydispatcher", onlyDispatcher ? "yes" : "no");
        Logger2.info("WorkDataHelper","查询组成员 groupid:"+curGroupId);
        addSubscription(api.create(SccService.class).queryGroupUser(queryDepartment), new MyDisposableObserver<QueryGroupUserResult>() {
            @Override
            public void onSuccess(QueryGroupUserResult response) {
                Logger2.warn("BaseObserver", "查询组成员 groupid:"+curGroupId + "  成功   "+queryIntercomCount);
                synchronized (queryIntercomLock) {
                    // Decrement and snapshot happen under the static lock. The lambda checks the
                    // snapshot, not the live field, which may already have moved on.
                    queryIntercomCount--;
                    final int groupCount = queryIntercomCount;
                    getGroupExecutor().execute(() -> {
                        Logger2.info("WorkDataHelper","groupid:"+curGroupId+"  queryIntercomCount:"+groupCount);
                        // A failed reply adds nothing for this group but still counts toward
                        // finishing the load.
                        if (response != null && "success".equals(response.getResult())) {
                            QueryGroupUserResult.DataBean data = response.getData();
                            saveGroupMembers(curGroupId,data,mUserCfg,tempIntercomGroupList,tempIntercomGroupMemberList);
                        }
                        Logger2.error("WorkDataHelper","groupid:"+curGroupId+"  queryIntercomCount:"+groupCount);
                        // The task with a zero snapshot runs after all earlier member saves on the
                        // single-thread executor, so both shared lists are complete. It then
                        // restores pinned group sessions.
                        if (groupCount == 0) {
                            saveGroupData(tempIntercomGroupList,tempIntercomGroupMemberList);
                            restoreTopSessions(loginAck, true);
                        }
                    });
                }
            }

            @Override
            public void onError(String e) {
                synchronized (queryIntercomLock) {
                    queryIntercomCount--;
                    final int groupCount = queryIntercomCount;
                    Logger2.debug("WorkDataHelper", "queryIntercomCount:" + queryIntercomCount);
                    // On failure the count is lowered the same way, and the final save is queued
                    // on the group executor behind the earlier successes.
                    getGroupExecutor().execute(() -> {
                        if (groupCount == 0) {
                            saveGroupData(tempIntercomGroupList,tempIntercomGroupMemberList);
                            restoreTopSessions(loginAck,true);
                        }
                    });
                }

            }
        });
    }

    /**
     * 保存组成员的数据
     */
    public final void saveGroupMembers(String curGroupId, QueryGroupUserResult.DataBean data, LoginUserCfg mUserCfg, List<IntercomGroup> tempIntercomGroupList, List<IntercomGroupMember> tempIntercomGroupMemberList) {
        QueryGroupUserResult.DataBean.GroupinfoBean groupinfo = data.getGroupinfo();
        String s_groupname = groupinfo.getS_groupname();
        String s_creater = groupinfo.getS_creater();
        String s_grade = groupinfo.getS_grade();
        String s_grouptype = groupinfo.getS_grouptype();
        QueryGroupUserResult.DataBean.GroupinfoBean.LastmsgBean lastMessage = groupinfo.getLastmsg();
        groupinfo.getS_updatetime();
        IntercomGroup intercomGroup = new IntercomGroup();
        intercomGroup.setGroupId(Integer.parseInt(curGroupId));
        intercomGroup.setGroupName(s_groupname);
        // Type, creator and grade are set only when numeric; otherwise the group keeps its
        // defaults.
        if (NumberUtils.isNumber(s_grouptype)) {
            intercomGroup.setGroupType(Integer.parseInt(s_grouptype));
        }
        if (NumberUtils.isNumber(s_creater)) {
            intercomGroup.setGroupCreater(Integer.parseInt(s_creater));
        }
        if (NumberUtils.isNumber(s_grade)) {
            intercomGroup.setGroupGrade(Integer.parseInt(s_grade));
        }
        //获取用户的信息
        List<QueryGroupUserResult.DataBean.UserinfoBean> userinfoBeans = data.getUserinfo();
        List<IntercomGroupMember> intercomGroupMemberList = new ArrayList<>();
        // A group without members still gets appended below, but its member list is not set.
        if (userinfoBeans != null && userinfoBeans.size() > 0) {
            for (QueryGroupUserResult.DataBean.UserinfoBean ub : userinfoBeans) {
                String s_createtime = ub.getS_createtime();
                String s_grade1 = ub.getS_grade();
                String s_user = ub.getS_user();
                String s_displayname = ub.getS_displayname();
                ub.getS_updatetime();
                String s_usertype = ub.getS_usertype();
                String status = ub.getStatus();
                String s_alias = ub.getS_alias();
                IntercomGroupMember intercomGroupMember = new IntercomGroupMember();
                // Every member points back to this group, which saveLastMessage later searches to
                // find the sender's name.
                intercomGroupMember.setIntercomGroup(intercomGroup);
                if (NumberUtils.isNumber(s_createtime)) {
                    intercomGroupMember.setCreateTime(Integer.parseInt(s_createtime));
                }

                if (NumberUtils.isNumber(s_grade1)) {
                    intercomGroupMember.setGrade(Integer.parseInt(s_grade1));
                }
                if (NumberUtils.isNumber(s_user)) {
                    intercomGroupMember.setSccid(Integer.parseInt(s_user));
                }
                intercomGroupMember.setDisplayName(s_displayname);
                if (NumberUtils.isNumber(s_usertype)) {
                    intercomGroupMember.setUserType(Integer.parseInt(s_usertype));
                }
                if (NumberUtils.isNumber(status)) {
                    intercomGroupMember.setUserStatus(Integer.parseInt(status));
                }
                intercomGroupMember.setAlias(s_alias);
                intercomGroupMemberList.add(intercomGroupMember);
            }
            intercomGroup.setGroupMemberList(intercomGroupMemberList);
            // Member objects are shared between the group's own list and the combined list that
            // saveGroupData stores.
            tempIntercomGroupMemberList.addAll(intercomGroupMemberList);
        }
        tempIntercomGroupList.add(intercomGroup);
        //保存组的最后一条消息
        saveLastMessage(intercomGroup, lastMessage, mUserCfg);
        Logger2.error("WorkDataHelper","获取组的历史消息lastmsg1:" + curGroupId);
    }


    /**
     * 恢复置顶的会话
     * @param isGroup true 恢复群组会话，false 恢复个人会话
     */
    public final void restoreTopSessions(Scc30.LoginAck loginAck, boolean isGroup) {
        List<Scc30.LoginAck.topsession> sessioninfoList = loginAck.getSessioninfoList();
        // With no session list in the login ack nothing is started.
        if (sessioninfoList == null) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                //与对应的数据查询共用同一把锁
                if (isGroup) {
                    synchronized (queryIntercomLock) {
                        for (Scc30.LoginAck.topsession ts : sessioninfoList) {
                            int sccid = ts.getSccid();
                            int toid = ts.getToid();
                            int totype = ts.getTotype();
                            int topTime = ts.getTopid();
                            if (totype == 1) {//群组聊天
                                MessageHelper.markSessionTop(sccid, toid, totype, topTime);
                            }
                        }
                    }
                } else {
                    synchronized (mDepartmentUserLock) {
                        for (Scc30.LoginAck.topsession ts : sessioninfoList) {
                            int sccid = ts.getSccid();
                            int toid = ts.getToid();
                            int totype = ts.getTotype();
                            int topTime = ts.getTopid();
                            if (totype == 0) {//个人聊天
                                MessageHelper.markSessionTop(sccid, toid, totype, topTime);
                            }
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Counts unread messages as the server's latest group message id minus the latest one stored
     * locally. Example: local 40 and server 45 give 5, so page 1 of the history is fetched. With
     * no local message and server 3, the result is 3. Local 45 and server 40 give -5, which
     * becomes 0 and nothing happens.
     */
    public final void saveLastMessage(IntercomGroup intercomGroup, QueryGroupUserResult.DataBean.GroupinfoBean.LastmsgBean lastMessage,
                                 LoginUserCfg mUserCfg) {
        // A missing last message, or message id 0, means there is nothing to count.
        if (lastMessage == null || lastMessage.getMessageid() == 0) {
            return;
        }
        try {
            // Account key built by joining uid and host; it selects this account's rows in the
            // database.
            String uniqueMark = mUserCfg.getUid() + mUserCfg.getHost();
            int groupId = intercomGroup.getGroupId();
            MessageInfo lastMessageInfo = SipDatabaseHelper.getInstance().getGroupMessage(uniqueMark, "" + groupId, 1, 0);
            int msgsend = lastMessage.getSendtype();
            String filepath = lastMessage.getFiletpath();
            int msgfrom = lastMessage.getFromsccid();
            String iminfo = lastMessage.getIminfo();
            int msgtype = lastMessage.getImtype();
            int msgid = lastMessage.getMessageid();
            int msgtoid = lastMessage.getTosccid();
            int msgTime = lastMessage.getCreatetime();
            MessageInfo receiveMessageInfo = MessageHelper.receiveChatMessage(msgid, lastMessage.getGroupmessageid(),
                    msgTime, msgfrom, msgtoid, msgsend, msgtype, iminfo, filepath);
            int unread = 0;
            if (lastMessageInfo != null) {
                unread = receiveMessageInfo.getGroupMessageId() - lastMessageInfo.getGroupMessageId();
            } else {
                // With no stored message, the whole server group message id counts as unread.
                unread = +receiveMessageInfo.getGroupMessageId();
            }
            if (unread < 0) {
                unread = 0;
            }
            if (unread > 0) {
                receiveMessageInfo.setMessageSessionName("" + intercomGroup.getGroupName());
                if (intercomGroup.getGroupMemberList() != null) {
                    for (IntercomGroupMember igm : intercomGroup.getGroupMemberList()) {
                        // The sender's sccid is compared as a string with fromUid. The loop has no
                        // break, so the last matching member sets the name.
                        if (("" + igm.getSccid()).equals(receiveMessageInfo.getFromUid())) {
                            receiveMessageInfo.setFromName("" + igm.getDisplayName());
                        }
                    }
                }
                // The unread count is stored first and attached to the message before the offline
                // handler receives it.
                UnreadMessage unreadMessage = MessageHelper.updateUnreadCount(receiveMessageInfo, unread);
                receiveMessageInfo.setUnreadMessage(unreadMessage);
                MessageHelper.handleOfflineMessage(receiveMessageInfo);
                // With more than one unread message, the history is fetched to save them. With
                // exactly one, only this message is saved.
                if (unread != 1) {
                    queryGroupHistory(intercomGroup, mUserCfg, unread, receiveMessageInfo);
                } else {
                    SipDatabaseHelper.getInstance().saveMessage(receiveMessageInfo);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so saveGroupMembers still logs and the group
            // stays in the shared list.
            e.printStackTrace();
        }
    }

    public final void queryGroupHistory(IntercomGroup intercomGroup, LoginUserCfg mUserCfg, int unread, MessageInfo receiveMessageInfo) {
        // Computed before the request so that the reply callback can use it.
        String uniqueMark = mUserCfg.getUid() + mUserCfg.getHost();
        Map<String, Integer> data = new HashMap<>();
        data.put("groupid", intercomGroup.getGroupId());
        // Only page 1 is requested; saveGroupHistory keeps at most unread items from it.
        data.put("pagenum", 1);
        addSubscription(api.create(SccService.class).queryGroupHistoryIm(data), new MyDisposableObserver<QueryGroupHistoryImResult>() {
            @Override
            public void onSuccess(QueryGroupHistoryImResult response) {
                Logger2.info("BaseObserver", "群组的历史成功:" + intercomGroup.getGroupId());
                if (response == null || !"success".equals(response.getResult())) {
                    return;
                }
                // unread limits how many of the last entries in the page are kept.
                saveGroupHistory(response, intercomGroup, mUserCfg, uniqueMark, unread);
            }

            @Override
            public void onError(String e) {
                Logger2.info("BaseObserver", "群组的历史失败:" + e + " " + Thread.currentThread().getName());
            }
        });
    }

    //保存群组的历史消息
    public final void saveGroupHistory(QueryGroupHistoryImResult response, IntercomGroup intercomGroup, LoginUserCfg mUserCfg, String uniqueMark, int unread) {
        // A missing data block or message list saves nothing.
        QueryGroupHistoryImResult.DataBean data = response.getData();
        if (data == null || data.getMsginfo() == null) {
            return;
        }

        List<QueryGroupHistoryImResult.DataBean.MsginfoBean> msginfo = data.getMsginfo();

        List<MessageInfo> receiveMessageInfos = new ArrayList<>();
        int size = msginfo.size();
        int seq = 999;
        // Walks back from the end and takes at most unread entries. Example: size 10 and unread 3
        // visit 9, 8 and 7; with unread 20 the loop stops after index 0.
        for (int i = size - 1; i > size - 1 - unread && i >= 0; i--) {
            QueryGroupHistoryImResult.DataBean.MsginfoBean msginfoBean = msginfo.get(i);
            String chatId = msginfoBean.getMsgid();
            String created = msginfoBean.getCreated();
            String filepath = msginfoBean.getFilepath();
            String groupid = msginfoBean.getGroupid();
            String id = msginfoBean.getId();
            String iminfo = msginfoBean.getIminfo();
            String msgfrom = msginfoBean.getFromsccid();
            String imtype = msginfoBean.getImtype();
            Logger2.error("WorkDataHelper123","组的历史消息 groupid:"+groupid+" ,messageid:"+id+" ,groupmessageid:"+chatId+" ,iminfo:"+iminfo);
            // Only id and msgid are checked. created, fromsccid, groupid and imtype must be
            // decimal integers, otherwise parseInt throws and nothing from this page is saved.
            if (NumberUtils.isNumber(id) && NumberUtils.isNumber(chatId)) {
                int messageid = Integer.parseInt(id);
                int groupEventId = Integer.parseInt(chatId);
                int time = Integer.parseInt(created);
                // The entry taken from the end of the list gets 999, the one before it 998, and so
                // on.
                int sequence = seq;
                seq--;
                int from = Integer.parseInt(msgfrom);
                int toId = Integer.parseInt(groupid);
                int imT = Integer.parseInt(imtype);
                MessageInfo receiveMessageInfo = MessageHelper.buildReceivedMessage(messageid, groupEventId, time, from, toId, 1, imT, iminfo, filepath, false, sequence);
                receiveMessageInfo.setMessageSessionName(intercomGroup.getGroupName());
                receiveMessageInfo.setUniqueMark(uniqueMark);
                List<IntercomGroupMember> groupMemberList = intercomGroup.getGroupMemberList();
                // The user's own messages take the user's display name and are marked as not
                // incoming and not downloading.
                if (("" + mUserCfg.getSccid()).equals(msgfrom)) {
                    receiveMessageInfo.setFromName(mUserCfg.getDisplayname());
                    receiveMessageInfo.setComeMessage(false);
                    receiveMessageInfo.setDownloading(false);
                } else {
                    if (groupMemberList != null && groupMemberList.size() != 0) {
                        for (IntercomGroupMember igm : groupMemberList) {
                            if (("" + igm.getSccid()).equals(msgfrom)) {
                                receiveMessageInfo.setFromName(igm.getDisplayName());
                                break;
                            }
                        }
                    }
                }
                receiveMessageInfos.add(receiveMessageInfo);
            }
        }

        // When the chat screen shows this group, event 50 carries the new messages to the UI and
        // saveUnreadCount is called for the session with 1.
        if (("" + intercomGroup.getGroupId()).equals(ChatActivity.currentSessionId)) {
            //刷新消息界面
            ActivityStack.getInstance().dispatchEvent(50, receiveMessageInfos);
            SipDatabaseHelper.getInstance().saveUnreadCount(uniqueMark, "" + intercomGroup.getGroupId(), 1);
        }
        // Messages are saved whether or not the group is on screen.
        SipDatabaseHelper.getInstance().saveMessages(receiveMessageInfos);
    }

    /**
     * 查询离线消息
     */
    public void queryOfflineMessages(LoginUserCfg mUserCfg) {
        // Without a login config no request is sent.
        if (mUserCfg == null) {
            return;
        }
        //查询离线消息
        Map<String, String> queryDepartment = new HashMap<>();
        queryDepartment.put("sccid", "" + mUserCfg.getSccid());
        addSubscription(api.create(SccService.class).queryOffLineMsg(queryDepartment), new MyDisposableObserver<QueryOffLineMsgResult>() {
            @Override
            public void onSuccess(QueryOffLineMsgResult response) {
                Logger2.info("BaseObserver", "成功:" + response);
                if (response == null || !"success".equals(response.getResult())) {
                    return;
                }
                saveOfflineMessages(response);
            }

            @Override
            public void onError(String e) {
                Logger2.info("BaseObserver", "失败:" + e);
            }
        });
    }

     /**
     * 保存离线消息
     */
    public final void saveOfflineMessages(QueryOffLineMsgResult response) {
        // Acknowledges each offline message to the server. Types 26, 30, 31 and 33 go to fixed
        // notification sessions of type 3, with their unread counts updated at once. All other
        // messages are grouped by session and handled per session after the loop.
        List<QueryOffLineMsgResult.DataBean> data = response.getData();
        int size = data == null ? 0 : data.size();
        if (size == 0) {
            return;
        }
        /**
         * 按会话分组保存普通离线消息
         */
        Map<String, List<MessageInfo>> offlineMessageMap = new HashMap<>();
        // Counts down in list order: the first message gets 999, the second 998.
        int seq = 999;
        for (int i = 0; i < data.size(); i++) {
            QueryOffLineMsgResult.DataBean messageBean = data.get(i);
            int msgsend = messageBean.getSendtype();
            String filepath = messageBean.getFiletpath();
            int msgfrom = messageBean.getFromsccid();
            String iminfo = messageBean.getIminfo();
            int msgtype = messageBean.getImtype();
            int msgid = messageBean.getMessageid();
            int msgtoid = messageBean.getTosccid();
            int msgTime = messageBean.getCreatetime();
            Logger2.debug("EslObserverImpl", "queryOfflineMsg"+"  ========  createtime :"
                    + msgTime+"  ,iminfo:"+iminfo);
            MessageInfo receiveMessageInfo = MessageHelper.receiveTimedMessage(msgid, 0, msgTime, msgfrom, msgtoid, msgsend,
                    msgtype, iminfo, filepath, seq);
            receiveMessageInfo.setHaveReadStatus(1);//离线消息一律设为已读
            // Send type 0 passes 0 as the fourth acknowledgment argument; any other send type
            // passes the target id.
            if (msgsend == 0) {
                EslEngine.getInstance().getEslRequest().pushIMAck(msgid, msgfrom, msgtoid, 0, 1);
            } else {
                EslEngine.getInstance().getEslRequest().pushIMAck(msgid, msgfrom, msgtoid, msgtoid, 1);
            }
            seq--;
            if (msgtype == 26) {//系统通知
                receiveMessageInfo.setMessageSessionId("2147483646");
                receiveMessageInfo.setMessageSessionType(3);
                // Finds this account's unread row for the fixed session, then creates it with
                // count 1 or adds 1 to it.
                UnreadMessage unreadMessage = SipDatabaseHelper.getInstance().getUnreadMessage(receiveMessageInfo.getUniqueMark(),
                        receiveMessageInfo.getMessageSessionId(), receiveMessageInfo.getMessageSessionType());
                if (unreadMessage == null) {
                    unreadMessage = new UnreadMessage(receiveMessageInfo.getMessageSessionId(), 1, receiveMessageInfo.getUniqueMark(),
                            receiveMessageInfo.getMessageSessionType());
                    SipDatabaseHelper.getInstance().saveUnreadMessage(unreadMessage);
                } else {
                    unreadMessage.setCount(unreadMessage.getCount() + 1);
                    SipDatabaseHelper.getInstance().updateUnread(unreadMessage);
                }
                MessageSession messageSession = MessageHelper.toMessageSession(receiveMessageInfo);
                messageSession.setUnreadMessage(unreadMessage);
                String iminfo1 = receiveMessageInfo.getContent();
                // JSON is parsed only when the content has both braces. If it has none, or parsing
                // throws, the unread count above is already saved but the session is not upserted.
                if (iminfo1.contains("{") && iminfo1.contains("}")) {
                    try {
                        Gson gson = new Gson();
                        SystemNotifyInfo systemNotifyInfo = gson.fromJson(iminfo1, SystemNotifyInfo.class);
                        systemNotifyInfo.setUniqueMark(messageSession.getUniqueMark());
                        SipDatabaseHelper.getInstance().saveSystemNotify(systemNotifyInfo, messageSession.getUniqueMark());
                        if (systemNotifyInfo != null) {
                            String templatename = systemNotifyInfo.getTemplatename();
                            String textinfo = systemNotifyInfo.getTextinfo();
                            messageSession.setMessageSessionName("" + templatename);
                            messageSession.setContent("" + textinfo);
                            receiveMessageInfo.setContent("" + systemNotifyInfo.getWorkflowProcessString());
                            receiveMessageInfo.setMessageSessionName("" + systemNotifyInfo.getTemplatename());
                        }
                        MessageHelper.upsertMessageSession(messageSession);
                        Logger2.debug("WorkDataHelper", "个人离线的通知消息  ========  "
                                + " :");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (msgtype == 30) {//审批
                receiveMessageInfo.setMessageSessionId("2147483645");
                receiveMessageInfo.setMessageSessionType(3);
                // Same unread bookkeeping as for type 26, for the approval session.
                UnreadMessage unreadMessage = SipDatabaseHelper.getInstance().getUnreadMessage(receiveMessageInfo.getUniqueMark(),
                        receiveMessageInfo.getMessageSessionId(), receiveMessageInfo.getMessageSessionType());
                if (unreadMessage == null) {
                    unreadMessage = new UnreadMessage(receiveMessageInfo.getMessageSessionId(), 1, receiveMessageInfo.getUniqueMark(),
                            receiveMessageInfo.getMessageSessionType());
                    SipDatabaseHelper.getInstance().saveUnreadMessage(unreadMessage);
                } else {
                    unreadMessage.setCount(unreadMessage.getCount() + 1);
                    SipDatabaseHelper.getInstance().updateUnread(unreadMessage);
                }
                MessageSession messageSession = MessageHelper.toMessageSession(receiveMessageInfo);
                messageSession.setUnreadMessage(unreadMessage);
                String iminfo1 = receiveMessageInfo.getContent();
                // The session is named "审批" (approval) and shows the approval process text. A
                // parse failure skips the upsert but keeps the unread change.
                if (iminfo1.contains("{") && iminfo1.contains("}")) {
                    try {
                        Gson gson = new Gson();
                        ApproveNotifyInfo.ApproveNotifyInfoJson approveNotifyInfo = gson.fromJson(iminfo1, ApproveNotifyInfo.ApproveNotifyInfoJson.class);
                        approveNotifyInfo.setUniqueMark(messageSession.getUniqueMark());
                        SipDatabaseHelper.getInstance().saveApproveNotify(approveNotifyInfo, messageSession.getUniqueMark());
                        if (approveNotifyInfo != null) {
                            messageSession.setMessageSessionName("审批");
                            messageSession.setContent("" + approveNotifyInfo.getApproveProcessString());
                            receiveMessageInfo.setContent("" + approveNotifyInfo.getApproveContent());
                            receiveMessageInfo.setMessageSessionName("审批");
                        }
                        MessageHelper.upsertMessageSession(messageSession);
                        Logger2.debug("WorkDataHelper", "个人离线的通知消息  ========   :"
                                + receiveMessageInfo.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (msgtype == 31) {//任务
                receiveMessageInfo.setMessageSessionId("2147483644");
                receiveMessageInfo.setMessageSessionType(3);
                // Same unread bookkeeping, for the task session.
                UnreadMessage unreadMessage = SipDatabaseHelper.getInstance().getUnreadMessage(receiveMessageInfo.getUniqueMark(),
                        receiveMessageInfo.getMessageSessionId(), receiveMessageInfo.getMessageSessionType());
                if (unreadMessage == null) {
                    unreadMessage = new UnreadMessage(receiveMessageInfo.getMessageSessionId(), 1, receiveMessageInfo.getUniqueMark(),
                            receiveMessageInfo.getMessageSessionType());
                    SipDatabaseHelper.getInstance().saveUnreadMessage(unreadMessage);
                } else {
                    unreadMessage.setCount(unreadMessage.getCount() + 1);
                    SipDatabaseHelper.getInstance().updateUnread(unreadMessage);
                }
                MessageSession messageSession = MessageHelper.toMessageSession(receiveMessageInfo);
                messageSession.setUnreadMessage(unreadMessage);
                String iminfo1 = receiveMessageInfo.getContent();
                // Session content and message content both become the notify string of the parsed
                // task.
                if (iminfo1.contains("{") && iminfo1.contains("}")) {
                    try {
                        Gson gson = new Gson();
                        TaskNotifyInfo.TaskNotifyInfoJson taskNotifyInfo = gson.fromJson(iminfo1, TaskNotifyInfo.TaskNotifyInfoJson.class);
                        taskNotifyInfo.setUniqueMark(messageSession.getUniqueMark());
                        SipDatabaseHelper.getInstance().saveTaskNotify(taskNotifyInfo, messageSession.getUniqueMark());
                        if (taskNotifyInfo != null) {
                            messageSession.setMessageSessionName("任务");
                            messageSession.setContent("" + taskNotifyInfo.getNotifyString());
                            receiveMessageInfo.setContent("" + taskNotifyInfo.getNotifyString());
                            receiveMessageInfo.setMessageSessionName("任务");
                        }
                        MessageHelper.upsertMessageSession(messageSession);
                        Logger2.debug("EslObserverImpl", "个人离线的通知消息  ========   :"
                                + receiveMessageInfo.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (msgtype == 33) {//通知
                receiveMessageInfo.setMessageSessionId("2147483643");
                receiveMessageInfo.setMessageSessionType(3);
                // Same unread bookkeeping, for the notice session.
                UnreadMessage unreadMessage = SipDatabaseHelper.getInstance().getUnreadMessage(receiveMessageInfo.getUniqueMark(),
                        receiveMessageInfo.getMessageSessionId(), receiveMessageInfo.getMessageSessionType());
                if (unreadMessage == null) {
                    unreadMessage = new UnreadMessage(receiveMessageInfo.getMessageSessionId(), 1, receiveMessageInfo.getUniqueMark(),
                            receiveMessageInfo.getMessageSessionType());
                    SipDatabaseHelper.getInstance().saveUnreadMessage(unreadMessage);
                } else {
                    unreadMessage.setCount(unreadMessage.getCount() + 1);
                    SipDatabaseHelper.getInstance().updateUnread(unreadMessage);
                }
                MessageSession messageSession = MessageHelper.toMessageSession(receiveMessageInfo);
                messageSession.setUnreadMessage(unreadMessage);
                String iminfo1 = receiveMessageInfo.getContent();
                if (iminfo1.contains("{") && iminfo1.contains("}")) {
                    try {
                        Gson gson = new Gson();
                        NoticeNotifyInfo.NoticeNotifyInfoJson noticeNotify =
                                gson.fromJson(iminfo1, NoticeNotifyInfo.NoticeNotifyInfoJson.class);
                        // Unlike the other three types, the null check comes first here, so the
                        // notice is stored only when parsing returned an object.
                        if (noticeNotify != null) {
                            noticeNotify.setUniqueMark(messageSession.getUniqueMark());
                            SipDatabaseHelper.getInstance().saveNotice(noticeNotify, messageSession.getUniqueMark());
                            messageSession.setMessageSessionName("通知");
                            messageSession.setContent("" + noticeNotify.getNoticeName());
                            receiveMessageInfo.setContent("" + noticeNotify.getNoticeName());
                            receiveMessageInfo.setMessageSessionName("通知");
                        }
                        MessageHelper.upsertMessageSession(messageSession);
                        Logger2.debug("EslObserverImpl", "个人离线的通知消息  ========   :"
                                + receiveMessageInfo.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {//普通消息
                Logger2.debug("WorkDataHelper", "个人离线消息"+"  ========  receiveMessageInfo :"
                        + receiveMessageInfo.toString());

                // Messages are grouped by session id in list order. Each list is created holding
                // its first message.
                if(offlineMessageMap.containsKey(receiveMessageInfo.getMessageSessionId())){
                    List<MessageInfo> mList = offlineMessageMap.get(receiveMessageInfo.getMessageSessionId());
                    mList.add(receiveMessageInfo);
                }else{
                    List<MessageInfo> mList = new ArrayList<>();
                    mList.add(receiveMessageInfo);
                    offlineMessageMap.put(receiveMessageInfo.getMessageSessionId(),mList);
                }
            }
        }

        // Each session is handled once: the open chat gets all of its messages through event 50,
        // while other sessions get one unread update of the list's size. Every list is then saved.
        Iterator<String> iterator = offlineMessageMap.keySet().iterator();
        while (iterator.hasNext()){
            String s = iterator.next();
            List<MessageInfo> messageInfoList = offlineMessageMap.get(s);
            int size1 = messageInfoList.size();
            Logger2.debug("WorkDataHelper", "个人离线消息 s:"+s+"  ,size:"+size1);
            if(size1==0){
                continue;
            }
            if(s.equals(ChatActivity.currentSessionId)){
                Logger2.debug("WorkDataHelper", "个人离线消息 通知界面刷新:");
                ActivityStack.getInstance().dispatchEvent(50, messageInfoList);
            } else{
                // Starts from the last message and switches to the first one with a session time
                // above the largest seen so far. Example: times 5, 9, 9 pick the second message;
                // if every time is 0, the last one stays.
                MessageInfo lastMessageInfo = messageInfoList.get(size1-1);
                long time1 = 0;
                for(MessageInfo m:messageInfoList){
                    Logger2.debug("WorkDataHelper1321", "content:" + m.getContent());
                    if(m.getMessageSessionTime()>time1){
                        time1 = m.getMessageSessionTime();
                        lastMessageInfo = m;
                    }
                }
                // The unread count added is the number of messages in the session.
                UnreadMessage unreadMessage = MessageHelper.updateUnreadCount(lastMessageInfo, size1);
                lastMessageInfo.setUnreadMessage(unreadMessage);
                MessageHelper.handleOfflineMessage(lastMessageInfo);
                Logger2.debug("WorkDataHelper", "个人离线消息 未读 unreadMessage:"+unreadMessage.getCount());
            }
            SipDatabaseHelper.getInstance().saveMessages(messageInfoList);
        }
        Logger2.debug("WorkDataHelper", "个人离线消息  ====================================================== :");
    }



    /**
     * Sends one GPS report. The result is only logged, and no state here changes on success or
     * failure.
     */
    public void reportGps2(ReportGpsRequest reportGpsRequest) {
        addSubscription(api.create(SccService.class).reportGps(reportGpsRequest), new MyDisposableObserver<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
                Logger2.info("BaseObserver", "成功:" + result);
                if (result == null || !"success".equals(result.getResult())) {
                    return;
                }
            }

            @Override
            public void onError(String e) {
                Logger2.info("BaseObserver", "失败:" + e);
            }
        });
    }

}
