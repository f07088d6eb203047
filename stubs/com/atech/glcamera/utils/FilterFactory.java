// Stand-in for GLCamera's FilterFactory (com.atech.glcamera), which no registry serves: only the
// names of the filters the app lists.
package com.atech.glcamera.utils;

public class FilterFactory {

    public enum FilterType {
        Original, Sunrise, Sunset, BlackWhite, WhiteCat, BlackCat, SkinWhiten
    }
}
