/*
 * Builds the create-or-edit form for a declaration template and submits it through
 * CreateTemplatePresenter. The form has a name field, two single-choice settings and four member
 * pickers: checker, principal, approvers and cc. Each member list ends in a placeholder user with
 * sccid -1 that acts as the add tile; tapping it opens DepartmentSelectorFragment, and picked
 * users come back as DepartmentUsersEvent on the main thread, told apart by department id. Edit
 * mode comes from newInstance's static sMode and the "type" argument, and the old template arrives
 * as a sticky DeclarationTemplateEvent that is copied into the working template. The presenter
 * answers through the ProfileView callbacks, which either finish the activity or re-enable the
 * submit button.
 */
package com.calritra.workspace.UI.fragment.work;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.adapter.coworker.CoworkerMemberAdapter;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.UI.fragment.selector.DepartmentSelectorFragment;
import com.calritra.workspace.UI.view.SetItemView2;
import com.calritra.workspace.bean.ApproveNotifyInfo;
import com.calritra.workspace.bean.DeclarationTemplateInfo;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.KeyValue;
import com.calritra.workspace.bean.declaration.AssessFile;
import com.calritra.workspace.bean.request.CreateDeclarationTemplateRequest;

import app.contract.ProfileView;

import app.dialog.SingleChoiceDialog;

import event.DeclarationTemplateEvent;
import event.DepartmentUsersEvent;

import listener.DialogDismissListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.presenter.CreateTemplatePresenter;

import app.util.ToastUtils;

import common.AppConfig;
import log.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import di.AppComponent;

public class DeclarationTemplatePostFragment extends WhiteToolbarFragmentation<CreateTemplatePresenter> implements ProfileView{

    /**
     * Static, so it is shared by every instance and is what the sticky-event subscriber checks.
     * The latest newInstance call wins, while the per-instance mode field is read from the
     * arguments.
     */
    public static int sMode = 0;

    /**
     * Mode 1 edits an existing template and 0 creates one. The value goes both into sMode and into
     * the "type" argument that initView2 reads.
     */
    public static DeclarationTemplatePostFragment newInstance(int mode) {
        sMode = mode;
        Bundle args = new Bundle();
        args.putInt("type", mode); // 1:修改 0: 创建
        DeclarationTemplatePostFragment fragment = new DeclarationTemplatePostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create mode. No "type" argument is stored, so initView2's getInt("type") yields Bundle's
     * default of 0.
     */
    public static DeclarationTemplatePostFragment newInstance() {
        sMode = 0;
        Bundle args = new Bundle();
        DeclarationTemplatePostFragment fragment = new DeclarationTemplatePostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registration is needed both for the sticky template event and for the member picks handled
     * in onCheckedMemberEvent.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        // The fragment is passed as the presenter's view, so results come back through the
        // ProfileView methods below.
        presenter = new CreateTemplatePresenter(appComponent.repositoryManager(),this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_declaration_template_post;
    }

    @BindView(R.id.postDeclarationTemplate_1)
    public SetItemView2 mPostDeclarationTemplate1;
    @BindView(R.id.postDeclarationTemplate_2)
    public SetItemView2 mPostDeclarationTemplate2;
    @BindView(R.id.principal_title)
    public TextView mPrincipalTitle;
    @BindView(R.id.pic_layout)
    public RelativeLayout mPicLayout;
    @BindView(R.id.approve_title)
    public TextView mApproveTitle;
    @BindView(R.id.principal_recycler)
    public RecyclerView mPrincipalRecycler;
    @BindView(R.id.pic_recycler)
    public RecyclerView mPicRecycler;
    @BindView(R.id.checker_recycler)
    public RecyclerView mCheckerRecycler;
    @BindView(R.id.checker_title)
    public TextView mCheckerTitle;
    @BindView(R.id.mDingEdit)
    public EditText mDingEdit;
    @BindView(R.id.cc_layout)
    public RelativeLayout mCcLayout;
    @BindView(R.id.toolbar_layout)
    public LinearLayout mToolbarLayout;
    @BindView(R.id.mSubmit)
    public TextView mSubmit;
    @BindView(R.id.cc_title)
    public TextView mCcTitle;
    @BindView(R.id.cc_recycler)
    public RecyclerView mCcRecycler;
    @BindView(R.id.approve_layout)
    public RelativeLayout mApproveLayout;
    @BindView(R.id.approve_recycler)
    public RecyclerView mApproveRecycler;
    @BindView(R.id.mDeclarationDescription)
    public TextView mDeclarationDescription;
    @BindView(R.id.checker_layout)
    public RelativeLayout mCheckerLayout;
    @BindView(R.id.principal_layout)
    public RelativeLayout mPrincipalLayout;
    @BindView(R.id.pic_title)
    public TextView mPicTitle;
    @BindView(R.id.mScrollView)
    public ScrollView mScrollView;

    /**
     * Set only in edit mode by the sticky event. Its work id is passed to updateTemplate on
     * submit.
     */
    public DeclarationTemplateInfo oldInfo;

    /**
     * Checked by every picker and dialog handler; while it is true, taps and deletions only show a
     * toast.
     */
    public boolean submitted = false;

    Vector<AssessFile> mImageVector = new Vector<>();

    ApproveNotifyInfo mApproveNotifyInfo = new ApproveNotifyInfo();

    /**
     * Working copy that the dialogs and deletions edit. submitTemplate rebuilds the checker,
     * principal, approvers and cc in it from the lists below before sending.
     */
    public DeclarationTemplateInfo template = new DeclarationTemplateInfo();

    public CoworkerMemberAdapter checkerAdapter;
    public CoworkerMemberAdapter principalAdapter;
    public CoworkerMemberAdapter approveAdapter;
    public CoworkerMemberAdapter ccAdapter;

    /**
     * Backing lists for the four adapters. Each ends with a placeholder DepartmentUser whose sccid
     * is -1, so one real user plus the placeholder gives a size of 2.
     */
    public List<DepartmentUser> checkerUsers = new ArrayList<DepartmentUser>();
    public List<DepartmentUser> principalUsers= new ArrayList<DepartmentUser>();
    public List<DepartmentUser> approveUsers= new ArrayList<DepartmentUser>();
    public List<DepartmentUser> ccUsers= new ArrayList<DepartmentUser>();

    /**
     * After fillTemplate or an approver event, this is the same list object as approveUsers,
     * placeholder included. submitTemplate filters the placeholder out by sccid > 0.
     */
    public List<DepartmentUser> approveSelected;
    /**
     * Holds the users from the last cc event or from the edited template, without the placeholder.
     * submitTemplate sends it as the cc list.
     */
    public List<DepartmentUser> ccSelected ;
    /**
     * Read from the arguments in initView2. On submit it decides between updateTemplate and
     * createTemplate2.
     */
    public int mode;


    /**
     * Sticky, so a template posted before this fragment registered is still delivered.
     * fillTemplate skips views and adapters that are still null, and initView2 fills the form
     * again from oldInfo.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OldDeclarationTemplateInfoEvent(DeclarationTemplateEvent event){
        if(event != null && event.getTemplate() != null) {
            if(sMode == 1) {//修改
                oldInfo = event.getTemplate();
                // Copies into the working template rather than editing oldInfo, which
                // updateTemplate still receives unchanged.
                template.copy(oldInfo, false);
                fillTemplate(oldInfo);
            }
        }
    }

    @Override
    public void initImmersionBar() {
        if (mToolbar == null) {
            return;
        }

        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.comm_base_bg)
                .init();
    }

    /**
     * Caps the template name at AppConfig.maxInputLength characters.
     */
    public final void bindNameWatcher() {
        mDingEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger2.debug("DeclarationTemplatePostFragment", "beforeTextChanged:" + s + " ,start:" + start + " ,count:" + count + " ,after:" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger2.debug("DeclarationTemplatePostFragment", "onTextChanged:" + s + " ,start:" + start + " ,count:" + count + " ,before:" + before);
                // Example with a cap of 20: pasting text to 21 characters cuts it to the first 20
                // and moves the cursor to the end. setText fires this callback again, but the
                // length is then 20, so it does not truncate again.
                if (s.length() > AppConfig.maxInputLength) {
                    Toast.makeText(activity, "最多输入" + AppConfig.maxInputLength + "个", Toast.LENGTH_SHORT).show();
                    String str = s.toString().substring(0, AppConfig.maxInputLength);
                    mDingEdit.setText(str);
                    mDingEdit.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger2.debug("DeclarationTemplatePostFragment", "afterTextChanged:" + s + " , :" + s.length());
            }
        });
    }

    /**
     * The placeholder is added before the adapter is built, so the list starts with a single add
     * tile.
     */
    public final void setupPrincipalRecycler(){
        DepartmentUser model = new DepartmentUser();
        model.setSccid(-1);
        principalUsers.add(model);
        mPrincipalRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        principalAdapter = new CoworkerMemberAdapter(R.layout.member_item , principalUsers,true);
        mPrincipalRecycler.setAdapter(principalAdapter);

        principalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted) {
                    ToastUtils.show(activity, "已提交成功,不能点击");
                    return;
                }
                DepartmentUser model = principalUsers.get(position);
                // Only the placeholder tile opens the selector; taps on a chosen user do nothing.
                if (model.getSccid() == -1) {
                    DepartmentSelectorFragment selector = DepartmentSelectorFragment.newInstance("选择负责人"
                            , 0
                            , true
                            , "选择"
                            , 6
                            , null
                            , true);
                    start(selector, 2);
                }

            }
        });

        principalAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted) {
                    ToastUtils.show(activity, "已提交成功,不能更改");
                    return;
                }
                switch (view.getId()) {
                    case R.id.delete_image: {
                        // Only clears the principal on the template. submitTemplate re-reads the
                        // principal from principalUsers, so what remains in that list decides what
                        // is sent.
                        principalAdapter.remove(position);
                        template.setTemplatePrincipal(null);
                        break;
                    }
                }
            }
        });

    }

    /**
     * Sets the labels and hints of the two single-choice rows that onViewClicked opens.
     */
    public final void initSetItems() {
        mPostDeclarationTemplate1.setItemType(3);
        mPostDeclarationTemplate1.setResource("选择类型");
        mPostDeclarationTemplate1.setSetItemText2("点击选择类型");

        mPostDeclarationTemplate2.setItemType(3);
        mPostDeclarationTemplate2.setResource("选择方式");
        mPostDeclarationTemplate2.setSetItemText2("点击选择方式");
    }


    @Override
    public void initView2(Bundle savedInstanceState, View root) {
        super.initView2(savedInstanceState, root);
        mToolbar.setNavigationIcon(R.mipmap.ic_nav_back);
        setTitle(getString(R.string.declaration_template_title));

        mode = getArguments().getInt("type"); // 1:修改 0: 创建

        bindNameWatcher();

        // The recyclers must exist before fillTemplate runs, because it only refreshes lists whose
        // adapter is already built.
        initSetItems();
        setupCheckerRecycler();
        setupPrincipalRecycler();
        setupApproveRecycler();
        setupCcRecycler();

        // oldInfo is set only if the sticky event was already delivered; when it is null,
        // fillTemplate returns at once.
        if(mode == 1){
            fillTemplate(oldInfo);
        }
    }

    /**
     * Copies a template's values into the form. Each member list is rebuilt as the saved users
     * followed by a fresh placeholder, so calling it twice does not stack placeholders.
     */
    public final void fillTemplate(DeclarationTemplateInfo template){
        if (template == null) return;
        if(mDingEdit != null) {
            if (template.getTemplateName() != null)
                mDingEdit.setText(template.getTemplateName());
        }

        if(mPostDeclarationTemplate1 != null){
            if(template.getTemplateType() != null){
                if(template.getTemplateType().getValue() != null)
                    mPostDeclarationTemplate1.setSetItemText2(template.getTemplateType().getValue());
            }
        }

        if(mPostDeclarationTemplate2 != null){
            if(template.getTemplatePostFunction() != null){
                if(template.getTemplatePostFunction().getValue() != null)
                    mPostDeclarationTemplate2.setSetItemText2(template.getTemplatePostFunction().getValue());
            }
        }

        if(mCheckerRecycler != null && checkerAdapter != null){
            checkerUsers.clear();
            if(template.getTemplateChecker() != null)
                checkerUsers.add(template.getTemplateChecker());
            DepartmentUser model = new DepartmentUser();
            model.setSccid(-1);
            checkerUsers.add(model);
            checkerAdapter.notifyDataSetChanged();
        }


        if(mPrincipalRecycler != null && principalAdapter != null){
            principalUsers.clear();
            if(template.getTemplatePrincipal() != null)
                principalUsers.add(template.getTemplatePrincipal());
            DepartmentUser model = new DepartmentUser();
            model.setSccid(-1);
            principalUsers.add(model);
            principalAdapter.notifyDataSetChanged();
        }

        if(mApproveRecycler != null && approveAdapter != null){
            approveUsers.clear();
            if(template.getApproveList() != null)
                approveUsers.addAll(template.getApproveList());
            // approveSelected becomes the same object as approveUsers before the placeholder is
            // added, so it holds the placeholder too.
            approveSelected = approveUsers;
            DepartmentUser model = new DepartmentUser();
            model.setSccid(-1);
            approveUsers.add(model);
            approveAdapter.notifyDataSetChanged();
        }

        if(mCcRecycler != null && ccAdapter != null){
            ccUsers.clear();
            // ccSelected keeps the template's own list, which does not get the placeholder
            // appended.
            ccSelected = template.getCcList();
            if(template.getCcList() != null)
                ccUsers.addAll(template.getCcList());
            DepartmentUser model = new DepartmentUser();
            model.setSccid(-1);
            ccUsers.add(model);
            ccAdapter.notifyDataSetChanged();
        }

    }

    public final void setupApproveRecycler() {
        DepartmentUser model = new DepartmentUser();
        model.setSccid(-1);
        approveUsers.add(model);
        mApproveRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        approveAdapter = new CoworkerMemberAdapter(R.layout.member_item , approveUsers,true);
        mApproveRecycler.setAdapter(approveAdapter);

        approveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted) {
                    ToastUtils.show(activity, "已提交成功,不能点击");
                    return;
                }
                // the list also holds the "add" placeholder, so 6 entries mean 5 approvers
                if(approveSelected != null && approveSelected.size() >= 6){
                    ToastUtils.show(activity, "最多选择5个审批人");
                    return;
                }
                // Because the limit check above runs first, at the cap even taps on a chosen user
                // only show the limit toast.
                DepartmentUser model = approveUsers.get(position);
                if (model.getSccid() == -1) {
                    DepartmentSelectorFragment selector = DepartmentSelectorFragment.newInstance("选择审批人"
                            , 0
                            , true
                            , "选择"
                            , 3
                            ,null,true);
                    // The current approvers are posted as a sticky event before the selector
                    // opens, so a subscriber that registers later still receives them. While
                    // approveSelected aliases approveUsers, its size is at least 1 and the list
                    // includes the placeholder.
                    if(approveSelected != null && approveSelected.size() > 0)
                        EventBus.getDefault().postSticky(new DepartmentUsersEvent(6,approveSelected));
                    start(selector, 2);
                }

            }
        });

        approveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted) {
                    ToastUtils.show(activity, "已提交成功,不能更改");
                    return;
                }
                switch (view.getId()) {
                    case R.id.delete_image: {

                        // Read before the removal below shifts the positions.
                        DepartmentUser selected = approveAdapter.getItem(position);
                        // When approveSelected is the same list as approveUsers, their contents
                        // and hashes match and this step is skipped. Removing here as well would
                        // delete a second entry from that one list.
                        if (approveSelected.hashCode() != approveUsers.hashCode()) {
                            for (int i = 0; i < approveSelected.size(); i++) {
                                if (approveSelected.get(i).getSccid() == selected.getSccid()) {
                                    approveSelected.remove(i);
                                    break;
                                }
                            }
                        }
                        approveUsers.remove(position);
                        approveAdapter.notifyItemRemoved(position);

                        // The template's own approver list is pruned by sccid too, so an edited
                        // template also loses the user.
                        if (template != null && template.getApproveList() != null) {
                            for (int idx = 0;idx < template.getApproveList().size(); idx++) {
                                if (template.getApproveList().get(idx).getSccid() == selected.getSccid()) {
                                    template.getApproveList().remove(idx);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        });
    }


    /**
     * Unlike the other three, the cc adapter is built without the third argument and gets no
     * delete handler, so cc users change only by picking again.
     */
    public final void setupCcRecycler() {
        DepartmentUser model = new DepartmentUser();
        model.setSccid(-1);
        ccUsers.add(model);
        mCcRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        ccAdapter = new CoworkerMemberAdapter(R.layout.member_item , ccUsers);
        mCcRecycler.setAdapter(ccAdapter);
        ccAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted) {
                    ToastUtils.show(activity, "已提交成功,不能点击");
                    return;
                }
                DepartmentUser model = ccUsers.get(position);
                if (model.getSccid() == -1) {
                    DepartmentSelectorFragment selector = DepartmentSelectorFragment.newInstance("选择抄送人"
                            , 0
                            , true
                            , "选择"
                            , 7
                            , null
                            , true);
                    // Existing cc picks are posted as a sticky event before the selector opens.
                    if(ccSelected != null && ccSelected.size() > 0)
                        EventBus.getDefault().postSticky(new DepartmentUsersEvent(3,ccSelected));
                    start(selector, 2);
                }

            }
        });

    }


    public final void setupCheckerRecycler(){
        DepartmentUser model = new DepartmentUser();
        model.setSccid(-1);
        checkerUsers.add(model);
        mCheckerRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        checkerAdapter = new CoworkerMemberAdapter(R.layout.member_item , checkerUsers,true);
        mCheckerRecycler.setAdapter(checkerAdapter);

        checkerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted) {
                    ToastUtils.show(activity, "已提交成功,不能点击");
                    return;
                }
                DepartmentUser model = checkerUsers.get(position);
                if (model.getSccid() == -1) {
                    DepartmentSelectorFragment selector = DepartmentSelectorFragment.newInstance("选择采集人"
                            , 0
                            , true
                            , "选择"
                            , 5
                            , null
                            , true);
                    start(selector, 2);
                }

            }
        });

        checkerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (submitted) {
                    ToastUtils.show(activity, "已提交成功,不能更改");
                    return;
                }
                switch (view.getId()) {
                    case R.id.delete_image: {
                        // As with the principal, submitTemplate re-reads the checker from
                        // checkerUsers.
                        checkerAdapter.remove(position);
                        template.setTemplateChecker(null);
                        break;
                    }
                }
            }
        });

    }

    /**
     * Validates in a fixed order and stops with a toast at the first failure: name, submit method,
     * type, creator, checker, principal, approvers, then three duplicate checks. Only when all of
     * them pass is the request built and the button disabled.
     */
    public final void submitTemplate(){
        String name = mDingEdit.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtils.show(activity,"请输入模板名称");
            return;
        }
        KeyValue type = template.getTemplatePostFunction();
        KeyValue temtplateType = template.getTemplateType();
        if(type == null || type.getKey() == null){
            ToastUtils.show(activity,"请选择提交方式");
            return;
        }
        if(temtplateType == null || temtplateType.getKey() == null){
            ToastUtils.show(activity,"请选择类型");
            return;
        }

        //set CreatorModel
        LoginUserCfg cfg = EslEngine.getInstance().getLoginUserCfg();
        // Without a login config, the creator the template already holds is kept and then checked
        // below.
        if(cfg != null){
            DepartmentUser creator = new DepartmentUser();
            creator.setSccid(cfg.getSccid());
            creator.setDisplayName(cfg.getDisplayname());
            template.setTemplateCreater(creator);
        }

        if(template.getTemplateCreater() == null){
            ToastUtils.show(activity,"创建人获取失败,请检查登录状态");
            return;
        }

        //set Checker
        template.setTemplateChecker(null);
        // size() > 1 means at least one real user besides the trailing placeholder. Only the first
        // entry is used, and it must have a positive sccid.
        if(checkerUsers != null && checkerUsers.size() > 1){
            DepartmentUser model = checkerUsers.get(0);
            if(model != null && model.getSccid() > 0)
                template.setTemplateChecker(model);
        }
        if(template.getTemplateChecker() == null){
            ToastUtils.show(activity,"请选择采集人");
            return;
        }

        //set Principal
        template.setTemplatePrincipal(null);
        // Same rule as the checker: the first of at least two entries, with a positive sccid.
        if(principalUsers != null && principalUsers.size() > 1){
            DepartmentUser model = principalUsers.get(0);
            if(model != null && model.getSccid() > 0)
                template.setTemplatePrincipal(model);
        }
        DepartmentUser principalModel = template.getTemplatePrincipal();
        if(principalModel == null){
            ToastUtils.show(activity,"请选择负责人");
            return;
        }

        //set Approve
        template.setApproveList(null);
        // approveSelected carries the placeholder when it aliases approveUsers, so > 1 means at
        // least one real approver. Example: [sccid 30, placeholder -1] has size 2, and the filter
        // keeps only 30.
        if(approveSelected != null && approveSelected.size() > 1){
            List<DepartmentUser> approves = new ArrayList<DepartmentUser>();
            for (DepartmentUser model : approveSelected) {
                if(model.getSccid() > 0)
                    approves.add(model);
            }
            template.setApproveList(approves);
        }
        List<DepartmentUser> approveModel = template.getApproveList();
        if(approveModel == null || approveModel.size() == 0){
            ToastUtils.show(activity,"请选择审批人");
            return;
        }

        //set CC
        template.setCcList(null);
        // A missing or empty cc list is allowed and is sent as an empty list.
        if(ccSelected!= null && ccSelected.size() > 0){
            template.setCcList(ccSelected);
        }
        List<DepartmentUser> ccModel = template.getCcList();
        if(ccModel == null){
            ccModel = new ArrayList<DepartmentUser>();
            template.setCcList(ccModel);
        }

        //检测三者不能有重复
        boolean inapprove = false;
        // Example: principal sccid 12 with approvers [12, 30] stops here with the
        // approver/principal toast. The checker is not compared with anyone.
        for (DepartmentUser model : approveModel) {
            if(principalModel.getSccid() == model.getSccid()){
                inapprove = true;
                break;
            }
        }

        if(inapprove ){
            ToastUtils.show(activity,"审批人和负责人不能重复");
            return;
        }

        // inapprove is reused here; it is still false, because the check above returns whenever it
        // is true.
        for (DepartmentUser model : ccModel) {
            if(principalModel.getSccid() == model.getSccid()){
                inapprove = true;
                break;
            }
        }

        if(inapprove ){
            ToastUtils.show(activity,"抄送人和负责人不能重复");
            return;
        }

        // The break only leaves the inner loop, but the flag stays set, so any single sccid shared
        // by an approver and a cc user rejects the form.
        for (DepartmentUser model : approveModel) {
            for (DepartmentUser other : ccModel) {
                if(model.getSccid() == other.getSccid()){
                    inapprove = true;
                    break;
                }

            }
        }

        if(inapprove ){
            ToastUtils.show(activity,"审批人和抄送人不能重复");
            return;
        }

        template.setTemplateName(name);


        CreateDeclarationTemplateRequest create = new CreateDeclarationTemplateRequest();
        create.copy(template);

        // Disabled until the presenter answers. Each failure callback re-enables it, and success
        // finishes the activity.
        mSubmit.setEnabled(false);
        if(mode == 1){
            // Edit mode passes the original template and its work id alongside the new request.
            presenter.updateTemplate(create,oldInfo,oldInfo.getWorkid());
        }else{
            presenter.createTemplate2(create);
        }



    }

    @Override
    public void setProfileData(boolean isSuccess, Object data) {
        // On success the host activity closes; on failure the button comes back for another try.
        if(isSuccess){
            activity.finish();
        }else{
            ToastUtils.show(activity,"创建失败");
            mSubmit.setEnabled(true);
        }

    }

    @Override
    public void clearProfile() {
        activity.finish();
        ToastUtils.show(activity,"修改成功");
    }

    @Override
    public void showProfileError(String error) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null.
        ToastUtils.show(activity,"" + error);
        mSubmit.setEnabled(true);
    }

    @Override
    public void showProfileToast(String msg) {
        ToastUtils.show(activity,"" + msg);
        mSubmit.setEnabled(true);
    }

    /**
     * Handles picks by department id: 4 appends to the approvers, while 5, 7 and 8 replace the cc,
     * checker and principal lists. Every branch ends its list with a fresh placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedMemberEvent(DepartmentUsersEvent event) {
        if (event != null) {
            if (event.getDepartmentId() == 4) {
                // Removes the first entry with sccid <= 0, which is the placeholder, so new users
                // land before a single placeholder. Approvers accumulate: earlier picks stay, and
                // nothing here removes a user picked twice.
                for(int idx = 0 ; idx < approveUsers.size(); idx++){
                    if(approveUsers.get(idx).getSccid() <= 0){
                        approveUsers.remove(idx);
                        break;
                    }
                }
                if (event.getUsers() != null) {
                    approveUsers.addAll(event.getUsers());
                }
                approveSelected = approveUsers;
                DepartmentUser model = new DepartmentUser();
                model.setSccid(-1);
                approveUsers.add(model);
                approveAdapter.notifyDataSetChanged();
            } else if (event.getDepartmentId() == 5) {
                ccUsers.clear();
                // ccSelected takes the event's list without the placeholder. A null list leaves
                // ccSelected null, which submitTemplate treats as no cc.
                ccSelected = event.getUsers();
                if(event.getUsers() != null)
                    ccUsers.addAll(event.getUsers());
                DepartmentUser model = new DepartmentUser();
                model.setSccid(-1);
                ccUsers.add(model);
                ccAdapter.notifyDataSetChanged();
            } else if (event.getDepartmentId() == 7) {
                // Replaces the checker list; submitTemplate uses only its first entry.
                checkerUsers.clear();
                if(event.getUsers() != null)
                    checkerUsers.addAll(event.getUsers());
                DepartmentUser model = new DepartmentUser();
                model.setSccid(-1);
                checkerUsers.add(model);
                checkerAdapter.notifyDataSetChanged();
            } else if (event.getDepartmentId() == 8) {
                principalUsers.clear();
                if(event.getUsers() != null)
                    principalUsers.addAll(event.getUsers());

                DepartmentUser model = new DepartmentUser();
                model.setSccid(-1);
                principalUsers.add(model);
                principalAdapter.notifyDataSetChanged();
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info("DeclarationTemplatePostFragment", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info("DeclarationTemplatePostFragment", "onDestroy");
    }

    @OnClick({R.id.post_declaration_template1, R.id.post_declaration_template2, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.post_declaration_template1:
            {
                if(submitted){
                    ToastUtils.show(activity,"已提交成功,不能更改");
                    return;
                }
                // Nothing opens when the array is empty.
                String[] items = getResources().getStringArray(R.array.declaration_type);
                if(items == null || items.length == 0)
                    return;
                final String[] list = items;
                ArrayList<String> stringList = new ArrayList<String>();
                for (int i = 0; i < list.length; i++) {
                    stringList.add(list[i]);
                }

                KeyValue keyValue = template.getTemplateType();
                // Reverse of the mapping in onSelected: key "10" preselects row 1, "100" row 2,
                // and anything else or no type row 0.
                int selectedId = 0;
                if(keyValue != null){
                    String key = keyValue.getKey();
                    if ("10".equals(key)) {
                        selectedId = 1;
                    } else if ("100".equals(key)) {
                        selectedId = 2;
                    }
                }

                SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance(stringList, "提交类型", selectedId);
                singleChoiceDialog.show(getFragmentManager(), SingleChoiceDialog.class.getSimpleName());
                singleChoiceDialog.setListener(new DialogDismissListener() {
                    @Override
                    public void onSelected(int pos) {
                        KeyValue type = new KeyValue();
                        // Row 0 maps to key "1", row 1 to "10", and every later row to "100". The
                        // shown label is the array entry itself.
                        type.setKey(pos == 0?"1":(pos == 1 ? "10" : "100" ));
                        type.setValue(list[pos]);
                        template.setTemplateType(type);
                        mPostDeclarationTemplate1.setSetItemText2(list[pos]);
                    }
                });
                break;
            }
            case R.id.post_declaration_template2:
            {

                if(submitted){
                    ToastUtils.show(activity,"已提交成功,不能更改");
                    return;
                }

                String[] items = getResources().getStringArray(R.array.declaration_post);
                if(items == null || items.length == 0)
                    return;
                final String[] list = items;
                ArrayList<String> stringList = new ArrayList<String>();
                for (int i = 0; i < list.length; i++) {
                    stringList.add(list[i]);
                }

                KeyValue keyValue = template.getTemplatePostFunction();
                int selectedId = 0;
                if(keyValue != null){
                    // Key "2" preselects row 1; any other key, or none, preselects row 0.
                    if ("2".equals(keyValue.getKey())) {
                        selectedId = 1;
                    }
                }

                SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance(stringList, "提交方式", selectedId);
                singleChoiceDialog.show(getFragmentManager(), SingleChoiceDialog.class.getSimpleName());
                singleChoiceDialog.setListener(new DialogDismissListener() {
                    @Override
                    public void onSelected(int pos) {
                        KeyValue type = new KeyValue();
                        // The key is the row number plus one, so row 0 gives "1" and row 1 gives
                        // "2".
                        type.setKey(""+(pos + 1));
                        type.setValue(list[pos]);
                        template.setTemplatePostFunction(type);
                        mPostDeclarationTemplate2.setSetItemText2(list[pos]);
                    }
                });
                break;
            }
            case R.id.submit: {
                submitTemplate();
                break;
            }
        }
    }

}
