/*
 * Generated-style view binding for the department selector: the constructor lets the base class
 * bind its toolbar views first, then looks up seven required views by id in the given root and
 * stores each into the fragment's matching field, cast to the declared widget type. unbind
 * reverses this by nulling every field before handing off to the base unbind. The target reference
 * acts as the bound/unbound flag, so unbind may run only once per binding.
 */
package com.calritra.workspace.UI.fragment.selector;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorreno.demo.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class DepartmentSelectorFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
    /**
     * Non-null exactly while the binding is live; unbind tests it to tell a first call from a
     * repeated one.
     */
    public DepartmentSelectorFragment target;

    public DepartmentSelectorFragment_ViewBinding(DepartmentSelectorFragment departmentSelectorFragment, View view) {
        // Runs first so the inherited toolbar fields are populated before this class fills in its
        // own.
        super(departmentSelectorFragment, view);
        this.target = departmentSelectorFragment;
        // findRequiredViewAsType fails with an exception if the id is absent or the view is not of
        // the given class, and the quoted text names the field in that error message.
        departmentSelectorFragment.mOrganizationRecycler = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'mOrganizationRecycler'", RecyclerView.class);
        departmentSelectorFragment.mBreadCrumbs = Utils.findRequiredViewAsType(view, R.id.crumb_recyclerview, "field 'mBreadCrumbs'", RecyclerView.class);
        departmentSelectorFragment.mEnter = Utils.findRequiredViewAsType(view, R.id.enter, "field 'mEnter'", Button.class);
        departmentSelectorFragment.mLevel = Utils.findRequiredViewAsType(view, R.id.level, "field 'mLevel'", Button.class);
        departmentSelectorFragment.mEditNumber = Utils.findRequiredViewAsType(view, R.id.editNumber, "field 'mEditNumber'", EditText.class);
        departmentSelectorFragment.mLevelTo = Utils.findRequiredViewAsType(view, R.id.level_to, "field 'mLevelTo'", Button.class);
        departmentSelectorFragment.mClose = Utils.findRequiredViewAsType(view, R.id.close, "field 'mClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        DepartmentSelectorFragment departmentSelectorFragment = this.target;
        if (departmentSelectorFragment != null) {
            // Cleared before the fields so any later unbind call falls through to the exception
            // below.
            this.target = null;
            departmentSelectorFragment.mOrganizationRecycler = null;
            departmentSelectorFragment.mBreadCrumbs = null;
            departmentSelectorFragment.mEnter = null;
            departmentSelectorFragment.mLevel = null;
            departmentSelectorFragment.mEditNumber = null;
            departmentSelectorFragment.mLevelTo = null;
            departmentSelectorFragment.mClose = null;
            // The base unbind runs last, after this class's own fields are released.
            super.unbind();
            return;
        }
        // Reached only when target is already null, that is, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
