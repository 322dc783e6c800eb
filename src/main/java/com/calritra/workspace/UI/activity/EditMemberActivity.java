/*
 * Edit-member screen that reads the DepartmentUser passed as the "MEMBER_INFO" serializable extra.
 * initView sets the title and toolbar background and then hands the member to readMemberInfo,
 * which reads its department, display name and sccid.
 */
package com.calritra.workspace.UI.activity;

import android.content.Intent;

import com.calritra.workspace.bean.Department;
import com.calritra.workspace.bean.DepartmentUser;

public class EditMemberActivity extends SimpleToolbarActivity {

    public final void readMemberInfo(DepartmentUser member) {
        // Returns at once on null, for example when the screen was started without the extra.
        if( member==null )  return;

        Department deptName = member.getDepartment();
        String name = member.getDisplayName();
        int sn = member.getSccid();
    }


    @Override
    public int getLayoutId() {
        return 2131492932;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(2131886550));
        mToolbar.setBackground(getResources().getDrawable(2131231588));

        Intent intent = getIntent();
        // An absent extra gives null, which readMemberInfo handles. An extra of another type makes
        // this cast throw ClassCastException.
        DepartmentUser member = (DepartmentUser) intent.getSerializableExtra("MEMBER_INFO");
        readMemberInfo(member);
    }
}
