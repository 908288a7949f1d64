package com.zaltetec.app.exam.drive;

/**
 * Integer identifiers of the two XML resources, cordova and plugins.
 */
public final class R$xml {
    public static final int cordova = 2131034112;
    public static final int plugins = 2131034113;
}
