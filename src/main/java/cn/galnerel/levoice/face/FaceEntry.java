/*
 * A plain holder for one face cell: its drawable id, the code text it inserts and its resource
 * name. Entries left with default values serve as blank page filler.
 */
package cn.galnerel.levoice.face;

public class FaceEntry {
    private int resId;
    private String name;
    private String code;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
