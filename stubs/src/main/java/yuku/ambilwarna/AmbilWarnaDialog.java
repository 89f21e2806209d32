// Stand-in for the app's fork of the AmbilWarna colour picker dialog (yuku.ambilwarna; the served
// com.github.yukuku:ambilwarna is no Dialog and has another listener): a dialog to pick a colour by
// hue, saturation and value and to say whether it is for the background (mode 0) or the text
// (mode 1); its buttons reset, cancel or confirm the choice through OnAmbilWarnaListener.
package yuku.ambilwarna;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

public class AmbilWarnaDialog extends Dialog {
    private final float[] hsv = new float[3];
    private final View preview;
    private int mode;

    public AmbilWarnaDialog(Context context, int color, OnAmbilWarnaListener listener) {
        super(context);
        Color.colorToHSV(color, hsv);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        preview.setBackgroundColor(color);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * context.getResources().getDisplayMetrics().density)));
        root.addView(slider(context, 0, 360));
        root.addView(slider(context, 1, 100));
        root.addView(slider(context, 2, 100));
        RadioGroup modes = new RadioGroup(context);
        modes.setOrientation(RadioGroup.HORIZONTAL);
        String[] labels = {"背景", "文字"};
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setText(labels[i]);
            modes.addView(button);
        }
        modes.check(1);
        modes.setOnCheckedChangeListener((group, checkedId) -> mode = checkedId - 1);
        root.addView(modes);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, "重置", v -> listener.onReset(this)));
        buttons.addView(button(context, "取消", v -> listener.onCancel(this)));
        buttons.addView(button(context, "确定", v -> listener.onOk(this, Color.HSVToColor(hsv), mode)));
        root.addView(buttons);
        setContentView(root);
        setOnCancelListener(d -> listener.onCancel(this));
    }

    private SeekBar slider(Context context, int index, int max) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(Math.round(index == 0 ? hsv[0] : hsv[index] * 100));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hsv[index] = index == 0 ? progress : progress / 100f;
                preview.setBackgroundColor(Color.HSVToColor(hsv));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return bar;
    }

    private Button button(Context context, String text, View.OnClickListener action) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            action.onClick(v);
            dismiss();
        });
        return button;
    }

    public interface OnAmbilWarnaListener {
        void onReset(AmbilWarnaDialog dialog);

        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color, int mode);
    }
}
