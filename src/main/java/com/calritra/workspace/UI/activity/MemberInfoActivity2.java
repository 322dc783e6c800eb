/*
 * Shows member details with two radio tabs: one shows the text fields, the other a QR code image.
 * A title icon opens a popup list. initView sets up the toolbar, the tabs and three popup entries.
 * The tab listener swaps the two layouts and builds the QR bitmap the first time the QR tab is
 * chosen, with popItems and qrGenerated shared between setup and the handlers.
 */
package com.calritra.workspace.UI.activity;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.PopupWindowCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.R;
import com.calritra.workspace.UI.pop.CommonPop;

import java.util.ArrayList;
import java.util.List;

import qrcode.QrCodeUtil;

public class MemberInfoActivity2 extends ToolbarActivity {

    @BindView(R.id.activity_member_info_content_text1)
    TextView mActivityMemberInfoContentText1;
    @BindView(R.id.activity_member_info_content_text2)
    TextView mActivityMemberInfoContentText2;
    @BindView(R.id.activity_member_info_content_text3)
    TextView mActivityMemberInfoContentText3;
    @BindView(R.id.activity_member_info_content_text4)
    TextView mActivityMemberInfoContentText4;
    @BindView(R.id.activity_member_info_content_text5)
    TextView mActivityMemberInfoContentText5;
    @BindView(R.id.activity_member_info_text1)
    TextView mActivityMemberInfoText1;
    @BindView(R.id.activity_member_info_text2)
    TextView mActivityMemberInfoText2;
    @BindView(R.id.activity_member_info_text3)
    TextView mActivityMemberInfoText3;
    @BindView(R.id.activity_member_info_text4)
    TextView mActivityMemberInfoText4;
    @BindView(R.id.activity_member_info_text5)
    TextView mActivityMemberInfoText5;
    @BindView(R.id.memberInfo_layout)
    RelativeLayout mMemberInfoLayout;
    @BindView(R.id.QR_image)
    ImageView mQRImage;
    @BindView(R.id.QR_layout)
    RelativeLayout mQRCodeLayout;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;

    @BindView(R.id.title_icon)
    ImageView mTitleIcon;

    @BindView(R.id.member_name_icon)
    TextView mMemberNameIcon;


    @OnClick({R.id.title_icon, 2131296559, 2131296487, 2131297536})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_icon:
                CommonPop commonPop = new CommonPop(MemberInfoActivity2.this);
                // The popup is shown right-aligned below the title icon, and only then receives
                // its items.
                PopupWindowCompat.showAsDropDown(commonPop, mTitleIcon, 0, 0, Gravity.RIGHT);
                commonPop.setItems(popItems);
                break;
            case 2131296559:
            case 2131296487:
                break;
            default:
                break;
        }
    }

    /**
     * initView fills this with ids 0, 1 and 2, and each click on the title icon passes the same
     * list to a new popup.
     */
    private List<CommonPop.PopItem> popItems = new ArrayList<>();


    @Override
    public void initView() {
        initToolbar();
        initRadioGroup();
        for (int i = 0; i < 3; i++) {
            popItems.add(new CommonPop.PopItem(i, "hehe:" + i));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_info2;
    }


    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.status_view).navigationBarColor(R.color.black).fullScreen(true).addTag("MemberInfoActivity2").init();

    }

    private void initRadioGroup() {
        // The first tab is checked before the listener is attached, so this initial check fires no
        // callback and the visibility of both layouts stays unchanged.
        mRadioGroup.check(R.id.radio_button1);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves both layouts unchanged.
                if (checkedId == R.id.radio_button1) {
                    mQRCodeLayout.setVisibility(View.INVISIBLE);
                    mMemberInfoLayout.setVisibility(View.VISIBLE);

                } else if (checkedId == R.id.radio_button2) {
                    mQRCodeLayout.setVisibility(View.VISIBLE);
                    mMemberInfoLayout.setVisibility(View.INVISIBLE);
                    // Runs after the QR layout becomes visible and reads the image view's current
                    // width.
                    generateQrCode();

                }
            }
        });
    }


    private void initToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        // The navigation icon closes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberInfoActivity2.this.finish();
            }
        });

    }

    /**
     * Set on the first QR build and never reset in this class, so the bitmap from that first build
     * stays in place.
     */
    private boolean qrGenerated = false;

    // The QR code is only generated once, the first time its tab is shown
    private void generateQrCode() {
        if (qrGenerated) {
            return;
        }
        qrGenerated = true;
        String content = "我爱你,呵呵哒";
        // The bitmap is square and 20 pixels narrower than the image view's current width: a 300
        // px wide view gives 280 x 280. The view must already be laid out for its width to be
        // non-zero.
        Bitmap bitmap = QrCodeUtil.createQrCode(content, mQRImage.getWidth() - 20, mQRImage.getWidth() - 20, null);
        mQRImage.setImageBitmap(bitmap);

    }
}
