/*
 * Image categories that ImageLoadTask uses to choose default images and to decide how results are
 * cached and shown.
 */
package com.drabetro.util;

/**
 * 应用图片的类型
 */
public enum ImageType {
    COLUMN, FACE, THUMB, MIDDLE_THUMB, LARGE_THUMB, LOGO, GROUPSINGLE, SLIDE
}
