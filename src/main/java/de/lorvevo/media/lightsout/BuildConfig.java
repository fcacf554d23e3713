package de.lorvevo.media.lightsout;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
