package com.renrafen.lib.update.impl.channel;

public final class R {
    private R() {}

    public static final class string {
        public static final int _lib_update_btn_update_cancle = 2131820558;
        public static final int _lib_update_btn_update_now = 2131820559;
        public static final int _lib_update_btn_update_skip = 2131820560;
        public static final int app_name = 2131820596;
        private string() {}
    }

    public static final class drawable {
        public static final int bg_update_dialog = 2131230850;

        private drawable() {}
    }

    public static final class layout {
        public static final int dialog_update_inapp = 2131558477;

        private layout() {}
    }

    public static final class id {
        public static final int btn_cancel = 2131361896;
        public static final int btn_skip = 2131361899;
        public static final int btn_update = 2131361900;
        public static final int ll_dialog_layout = 2131362079;
        public static final int update_info = 2131362292;
        public static final int update_title = 2131362293;

        private id() {}
    }

}
