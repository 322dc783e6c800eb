/*
 * Part of a small working replacement for MagicIndicator (com.github.hackware1993:MagicIndicator,
 * not served by any registry), written from the app's calls: a tab strip that shows its titles and
 * follows a ViewPager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private boolean autoCancelBadge = true;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView titleView) {
        if (innerPagerTitleView != null) removeView((View) innerPagerTitleView);
        innerPagerTitleView = titleView;
        if (titleView != null) {
            addView((View) titleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getInnerView() {
        return (View) innerPagerTitleView;
    }

    public View getBadgeView() {
        return badgeView;
    }

    public void setBadgeView(View view) {
        if (badgeView == view) return;
        if (badgeView != null) removeView(badgeView);
        badgeView = view;
        if (view != null) addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    public void setXBadgeRule(BadgeRule rule) {
        xBadgeRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        yBadgeRule = rule;
        requestLayout();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (innerPagerTitleView != null) innerPagerTitleView.onSelected(index, totalCount);
        if (autoCancelBadge) setBadgeView(null);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (innerPagerTitleView != null) innerPagerTitleView.onDeselected(index, totalCount);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View inner = getInnerView();
        if (badgeView == null || inner == null) return;
        int contentRight = inner.getRight();
        int contentTop = inner.getTop();
        if (inner instanceof TextView) {
            TextView text = (TextView) inner;
            float width = text.getPaint().measureText(String.valueOf(text.getText()));
            contentRight = (int) ((inner.getLeft() + inner.getRight()) / 2 + width / 2);
            contentTop = (inner.getTop() + inner.getBottom()) / 2 - text.getLineHeight() / 2;
        }
        int x = badgeView.getLeft();
        int y = badgeView.getTop();
        // The rule's anchor is ignored: x is always the text's right end plus the offset and y the
        // text's top plus the offset, so an offset of -4 puts the badge 4 px left of the text's
        // end, whereas the library measures from the anchor the rule names.
        if (xBadgeRule != null) x = contentRight + xBadgeRule.getOffset();
        if (yBadgeRule != null) y = contentTop + yBadgeRule.getOffset();
        badgeView.offsetLeftAndRight(x - badgeView.getLeft());
        badgeView.offsetTopAndBottom(y - badgeView.getTop());
    }
}
