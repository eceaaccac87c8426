package com.selnenia.lib.common;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020016;
    }
    public static final class layout {
        public static final int main=0x7f03000c;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int selnenia_eyetracking_log_bulk=0x7f050002;
        public static final int selnenia_eyetracking_register=0x7f050001;
        public static final int selnenia_eyetracking_shared_prefs=0x7f050003;
    }
}
