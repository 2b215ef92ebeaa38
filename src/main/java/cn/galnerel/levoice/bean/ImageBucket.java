/*
 * Groups the images of one directory: a name, a count and the image list.
 */
package cn.galnerel.levoice.bean;

import java.util.List;

/**
 * 一个目录下的所有图片
 */
public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageInfoBean> imageList;
}
