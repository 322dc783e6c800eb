/*
 * Shows the details of one declaration template and offers a footer button that passes it on to
 * the posting screen. newInstance packs a DeclarationTemplateInfo and an "active" flag into the
 * arguments. Once the view is built, initFromArguments fills the header text from that info, hides
 * the footer unless the flag is "1", and asks the presenter to load the full template by its work
 * id. The DeclarationView callbacks showDeclarationTemplate and showDeclarationError handle the
 * outcome, storing a loaded template in templateInfo, and both skip views already cleared by
 * unbind. The footer click sends templateInfo on as a sticky event.
 */
package com.calritra.workspace.UI.fragment.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.DeclarationTemplateInfo;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.KeyValue;

import app.contract.DeclarationView;
import app.presenter.TemplateInfoPresenter;
import app.util.ClickUtils;
import app.util.ToastUtils;

import event.DeclarationTemplateEvent;

import org.greenrobot.eventbus.EventBus;

import di.AppComponent;

import java.util.List;

/**
 * 声明模板详情，查看模板详细信息
 */
public class DeclarationTemplateInfoFragment extends WhiteToolbarFragmentation<TemplateInfoPresenter>
    implements DeclarationView {
    @BindView(R.id.stateview)
    public StateView mStateView;
    @BindView(R.id.template_title)
    public TextView mTemplateTitle;
    @BindView(R.id.template_id)
    public TextView mTemplateId;
    @BindView(R.id.template_type)
    public TextView mTemplateType;
    @BindView(R.id.template_posi)
    public TextView mTemplatePostFunction;
    @BindView(R.id.template_user)
    public TextView mTemplateUser;
    @BindView(R.id.template_principal)
    public TextView mTemplatePrincipal;
    @BindView(R.id.template_approve)
    public TextView mTemplateApprove;
    @BindView(R.id.template_cc)
    public TextView mTemplateCc;
    @BindView(R.id.template_create_time)
    public TextView mTemplateCreateTime;
    @BindView(R.id.footer_text0)
    public TextView mFooterText0;

    /**
     * Set only by a successful showDeclarationTemplate and null until then; onViewClicked sends it
     * whatever its value.
     */
    public DeclarationTemplateInfo templateInfo;

    /**
     * The keys written here must match the ones initFromArguments reads back; active is kept as a
     * string and later compared with "1".
     */
    public static DeclarationTemplateInfoFragment newInstance(DeclarationTemplateInfo info, String active) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("declarationTemplateInfo", info);
        bundle.putString("active", active);
        DeclarationTemplateInfoFragment fragment = new DeclarationTemplateInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_declaration_template_info;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        // The parent's initView2 runs first; mToolbar is used right after it.
        super.initView2(savedInstanceState, view);
        mToolbar.setNavigationIcon(R.drawable.ic_title_left_arrow);
        setTitle(getString(R.string.template_info));
        setStateListeners();
        initFromArguments(getArguments());
    }

    /**
     * Both listeners are registered with empty bodies, so inflating a state layout or tapping
     * retry does nothing on this screen.
     */
    public void setStateListeners() {
        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int viewStatus, View view) {

            }
        });
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
    }

    /**
     * arguments must be the bundle from newInstance, since a null bundle fails on the first read.
     * With no info or an empty work id the method does nothing: no header text, no footer change
     * and no request.
     */
    public final void initFromArguments(Bundle arguments) {
        DeclarationTemplateInfo info = (DeclarationTemplateInfo) arguments.getSerializable("declarationTemplateInfo");
        String active = arguments.getString("active");

        if (info != null && !TextUtils.isEmpty(info.getWorkid())) {
            // The header is filled through ClickUtils.post from the info already passed in, while
            // the full template is requested separately below.
            ClickUtils.post(new Runnable() {
                @Override
                public void run() {
                    showTemplateInfoOn(DeclarationTemplateInfoFragment.this, info);
                }
            });

            // Any value other than exactly "1", null included, hides the footer; INVISIBLE keeps
            // its space in the layout.
            if (!"1".equals(active)) {
                mFooterText0.setVisibility(View.INVISIBLE);
            }
            presenter.loadTemplateByWorkId(info.getWorkid());
        }
    }

    public static void showTemplateInfoOn(DeclarationTemplateInfoFragment f, DeclarationTemplateInfo info) {
        f.showTemplateInfo(info);
    }

    /**
     * The null check covers a call that arrives after unbind has cleared the views. Each format
     * string takes one argument, and the "" + prefix only turns the result into a String.
     */
    public final void showTemplateInfo(DeclarationTemplateInfo info) {
        if (mTemplateTitle == null || mTemplateId == null || mTemplateCreateTime == null) {
            return;
        }
        String titleFormat = getString(R.string.template_title_1);
        String idFormat = getString(R.string.declaration_id);
        getString(R.string.template_checker);
        String createTime = getString(R.string.create_time);

        mTemplateTitle.setText("" + String.format(titleFormat, info.getTemplateName()));
        mTemplateId.setText("" + String.format(idFormat, info.getWorkid()));
        mTemplateCreateTime.setText("" + String.format(createTime, info.getCreateTimeString()));
    }

    /**
     * 查看详情界面统一按钮
     */
    @OnClick(R.id.footer_text0)
    public void onViewClicked() {
        // postSticky keeps the event stored in EventBus, so the posting screen still receives it
        // when it registers, although it is created only on the next line.
        EventBus.getDefault().postSticky(new DeclarationTemplateEvent(templateInfo));
        // The post screen is opened here with newInstance(1), while the list screen's add button
        // uses the no-argument newInstance.
        start(DeclarationTemplatePostFragment.newInstance(1), 2);
    }

    @Override
    public void initImmersionBar() {
        if (mToolbar == null) {
            return;
        }
        ImmersionBar.with(this).titleBar(mToolbar).navigationBarDarkIcon(true).navigationBarColor(R.color.white).init();
    }

    /**
     * Switches the state view to its loading layout; the null check covers a call after unbind.
     */
    @Override
    public void onHide() {
        if (mStateView != null) {
            mStateView.showLoading();
        }
    }

    /**
     * Shows the content again before the toast so the loading layout does not stay up, and hides
     * the footer so the button is not offered after a failed load.
     */
    @Override
    public void showDeclarationError(String msg) {
        if (mStateView != null) {
            mStateView.showContent();
            ToastUtils.show(activity2, msg);
        }
        if (mFooterText0 != null) {
            mFooterText0.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void detachView() {

    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        presenter = new TemplateInfoPresenter(appComponent.getDataManager(), this);
    }

    /**
     * Content is shown on both outcomes. On success templateInfo is stored before the view check,
     * so it is kept even when the views are already gone.
     */
    @Override
    public void showDeclarationTemplate(boolean success, DeclarationTemplateInfo info) {
        if (mStateView != null) {
            mStateView.showContent();
        }
        if (success) {
            this.templateInfo = info;
            // Returns without effect once unbind has nulled these views.
            if (mTemplateType == null || mTemplatePostFunction == null || mTemplatePrincipal == null
                || mTemplateUser == null || mTemplateApprove == null || mTemplateCc == null) {
                return;
            }
            String checkerFormat = getString(R.string.template_checker);
            String principalFormat = getString(R.string.template_principal);
            String template_type = getString(R.string.template_type);
            String postionFormat = getString(R.string.template_post_function);
            // trueName is reset to "" before each lookup, so a missing type, post function,
            // principal or checker is shown as its format with an empty argument rather than the
            // previous field's value.
            String trueName = "";
            KeyValue type = info.getTemplateType();
            if (type != null) {
                trueName = type.getValue();
            }
            mTemplateType.setText("" + String.format(template_type, trueName));
            trueName = "";
            KeyValue position = info.getTemplatePostFunction();
            if (position != null) {
                trueName = position.getValue();
            }
            mTemplatePostFunction.setText("" + String.format(postionFormat, trueName));
            trueName = "";
            DepartmentUser principal = info.getTemplatePrincipal();
            if (principal != null) {
                trueName = principal.getDisplayName();
            }
            mTemplatePrincipal.setText("" + String.format(principalFormat, trueName));
            trueName = "";
            DepartmentUser checker = info.getTemplateChecker();
            if (checker != null) {
                trueName = checker.getDisplayName();
            }

            mTemplateUser.setText("" + String.format(checkerFormat, trueName));

            // Approvers and cc users are written as bare joined names, with no format prefix.
            List<DepartmentUser> belongTo = info.getApproveList();
            List<DepartmentUser> concern = info.getCcList();

            String belongString = joinNames(belongTo);
            String concernString = joinNames(concern);
            mTemplateApprove.setText("" + belongString);
            mTemplateCc.setText("" + concernString);
        } else {
            // On failure templateInfo keeps whatever an earlier success stored, and the footer is
            // hidden.
            ToastUtils.show(activity2, getString(R.string.get_template_error));
            if (mFooterText0 != null) {
                mFooterText0.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Appends each display name plus a comma, then strips the final comma: names "A" and "B" give
     * "A,B", and a null or empty list gives "".
     */
    public final String joinNames(List<DepartmentUser> list) {
        String trueName;
        String names = "";
        if (list != null) {
            for (DepartmentUser user : list) {
                trueName = names + user.getDisplayName();
                names = trueName + ",";
            }
            if (names.endsWith(",")) {
                names = names.substring(0, names.length() - 1);
            }
        }
        return names;
    }
}
