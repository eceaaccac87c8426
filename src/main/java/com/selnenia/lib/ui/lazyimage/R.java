package com.selnenia.lib.ui.lazyimage;

public final class R {
    public static final class attr {
        /** The default cover resource to be shown while image is loading
		  */
        public static final int default_icon=0x7f010000;
        /** The default cover resource to be shown when the download of image has failed
		  */
        public static final int error_icon=0x7f010001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020016;
    }
    public static final class id {
        public static final int lazyimage_image=0x7f0a0024;
        public static final int lazyimage_progress=0x7f0a0023;
    }
    public static final class layout {
        public static final int lazyimage=0x7f03000a;
        public static final int main=0x7f03000c;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int selnenia_eyetracking_log_bulk=0x7f050002;
        public static final int selnenia_eyetracking_register=0x7f050001;
        public static final int selnenia_eyetracking_shared_prefs=0x7f050003;
        public static final int hello=0x7f050004;
    }
    public static final class styleable {
        /** Attributes that can be used with a LazyImage.
           @see #LazyImage_default_icon
           @see #LazyImage_error_icon
         */
        public static final int[] LazyImage = {
            0x7f010000, 0x7f010001
        };
        /**
		  <p>This symbol is the offset where the {@link com.selnenia.lib.ui.lazyimage.R.attr#default_icon}
          attribute's value can be found in the {@link #LazyImage} array.
        */
        public static final int LazyImage_default_icon = 0;
        /**
		  <p>This symbol is the offset where the {@link com.selnenia.lib.ui.lazyimage.R.attr#error_icon}
          attribute's value can be found in the {@link #LazyImage} array.
        */
        public static final int LazyImage_error_icon = 1;
    };
}
