package com.PrivaZo.MMO;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static final int background_repeat = 0x7f010000;
        public static final int launch = 0x7f010001;
        public static final int layer_list_progressbar = 0x7f010002;
        public static final int loading_1 = 0x7f010003;
        public static final int loading_2 = 0x7f010004;
        public static final int loading_3 = 0x7f010005;
        public static final int loading_4 = 0x7f010006;
        public static final int loading_image_1 = 0x7f010007;
        public static final int loading_image_2 = 0x7f010008;
        public static final int loading_progressbar = 0x7f010009;
        public static final int loading_rotate = 0x7f01000a;
        public static final int logo = 0x7f01000b;

    }

    public static final class string {
        private string() {}
        public static final int app_name = 0x7f050000;
        public static final int game_view_content_description = 0x7f050001;
        public static final int todo = 0x7f050002;

    }

    public static final class style {
        private style() {}
        public static final int BaseUnityTheme = 0x7f060000;
        public static final int UnityThemeSelector = 0x7f060001;
        public static final int UnityThemeSelector_Translucent = 0x7f060002;

    }

    public static final class id {
        private id() {}
	public static final int imageView = 0x7f020000;
    }

    public static final class mipmap {
        private mipmap() {}
	public static final int app_icon = 0x7f040000;
    }

    public static final class layout {
        private layout() {}
        public static final int splash = 0x7f030000;
    }
}
