/*
 * Fetches a user's templates and converts the reply into a list of DeclarationTemplateInfo for the
 * DeclarationListView. queryTemplates builds a TemplateRequest, and inside the Rx map step
 * buildTemplateList filters and converts the entries. findDepartmentUser looks the creator and
 * checker ids up in the SipDatabaseHelper phone book. loadTemplates forwards its arguments to
 * queryTemplates unchanged.
 */
package app.presenter;

import android.text.TextUtils;

import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.app.api.DeclarationService;
import com.calritra.workspace.bean.DeclarationTemplateInfo;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.KeyValue;
import com.calritra.workspace.bean.request.TemplateRequest;
import com.calritra.workspace.bean.response.TemplateResponseResult;

import app.contract.DeclarationListView;
import app.contract.AudioView;
import app.mvp.BasePresenter;
import app.util.NumberUtils;
import app.util.TimeFormatter;
import app.database.SipDatabaseHelper;
import io.reactivex.functions.Function;
import app.observer.BaseObserver;
import log.Logger2;
import network.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class TemplateListPresenter extends BasePresenter<DeclarationListView> implements AudioView {
    public ServiceFactory serviceFactory;

    public TemplateListPresenter(ServiceFactory serviceFactory, DeclarationListView view) {
        super(view);
        this.serviceFactory = serviceFactory;
    }

    public void queryTemplates(String sccid, String usertype, String userId) {
        TemplateRequest templateRequest = new TemplateRequest();
        // The sccid goes into the request's useid field; the third argument, userId, is never sent
        // and is instead passed to buildTemplateList as its active filter.
        templateRequest.setUseid(sccid);
        templateRequest.setUsertype(usertype);
        // A failed or data-less reply becomes an empty list, which onSuccess reports the same way
        // as a successful reply in which no template matched.
        subscribe(serviceFactory.getService(DeclarationService.class).queryTemplate(templateRequest)
                .map(new Function<TemplateResponseResult, List<DeclarationTemplateInfo>>() {
                    @Override
                    public List<DeclarationTemplateInfo> apply(TemplateResponseResult o) throws Exception {
                        if ("success".equals(o.getResult()) && o.getData() != null) {
                            return buildTemplateList(o, userId);
                        } else {
                            return new ArrayList<DeclarationTemplateInfo>();
                        }
                    }
                }), new BaseObserver<List<DeclarationTemplateInfo>>(getView()) {
            @Override
            public void onSuccess(List<DeclarationTemplateInfo> item) {
                Logger2.print("BaseObserver", "成功:" + item.toString());

                // The view receives true with the list only when at least one template survived
                // filtering; otherwise it receives false with null.
                if (item != null && item.size() > 0) {
                    getView().showDeclarationList(true, item);
                } else {
                    getView().showDeclarationList(false, null);
                }
            }

            @Override
            public void onError(String errorMsg) {
                Logger2.print("BaseObserver", "失败:" + errorMsg);
                getView().showDeclarationToast(errorMsg);
            }
        });
    }

    public void loadTemplates(String sccid, String usertype, String userid) {
        queryTemplates(sccid, usertype, userid);
    }

    /**
     * Produces one DeclarationTemplateInfo for each entry whose active field equals the active
     * argument, keeping reply order. active must be non-null because equals is called on it, while
     * a null activeParm simply fails to match. For example, with active "1", entries marked "1",
     * "0" and "1" yield two infos.
     */
    public final List<DeclarationTemplateInfo> buildTemplateList(TemplateResponseResult item, String active) {
        List<DeclarationTemplateInfo> templateInfoList = new ArrayList<DeclarationTemplateInfo>();
        List<TemplateResponseResult.DataBean.TemplateinfoBean> templateinfoBeen = item.getData().getTemplateinfo();
        if (templateinfoBeen != null && templateinfoBeen.size() > 0) {
            for (TemplateResponseResult.DataBean.TemplateinfoBean i : templateinfoBeen) {
                String approverlistId = i.getApproverlist();
                String cclistId = i.getCclist();
                String workId = i.getWorkid();
                String createrSccid = i.getCreater();
                String createTime = i.getCreatetime();
                String postFunctionValue = i.getTrade();
                String typeValue = i.getP_type();
                String templateName = i.getTemplatename();
                String checkerSccid = i.getTemplateuser();
                String activeParm = i.getActive();
                // 只保留状态与 active 相同的模板
                if (active.equals(activeParm)) {
                    DeclarationTemplateInfo templateInfo = new DeclarationTemplateInfo();
                    templateInfo.setActive(active);
                    templateInfo.setApproveListId(approverlistId);
                    templateInfo.setCcListId(cclistId);
                    templateInfo.setWorkid(workId);
                    // Creator and checker are resolved through the phone book only, so an empty,
                    // non-numeric or unknown id leaves them without a placeholder user.
                    templateInfo.setTemplateCreater(findDepartmentUser(createrSccid));
                    templateInfo.setCreateTime(createTime);
                    // Both the raw createTime and the string returned by
                    // TimeFormatter.formatDateMinute are stored on the info.
                    templateInfo.setCreateTimeString(TimeFormatter.formatDateMinute(createTime));

                    KeyValue postFunction = new KeyValue();
                    // The trade key is stored without a display value, unlike the type below.
                    postFunction.setKey(postFunctionValue);
                    templateInfo.setTemplatePostFunction(postFunction);
                    KeyValue typeInfo = new KeyValue();
                    typeInfo.setKey(typeValue);
                    String[] typeString = SCCAPP.appContext.getResources().getStringArray(R.array.type_list);
                    // The resource array must hold at least three entries before any index is
                    // used. A type other than "0", "10" or "100", or a shorter array, leaves the
                    // value unset rather than falling back to index 0.
                    if (typeString != null && typeString.length >= 3) {
                        if ("0".equals(typeValue)) {
                            typeInfo.setValue(typeString[0]);
                        } else if ("10".equals(typeValue)) {
                            typeInfo.setValue(typeString[1]);
                        } else if ("100".equals(typeValue)) {
                            typeInfo.setValue(typeString[2]);
                        }
                    }
                    templateInfo.setTemplateType(typeInfo);
                    templateInfo.setTemplateName(templateName);
                    templateInfo.setTemplateChecker(findDepartmentUser(checkerSccid));
                    templateInfoList.add(templateInfo);
                }
            }
        }
        return templateInfoList;
    }

    public final DepartmentUser findDepartmentUser(String sccid) {
        // Returns null for an empty or non-numeric sccid. For a numeric id no placeholder is
        // built: the result of getDepartmentUserById is returned directly and stored by the caller
        // as it is.
        if (!TextUtils.isEmpty(sccid) && NumberUtils.isNumeric(sccid)) {
            // 从电话本中获取
            DepartmentUser user = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(sccid));
            return user;
        }
        return null;
    }
}
