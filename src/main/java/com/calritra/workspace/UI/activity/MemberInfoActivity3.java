/*
 * Shows one member's profile and the actions that can be taken on it. initView takes the member
 * from either a DepartmentUser extra or a LoginUserCfg extra and fills the header, using a
 * background database lookup when the name or number is missing. It then asks the presenter for
 * contact details, which arrive through showUserDetail and updateContactFields in the six content
 * rows. displayName, sccid and alias are the shared state read by the header and by the call, chat
 * and dialog handlers. Clicks arrive in onViewClicked, which opens choice dialogs or other
 * screens.
 */
package com.calritra.workspace.UI.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.esllib.R;
import com.calritra.workspace.UI.activity.ding.DingSendActivity;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.response.UserDatailResponse;

import app.contract.UserDetailView;

import app.dialog.ThreeChoiceDialog;

import app.database.SipDatabaseHelper;

import app.presenter.UserDetailPresenter;

import app.util.ClickUtils;
import app.util.NumberUtils;
import app.util.ToastUtils;

import listener.DialogDismissListener;

import di.AppComponent;

import java.util.ArrayList;

public class MemberInfoActivity3 extends SimpleToolbarActivity<UserDetailPresenter> implements UserDetailView
{
    /**
     * The generated binding fills these fields when ButterKnife.bind runs in onCreate and sets
     * them back to null in its unbind, which is why later UI updates check them for null.
     */
    @BindView(2131296365)
    public ImageView mActivityMemberInfoBusinessCard;
    @BindView(2131296366)
    public ImageView mActivityMemberInfoCall;
    @BindView(2131296372)
    public ImageView mActivityMemberInfoMessage;
    @BindView(2131296373)
    public ImageView mActivityMemberInfoMustTo;
    @BindView(2131297192)
    public TextView mMemberInfoContentText1;
    @BindView(2131297193)
    public TextView mMemberInfoContentText2;
    @BindView(2131297194)
    public TextView mMemberInfoContentText3;
    @BindView(2131297195)
    public TextView mMemberInfoContentText4;
    @BindView(2131297196)
    public TextView mMemberInfoContentText5;
    @BindView(2131297197)
    public RelativeLayout mMemberInfoContentText5Layout;
    @BindView(2131297198)
    public TextView mMemberInfoContentText6;
    @BindView(2131297199)
    public RelativeLayout mMemberInfoContentText6Layout;
    @BindView(2131297202)
    public LinearLayout mMemberLl;
    @BindView(2131297203)
    public TextView mMemberName;
    @BindView(2131297204)
    public TextView mMemberNameIcon;
    @BindView(2131297205)
    public TextView mMemberNumber;
    /**
     * alias is the number shown in the header and used to start a call. sccid is the numeric
     * member id used for the detail request, the chat and the own-profile check.
     */
    public String alias;
    public DepartmentUser memberUser;
    public String displayName;
    public int sccid;

    /**
     * Runs when the call dialog is dismissed. With no alias there is nothing to dial, so a message
     * is shown instead; otherwise startCall receives sccid, alias, displayName and whether the
     * first dialog option was chosen.
     */
    public final void startConversation(boolean firstOption) {
        if (TextUtils.isEmpty(this.alias)) {
            ToastUtils.show(this, getString(2131887053));
            return;
        }
        startCall(this.sccid, this.alias + "", this.displayName, firstOption);
    }

    /**
     * Serves the phone-number dialog: the first option hands the number to ClickUtils.callPhone,
     * and any other option goes through startCall with that number and firstOption false.
     */
    public final void handleDialogChoice(boolean isFirstOption, String contentText) {
        if (isFirstOption) {
            ClickUtils.callPhone(this, contentText);
        } else {
            startCall(this.sccid, contentText, this.displayName, false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(getString(2131887081));
        this.mToolbar.setBackground(getResources().getDrawable(2131231588));
        // Each launcher below puts only one of the two extras, so normally one of memberUser and
        // loginUserCfg is null.
        Intent intent = getIntent();
        this.memberUser = (DepartmentUser) intent.getSerializableExtra("MEMBER_INFO");
        applyDepartmentUser(this.memberUser);
        LoginUserCfg loginUserCfg = (LoginUserCfg) intent.getSerializableExtra("LoginUserCfg");
        // This is applied after the DepartmentUser, so if both extras were present and the config
        // had a positive sccid, the config's name, id and number would replace the member's.
        applyLoginUserCfg(loginUserCfg);
        // The detail request prefers the member's sccid and falls back to the config's only when
        // there is no member; with neither extra, no request is sent.
        DepartmentUser departmentUser = this.memberUser;
        if (departmentUser != null) {
            logSccid(departmentUser.getSccid());
            return;
        }
        if (loginUserCfg != null) {
            logSccid(loginUserCfg.getSccid());
        }
    }

    public final void applyLoginUserCfg(LoginUserCfg loginUserCfg) {
        // Only a config with a positive sccid is used. In that case the four action icons are
        // hidden and the number rows disabled.
        if (loginUserCfg != null && loginUserCfg.getSccid() > 0) {
            this.displayName = loginUserCfg.getDisplayname();
            this.sccid = loginUserCfg.getSccid();
            this.alias = loginUserCfg.getUid();
            this.mMemberNameIcon.setText(NumberUtils.getIconText(this.displayName));
            this.mMemberName.setText(this.displayName + "");
            this.mMemberNumber.setText(this.alias + "");
            this.mActivityMemberInfoBusinessCard.setVisibility(View.INVISIBLE);
            this.mActivityMemberInfoCall.setVisibility(View.INVISIBLE);
            this.mActivityMemberInfoMustTo.setVisibility(View.INVISIBLE);
            this.mActivityMemberInfoMessage.setVisibility(View.INVISIBLE);
            // updateContactFields later re-enables the two layouts, but not these two text views.
            this.mMemberInfoContentText4.setEnabled(false);
            this.mMemberInfoContentText5.setEnabled(false);
            this.mMemberInfoContentText5Layout.setEnabled(false);
            this.mMemberInfoContentText6Layout.setEnabled(false);
        }
    }

    public final void applyDepartmentUser(DepartmentUser departmentUser) {
        if (departmentUser != null) {
            departmentUser.getDepartment();
            this.displayName = departmentUser.getDisplayName();
            this.sccid = departmentUser.getSccid();
            this.alias = departmentUser.getAlias();
            // With a sccid of zero or below, the fields are still assigned but the header is never
            // refreshed.
            if (this.sccid > 0) {
                // A missing name or number is looked up by sccid on a worker thread, so the
                // database read stays off the UI thread. The header is refreshed only if a record
                // is found; otherwise it is left unchanged.
                if (TextUtils.isEmpty(this.displayName) || TextUtils.isEmpty(this.alias)) {
                    // Missing name or number: look the member up in the local database
                    new Thread() {
                        @Override
                        public void run() {
                            DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(MemberInfoActivity3.this.sccid);
                            if (departmentUser != null) {
                                MemberInfoActivity3.this.displayName = departmentUser.getDisplayName();
                                MemberInfoActivity3.this.sccid = departmentUser.getSccid();
                                MemberInfoActivity3.this.alias = departmentUser.getAlias();
                                // Views may only be touched on the UI thread, so the refresh is
                                // posted back there.
                                MemberInfoActivity3.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MemberInfoActivity3.this.refreshMemberViews();
                                    }
                                });
                            }
                        }
                    }.start();
                    return;
                }
                refreshMemberViews();
            }
        }
    }

    public final void refreshMemberViews() {
        // The views are null after unbind, so a refresh that arrives from the lookup thread after
        // teardown does nothing. Because of the concatenation, a null name or alias is shown as
        // the text null.
        if (this.mMemberNameIcon != null) {
            this.mMemberNameIcon.setText(NumberUtils.getIconText(this.displayName));
            this.mMemberName.setText(this.displayName + "");
            this.mMemberNumber.setText(this.alias + "");
        }
    }

    public final void logSccid(int i) {
        // The id is sent as its decimal string; for example, 1024 becomes "1024".
        presenter.loadUserDetail(i + "");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @BindView fields through the generated MemberInfoActivity3_ViewBinding and
        // hooks up its click listeners; every view field stays null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        detachView();
        super.onDestroy();
    }

    @OnClick({2131296365, 2131296366, 2131296373, 2131296372, 2131296755, 2131297195, 2131297197})
    public void onViewClicked(View view) {
        // This check comes before any dispatch, so on a matching profile even the edit button does
        // nothing; a null config skips the check.
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        // No actions on the logged-in user's own profile
        if (loginUserCfg != null && loginUserCfg.getSccid() == this.sccid) {
            return;
        }
        if (view.getId() == R.id.activity_member_info_business_card) {
            return;
        }
        if (view.getId() == R.id.activity_member_info_call) {
            // The dialog gets one line, a prefix string followed by the name. Dismissing it with
            // which 0 calls startConversation(true); any other value calls
            // startConversation(false).
            ArrayList items = new ArrayList();
            items.add(getString(2131886386) + this.displayName);
            ThreeChoiceDialog choiceDialog = ThreeChoiceDialog.newInstance(items);
            choiceDialog.show(getSupportFragmentManager(), "dialog");
            choiceDialog.setListener(new DialogDismissListener() {
                @Override
                public void onDismiss(int which) {
                    MemberInfoActivity3.this.startConversation(which == 0);
                }
            });
        } else if (view.getId() == R.id.activity_member_info_message) {
            int i = this.sccid;
            ChatActivity.launchChatSession(this, ChatActivity.class, false, null, i + "", this.displayName);
        } else if (view.getId() == R.id.activity_member_info_must_to) {
            // memberUser is null when the screen was opened with a login config, and then this
            // button does nothing.
            if (this.memberUser != null) {
                DingSendActivity.startWithUser(this, this.memberUser);
            }
        } else if (view.getId() == R.id.edit_member_info) {
            startActivity(new Intent(this, EditMemberActivity.class));
        } else if (view.getId() == R.id.member_info_content_text4 || view.getId() == R.id.member_info_content_text5_layout) {
            // The tapped view decides which number is used: the text4 row reads its own text, and
            // the text5 layout reads the text5 view. Both hold values written by
            // updateContactFields.
            final String number;
            if (view.getId() == R.id.member_info_content_text4) {
                number = this.mMemberInfoContentText4.getText().toString();
            } else {
                number = this.mMemberInfoContentText5.getText().toString();
            }
            // An empty row, as before the details have loaded, opens no dialog.
            if (TextUtils.isEmpty(number)) {
                return;
            }
            // The dialog lists a header made of a prefix string and the number, followed by two
            // option labels. which 0 leads to a phone dial, and anything else leads to startCall.
            String header = "" + getString(2131886386) + number;
            ArrayList items2 = new ArrayList();
            items2.add(header);
            items2.add("\u624b\u673a\u901a\u8bdd");
            items2.add("\u8bed\u97f3\u901a\u8bdd");
            ThreeChoiceDialog choiceDialog2 = ThreeChoiceDialog.newInstance(items2);
            choiceDialog2.show(getSupportFragmentManager(), "dialog");
            choiceDialog2.setListener(new DialogDismissListener() {
                @Override
                public void onDismiss(int which) {
                    MemberInfoActivity3.this.handleDialogChoice(which == 0, number);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492955;
    }

    /**
     * The extra key must match the MEMBER_INFO key read in initView. cls lets callers open any
     * activity class that reads the same extra.
     */
    public static void launchWithMember(Context context, Class cls, DepartmentUser departmentUser) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("MEMBER_INFO", departmentUser);
        context.startActivity(intent);
    }

    /**
     * Puts the config under the LoginUserCfg key that initView reads; a config with a sccid of
     * zero or below is ignored there.
     */
    public static void launchWithLogin(Context context, Class cls, LoginUserCfg loginUserCfg) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("LoginUserCfg", loginUserCfg);
        context.startActivity(intent);
    }

    @Override
    public void handleEvent(AppComponent appComponent) {
        // The presenter is created with this activity as its view. It must exist before initView
        // calls logSccid, which dereferences it.
        this.presenter = new UserDetailPresenter(appComponent.getRepository(), this);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void showUserDetail(UserDatailResponse.DataBean dataBean) {
        // hasData is always true here, so a response always fills the rows. dataBean is
        // dereferenced directly, so a null bean would throw.
        updateContactFields(true, dataBean.getAddress(), dataBean.getMailbox(), dataBean.getMobliephone(), dataBean.getPhone(), dataBean.getPost(), 0);
    }

    public final void updateContactFields(final boolean hasData, final String address, final String mailbox, final String mobilePhone, final String phone, final String post, final int status) {
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise, so this method may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each view is checked because the binding nulls them on unbind. If any one is
                // gone, the whole update is dropped rather than applied in part.
                if (MemberInfoActivity3.this.mMemberInfoContentText1 == null) {
                    return;
                }
                if (MemberInfoActivity3.this.mMemberInfoContentText2 == null) {
                    return;
                }
                if (MemberInfoActivity3.this.mMemberInfoContentText3 == null) {
                    return;
                }
                if (MemberInfoActivity3.this.mMemberInfoContentText4 == null) {
                    return;
                }
                if (MemberInfoActivity3.this.mMemberInfoContentText5 == null) {
                    return;
                }
                if (MemberInfoActivity3.this.mMemberInfoContentText6 == null) {
                    return;
                }
                if (MemberInfoActivity3.this.mMemberInfoContentText5Layout == null) {
                    return;
                }
                if (MemberInfoActivity3.this.mMemberInfoContentText6Layout != null) {
                    MemberInfoActivity3.this.detachView();
                    // post goes to row 1, mailbox to row 2, address to row 3, phone to row 4 and
                    // mobile phone to row 5, and row 6 is cleared. A null value becomes the text
                    // null because of the concatenation.
                    if (hasData) {
                        MemberInfoActivity3.this.mMemberInfoContentText1.setText(post + "");
                        MemberInfoActivity3.this.mMemberInfoContentText2.setText(mailbox + "");
                        MemberInfoActivity3.this.mMemberInfoContentText3.setText(address + "");
                        MemberInfoActivity3.this.mMemberInfoContentText4.setText(phone + "");
                        MemberInfoActivity3.this.mMemberInfoContentText5.setText(mobilePhone + "");
                        MemberInfoActivity3.this.mMemberInfoContentText6.setText("");
                        // Re-enables the two layouts that applyLoginUserCfg may have disabled, so
                        // the text5 row can be tapped again.
                        MemberInfoActivity3.this.mMemberInfoContentText5Layout.setEnabled(true);
                        MemberInfoActivity3.this.mMemberInfoContentText6Layout.setEnabled(true);
                        return;
                    }
                    // With no data, all six rows are cleared and the layouts keep their current
                    // enabled state.
                    MemberInfoActivity3.this.mMemberInfoContentText1.setText("");
                    MemberInfoActivity3.this.mMemberInfoContentText2.setText("");
                    MemberInfoActivity3.this.mMemberInfoContentText3.setText("");
                    MemberInfoActivity3.this.mMemberInfoContentText4.setText("");
                    MemberInfoActivity3.this.mMemberInfoContentText5.setText("");
                    MemberInfoActivity3.this.mMemberInfoContentText6.setText("");
                }
            }
        });
    }

    @Override
    public void detachView() {
    }

    /**
     * These static helpers give code outside an instance direct access to the profile fields. Each
     * setter returns the value it stored, so it can be used inside an expression.
     */
    public static String setDisplayName(MemberInfoActivity3 activity, String value) {
        activity.displayName = value;
        return value;
    }

    public static int setSccid(MemberInfoActivity3 activity, int value) {
        activity.sccid = value;
        return value;
    }

    public static String setAlias(MemberInfoActivity3 activity, String value) {
        activity.alias = value;
        return value;
    }

    public static int getSccid(MemberInfoActivity3 activity) {
        return activity.sccid;
    }

    /**
     * These forward to the instance methods of the same purpose and add no checks.
     */
    public static void refreshMemberViews(MemberInfoActivity3 activity) {
        activity.refreshMemberViews();
    }

    public static void startConversationFrom(MemberInfoActivity3 activity, boolean firstOption) {
        activity.startConversation(firstOption);
    }

    public static void handleChoiceFrom(MemberInfoActivity3 activity, boolean firstOption, String contentText) {
        activity.handleDialogChoice(firstOption, contentText);
    }
}
