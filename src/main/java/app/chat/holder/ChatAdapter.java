/*
 * Feeds a RecyclerView of chat messages, placing header views first, then the message list, then
 * footer views, all in one position space. getItemViewType turns each message's content type into
 * a view type, onCreateViewHolder turns that view type into a holder subclass, and
 * onBindViewHolder hands the shared list plus a header-shifted index to the holder. Header and
 * footer views live in SparseArrays whose keys also serve as their view types. The constructor
 * registers one callback with BaseMessageHolder that merges download state from holders into the
 * list and relays clicks to the OnItemClickListener2.
 */
package app.chat.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;

import app.chat.ChatItemListener;
import log.Logger2;
import app.util.ClickUtils;
import app.util.VideoThumbnails;

import java.util.List;
import java.util.Map;

public class ChatAdapter extends RecyclerView.Adapter<BaseMessageHolder> {

    /**
     * Receives click events relayed from holders; when it is null, those clicks are dropped.
     */
    public OnItemClickListener2 listener;
    /**
     * Backing list passed to every holder on bind; an index into it is an adapter position minus
     * getHeaderCount().
     */
    public List<MessageInfo> data;
    public Activity activity;

    /**
     * Keys double as view types: header keys start at 100000, so they stay above every content
     * view type, which here runs from -1 to 32.
     */
    public SparseArray<View> headerViews = new SparseArray<>();
    public SparseArray<View> footerViews = new SparseArray<>();
    /**
     * Passed to LiveHolder and DingHolder when they are created and read for type-29 holders; it
     * stays null until setSession is called.
     */
    public MessageSession session;

    public void setSession(MessageSession session) {
        this.session = session;
    }

    public ChatAdapter(Activity activity, List<MessageInfo> data, OnItemClickListener2 listener) {
        this.activity = activity;
        this.data = data;
        this.listener = listener;

        // Registering in the constructor puts the holder callback in place before any holder is
        // created.
        setupListener();
    }

    public void addHeaderView(View v) {
        if (headerViews.indexOfValue(v) == -1) {
            // SparseArray keeps keys sorted, so keyAt(size - 1) is the largest key: with headers
            // at 100000 and 100001 the next one gets 100002. A view already present is ignored,
            // and nothing notifies the adapter here, so the caller has to refresh the list.
            int key = headerViews.size() == 0 ? 100000 : headerViews.keyAt(headerViews.size() - 1) + 1;
            headerViews.put(key, v);
        }
    }

    public final boolean isHeaderPosition(int position) {
        // Headers occupy positions 0 to getHeaderCount() - 1.
        return position < getHeaderCount();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getDataCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public boolean removeAllHeaderViews() {
        // Returns true only when at least one header was removed; a full refresh follows because
        // every position shifts.
        if (headerViews.size() > 0) {
            headerViews.clear();
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public final void setupListener() {
        //各种条目的监听集合
        BaseMessageHolder.setListener(new ChatItemListener() {

            @Override
            public void onDataChanged(final Object msg) {
                if (msg != null && msg instanceof MessageInfo) {
                    if (ChatAdapter.this == null || ChatAdapter.this.data == null) {
                        return;
                    }
                    final MessageInfo changed = (MessageInfo) msg;
                    Logger2.d("ChatAdapter", "BaseHolder ChatAdapter:" + ChatAdapter.this.hashCode());

                    // The list scan is posted through ClickUtils.post, and so is the redraw
                    // request.
                    ClickUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // getData() is read when the runnable runs, so the scan covers
                            // whatever list the adapter holds at that moment, not at posting time.
                            List<MessageInfo> data = getData();
                            for (int index = 0; index < data.size(); index++) {
                                MessageInfo info = data.get(index);
                                // Items are matched by getMessageSessionTime, which serves as the
                                // key here; because of the break below, only the first match is
                                // updated, and no match changes nothing.
                                if (info.getMessageSessionTime() == changed.getMessageSessionTime()) {
                                    Logger2.d("BaseHolder", "刷新的index:" + index + "  " + changed.isDownloading());
                                    final MessageInfo messageInfo = data.get(index);

                                    // Only the download flags and the local path are copied into
                                    // the adapter's own item; the other fields of the changed
                                    // object are ignored.
                                    messageInfo.setDownloadFail(changed.isDownloadFail());
                                    messageInfo.setDownloading(changed.isDownloading());
                                    messageInfo.setLocalPath(changed.getLocalPath());

                                    final int finalIndex = index;
                                    ClickUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (ChatAdapter.this != null && ChatAdapter.this.data != null) {
                                                // Adding the header count turns a list index into an
                                                // adapter position: with 2 headers, list index 3
                                                // refreshes position 5.
                                                ChatAdapter.this.notifyItemChanged(finalIndex + getHeaderCount());
                                            }
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onItemChildClick(View view, int position, MessageInfo messageInfo) {
                // Click relays are skipped when no listener was given.
                if (listener != null) {
                    listener.onItemChildClick(view, position, messageInfo);
                }
            }

            @Override
            public void onItemClick(int position, MessageInfo messageInfo) {
                if (listener != null) {
                    listener.onItemClick(position, messageInfo);
                }
            }

        });


    }

    public List<MessageInfo> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // Positions run headers, then data, then footers.
        return getHeaderCount() + getFooterCount() + getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // A header position returns that header's key, which onCreateViewHolder looks up to
            // reuse the header view.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // The footer index is the position minus headers and data: 2 headers and 5 messages
            // put position 7 on footer index 0.
            return footerViews.keyAt(position - getHeaderCount() - getDataCount());
        } else {
            // The data index is the position shifted back by the header count.
            MessageInfo item = data.get(position - getHeaderCount());
            Logger2.i("ChatAdapter2", "getItemView:" + item.toString());
            // Most content types map to the view type with the same number, but some share one: 3
            // and 5 give 5; 4, 6 and 10 give 6; 13 gives 28.
            switch (item.getMessageContentType()) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 5;
                case 4:
                    return 6;
                case 5:
                    return 5;
                case 6:
                    return 6;
                case 10:
                    return 6;
                case 7:
                    return 7;
                case 11:
                    return 11;
                case 13:
                    return 28;
                case 14:
                    return 14;
                case 15:
                    return 15;
                case 16:
                    return 16;
                case 17:
                    return 17;
                case 18:
                    return 18;
                case 19:
                    return 19;
                case 20:
                    return 20;
                case 21:
                    return 21;
                case 22:
                    return 22;
                case 23:
                    return 23;
                case 24:
                    return 24;
                case 25:
                    return 25;
                case 27:
                    return 27;
                case 28:
                    return 28;
                case 29:
                    // Type 29 reads SourceContentType from the message's own extended data; a
                    // value of 0, 1, 2, 5, 6, 7 or 10 yields that type's view type (10 becoming
                    // 6), so a forwarded item with source 10 renders with FileHolder.
                    Map<String, String> extendDataMap = item.getExtendedDataMap();
                    if (extendDataMap == null || TextUtils.isEmpty(extendDataMap.get("SourceContentType"))) {

                        return 29;//转发信息
                    } else {
                        String sourceContentType = extendDataMap.get("SourceContentType");
                        Logger2.i("ChatAdapter2", "sourceContentType:" + sourceContentType);
                        // Integer.parseInt throws NumberFormatException on a non-numeric value,
                        // and nothing here catches it.
                        int type = Integer.parseInt(sourceContentType);
                        if (type == 0) {
                            return 0;
                        } else if (type == 1) {
                            return 1;
                        } else if (type == 5) {
                            return 5;
                        } else if (type == 2) {
                            return 2;
                        } else if (type == 7) {
                            return 7;
                        } else if (type == 6) {
                            return 6;
                        } else if (type == 10) {
                            return 6;
                        }

                    }
                    // Any other numeric source type also falls back to 29.
                    return 29;//转发信息


                case 32:
                    return 32;
                // Unknown content types give -1, which onCreateViewHolder sends to its default
                // EmptyHolder3 branch.
                default:
                    //异常问题
                    return -1;
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull BaseMessageHolder holder, int position) {
        Logger2.d("devuser", "chatadapter onBindViewHolder  position:" + position);
        Logger2.d("BaseHolder", "---------------------------------------------");
        // Header and footer holders wrap ready-made views and are not bound.
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }
        // Holders get the whole list and a list index, not the adapter position: with 2 headers,
        // position 3 binds list item 1.
        holder.bind(data, position - getHeaderCount());
        // Runs after every message bind, not once per list update.
        VideoThumbnails.refreshMediaScan(activity);
    }

    /**
     * footer的数量
     */
    public int getFooterCount() {
        return footerViews.size();
    }

    @NonNull
    @Override
    public BaseMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseMessageHolder baseHolder = null;
        // Header and footer keys are checked before the content switch, which relies on those keys
        // never equalling a content view type.
        if (headerViews.get(viewType) != null) {
            return new EmptyHolder2(headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return new EmptyHolder(footerViews.get(viewType));
        }
        View item;
        // Every content holder is built on the same inflated view; attachToRoot is false, so the
        // RecyclerView attaches it later.
        item = LayoutInflater.from(activity).inflate(2131493035, parent, false);

        switch (viewType) {
            case 0:
                baseHolder = new LinkTextHolder(activity, item);
                break;
            case 1:
                baseHolder = new PictureHolder(activity, item);
                break;
            case 2:
                baseHolder = new VideoMessageHolder(activity, item);
                break;
            case 5:
                baseHolder = new FileMessageHolder(activity, item);//文件
                break;
            case 6:
                baseHolder = new FileHolder(activity, item);
                break;
            case 7:
                baseHolder = new LocationHolder(activity, item);
                break;
            case 11:
                baseHolder = new LiveHolder(activity, item, session);
                break;
            case 14:
                baseHolder = new TipHolder(activity, item);
                break;
            case 15:
                baseHolder = new TextMessageHolder(activity, item);
                break;
            case 16:
                baseHolder = new CallEndHolder(activity, item);
                break;
            case 17:
                baseHolder = new StatusHolder(activity, item);
                break;
            case 18:
                baseHolder = new DualTextAvatarHolder(activity, item);
                break;
            case 19:
                baseHolder = new DualTextImageHolder(activity, item);
                break;
            case 20:
            // View types 20 to 22 share one holder class.
            case 21:
            case 22:
                baseHolder = new GroupNoticeHolder(activity, item);
                break;
            case 23:
                baseHolder = new LiveStreamHolder(activity, item);
                break;
            case 32:
                baseHolder = new VoiceHolder(activity, item);
                break;
            case 25:
                // The boolean is the only difference between view types 25 and 24 within one
                // holder class.
                baseHolder = new VideoHolder(activity, item, true);
                break;
            case 24:
                baseHolder = new VideoHolder(activity, item, false);
                break;
            case 29:
                // For view type 29 the source type comes from the session's extended data map, and
                // the chosen holder receives that map; no session, no map, no key, or a type other
                // than 0, 1, 2, 5, 6 or 7 yields a PlaceholderHolder.
                Map<String, String> extendDataMap = session == null ? null : session.getExtendedDataMap();
                if (extendDataMap == null || TextUtils.isEmpty(extendDataMap.get("SourceContentType"))) {

                    return new PlaceholderHolder(activity, item, -1);//转发信息
                } else {
                    int type = Integer.parseInt(extendDataMap.get("SourceContentType"));
                    if (type == 0) {
                        baseHolder = new LinkTextHolder(activity, item, extendDataMap);
                    } else if (type == 1) {
                        baseHolder = new PictureHolder(activity, item, extendDataMap);
                    } else if (type == 5) {
                        baseHolder = new FileMessageHolder(activity, item, extendDataMap);//文件
                    } else if (type == 2) {
                        baseHolder = new VideoMessageHolder(activity, item, extendDataMap);
                    } else if (type == 7) {
                        baseHolder = new LocationHolder(activity, item, extendDataMap);
                    } else if (type == 6) {
                        baseHolder = new FileHolder(activity, item, extendDataMap);
                    } else {
                        baseHolder = new PlaceholderHolder(activity, item, -1);
                    }
                }
                break;
            case 28:
                baseHolder = new DingHolder(activity, item, session);
                break;
            case 27:
                baseHolder = new SystemTipHolder(activity, item);
                break;
            default:
                // Covers -1 and every view type that has no case above.
                baseHolder = new EmptyHolder3(activity, item);
                break;
        }
        Logger2.d("ChatAdapter", "BaseHolder ChatAdapter:" + hashCode());
        return baseHolder;
    }

    /**
     * 是否是底部
     */
    public final boolean isFooterPosition(int position) {
        // Every position at or past the end of the data counts as a footer; with 2 headers and 5
        // messages that is position 7 onward.
        return position >= getHeaderCount() + getDataCount();
    }

    public boolean removeHeaderView(View v) {
        // Headers fill the first positions in key order, so the SparseArray index is also the
        // adapter position passed to notifyItemRemoved.
        int index = headerViews.indexOfValue(v);
        if (index == -1) {
            return false;
        }
        headerViews.removeAt(index);
        notifyItemRemoved(index);
        return true;
    }

    @Override
    public void onViewRecycled(BaseMessageHolder holder) {
        // Lets the holder release its state before the view returns to the recycled pool.
        if (holder != null)
            holder.onRecycle();
        super.onViewRecycled(holder);
    }

    /**
     * Receives the clicks relayed by setupListener, with whatever position and message the holder
     * passes.
     */
    public interface OnItemClickListener2 {

        void onItemClick(int pos, MessageInfo message);

        void onItemChildClick(View view, int pos, MessageInfo message);
    }

}
