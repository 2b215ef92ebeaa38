/*
 * The three tabs a material library fragment can show.
 */
package cn.galnerel.levoice.fragment;

/**
 * 素材库导航
 */
 public enum MaterialLibraryTab {
	OFFICAIL, MINE, LOCAL
}
