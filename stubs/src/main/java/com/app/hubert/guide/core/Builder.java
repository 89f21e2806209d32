// Stand-in for NewbieGuide (com.app.hubert.guide, not served by Maven Central): builds a guide
// and shows it once per label, each page as a dimmed overlay over the activity that a tap turns
// to the next page and the last tap removes.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (label == null || pages.isEmpty() || prefs.getBoolean(label, false)) {
            return;
        }
        prefs.edit().putBoolean(label, true).apply();
        showPage((ViewGroup) activity.getWindow().getDecorView(), 0);
    }

    private void showPage(ViewGroup decor, int index) {
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xb2000000);
        LayoutInflater.from(activity).inflate(pages.get(index).getLayoutResId(), overlay, true);
        overlay.setOnClickListener(v -> {
            decor.removeView(overlay);
            if (index + 1 < pages.size()) {
                showPage(decor, index + 1);
            }
        });
        decor.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
