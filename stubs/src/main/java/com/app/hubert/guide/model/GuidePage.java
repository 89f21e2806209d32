// Stand-in for NewbieGuide (com.app.hubert.guide, not served by Maven Central): one page of a
// guide, drawn from a layout.
package com.app.hubert.guide.model;

public class GuidePage {
    private int layoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setLayoutRes(int layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
