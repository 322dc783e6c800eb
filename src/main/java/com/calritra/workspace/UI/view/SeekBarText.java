/*
 * A vertical LinearLayout that builds a small label above a full-width SeekBar in code and passes
 * each progress change, with itself, to one OnSeekChangeListener, so one listener can serve
 * several instances. The constructors chain to the three-argument form, which styles both
 * children, adds them label first and makes this view the bar's listener. Callers then set the
 * label, maximum and progress through the setters.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calritra.workspace.R;

public class SeekBarText extends LinearLayout implements SeekBar.OnSeekBarChangeListener{

    public TextView textView;
    public SeekBar seekBar;
    public OnSeekChangeListener changeListener;

    public SeekBarText(Context context) {
        this(context, null);
    }

    public SeekBarText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarText(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.cardview_dark_background));
        textView.setTextSize(12);
        LinearLayout.LayoutParams textlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // getDimension gives pixels as a float, which the cast truncates; right and bottom margins
        // stay 0.
        textlp.setMargins((int)getResources().getDimension(R.dimen.planview_watermark_margin_left), (int)getResources().getDimension(R.dimen.planview_watermark_margin_right),0,0);
        textView.setLayoutParams(textlp);
        seekBar = new SeekBar(context);
        LinearLayout.LayoutParams seekLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_icon));
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_draw));
        seekBar.setLayoutParams(seekLp);
        seekBar.setPadding((int)getResources().getDimension(R.dimen.planview_watermark_margin_left), (int)getResources().getDimension(R.dimen.labmessage_divideline_marginleft), (int)getResources().getDimension(R.dimen.planview_watermark_margin_left), (int)getResources().getDimension(R.dimen.labmessage_divideline_marginleft));
        addView(textView);
        addView(seekBar);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setTextView(String text){
        textView.setText(text);
    }

    public void setSeekBar(int max){
        seekBar.setMax(max);
    }

    public void setSeekBarProgress(int progress){
        // A changed value also reaches onProgressChanged with fromUser false, so the listener
        // hears changes made by code as well, if it is already set.
        seekBar.setProgress(progress);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is dropped, so the listener cannot tell a drag from a setSeekBarProgress call.
        if (changeListener != null){
            changeListener.onSeekChanged(this, progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setSeekBarListener(OnSeekChangeListener onSeekBarChangeListener){
        this.changeListener = onSeekBarChangeListener;
    }

    public interface OnSeekChangeListener {
        void onSeekChanged(SeekBarText seekBar, int progress);
    }

}
