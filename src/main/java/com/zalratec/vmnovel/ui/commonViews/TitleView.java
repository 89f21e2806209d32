/*
 * Builds a title bar from a layout it inflates into itself, at least 44dp high, and fills in the
 * title, left icon and right icon or text from XML attributes. The right side shows an icon when
 * one is set and falls back to text only when no icon is set, so the attributes make at most one
 * of the two visible. The setters let code change the title and left icon and attach click
 * handlers afterwards.
 */
package com.zalratec.vmnovel.ui.commonViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.vmnovel.R;

/**
 * 标题栏：左侧返回图标，居中标题，右侧图标或文字（app:titleText, app:leftSrc, app:rightSrc,
 * app:rightText）。
 */
public class TitleView extends RelativeLayout {
    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final ImageView ivRight;
    private final TextView tvRight;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vw_title_view, this, true);
        // 44 dp converted to pixels, for example 132 px at a density of 3.
        setMinimumHeight((int) (44 * getResources().getDisplayMetrics().density));
        ivLeft = findViewById(R.id.ivTitleLeft);
        tvTitle = findViewById(R.id.tvTitleCenter);
        ivRight = findViewById(R.id.ivTitleRight);
        tvRight = findViewById(R.id.tvTitleRight);
        // The styled attributes are recycled once all of them have been read, as the platform
        // requires.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        // A missing titleText gives null, which leaves the title empty.
        tvTitle.setText(a.getString(R.styleable.TitleView_titleText));
        if (a.hasValue(R.styleable.TitleView_leftSrc)) {
            setLeftSrc(a.getResourceId(R.styleable.TitleView_leftSrc, 0));
        }
        if (a.hasValue(R.styleable.TitleView_rightSrc)) {
            ivRight.setImageResource(a.getResourceId(R.styleable.TitleView_rightSrc, 0));
            ivRight.setVisibility(VISIBLE);
        } else if (a.hasValue(R.styleable.TitleView_rightText)) {
            tvRight.setText(a.getString(R.styleable.TitleView_rightText));
            tvRight.setVisibility(VISIBLE);
        }
        a.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftSrc(int resId) {
        ivLeft.setImageResource(resId);
    }

    public void setLeftSrcVisiable(boolean visible) {
        ivLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnClickLeftListener(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    /** The right icon or text, whichever the layout shows. */
    public void setOnClickRightListener(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
        tvRight.setOnClickListener(listener);
    }
}
