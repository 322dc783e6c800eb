/*
 * Loads an intercom group's member list and single members' latest GPS points from SccService and
 * hands the results to a map view. loadGroupUsers requests the members by group id and passes a
 * successful payload to buildGroup, which turns the string fields into an IntercomGroup holding
 * IntercomGroupMember entries and pushes it, with status counts, to the view. loadGroupLocation
 * needs a group already built this way, because it looks up the member's display name in that
 * group's member list before showing the last returned point. Request errors reach the view as
 * messages, through showLocationError or showLocation.
 */
package app.presenter;

import com.baidu.mapapi.model.LatLng;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.app.api.SccService;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.bean.request.QueryGpsRequest;
import com.calritra.workspace.bean.response.QueryGpsResult;
import com.calritra.workspace.bean.response.QueryGroupUserResult;

import app.contract.MapLocationView;
import app.contract.ScanView;
import log.Logger2;
import app.mvp.BasePresenter;
import network.ServiceFactory;
import app.observer.BaseObserver;
import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对讲组GPS页面Presenter
 * 负责加载对讲组信息和成员位置
 */
public class IntercomGroupPresenter extends BasePresenter<MapLocationView> implements ScanView {

    /**
     * Each request builds its SccService through this factory, so swapping the factory redirects
     * every call in this presenter.
     */
    public ServiceFactory apiFactory;

    public IntercomGroupPresenter(ServiceFactory apiFactory, MapLocationView view) {
        super(view);
        this.apiFactory = apiFactory;
    }

    // ==================== 加载对讲组成员列表 ====================

    /**
     * 加载对讲组成员信息
     */
    public void loadGroupUsers(int groupId) {
        final LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();

        Map<String, String> map = new HashMap<String, String>();
        // The id is sent as a decimal string, for example 12 becomes "12"; buildGroup later parses
        // the same string back to an int.
        map.put("groupid", groupId + "");

        subscribe(apiFactory.create(SccService.class).queryGroupUser(map),
                new BaseObserver<QueryGroupUserResult>(getView()) {
                    @Override
                    public void onSuccess(QueryGroupUserResult result) {
                        // A null response, a result other than "success" or missing data is
                        // dropped without any view call, so the view gets neither a group nor an
                        // error in that case.
                        if (result != null && "success".equals(result.getResult())) {
                            QueryGroupUserResult.DataBean dataBean = result.getData();
                            if (dataBean != null) {
                                buildGroup(groupId + "", dataBean, loginUserCfg);
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Only failures that BaseObserver routes to onError reach the view here,
                        // as a location error rather than a group error.
                        getView().showLocationError(message);
                    }
                });
    }

    /**
     * 构建IntercomGroup数据并通知View渲染
     */
    public final IntercomGroup buildGroup(String groupId, QueryGroupUserResult.DataBean dataBean,
                                          LoginUserCfg loginUserCfg) {
        // All three counts stay 0 when the user list is null or empty, and the view is still
        // called, with a group whose member list was never set.
        int memberCount = 0;
        int onlineCount = 0;
        int offlineCount = 0;
        // groupinfo is dereferenced without a check, so a payload lacking it throws here instead
        // of reaching the view.
        QueryGroupUserResult.DataBean.GroupinfoBean groupinfoBean = dataBean.getGroupinfo();

        String groupName = groupinfoBean.getS_groupname();
        String s_creater = groupinfoBean.getS_creater();
        String grade = groupinfoBean.getS_grade();
        String s_grouptype = groupinfoBean.getS_grouptype();
        QueryGroupUserResult.DataBean.GroupinfoBean.LastmsgBean lastmsg = groupinfoBean.getLastmsg();
        String s_updatetime = groupinfoBean.getS_updatetime();

        IntercomGroup group = new IntercomGroup();
        // The id comes from loadGroupUsers' int, so the parse succeeds on that path; any other
        // caller passing a non-numeric string gets a NumberFormatException.
        group.setGroupId(Integer.parseInt(groupId));
        group.setGroupName(groupName);

        // Type, creator and grade are set only when the string passes isNumeric; otherwise the
        // setter is skipped and the group keeps whatever value it was constructed with.
        if (NumberUtils.isNumeric(s_grouptype))
            group.setGroupType(Integer.parseInt(s_grouptype));

        if (NumberUtils.isNumeric(s_creater))
            group.setGroupCreater(Integer.parseInt(s_creater));

        if (NumberUtils.isNumeric(grade))
            group.setGroupGrade(Integer.parseInt(grade));

        List<QueryGroupUserResult.DataBean.UserinfoBean> userinfoBeans = dataBean.getUserinfo();
        List<IntercomGroupMember> memberList = new ArrayList<>();
        if (userinfoBeans != null && userinfoBeans.size() > 0) {

            // memberCount counts every entry, including those whose status is not numeric and so
            // adds to neither status counter.
            memberCount = userinfoBeans.size();

            for (QueryGroupUserResult.DataBean.UserinfoBean userinfoBean : userinfoBeans) {
                String s_createtime = userinfoBean.getS_createtime();
                String grade1 = userinfoBean.getS_grade();
                String sccid = userinfoBean.getS_user();
                String s_displayname = userinfoBean.getS_displayname();
                String s_updatetime1 = userinfoBean.getS_updatetime();
                String userType = userinfoBean.getS_usertype();
                String status = userinfoBean.getStatus();
                String s_alias = userinfoBean.getS_alias();

                IntercomGroupMember intercomGroupMember = new IntercomGroupMember();
                // Every member refers back to the same group instance that is returned and shown
                // to the view.
                intercomGroupMember.setIntercomGroup(group);
                if (NumberUtils.isNumeric(s_createtime))
                    intercomGroupMember.setCreateTime(Integer.parseInt(s_createtime));
                if (NumberUtils.isNumeric(grade1))
                    intercomGroupMember.setGrade(Integer.parseInt(grade1));
                // A member whose sccid is not numeric keeps no parsed id, so loadGroupLocation's
                // match on getSccid never finds them by that id.
                if (NumberUtils.isNumeric(sccid))
                    intercomGroupMember.setSccid(Integer.parseInt(sccid));
                intercomGroupMember.setDisplayName(s_displayname);
                if (NumberUtils.isNumeric(userType))
                    intercomGroupMember.setUserType(Integer.parseInt(userType));

                // A non-numeric status leaves the user status unset and the member out of both
                // status counters.
                if (NumberUtils.isNumeric(status)) {
                    int status1 = Integer.parseInt(status);
                    intercomGroupMember.setUserStatus(status1);
                    if (status1 > 0) {
                        onlineCount++;
                        offlineCount++;
                    } else if (status1 > -1) {
                        offlineCount++;
                    }
                }
                intercomGroupMember.setAlias(s_alias);
                memberList.add(intercomGroupMember);
            }
            // The list is attached only inside this branch, so an empty response leaves
            // getGroupMemberList as the group's constructed value.
            group.setGroupMemberList(memberList);
        }
        // The view is notified before returning, so callers receive the very object the view is
        // already rendering.
        getView().showGroupLocation(group, onlineCount, offlineCount, memberCount);
        return group;
    }

    // ==================== 加载成员位置 ====================

    /**
     * 加载单个成员的GPS位置
     */
    public void loadGroupLocation(final int sccid, final IntercomGroup group) {
        final LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        QueryGpsRequest queryGpsRequest = new QueryGpsRequest();
        queryGpsRequest.setSccid(sccid + "");
        // Only the first page is requested, so points on later pages never reach the "last point"
        // choice below.
        queryGpsRequest.setPagenum(1);
        // The window runs from now minus a fixed offset, in epoch seconds, to now; both bounds are
        // narrowed to int before being sent.
        queryGpsRequest.setStarttime((int) (System.currentTimeMillis() / 1000L - 1039228928L));
        queryGpsRequest.setEndtime((int) (System.currentTimeMillis() / 1000));

        subscribe(apiFactory.create(SccService.class).queryGps(queryGpsRequest),
                new BaseObserver<QueryGpsResult>(getView()) {

                    @Override
                    public void onSuccess(QueryGpsResult result) {
                        // On a failed or empty response nothing is shown for this sccid, unlike
                        // onError, which always calls showLocation.
                        if (result == null || !"success".equals(result.getResult()))
                            return;
                        if (result.getData() == null)
                            return;

                        Logger2.info("BaseObserver", result.toString() + " ");

                        // The fallback name is the id itself, for example sccid 1005 shows "1005"
                        // when the group has no list or no member matches.
                        String username = "" + sccid;
                        List<IntercomGroupMember> groupMemberList = group.getGroupMemberList();

                        if (groupMemberList != null) {
                            for (IntercomGroupMember intercomGroupMember : groupMemberList) {
                                // The first member with a matching sccid wins; later duplicates
                                // are ignored.
                                if (intercomGroupMember.getSccid() == sccid) {
                                    username = intercomGroupMember.getDisplayName();
                                    break;
                                }
                            }
                        }

                        // 取最后一个点
                        List<QueryGpsResult.DataBean.GpsinfoBean> gpsinfo = result.getData().getGpsinfo();
                        LatLng latLng = null;
                        if (gpsinfo != null && gpsinfo.size() > 0) {
                            QueryGpsResult.DataBean.GpsinfoBean infoBean = gpsinfo.get(gpsinfo.size() - 1);
                            String latitude = infoBean.getLatitude();
                            String longitude = infoBean.getLongitude();
                            // If either coordinate fails isDecimal, latLng stays null, exactly as
                            // with an empty point list, and the view still gets the name.
                            if (NumberUtils.isDecimal(latitude) && NumberUtils.isDecimal(longitude)) {
                                latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                            }
                        }

                        // An empty message marks success; the error path below sends a null name
                        // and the error text instead.
                        getView().showLocation(sccid, latLng, username, "");
                    }

                    @Override
                    public void onError(String message) {
                        getView().showLocation(sccid, null, null, message);
                    }
                });
    }
}
