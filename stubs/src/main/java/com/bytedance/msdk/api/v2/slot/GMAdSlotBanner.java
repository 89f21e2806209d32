// Stand-in for the closed GroMore ad SDK (com.bytedance.msdk, not on Maven Central):
// what one banner load asks for: its size in dp.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final GMAdSlotBanner slot = new GMAdSlotBanner();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public GMAdSlotBanner build() {
            return slot;
        }
    }
}
