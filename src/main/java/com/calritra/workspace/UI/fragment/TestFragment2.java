/*
 * A test screen whose buttons each trigger one QueryPresenter load. The first two buttons also
 * start and stop a Chronometer and log the time between the presses. onViewClicked depends on the
 * presenter that setupComponent creates with this fragment as its IntercomView. initView2 sets the
 * title and fills the RecyclerView with a two-level WorkflowInfoNode list for ProgressAdapter2.
 * TestResult is a small holder with a readable toString.
 */
package com.calritra.workspace.UI.fragment;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.UI.adapter.work.ProgressAdapter2;
import com.calritra.workspace.bean.WorkflowInfo;
import com.calritra.workspace.bean.WorkflowInfoNode;
import com.zxing.R;

import app.contract.IntercomView;

import app.base.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

import app.presenter.QueryPresenter;

import log.Logger2;

import di.AppComponent;

public class TestFragment2 extends WhiteToolbarFragmentation<QueryPresenter> implements IntercomView {
    @BindView(R.id.button1)
    public Button mButton1;
    @BindView(R.id.button2)
    public Button mButton2;
    @BindView(R.id.button3)
    public Button mButton3;
    @BindView(R.id.button4)
    public Button mButton4;
    @BindView(R.id.button5)
    public Button mButton5;
    @BindView(R.id.button6)
    public Button mButton6;
    @BindView(R.id.button7)
    public Button mButton7;
    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;
    @BindView(R.id.chronometer)
    public Chronometer chronometer;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    private List<Integer> mImages = new ArrayList<>();

    private static final ColorFilter filter = new PorterDuffColorFilter(0x66666666, PorterDuff.Mode.MULTIPLY);


    /**
     * The arguments Bundle is empty, and the fragment reads no arguments here.
     */
    public static TestFragment2 newInstance() {

        Bundle args = new Bundle();

        TestFragment2 fragment = new TestFragment2();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setupComponent(AppComponent mAppComponent) {
        // The repository comes from the app component, and this fragment is passed in as the
        // presenter's view.
        presenter = new QueryPresenter(mAppComponent.getRepository(), this);
    }


    @Override
    public void initImmersionBar() {
        // titleBar needs the toolbar, so the whole bar setup is skipped when the toolbar is
        // absent.
        if (mToolbar == null) {
            return;
        }

        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.colorWhite)
                .keyboardEnable(true)
                .init();
    }

    /**
     * button8 and button9 have no fields in this class; they exist here only as click sources,
     * which the binding wires by id.
     */
    @OnClick({R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9})
    public void onViewClicked(View view) {
        // Read once per click, but only button1 uses it.
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        switch (view.getId()) {
            case R.id.button1:
                // Without a logged-in config, button1 neither loads nor starts the timer, so a
                // later button2 measures from whatever base was set before.
                if (loginUserCfg == null) {
                    break;
                }
                presenter.loadDepartment(loginUserCfg.getSccid());
                long startTime = SystemClock.elapsedRealtime();//系统开机到现在的毫秒数
                // Base and start share one reading, so the chronometer starts at zero.
                chronometer.setBase(startTime);
                chronometer.start();
                break;
            case R.id.button2:
                chronometer.stop();
                long endTime = SystemClock.elapsedRealtime();
                // Example: a base of 12000 and an end of 15000 log "time :3000", the milliseconds
                // between the two presses.
                Logger2.debug(BaseFragment2.TAG, "time :" + (endTime - chronometer.getBase()));
                presenter.loadDepartmentUsers();
                break;
            case R.id.button3:
                presenter.loadGroups();
                break;
            case R.id.button4:
                presenter.loadGroupUsers();
                break;
            case R.id.button5:
                presenter.loadUser();
                break;
            case R.id.button6:
                presenter.loadUserDetail();
                break;
            case R.id.button7:
                presenter.loadRecentSessions();
                break;
            case R.id.button8:
                presenter.loadOfflineMessages();
                break;
            case R.id.button9:
                presenter.reportLocation();
                break;
        }
    }


    /**
     * Returns, unchanged, the children list given at construction; passing null gives a node with
     * no children.
     */
    public class ExpandNode extends BaseExpandNode {
        public List<BaseNode> children;

        public ExpandNode(List<BaseNode> children, String title) {
            this.children = children;
        }

        public void setType(int i) {
        }


        @Override
        public List<BaseNode> getChildNode() {
            return children;
        }
    }

    /**
     * Builds five parent nodes of type 13, each with three children of type 14, all holding new
     * empty WorkflowInfo objects, and gives the five parents to ProgressAdapter2.
     */
    public final void buildNodes() {
        List<BaseNode> rootNodes = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            List<BaseNode> son = null;
            if (i == 3 || i == 5) {
                son = new ArrayList<>();
                for (int j = 0; j < 5; j++) {
                    // 新建二级列表项
                    ExpandNode n2 = new ExpandNode(null, "儿子的标题:" + j);
                    n2.setType(1);
                    son.add(n2);
                }
            }
            ExpandNode node = new ExpandNode(son, "父的标题:" + i);
            node.setExpanded(false); // 折叠
            rootNodes.add(node);
        }


        // Needs mRecyclerView bound and activity2 set, so call buildNodes only after the view
        // exists, as initView2 does.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity2, RecyclerView.VERTICAL, false));
        List<BaseNode> nodes = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            final WorkflowInfoNode node = new WorkflowInfoNode();
            node.setType(13);
            node.setWorkflowInfo(new WorkflowInfo());

            List<BaseNode> childNode = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                final WorkflowInfoNode child = new WorkflowInfoNode();
                final WorkflowInfo workflowInfo = new WorkflowInfo();
                child.setType(14);
                child.setWorkflowInfo(workflowInfo);

                childNode.add(child);
            }
            // The children hang off their parent through setChildNode rather than being added to
            // nodes, so nodes holds only the five parents.
            node.setChildNode(childNode);
            nodes.add(node);
        }
        ProgressAdapter2 adapter2 = new ProgressAdapter2(nodes);
        mRecyclerView.setAdapter(adapter2);

    }


    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
        super.initView2(savedInstanceState, rootView);
        setTitle("测试接口");
        buildNodes();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmen_test2;
    }


    /**
     * Example: result "ok" with null data gives test{data=null, result='ok'} from toString.
     */
    public static class TestResult {

        public TestData data;
        public String result;


        @Override
        public String toString() {
            return "test{" +
                    "data=" + data +
                    ", result='" + result + '\'' +
                    '}';
        }

        public static class TestData {

        }
    }
}
