/*
 * Shows a text message with clickable links and emoticon images. bindContent picks the text: the
 * message content, or for content type 29 the SourceContent entry of its extended data.
 * setContentText then rebuilds that text, turning link spans into LinkClickSpans and emoticon
 * codes into images. The direction decides the text colour and bubble background, and only
 * received messages run onPostBind.
 */
package app.chat.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.bean.Message;
import com.calritra.workspace.bean.MessageInfo;
import com.zxing.R;

import java.util.List;
import java.util.Map;

import app.emoticon.XhsEmoticonFilter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import span.LinkClickSpan;

public class LinkTextHolder extends BaseMessageHolder {
    public LinearLayout bubbleLayout;
    public TextView contentText;

    public LinkTextHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Stores the given map on the holder; bindContent later replaces it with the bound message's
     * own map.
     */
    public LinkTextHolder(Context context, View itemView, Map<String, String> extendedData) {
        super(context, itemView);
        this.extendedData = extendedData;
    }

    @Override
    public void bindContent(List<MessageInfo> dataList, int position) {
        Message message = dataList.get(position);
        extendedData = message.getExtendedDataMap();
        // String concatenation turns a null content into the text "null".
        contentText.setText(message.getContent() + "");
        // SourceContent replaces the content only when the map exists, the type is 29 and the
        // entry is present; otherwise the text set above stays.
        if (extendedData != null && message.getMessageContentType() == 29) {
            String sourceContent = extendedData.get("SourceContent");
            if (sourceContent != null) {
                contentText.setText(sourceContent);
            }
        }
        setContentText();

        if (message.isComeMessage()) {
            contentText.setTextColor(SCCAPP.instance.getResources().getColor(2131099710));
            bubbleLayout.setBackgroundResource(2131231253);
            onPostBind();
        } else {
            contentText.setTextColor(SCCAPP.instance.getResources().getColor(2131100134));
            bubbleLayout.setBackgroundResource(2131231255);
        }
    }

    /**
     * Works on whatever the TextView currently holds, so bindContent must set the text first.
     */
    public final void setContentText() {
        CharSequence text = contentText.getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Clearing the copy drops the original URLSpans and all other spans. Only the
        // LinkClickSpans and emoticon spans added below remain.
        builder.clearSpans();
        // 将文本中的 URLSpan 替换为自定义的可点击 span
        if (text instanceof Spannable) {
            // Span bounds are read from the original text and still fit the copy, which holds the
            // same characters.
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            for (URLSpan url : urls) {
                LinkClickSpan myURLSpan = new LinkClickSpan(url.getURL());
                builder.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        // With the auto-link mask cleared, the setText below keeps these spans instead of the
        // TextView linkifying the text again.
        contentText.setAutoLinkMask(0);
        // Each "[name]" emoticon shows as its image.
        XhsEmoticonFilter.replaceEmoticons(context, builder, builder, EmoticonsKeyboardUtils.getFontHeight(contentText), null);
        contentText.setText(builder);
    }

    @Override
    public void initViews() {
        contentText = (TextView) findViewById(R.id.content);
        bubbleLayout = (LinearLayout) findViewById(R.id.bubble_layout);

    }

    @Override
    public void onItemClick() {

    }

    @Override
    public int getLayoutId() {
        return 2131493430;
    }

}
