/*
 * Part of a small working replacement for the XhsEmoticonsKeyboard emoticon keyboard (sj.keyboard,
 * a JitPack-only library in a customised fork, not served by any registry), written from the
 * app's calls (ChatActivity's keyboard bar): a row with the voice/text toggle, the input (or the
 * hold-to-talk button), the emoticon and "+" buttons and the send button (shown once there is
 * text); under it the function panel with the emoticon pages (setAdapter) and the apps view
 * (addFuncView).
 */
package sj.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.adapter.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.AutoHeightLayout;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class EvlaTix extends AutoHeightLayout implements View.OnClickListener {

    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPS = -2;

    private final ImageView btnVoiceOrText;
    private final Button btnVoice;
    private final EmoticonsEditText etChat;
    private final ImageView btnFace;
    private final ImageView btnMultimedia;
    private final Button btnSend;
    private final FuncLayout funcLayout;

    public EvlaTix(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        btnVoiceOrText = icon(android.R.drawable.ic_btn_speak_now);
        etChat = new EmoticonsEditText(context);
        etChat.setMaxLines(4);
        btnVoice = new Button(context);
        btnVoice.setText("按住 说话");
        btnVoice.setVisibility(GONE);
        btnFace = icon(android.R.drawable.btn_star);
        btnMultimedia = icon(android.R.drawable.ic_input_add);
        btnSend = new Button(context);
        btnSend.setText("发送");
        btnSend.setVisibility(GONE);
        bar.addView(btnVoiceOrText);
        bar.addView(etChat, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnVoice, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnFace);
        bar.addView(btnMultimedia);
        bar.addView(btnSend);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        funcLayout = new FuncLayout(context);
        int panelHeight = (int) (240 * context.getResources().getDisplayMetrics().density);
        addView(funcLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight));

        btnVoiceOrText.setOnClickListener(this);
        btnFace.setOnClickListener(this);
        btnMultimedia.setOnClickListener(this);
        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                funcLayout.hideAllFuncView();
                return false;
            }
        });
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasText = !TextUtils.isEmpty(s);
                btnSend.setVisibility(hasText ? VISIBLE : GONE);
                btnMultimedia.setVisibility(hasText ? GONE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private ImageView icon(int res) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(res);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnVoice() {
        return btnVoice;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        funcLayout.addOnKeyBoardListener(listener);
    }

    public void addFuncView(View view) {
        funcLayout.addFuncView(FUNC_TYPE_APPS, view);
    }

    /** Lays the emoticon sets out as pages of a grid, one pager for all of them. */
    public void setAdapter(PageSetAdapter adapter) {
        final List<View> pages = new ArrayList<>();
        for (PageSetEntity set : adapter.getPageSetEntityList()) {
            for (int page = 0; page < set.getPageCount(); page++) {
                pages.add(page(set, page));
            }
        }
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, pager);
    }

    private View page(final PageSetEntity set, int page) {
        int per = set.getItemsPerPage();
        final List<EmoticonEntity> all = set.getEmoticons();
        final List<EmoticonEntity> cells = new ArrayList<>(all.subList(Math.min(all.size(), page * per),
                Math.min(all.size(), (page + 1) * per)));
        final int size = cells.size() + (set.isShowDelBtn() ? 1 : 0);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return size;
            }

            @Override
            public Object getItem(int position) {
                return position < cells.size() ? cells.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final boolean del = position >= cells.size();
                View cell;
                Drawable drawable = del ? getResources().getDrawable(android.R.drawable.ic_input_delete)
                        : drawable(cells.get(position).getIconUri());
                if (drawable != null) {
                    ImageView image = new ImageView(getContext());
                    image.setImageDrawable(drawable);
                    cell = image;
                } else {
                    TextView text = new TextView(getContext());
                    text.setGravity(Gravity.CENTER);
                    text.setText(cells.get(position).getContent());
                    cell = text;
                }
                cell.setMinimumHeight((int) (40 * getResources().getDisplayMetrics().density));
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (set.getClickListener() != null) {
                            set.getClickListener().onEmoticonClick(del ? null : cells.get(position), set.getActionType(), del);
                        }
                    }
                });
                return cell;
            }
        });
        return grid;
    }

    private Drawable drawable(String uri) {
        if (TextUtils.isEmpty(uri)) return null;
        try {
            if (uri.startsWith("assets://")) {
                return Drawable.createFromStream(getContext().getAssets().open(uri.substring(9)), null);
            } else if (uri.startsWith("drawable://")) {
                int id = getResources().getIdentifier(uri.substring(11), "drawable", getContext().getPackageName());
                return id == 0 ? null : getResources().getDrawable(id);
            }
            return Drawable.createFromPath(uri);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnVoiceOrText) {
            boolean toVoice = btnVoice.getVisibility() != VISIBLE;
            btnVoice.setVisibility(toVoice ? VISIBLE : GONE);
            etChat.setVisibility(toVoice ? GONE : VISIBLE);
            btnVoiceOrText.setImageResource(toVoice ? android.R.drawable.ic_menu_edit : android.R.drawable.ic_btn_speak_now);
            reset();
            if (!toVoice) EmoticonsKeyboardUtils.openSoftKeyboard(etChat);
        } else if (v == btnFace || v == btnMultimedia) {
            EmoticonsKeyboardUtils.closeSoftKeyboard(etChat);
            if (v == btnFace && btnVoice.getVisibility() == VISIBLE) {
                btnVoice.setVisibility(GONE);
                etChat.setVisibility(VISIBLE);
            }
            funcLayout.toggleFuncView(v == btnFace ? FUNC_TYPE_EMOTION : FUNC_TYPE_APPS);
        }
    }

    /** Closes the soft keyboard and the function panel. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(etChat);
        funcLayout.hideAllFuncView();
    }

    /** In full-screen mode the bar takes the back key first to close its panel. */
    public boolean dispatchKeyEventInFullScreen(KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && funcLayout.isOpen()) {
            if (event.getAction() == KeyEvent.ACTION_UP) reset();
            return true;
        }
        return false;
    }
}
