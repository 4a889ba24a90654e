package com.jaltedor.zhongzhilian.l.bean;

import java.io.Serializable;

/**
 * A city of the city chooser: its id, name, the pinyin it sorts by and whether it is a hot city.
 * Two cities are the same city when their names are the same.
 */
public class City implements Serializable {
    private int id;
    private String name;
    private String pinyin;
    private boolean isHot;

    public City(int id, String name, String pinyin, boolean isHot) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.isHot = isHot;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isHot() {
        return isHot;
    }

    /**
     * Only the name counts: id, pinyin and the hot flag are ignored, so two cities with one name
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof City && (name == null ? ((City) o).name == null : name.equals(((City) o).name));
    }

    /**
     * Hashes the name alone to stay in step with equals; a null name hashes to 0.
     */
    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
