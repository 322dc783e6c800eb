/*
 * Searches locally stored contacts by name and shows the matches in a sectioned list. initView
 * wires the search box, builds the list and starts initData, which loads department users,
 * intercom groups and each group's members on a background thread, then hands them to users and
 * groups on the UI thread. Each text change goes through onSearchChanged, which clears the shared
 * contacts list, rebuilds it via searchContacts and refreshes ContactAdapter. The search box stays
 * disabled until that load returns, so searches only run against loaded data. Tapping a person row
 * opens a member page; tapping a group row opens that group's session.
 */
package com.calritra.workspace.UI.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.bean.ContactsBean;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.zxing.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ClickUtils;
import app.util.NumberUtils;

import app.database.SipDatabaseHelper;

import log.Logger2;

import app.ActivityUtils;

/**
 * Screen state lives in the bound views plus three lists: users and groups hold the loaded data,
 * and contacts holds the rows currently shown.
 */
public class SearchContactActivity extends WhiteToolbarActivity {

    private static final String TAG = "UIActivity";
    @BindView(R.id.cancel)
    public TextView mCancel;
    @BindView(R.id.search_edit)
    public EditText mSearchEdit;
    @BindView(R.id.search_icon)
    public ImageView mSearchIcon;
    @BindView(R.id.delete)
    public ImageView mDelete;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    /**
     * 通讯录列表数据集合
     */
    private List<ContactsBean> contacts = new ArrayList<>();

    /**
     * Built in setupRecyclerView over the contacts list, so every rebuild of contacts is followed
     * by notifyDataSetChanged to redraw.
     */
    private ContactAdapter adapter;

    /**
     * Taken from the empty view inflated in setupRecyclerView; their text and icon switch between
     * the prompt, the no-match message and the load-failure message.
     */
    private TextView emptyText;
    private ImageView emptyIcon;

    /**
     * Filled once by initData on the UI thread and never cleared; searchContacts reads them on
     * every search, and onSearchChanged treats both being empty as not loaded yet.
     */
    private List<DepartmentUser> users = new ArrayList<>();
    private List<IntercomGroup> groups = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_contanct;
    }

    //初始化数据 个人 群组
    private void initData() {
        onHide();
        new Thread() {
            @Override
            public void run() {
                // Runs off the main thread; either query may come back null, which the UI-thread
                // block below handles per list.
                final List<DepartmentUser> userList = SipDatabaseHelper.getInstance().getDepartmentUsers();
                final List<IntercomGroup> groupList = SipDatabaseHelper.getInstance().getIntercomGroups();
                // Members are fetched here, one query per group ID, so searchContacts can match
                // member names without touching the database.
                if (groupList != null) {
                    for (IntercomGroup intercomGroup : groupList) {
                        int groupId = intercomGroup.getGroupId();
                        List<IntercomGroupMember> members = SipDatabaseHelper.getInstance().getIntercomGroupMembers(groupId);
                        intercomGroup.setGroupMemberList(members);
                    }
                }

                // Lists are appended only on the UI thread, where searchContacts also reads them,
                // so the two never run at the same time.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If either list came back, the search box is enabled even when the other
                        // is null; only when both are null is the failure message shown and the
                        // box left disabled.
                        if (userList != null || groupList != null) {
                            if (userList != null) {
                                users.addAll(userList);
                            }
                            if (groupList != null) {
                                groups.addAll(groupList);
                            }
                            if (mSearchEdit != null) {
                                mSearchEdit.setEnabled(true);
                            }
                        } else {
                            // The binding's unbind sets mRecyclerView to null, so this check skips
                            // the update when the screen is gone before the load returns.
                            if (mRecyclerView != null && adapter != null && emptyText != null) {
                                emptyIcon.setVisibility(View.VISIBLE);
                                emptyText.setText("获取数据失败");
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Runs on both branches, once the load has finished.
                        detachView();
                    }
                });
            }
        }.start();
    }

    @Override
    public void initView() {

        // Only afterTextChanged is used, so each edit, including the clear done by the delete
        // button, triggers a fresh search.
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onSearchChanged(s);
            }
        });

        // Hidden until the box holds text; onSearchChanged toggles it.
        mDelete.setVisibility(View.INVISIBLE);
        setupRecyclerView();
        //需要等初始化数据之后
        mSearchEdit.setEnabled(false);
        // Started after setupRecyclerView so adapter and the empty-view fields exist when the
        // UI-thread callback uses them.
        initData();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the soft keyboard whenever the screen leaves the foreground.
        hideKeyboard();
    }

    @OnClick({R.id.delete, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // Clearing the text fires afterTextChanged with an empty string, which resets the
                // list and hides this button.
                mSearchEdit.setText("");
                break;
            case R.id.cancel:
                hideKeyboard();
                ActivityUtils.finishActivity(SearchContactActivity.this);
                break;
        }
    }


    /**
     * Appends matching rows to contacts in a fixed section order: personal header (type 0),
     * matched users or a placeholder (2), a blank spacer (6), group header (5), then matched group
     * rows or a placeholder (4). Users match when their display name equals or contains search;
     * group members match only on an exact name. Example: search "Li" with users "Li Lei" and
     * "Wang" and a group A holding a member named "Li" gives [0, Li Lei, 6, 5, A].
     */
    private void searchContacts(String search) {

        List<ContactsBean> tempContacts = new ArrayList<>();

        List<ContactsBean> tempContacts1 = new ArrayList<>();
        if (users != null && users.size() > 0) {
            for (DepartmentUser user : users) {
                String name = user.getDisplayName();
                // search is never empty here, since onSearchChanged handles the empty case, so a
                // null name fails both tests and the user is skipped.
                if (search.equals(name)) {
                    ContactsBean contactsBean = new ContactsBean();
                    // contactId is the sccid as a string; the click handler compares it with the
                    // login user's sccid and parses it back with Integer.parseInt.
                    contactsBean.setContactId(user.getSccid() + "");
                    contactsBean.setDepartmentUser(user);
                    contactsBean.setName(name);
                    contactsBean.setType(0);
                    contactsBean.setItemType(1);
                    tempContacts1.add(contactsBean);
                } else if (!TextUtils.isEmpty(name) && name.contains(search)) {
                    ContactsBean contactsBean = new ContactsBean();
                    contactsBean.setContactId(user.getSccid() + "");
                    contactsBean.setDepartmentUser(user);
                    contactsBean.setName(name);
                    contactsBean.setType(0);
                    contactsBean.setItemType(1);
                    tempContacts1.add(contactsBean);
                }

            }
        }

        List<ContactsBean> tempContacts2 = new ArrayList<>();
        if (groups != null && groups.size() > 0) {
            for (IntercomGroup group : groups) {
                List<IntercomGroupMember> userList = group.getGroupMemberList();
                if (userList != null && userList.size() > 0) {
                    for (IntercomGroupMember intercomGroupMember : userList) {
                        String name = intercomGroupMember.getDisplayName();
                        // One row is added per matching member, so a group with two members of the
                        // searched name appears twice; each row carries the group itself and the
                        // member's name.
                        if (search.equals(name)) {
                            ContactsBean contactsBean = new ContactsBean();
                            contactsBean.setContactId(intercomGroupMember.getSccid() + "");
                            contactsBean.setName(name);
                            contactsBean.setType(1);
                            contactsBean.setItemType(3);
                            contactsBean.setIntercomGroup(group);
                            tempContacts2.add(contactsBean);
                        }
                    }
                }

            }
        }

        // With no match in either section no headers are added, leaving contacts empty so
        // onSearchChanged shows the no-match message.
        if (tempContacts1.size() == 0 && tempContacts2.size() == 0) {
            return;
        }

        ContactsBean groupContactsBean = new ContactsBean();
        groupContactsBean.setItemType(0);
        tempContacts.add(groupContactsBean);

        if (tempContacts1.size() == 0) {
            ContactsBean temp = new ContactsBean();
            temp.setItemType(2);
            tempContacts.add(temp);
        } else {
            tempContacts.addAll(tempContacts1);
        }

        ContactsBean blankContactsBean = new ContactsBean();
        blankContactsBean.setItemType(6);
        tempContacts.add(blankContactsBean);

        ContactsBean callGroupContactsBean = new ContactsBean();
        callGroupContactsBean.setItemType(5);
        tempContacts.add(callGroupContactsBean);

        if (tempContacts2.size() == 0) {
            ContactsBean temp = new ContactsBean();
            temp.setItemType(4);
            tempContacts.add(temp);
        } else {
            tempContacts.addAll(tempContacts2);
        }


        // Appends rather than replaces; onSearchChanged clears contacts before calling this
        // method.
        contacts.addAll(tempContacts);

    }

    /**
     * Sets up a vertical list over the shared contacts list with an empty view shown whenever
     * contacts is empty, hides the keyboard when the user starts dragging, and routes taps to
     * member or group screens.
     */
    private void setupRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new ContactAdapter(contacts);

        View emptyView = View.inflate(this, R.layout.layout_empty_view, null);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.empty_icon);
        emptyText.setText("请输入要查询的成员");
        emptyView.setBackgroundColor(Color.WHITE);
        adapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(adapter);


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                Logger2.debug(TAG, "newState:" + newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps for which ClickUtils.isFastClick(1000) reports true are dropped before the
                // row is read.
                if (ClickUtils.isFastClick(1000)) {
                    return;
                }

                // Reads from the adapter's data, so position matches the rebuilt rows; header,
                // spacer and placeholder rows fall through both branches and do nothing.
                ContactsBean contactsBean = SearchContactActivity.this.adapter.getData().get(position);
                if (contactsBean.getItemType() == 1) {

                    LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                    // The login user's own row opens the member page with the full login config;
                    // anyone else opens it with a DepartmentUser carrying only the sccid parsed
                    // from contactId.
                    if(loginUserCfg!=null&&(loginUserCfg.getSccid()+"").equals(contactsBean.getContactId())){
                        MemberInfoActivity3.launchWithLogin(SearchContactActivity.this, MemberInfoActivity3.class,
                                loginUserCfg);
                    }else {
                        DepartmentUser departmentUser = new DepartmentUser();
                        departmentUser.setSccid(Integer.parseInt(contactsBean.getContactId()));
                        MemberInfoActivity3.launchWithMember(SearchContactActivity.this, MemberInfoActivity3.class,
                                departmentUser);
                    }
                } else if (contactsBean.getItemType() == 3) {
                    //点击 群联系人 进入组会话
                    IntercomGroup group = contactsBean.getIntercomGroup();
                    // Rows without a group are ignored instead of opening a session.
                    if (group == null) {
                        return;
                    }
                    ChatActivity.launchSessionInfo(SearchContactActivity.this,
                            ChatActivity.class, true, group);

                }

            }
        });
    }

    /**
     * Returns early until initData has loaded at least one user or group. Empty text resets the
     * list to the prompt; otherwise contacts is cleared, rebuilt by searchContacts, and the
     * no-match message and icon are shown when the rebuild added nothing.
     */
    private void onSearchChanged(Editable editable) {
        if (users.size() == 0 && groups.size() == 0) {
            return;
        }
        String search = editable.toString();
        if (TextUtils.isEmpty(search)) {
            mDelete.setVisibility(View.INVISIBLE);
            emptyIcon.setVisibility(View.GONE);
            emptyText.setText("输入要查找的联系人");
            contacts.clear();
            adapter.notifyDataSetChanged();
        } else {

            mDelete.setVisibility(View.VISIBLE);
            contacts.clear();
            searchContacts(search);
            if (contacts.size() == 0) {
                emptyIcon.setVisibility(View.VISIBLE);
                emptyText.setText("没有查询到改成员");
            }
            adapter.notifyDataSetChanged();
            mRecyclerView.invalidate();
        }
    }

    /**
     * 通讯录列表适配器
     */
    public class ContactAdapter extends BaseDelegateMultiAdapter<ContactsBean, BaseViewHolder> {

        /**
         * Each row's layout comes from its itemType through the delegate, so every itemType set in
         * searchContacts, 0 through 6, must be registered below.
         */
        public ContactAdapter(List<ContactsBean> contactsBeans) {
            super(contactsBeans);

            // 根据 itemType 区分不同界面展示
            setMultiTypeDelegate(new BaseMultiTypeDelegate<ContactsBean>() {
                @Override
                public int getItemType(List<? extends ContactsBean> list, int position) {
                    return list.get(position).getItemType();
                }
            });

            getMultiTypeDelegate()
                    .addItemType(0, R.layout.item_contact_empty)//分组标题
                    .addItemType(1, R.layout.item_contact_2)//联系人
                    .addItemType(2, R.layout.item_contact_empty_contact)//空联系人
                    .addItemType(3, R.layout.item_contact_5)//组
                    .addItemType(4, R.layout.item_contact_empty_contact)//无群组
                    .addItemType(5, R.layout.item_contact_empty)//群组标题
                    .addItemType(6, R.layout.item_contact_empty_blank);//空白


        }

        @Override
        public void convert(BaseViewHolder holder, ContactsBean contactsBean) {
            // Only types 0, 1, 3 and 5 carry data to bind; 2, 4 and 6 use their layouts as they
            // are.
            int itemType = contactsBean.getItemType();
            switch (itemType) {
                //分组
                case 0: {
                    holder.setText(R.id.title, "个人");
                    break;
                }
                //联系人
                case 1: {
                    String contact = contactsBean.getName();

                    // The contact_icon view shows text derived from the name by
                    // NumberUtils.getIconText rather than an image.
                    holder.setText(R.id.contact_icon, NumberUtils.getIconText(contact));
                    holder.setText(R.id.contact_name, contact);
                    Logger2.debug(TAG, "name:" + contact);
                    break;

                }
                case 2: {
                    break;
                }

                case 3: {
                    String contact = contactsBean.getName();

                    IntercomGroup intercomGroup = contactsBean.getIntercomGroup();
                    // Shows the group name with its member count from the list attached in
                    // initData; a group "Sales" with 3 members loaded reads "Sales (3)".
                    holder.setText(R.id.contact_name, intercomGroup.getGroupName() + " (" + intercomGroup.getGroupMemberList().size() + ")");

                    // The second line names the member whose exact name matched the search.
                    holder.setText(2131297225, "包含: " + contact);

                    break;

                }

                case 4: {

                    break;
                }

                case 5: {
                    holder.setText(R.id.title, "群组");
                    break;
                }
                case 6: {
                    break;
                }
            }

        }

    }


}
