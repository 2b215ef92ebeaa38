/*
 * Empty serializable type that has only its serial version.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 表情分类（个人页的 faceList 中的一项）
 */
public class FaceBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
