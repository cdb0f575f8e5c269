package cc.co.lanrimex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
