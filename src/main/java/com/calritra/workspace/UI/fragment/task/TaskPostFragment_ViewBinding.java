/*
 * Connects the task posting fragment to its layout. The constructor looks up each view by id,
 * stores it in the matching field, and wires the submit button to the fragment's onViewClicked
 * through a debouncing listener. unbind reverses this: it clears every field, detaches the click
 * listener, and then lets the parent binding release its own state. The binding keeps the target
 * and the submit view so that unbind can reach them. After unbind both are null, and a second
 * unbind throws.
 */
package com.calritra.workspace.UI.fragment.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;
import com.calritra.workspace.UI.view.SetItemView2;

public class TaskPostFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {

    /**
     * Non-null from construction until unbind, and its null value marks the binding as already
     * cleared.
     */
    public TaskPostFragment target;

    /**
     * Kept separately from mSubmit so that the click listener can be removed in unbind.
     */
    public View submitView;

    /**
     * target is final so the click listener below can call it. Every lookup throws if its id is
     * absent or the view is of another type, so the layout must contain all of these views.
     */
    public TaskPostFragment_ViewBinding(final TaskPostFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mScrollView = Utils.findRequiredViewAsType(source, 2131297511, "field 'mScrollView'", ScrollView.class);
        target.mTaskNameEdit = Utils.findRequiredViewAsType(source, 2131297689, "field 'mTaskNameEdit'", EditText.class);
        target.mContentEdit = Utils.findRequiredViewAsType(source, 2131297684, "field 'mContentEdit'", EditText.class);
        target.mPicTitle = Utils.findRequiredViewAsType(source, 2131297344, "field 'mPicTitle'", TextView.class);
        target.mPicRecycler = Utils.findRequiredViewAsType(source, 2131297342, "field 'mPicRecycler'", RecyclerView.class);
        target.mPicLayout = Utils.findRequiredViewAsType(source, 2131297341, "field 'mPicLayout'", RelativeLayout.class);
        target.mCheckerRecycler = Utils.findRequiredViewAsType(source, 2131296599, "field 'mCheckerRecycler'", RecyclerView.class);
        target.mCcTitle = Utils.findRequiredViewAsType(source, 2131296578, "field 'mCcTitle'", TextView.class);
        target.mCcRecycler = Utils.findRequiredViewAsType(source, 2131296577, "field 'mCcRecycler'", RecyclerView.class);
        target.mCcLayout = Utils.findRequiredViewAsType(source, 2131296576, "field 'mCcLayout'", RelativeLayout.class);
        // Found as a plain View first, so the same instance serves as the listener host and, once
        // cast, as the mSubmit field. The description names both uses, so a failed lookup reports
        // both.
        this.submitView = Utils.findRequiredView(source, 2131297651, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = Utils.castView(this.submitView, 2131297651, "field 'mSubmit'", TextView.class);
        // The debouncing wrapper collapses rapid repeated taps into a single onViewClicked call.
        this.submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTaskType = Utils.findRequiredViewAsType(source, 2131297691, "field 'mTaskType'", SetItemView2.class);
        target.mTaskGrade = Utils.findRequiredViewAsType(source, 2131297686, "field 'mTaskGrade'", SetItemView2.class);
        target.mCheckMemberLL = Utils.findRequiredViewAsType(source, 2131296588, "field 'mCheckMemberLL'", LinearLayout.class);
        target.mAdvancedLayout = Utils.findRequiredViewAsType(source, 2131296392, "field 'mAdvancedLayout'", LinearLayout.class);
        target.mStartTimeLayout = Utils.findRequiredViewAsType(source, 2131297639, "field 'mStartTimeLayout'", RelativeLayout.class);
        target.mEndTimeLayout = Utils.findRequiredViewAsType(source, 2131296779, "field 'mEndTimeLayout'", RelativeLayout.class);
        target.mAdvancedIcon = Utils.findRequiredViewAsType(source, 2131296395, "field 'mAdvancedIcon'", ImageView.class);
        target.mAdvancedSetLayout = Utils.findRequiredViewAsType(source, 2131296393, "field 'mAdvancedSetLayout'", RelativeLayout.class);
        target.mStartItemText2 = Utils.findRequiredViewAsType(source, 2131297633, "field 'mStartItemText2'", TextView.class);
        target.mEndItemText2 = Utils.findRequiredViewAsType(source, 2131296774, "field 'mEndItemText2'", TextView.class);
        target.mCheckMemberTextView = Utils.findRequiredViewAsType(source, 2131297547, "field 'mCheckMemberTextView'", TextView.class);
        target.mFileName = Utils.findRequiredViewAsType(source, 2131296831, "field 'mFileName'", TextView.class);
        target.mFileSize = Utils.findRequiredViewAsType(source, 2131296835, "field 'mFileSize'", TextView.class);
        target.mFilePic = Utils.findRequiredViewAsType(source, 2131296832, "field 'mFilePic'", ImageView.class);
        target.mFileDelete = Utils.findRequiredViewAsType(source, 2131296676, "field 'mFileDelete'", ImageView.class);
        target.mAllAttachment = Utils.findRequiredViewAsType(source, 2131296381, "field 'mAllAttachment'", ImageView.class);
        target.mAttachmentLayout = Utils.findRequiredViewAsType(source, 2131296460, "field 'mAttachmentLayout'", RelativeLayout.class);
        target.mFileRecycler = Utils.findRequiredViewAsType(source, 2131296461, "field 'mFileRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TaskPostFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind fail at the check above.
        this.target = null;

        // Every field set in the constructor is nulled here, so the fragment holds no view
        // references from this binding after unbind.
        target.mScrollView = null;
        target.mTaskNameEdit = null;
        target.mContentEdit = null;
        target.mPicTitle = null;
        target.mPicRecycler = null;
        target.mPicLayout = null;
        target.mCheckerRecycler = null;
        target.mCcTitle = null;
        target.mCcRecycler = null;
        target.mCcLayout = null;
        target.mSubmit = null;
        target.mTaskType = null;
        target.mTaskGrade = null;
        target.mCheckMemberLL = null;
        target.mAdvancedLayout = null;
        target.mStartTimeLayout = null;
        target.mEndTimeLayout = null;
        target.mAdvancedIcon = null;
        target.mAdvancedSetLayout = null;
        target.mStartItemText2 = null;
        target.mEndItemText2 = null;
        target.mCheckMemberTextView = null;
        target.mFileName = null;
        target.mFileSize = null;
        target.mFilePic = null;
        target.mFileDelete = null;
        target.mAllAttachment = null;
        target.mAttachmentLayout = null;
        target.mFileRecycler = null;

        // Removing the listener drops its reference to the fragment, so the view no longer calls
        // back into a cleared target.
        this.submitView.setOnClickListener(null);
        this.submitView = null;


        // The parent binding is released last, after this class's own fields.
        super.unbind();
    }
}
