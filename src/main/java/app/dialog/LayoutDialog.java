/*
 * Dialog that inflates the layout ID given at construction, passing income through as the theme,
 * and binds ButterKnife views to itself in onCreate.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

public class LayoutDialog extends Dialog {

    public Context context;

    public int layoutId;

    public ResultCallback listener;

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public LayoutDialog(Context context, int income, int layoutId) {
        super(context, income);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutId);
        ButterKnife.bind(this);
    }


    /**
     * onStart is an empty optional hook; only onResult must be implemented.
     */
    public static abstract class ResultCallback {
        public void onStart() {

        }

        public abstract void onResult(Object data);
    }
}
