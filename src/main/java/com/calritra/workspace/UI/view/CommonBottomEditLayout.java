/*
 * A bottom bar that pairs a text box with a horizontal strip of attachment thumbnails and a submit
 * button. The constructor inflates the layout, binds the views and hands the strip's adapter the
 * shared attachments list, so every change goes through that list and is followed by an adapter
 * notification. Tapping the entry of file type 9 asks the listener to pick more pictures. Tapping
 * a child view deletes an entry, and tapping any other entry opens a preview through a sticky
 * event. Once setAssessPostSuccess(true) is called, adding and deleting are refused with a toast.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.activity.work.ShowPreviewActivity;
import com.calritra.workspace.UI.fragment.coworker.CoworkerPostFragment;
import com.calritra.workspace.bean.declaration.Attachment;

import event.AttachmentSelection;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

import org.greenrobot.eventbus.EventBus;

public class CommonBottomEditLayout extends RelativeLayout {

    @BindView(R.id.pic_recycler)
    public RecyclerView mPicRecycler;
    @BindView(R.id.live_edit)
    public BackEditText mLiveEdit;
    @BindView(R.id.add_pic)
    public ImageView mAddPic;
    @BindView(R.id.submit)
    public TextView mSubmit;
    @BindView(R.id.edit_layout)
    public LinearLayout mEditLayout;

    public Context context;
    public CoworkerPostFragment.CoworkerAttachmentAdapter adapter;
    public OnSelectorOrDeleteFileListener onSelectorOrDeleteFileListener;

    /**
     * Used for the delayed hide after the back key; finalize drops any hide that is still pending.
     */
    public Handler handler = new Handler();


    public CommonBottomEditLayout(Context context) {
        this(context, null);
    }

    public CommonBottomEditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void finalize() throws Throwable {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;

        }
        super.finalize();
    }

    public CommonBottomEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        Logger2.debug("hehehehhe", "00000000000000000000000000000000");

        View view = LayoutInflater.from(context).inflate(R.layout.view_common_bottom_edit, this, true);

        ButterKnife.bind(this, view);

        mPicRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The adapter receives the attachments list itself. That list is already non-null here,
        // because field initializers run before the rest of the constructor body even though the
        // field is declared further down.
        adapter = new CoworkerPostFragment.CoworkerAttachmentAdapter(R.layout.item_coworker_att, attachments);
        mPicRecycler.setAdapter(adapter);

        mLiveEdit.setBackListener(new BackEditText.OnBackListener() {
            @Override
            public void onBack(TextView view) {
                if (mEditLayout.getVisibility() == VISIBLE) {
                    // After the back key, the edit area is hidden 200 ms later and with INVISIBLE
                    // rather than GONE, so it keeps its space while the keyboard closes; hideEdit
                    // uses GONE instead.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEditLayout.setVisibility(INVISIBLE);
                        }
                    }, 200);
                }
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (assessPostSuccess) {
                    ToastUtils.show(CommonBottomEditLayout.this.context, "已提交成功,不能更改");
                    return;
                }
                // The listener is told the local path before the entry is removed, so position
                // still refers to the deleted item; notifyItemRemoved then updates only that row.
                Attachment attachment = CommonBottomEditLayout.this.adapter.getItem(position);
                if (onSelectorOrDeleteFileListener != null) {
                    onSelectorOrDeleteFileListener.onDeleteFile(attachment.getLocalPath(), position);
                }
                attachments.remove(position);
                CommonBottomEditLayout.this.adapter.notifyItemRemoved(position);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (attachments.get(position).getFileType() == 9) {
                    //添加图片
                    if (assessPostSuccess) {
                        ToastUtils.show(CommonBottomEditLayout.this.context, "已提交成功,不能更改");
                        return;
                    }
                    // The list includes the add entry itself, so the count is offset by one. With
                    // only that entry, 3 - 1 + 1 = 3 more pictures may be added; with three
                    // pictures plus the add entry, 3 - 4 + 1 = 0 and the limit toast is shown.
                    int canAdd = 3 - attachments.size() + 1;
                    if (canAdd <= 0) {
                        ToastUtils.show(CommonBottomEditLayout.this.context, "最多添加" + 3 + "张图片");
                    } else {
                        if (onSelectorOrDeleteFileListener != null) {
                            onSelectorOrDeleteFileListener.onAddPicture(canAdd, true);
                        }
                    }
                } else {
                    //查看详情
                    AttachmentSelection selection = new AttachmentSelection(attachments, position, attachments.size());
                    selection.setChecked(true);
                    // The event is posted as sticky so the preview screen can still read the
                    // selection after it starts and subscribes.
                    EventBus.getDefault().postSticky(selection);
                    ShowPreviewActivity.start(context);
                }
            }
        });

    }

    public List<Attachment> attachments = new ArrayList<>();

    /**
     * 设置图片列表数据
     */
    public void setPicRecyclerData(List<Attachment> data) {
        // Copies into the existing list instead of replacing it, because the adapter holds this
        // same list; null data leaves the list empty.
        attachments.clear();
        if (data != null) {
            attachments.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 发布按钮文字
     */
    public void setSubmitText(String text) {
        mSubmit.setText(text);
    }

    /**
     * The parameter shadows the Handler field; the activity is only used to focus the text box and
     * raise the keyboard.
     */
    public void showEdit(FragmentationActivity handler) {
        mEditLayout.setVisibility(VISIBLE);
        mSubmit.setVisibility(VISIBLE);
        handler.focusAndShowKeyboard(mLiveEdit);
    }

    /**
     * 隐藏评论编辑框
     */
    public void hideEdit() {
        mEditLayout.setVisibility(GONE);
    }

    /**
     * 是否编辑可见
     */
    public boolean isEditVisible() {
        // Both parts must be visible. After a back-key hide, the submit button stays visible but
        // the edit area does not, so this returns false.
        return mEditLayout.getVisibility() == VISIBLE && mSubmit.getVisibility() == VISIBLE;
    }

    public void setSendClickType(int clickType) {

    }

    public EditText getEdit() {
        return mLiveEdit;
    }

    /**
     * 设置按钮可用
     */
    public void setChildEnabled(boolean enabled) {
        mAddPic.setEnabled(enabled);
        mSubmit.setEnabled(enabled);
    }

    /**
     * 设置点击事件
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // Routes the listener to the submit and add-picture buttons instead of to this layout,
        // replacing the click handlers attached at bind time.
        mSubmit.setOnClickListener(clickListener);
        mAddPic.setOnClickListener(clickListener);
    }

    public void setOnSelectorOrDeleteFileListener(OnSelectorOrDeleteFileListener onSelectorOrDeleteFileListener) {
        this.onSelectorOrDeleteFileListener = onSelectorOrDeleteFileListener;
    }

    @OnClick({R.id.add_pic, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    public boolean assessPostSuccess;//是否已经提交成功

    public void setAssessPostSuccess(boolean assessPostSuccess) {
        // Read by the item and child click handlers; while it is true they show a toast and change
        // nothing.
        this.assessPostSuccess = assessPostSuccess;
    }

    public interface OnSelectorOrDeleteFileListener {
        /**
         * picCount is how many more pictures may be picked, as computed from the list size; this
         * layout always passes true for multiple selection.
         */
        void onAddPicture(int picCount, boolean isMulitySelection);

        void onDeleteFile(String filePath, int position);
    }
}
