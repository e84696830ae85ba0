// Stand-in for GalleryFinal's ThemeConfig: the colours it is given (Android's picker draws itself).
package cn.finalteam.galleryfinal;

import android.graphics.drawable.Drawable;

/**
 * Nothing here reads these values, unlike GalleryFinal, whose picker screens take their colours
 * from them.
 */
public class ThemeConfig {
    int titleBarBgColor, fabNornalColor, fabPressedColor, checkSelectedColor;
    Drawable previewBg;

    public static class Builder {
        private final ThemeConfig theme = new ThemeConfig();

        public Builder setTitleBarBgColor(int color) {
            theme.titleBarBgColor = color;
            return this;
        }

        public Builder setPreviewBg(Drawable drawable) {
            theme.previewBg = drawable;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            theme.fabNornalColor = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            theme.fabPressedColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            theme.checkSelectedColor = color;
            return this;
        }

        public ThemeConfig build() {
            return theme;
        }
    }
}
