/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.meldelia.photoq;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.writeonpictures.photo_caption_maker.permission.C2D_MESSAGE";
  }
}
