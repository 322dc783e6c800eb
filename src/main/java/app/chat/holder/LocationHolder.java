/*
 * Shows a shared location as a title and address card and opens a map on click. bindContent and
 * onItemClick both take the location text from the message content. For content type 29, a
 * SourceContent entry in the extended data replaces that text when present. bindContent parses the
 * text as MessageGpsJson for display, while onItemClick passes the raw text to ShowMapActivity and
 * relies on the message and extendedData from the latest bind.
 */
package app.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.ShowMapActivity;
import com.calritra.workspace.bean.MessageGpsJson;
import com.calritra.workspace.bean.MessageInfo;

import java.util.List;
import java.util.Map;

public class LocationHolder extends BaseMessageHolder {
    //界面
    public LinearLayout bubble;
    public TextView titleText;
    public TextView addressText;



    //数据
    public MessageInfo message;

    public LocationHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * The extendedData given here is overwritten with the message's own map in bindContent, so it
     * only matters before the first bind.
     */
    public LocationHolder(Context context, View itemView, Map<String, String> extendedData) {
        super(context, itemView);
        this.extendedData = extendedData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_item_location2;
    }

    @Override
    public void initViews() {
        bubble = findViewById(2131297155);
        titleText = findViewById(R.id.title);
        addressText = findViewById(R.id.descr);
    }

    @Override
    public void bindContent(List<MessageInfo> infos, int post) {
        message = infos.get(post);

        extendedData = message.getExtendedDataMap();
        String location = message.getContent();

        // For content type 29 with extended data, a non-null "SourceContent" entry replaces the
        // content.
        if (extendedData!=null && message.getMessageContentType() == 29){
            String locationSms = extendedData.get("SourceContent");
            if (locationSms != null) {
                location = locationSms;
            }
        }

        bubble.setBackgroundResource(R.drawable.bg_location);
        // With empty location text the title and address views are not touched, so they keep
        // whatever text they held before.
        if (!TextUtils.isEmpty(location)) {
            Gson gson = new Gson();
            MessageGpsJson messageGpsJson = gson.fromJson(location, MessageGpsJson.class);
            titleText.setText(messageGpsJson.getName());
            addressText.setText(messageGpsJson.getAddress());
        }
    }

    @Override
    public void onItemClick() {
        String location = message.getContent();
        // Repeats the substitution from bindContent so the map receives the same text that was
        // displayed.
        if (extendedData!=null && message.getMessageContentType() == 29){
            String locationSms = extendedData.get("SourceContent");
            if (locationSms != null) {
                location = locationSms;
            }
        }

        ShowMapActivity.launchActivity(context, ShowMapActivity.class, location);
    }


}
