/*
 * Loads one declaration template by work id and turns the server reply into a
 * DeclarationTemplateInfo for the DeclarationView. loadTemplateByWorkId sends the request, and
 * inside the Rx map step buildTemplateInfo converts the approvers, the copy recipients and the
 * template's name, type and trade. findDepartmentUser resolves each numeric sccid string through
 * the SipDatabaseHelper phone book. The type and trade keys are paired with display text taken
 * from the type_list and post_list string arrays in the application resources.
 */
package app.presenter;

import android.text.TextUtils;

import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.app.api.DeclarationService;
import com.calritra.workspace.bean.DeclarationTemplateInfo;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.KeyValue;
import com.calritra.workspace.bean.response.TemplateInfoResult;

import app.contract.DeclarationView;
import app.contract.QrScanView;
import app.mvp.BasePresenter;
import app.util.NumberUtils;
import io.reactivex.functions.Function;
import app.observer.BaseObserver;
import log.Logger2;
import network.ServiceFactory;
import app.database.SipDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateInfoPresenter extends BasePresenter<DeclarationView> implements QrScanView {
    public ServiceFactory serviceFactory;

    public TemplateInfoPresenter(ServiceFactory serviceFactory, DeclarationView view) {
        super(view);
        this.serviceFactory = serviceFactory;
    }

    public void loadTemplateByWorkId(String workId) {
        Map<String, String> map = new HashMap<>();
        map.put("workid" ,workId);
        // A reply that is not "success", or that has no data, becomes an empty
        // DeclarationTemplateInfo instead of an error, so onSuccess has to tell the two cases
        // apart by the workid.
        subscribe(serviceFactory.getService(DeclarationService.class).queryTmplateByWorkId(map)
                .map(new Function<TemplateInfoResult, DeclarationTemplateInfo>(){
                    @Override
                    public DeclarationTemplateInfo apply(TemplateInfoResult o) throws Exception {
                        if ("success".equals(o.getResult()) && o.getData() != null) {
                            return buildTemplateInfo(o, workId);
                        } else {
                            return new DeclarationTemplateInfo();
                        }
                    }
                }), new BaseObserver<DeclarationTemplateInfo>(getView()) {

            @Override
            public void onSuccess(DeclarationTemplateInfo item) {
                Logger2.print("BaseObserver", "成功:" + item.toString());
                // The false branch covers the fallback object from the map step, whose workid is
                // never set there, and also an info whose template entry overwrote workid with
                // null.
                if (item != null && item.getWorkid() != null) {
                    getView().showDeclarationTemplate(true, item);
                } else {
                    getView().showDeclarationTemplate(false, null);
                }
            }

            @Override
            public void onError(String errorMsg) {
                Logger2.print("BaseObserver", "失败:" + errorMsg);
                getView().showDeclarationError(errorMsg);
            }
        });
    }

    public final DeclarationTemplateInfo buildTemplateInfo(TemplateInfoResult item, String workId) {
        DeclarationTemplateInfo templateInfo = new DeclarationTemplateInfo();
        templateInfo.setWorkid(workId);
        List<TemplateInfoResult.DataBean.ApperorinfoBean> apperorinfoBeen = item.getData().getApperorinfo();
        List<TemplateInfoResult.DataBean.CcinfoBean> ccinfoBeen = item.getData().getCcinfo();
        List<TemplateInfoResult.DataBean.TemplateinfoBean> templateinfoBeen = item.getData().getTemplateinfo();
        if (apperorinfoBeen != null) {
            if (templateInfo.getApproveList() == null) {
                templateInfo.setApproveList(new ArrayList<DepartmentUser>());
            }
            for (int i = 0; i < apperorinfoBeen.size(); i++) {
                TemplateInfoResult.DataBean.ApperorinfoBean bean =  apperorinfoBeen.get(i);
                // approvertype must parse as an integer; otherwise the NumberFormatException
                // escapes the map step and the request ends in the error path. Type 0 goes to
                // setTemplateChecker, type 1 to setTemplatePrincipal, and other values below 100,
                // negative ones included, are appended to the approve list in reply order. For
                // example, types 0, 1, 2, 3 and 150 give one checker, one principal and two
                // approvers, and 150 is dropped. Unlike the cc loop, a null user is still appended
                // here.
                int index = Integer.parseInt(bean.getApprovertype());
                if (index == 0) {
                    DepartmentUser principal = findDepartmentUser(bean.getApprover());
                    templateInfo.setTemplateChecker(principal);
                }else if (index == 1) {
                    DepartmentUser checker = findDepartmentUser(bean.getApprover());
                    templateInfo.setTemplatePrincipal(checker);
                } else if (index < 100) {
                    DepartmentUser approver = findDepartmentUser(bean.getApprover());
                    templateInfo.getApproveList().add(approver);
                }
            }
        }
        if (ccinfoBeen != null) {
            if (templateInfo.getCcList() == null) {
                templateInfo.setCcList(new ArrayList<DepartmentUser>());
            }
            for (TemplateInfoResult.DataBean.CcinfoBean bean : ccinfoBeen) {
                DepartmentUser cc =  findDepartmentUser(bean.getCc());
                // Copy recipients whose sccid is empty or not numeric are skipped, so the cc list
                // can be shorter than ccinfo.
                if (cc != null) {
                    templateInfo.getCcList().add(cc);
                }
            }
        }

        if (templateinfoBeen != null && templateinfoBeen.size() > 0) {
            // Only the first template entry is read, and its workid replaces the one passed in,
            // even when it is null.
            TemplateInfoResult.DataBean.TemplateinfoBean bean = templateinfoBeen.get(0);
            templateInfo.setTemplateName(bean.getTemplatename());
            templateInfo.setWorkid(bean.getWorkid());

            KeyValue type = new KeyValue();
            KeyValue postFunction = new KeyValue();
            String typeStr = bean.getP_type();
            String postStr = bean.getTrade();
            type.setKey(typeStr);
            postFunction.setKey(postStr);

            String[] typeString = SCCAPP.appContext.getResources().getStringArray(R.array.type_list);
            String[] postFunctionString = SCCAPP.appContext.getResources().getStringArray(R.array.post_list);

            // 类型 "0" / "10" / "100" 对应数组下标 0 / 1 / 2
            int typeIndex = 0;
            // Any type string other than "0", "10" or "100", including null, also keeps index 0.
            if (!"0".equals(typeStr)) {
                if ("10".equals(typeStr)) {
                    typeIndex = 1;
                } else if ("100".equals(typeStr)) {
                    typeIndex = 2;
                }
            }
            // Trade "2" selects post_list index 1; "1", null and every other value stay at index
            // 0.
            int postFunctionIndex = 0;
            if (!"1".equals(postStr)) {
                if ("2".equals(postStr)) {
                    postFunctionIndex = 1;
                }
            }
            // type_list needs at least three entries and post_list at least two for the chosen
            // indexes; a shorter array throws ArrayIndexOutOfBoundsException inside the map step,
            // which turns the whole load into an error.
            type.setValue(typeString[typeIndex]);
            postFunction.setValue(postFunctionString[postFunctionIndex]);
            templateInfo.setTemplateType(type);
            templateInfo.setTemplatePostFunction(postFunction);
        }
        return templateInfo;
    }

    public final DepartmentUser findDepartmentUser(String sccid) {
        // Returns null for an empty or non-numeric sccid. For a numeric id that is missing from
        // the phone book it builds a placeholder, so "1024" gives display name "1024" and sccid
        // 1024, and a numeric id therefore always yields a non-null user.
        if (!TextUtils.isEmpty(sccid) && NumberUtils.isNumeric(sccid)) {
            // 从电话本中获取
            DepartmentUser user = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(sccid));
            if (user == null) {
                // 电话本中没有时只填入号码
                user = new DepartmentUser();
                user.setDisplayName(sccid);
                user.setSccid(Integer.parseInt(sccid));
            }
            return user;
        }
        return null;
    }
}
