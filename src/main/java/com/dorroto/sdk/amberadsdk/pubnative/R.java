package com.dorroto.sdk.amberadsdk.pubnative;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int content_info_layout = 2131558458;
        public static final int controls = 2131558460;
        public static final int end_card = 2131558478;
        public static final int player_count_down = 2131558520;

        private layout() {
        }
    }

    public static final class id {
        public static final int closeView = 2131361921;
        public static final int count_down = 2131361941;
        public static final int endCardLayout = 2131361980;
        public static final int endCardView = 2131361981;
        public static final int ic_context_icon = 2131362036;
        public static final int muteView = 2131362114;
        public static final int replayView = 2131362169;
        public static final int skipView = 2131362204;
        public static final int textureView = 2131362258;
        public static final int tv_context_text = 2131362282;
        public static final int videoPlayerLayout = 2131362295;
        public static final int view_progress_bar = 2131362297;
        public static final int view_progress_text = 2131362298;

        private id() {
        }
    }

    public static final class drawable {
        public static final int close = 2131230863;
        public static final int mute = 2131230993;
        public static final int pn_circular_progress = 2131231008;
        public static final int replay = 2131231011;
        public static final int skip = 2131231015;
        public static final int unmute = 2131231024;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int close_view_size = 2131165270;
        public static final int mute_view_size = 2131165409;
        public static final int replay_view_size = 2131165427;
        public static final int skip_view_size = 2131165428;

        private dimen() {
        }
    }

}
