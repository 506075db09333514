/*
 * Holds one album's thumbnail path, display name and image paths. The adapter counts the image
 * list, which is stored and returned as the same list.
 */
package com.drabetro.android.pic.model;

import java.util.List;

public class AlbumInfo {

  private String path;

  private String name;

  private List<String> images;

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setImages(List<String> images) {
    this.images = images;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<String> getImages() {
    return images;
  }
}
