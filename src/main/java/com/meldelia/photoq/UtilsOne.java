/*
 * Holds a single string constant, ASSET_CROSS, for use elsewhere.
 */
package com.meldelia.photoq;

public class UtilsOne {


    public final static String ASSET_CROSS="hl";

}
