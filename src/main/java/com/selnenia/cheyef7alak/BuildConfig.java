package com.selnenia.cheyef7alak;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
