/*
 * Lists the three sort options NEW, SHORT and LONG.
 */
package cn.galnerel.levoice.fragment;

enum SortMode {
	NEW, SHORT, LONG
}
