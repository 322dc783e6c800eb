package app.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

import listener.DialogDismissListener;

/**
 * Base of the app's dialog fragments. A subclass that returns true from registerEventBus is
 * subscribed to EventBus while it exists. Button clicks (0 = cancel/negative, 1 = save/positive)
 * go to clickListener; unless one is set they are passed on to the DialogDismissListener.
 */
public class BaseDialogFragment extends DialogFragment {

    public interface ButtonClickListener {
        void onButtonClick(int which);
    }

    public DialogDismissListener listener;

    public ButtonClickListener clickListener;

    public boolean registerEventBus() {
        return false;
    }

    public void setDialogDismissListener(final DialogDismissListener dismissListener) {
        this.listener = dismissListener;
        if (clickListener == null && dismissListener != null) {
            clickListener = new ButtonClickListener() {
                @Override
                public void onButtonClick(int which) {
                    if (listener != null) {
                        listener.onDismiss(which);
                    }
                }
            };
        }
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
