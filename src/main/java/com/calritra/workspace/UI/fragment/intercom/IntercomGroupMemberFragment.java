/*
 * Lists the members of one intercom group and lets the user start a call to a member from a row
 * button. initView2 reads the group id that newInstance wrote into the arguments, builds the list
 * and the state view listeners, and then asks the presenter for the group's users. setupComponent
 * creates that presenter with this fragment as its MapLocationView. showGroupLocation refills the
 * members list and puts the counts in the title, while showLocationError switches to the retry
 * view and shows the message.
 */
package com.calritra.workspace.UI.fragment.intercom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.UIActivity;
import com.calritra.workspace.UI.adapter.IntercomGroupAdapter;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;

import app.contract.MapLocationView;
import app.esl.listener.IntercomHelper;
import app.presenter.IntercomGroupPresenter;

import di.AppComponent;

import listener.MemberClickListener;

import java.util.ArrayList;
import java.util.List;

public class IntercomGroupMemberFragment extends WhiteToolbarFragmentation<IntercomGroupPresenter> implements MapLocationView {

    /**
     * Only showGroupLocation fills this list, and it replaces the contents each time; the button
     * handler looks up the member here by adapter position.
     */
    public List<IntercomGroupMember> members = new ArrayList<>();
    @BindView(R.id.recycler_intercom_group)
    public RecyclerView mIntercomGroupRecycler;

    @BindView(R.id.state_view)
    public StateView mStateView;

    public IntercomGroupAdapter adapter;

    /**
     * Set in initView2 from the arguments and reused by the retry listener, so a retry reloads the
     * same group.
     */
    public int groupId;

    /**
     * Assigned by the state view's inflate listener for position 1; showLocationError writes the
     * error text into it.
     */
    public TextView emptyText;

    /**
     * The id is stored under the key "groupId", the same key initView2 reads back, so the fragment
     * is meant to be created through this method.
     */
    public static IntercomGroupMemberFragment newInstance(int groupId) {
        Bundle args = new Bundle();
        args.putInt("groupId", groupId);
        IntercomGroupMemberFragment fragment = new IntercomGroupMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHide() {
        // Replaces the content with the loading view while hidden; loadMembers switches back to
        // the content view on the next load.
        mStateView.showLoading();
    }

    /**
     * The content view is shown before the request goes out, so a retry leaves the retry view at
     * once; the results come back later through the view callbacks.
     */
    public final void loadMembers(int groupId) {
        mStateView.showContent();
        presenter.loadGroupUsers(groupId);
    }

    @Override
    public void showGroupLocation(IntercomGroup intercomGroup, int total, int online, int initiativeError) {
        // The view binding's unbind sets mStateView to null, so a result that arrives after the
        // view is gone is dropped here.
        if (mStateView == null) return;
        mStateView.showContent();
        List<IntercomGroupMember> groupMemberList = intercomGroup.getGroupMemberList();

        // The list is cleared first, so each load replaces the rows already shown.
        members.clear();
        members.addAll(groupMemberList);
        adapter.notifyDataSetChanged();

        // The title is the group name followed by the three counts, e.g. a group "Ops" with total
        // 12, online 5 and initiativeError 1 becomes "Ops(12/5/1)".
        setTitle(intercomGroup.getGroupName()+"("+total+"/"+online+"/"+initiativeError+")");
    }

    @Override
    public void showLocation(int targetCount, LatLng latLng, String alias, String cmdId) {

    }

    @Override
    public void showLocationError(String msg) {
        if (mStateView == null) return;
        mStateView.showRetry();
        // String concatenation turns a null msg into the text "null".
        emptyText.setText(""+msg);
    }



    @Override
    public void initImmersionBar() {
        if (mToolbar == null) {
            return;
        }
        // Pads the toolbar below the status bar and gives the navigation bar a white background
        // with dark icons.
        ImmersionBar.with(this).titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init();
    }


    /**
     * Must run before the first load so that retry clicks are handled and the inflated text views
     * get their text.
     */
    public void setupStateView() {
        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int position, View inflatedView) {
                // Position 0 only gets its text set; the text view for position 1 is kept in
                // emptyText so that showLocationError can overwrite it later.
                if (position == 0) {
                    ((TextView) (inflatedView.findViewById(R.id.empty_text))).setText("当前没有审批");
                }else if (position == 1) {
                    emptyText = inflatedView.findViewById(R.id.loading_text);
                    emptyText.setText("当前没有审批");
                }
            }
        });
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadMembers(groupId);
            }
        });
    }

    /**
     * Must run before loadMembers, because showGroupLocation calls notifyDataSetChanged on
     * adapter.
     */
    public final void initRecycler() {
        mIntercomGroupRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        adapter = new IntercomGroupAdapter(R.layout.item_intercom_group, members);

        mIntercomGroupRecycler.setAdapter(adapter);
        adapter.setListener(new MemberClickListener() {

            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onButtonClick(int operationType, int position) {

                if (position < 0) return;
                IntercomGroupMember intercomGroupMember = members.get(position);

                LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();

                if (intercomGroupMember == null || intercomGroupMember.getSccid() <= 0) return;
                if (IntercomHelper.getInstance().isEnterPending()) {
                    Toast.makeText(SCCAPP.appContext, getString(R.string.talking_has_fail), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (loginUserCfg == null || !loginUserCfg.isOnline()) {
                    Toast.makeText(SCCAPP.appContext, getString(R.string.text_esl_call_failed_without_glog_in), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The call starts only when the host is a UIActivity; operationType 1 passes true
                // as the last argument and any other value passes false.
                if (getActivity() != null && getActivity() instanceof UIActivity) {
                    ((UIActivity) getActivity()).startCall(intercomGroupMember.getSccid(),intercomGroupMember.getAlias(),intercomGroupMember.getDisplayName(), operationType == 1);
                }
            }

        });

    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        mToolbar.setNavigationIcon(R.mipmap.icon_black_back);
        setTitle("组成员");

        // getArguments() is dereferenced directly, so the arguments set by newInstance must be
        // present.
        groupId = getArguments().getInt("groupId");
        initRecycler();

        setupStateView();
        // The recycler and the state view are set up first because the results of this load use
        // the adapter and the state view listeners.
        loadMembers(groupId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intercom_group_member;
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        presenter = new IntercomGroupPresenter(appComponent.getRepository(),this);
    }

    @Override
    public void detachView() {

    }
}
