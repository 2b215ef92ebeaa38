/*
 * Holds two MaterialLibraryBean entries, bean1 and bean2, as one unit; either stays null until it
 * is set.
 */
package cn.galnerel.levoice.bean;

public class MaterialLibraryListBean {

	private MaterialLibraryBean bean1;
	private MaterialLibraryBean bean2;

	public MaterialLibraryBean getBean1() {
		return bean1;
	}

	public void setBean1(MaterialLibraryBean bean1) {
		this.bean1 = bean1;
	}

	public MaterialLibraryBean getBean2() {
		return bean2;
	}

	public void setBean2(MaterialLibraryBean bean2) {
		this.bean2 = bean2;
	}

}
