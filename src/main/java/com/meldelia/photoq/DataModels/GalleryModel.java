/*
 * Serializable folder record: a name, one image path, and a TreeSet that keeps image paths sorted
 * without duplicates.
 */
package com.meldelia.photoq.DataModels;

import java.io.Serializable;
import java.util.TreeSet;

public  class GalleryModel implements Serializable{
    public String folderName;
    public String folderImagePath;
    public TreeSet<String> folderImages=new TreeSet<String>();
}
