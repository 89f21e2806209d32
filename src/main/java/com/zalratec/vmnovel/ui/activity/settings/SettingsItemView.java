/*
 * A horizontal, vertically centred row that inflates vw_settings_item into itself and fills its
 * title and description from the sivTitle and sivDesc XML attributes. Afterwards the description
 * text and the right arrow's visibility can be read or changed through the public methods.
 */
package com.zalratec.vmnovel.ui.activity.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vmnovel.R;

/**
 * 设置项：左侧标题（app:sivTitle），右侧说明（app:sivDesc）和箭头。
 */
public class SettingsItemView extends LinearLayout {
    private final TextView tvDesc;
    private final ImageView ivRight;

    /**
     * This is the only constructor, so the row is meant to be built from XML, where attrs supplies
     * the texts.
     */
    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.vw_settings_item, this);
        tvDesc = findViewById(R.id.tvSivDesc);
        ivRight = findViewById(R.id.ivSivRight);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView);
        ((TextView) findViewById(R.id.tvSivTitle)).setText(a.getString(R.styleable.SettingsItemView_sivTitle));
        tvDesc.setText(a.getString(R.styleable.SettingsItemView_sivDesc));
        // Recycled only after both strings are read; an attribute that is not set leaves its text
        // empty.
        a.recycle();
    }

    public String getDesc() {
        return tvDesc.getText().toString();
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    public void setRightVisiablity(int visibility) {
        ivRight.setVisibility(visibility);
    }
}
