/*
 * Popup that shows a horizontal row of key/value choices above an anchor view and reports the
 * chosen key. The constructor configures a wrap-content, focusable popup that closes on an outside
 * touch, inflates pop_common_chat, binds mRecycler and installs the adapter. The adapter reads
 * keyValues directly at bind time. showAtAnchor measures the content and places the popup just
 * above the anchor. Tapping an item passes the key stored in its view's tag to the listener given
 * through setListener.
 */
package com.calritra.workspace.UI.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calritra.workspace.R;
import com.calritra.workspace.bean.KeyValue;

import listener.ChatListener;

import java.util.List;

import log.Logger2;

public class ChatPopupWindow extends PopupWindow {

    /**
     * Stored as passed in and read directly by the adapter; a null list shows no items.
     */
    public List<KeyValue> keyValues;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    public Context context;
    public int popupWidth;
    public int popupHeight;
    public ChatListener listener;

    public ChatPopupWindow(Context context,List<KeyValue> keyValues ){
        this.context = context;
        this.keyValues = keyValues;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // Setting a background drawable lets the outside-touch setting take effect on older
        // platform versions; a colour of 0 makes it fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_common_chat, null, false);
        setContentView(inflate);
        // Binding must happen before setupRecycler, which dereferences mRecycler.
        ButterKnife.bind(this,inflate);

        setupRecycler();
    }

    public final void setupRecycler(){
        mRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        KeyValueAdapter keyValueAdapter = new KeyValueAdapter();
        mRecycler.setAdapter(keyValueAdapter);

    }


    public void showAtAnchor(View anchor,boolean isSender){
        View temp = getContentView();
        // Passing 0 for both specs means UNSPECIFIED, so the content reports its natural size even
        // though it has not been laid out yet.
        temp.measure(0, 0);
        popupWidth = temp.getMeasuredWidth();
        popupHeight = temp.getMeasuredHeight();
        int windowPos[] = new int[2];
        anchor.getLocationInWindow(windowPos);
        // This call overwrites the array filled on the line above, so windowPos ends up holding
        // screen coordinates.
        anchor.getLocationOnScreen(windowPos);
        Logger2.log("showpopup","mPopupWidth:"+popupWidth+" ,mPopupHeight:"+popupHeight+" " +windowPos[0]+" , "+windowPos[1]);
        // x moves left by 10 px for a sender and by 150 px otherwise; y puts the popup's bottom 10
        // px above the anchor's top. Example: an anchor at (400, 900) with popup height 120 and
        // not a sender is shown at (250, 770).
        showAtLocation(anchor,Gravity.NO_GRAVITY,windowPos[0]+(isSender?-10:-150),windowPos[1]-popupHeight - 10);
    }


    public class KeyValueAdapter extends RecyclerView.Adapter<KeyValueAdapter.KeyValueHolder>{

        @NonNull
        @Override
        public KeyValueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_common_key_value, parent, false);
            return new KeyValueHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull KeyValueHolder holder, int position) {
            KeyValue keyValue = keyValues.get(position);
            String value = keyValue.getValue();

            // The key is stored in the view's tag so the click handler can read it back without a
            // position lookup.
            holder.textView.setTag(keyValue.getKey());
            holder.textView.setText(value);
        }

        @Override
        public int getItemCount() {
            return keyValues==null?0:keyValues.size();
        }


        public class KeyValueHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            public TextView textView;
            public KeyValueHolder(@NonNull View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(com.zxing.R.id.text);
                itemView.setOnClickListener(this);

            }


            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the key stored in the tag is not a String.
                String key = (String) textView.getTag();
                listener.onSelect(key);
            }
        }
    }

    /**
     * Must be called before any item is tapped, because onClick calls the listener without
     * checking it.
     */
    public void setListener(ChatListener listener) {
        this.listener = listener;
    }
}
