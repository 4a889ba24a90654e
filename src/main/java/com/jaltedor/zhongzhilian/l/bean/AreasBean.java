package com.jaltedor.zhongzhilian.l.bean;

import java.util.List;

/**
 * A province of city.json ("id", "name", "is_hot") with its cities ("children").
 */
public class AreasBean {
    /**
     * Field names match the keys of city.json, so a renamed field is no longer filled.
     */
    public int id;
    public String name;
    public int is_hot;
    public List<ChildrenBeanX> children;

    /**
     * A city of a province.
     */
    public static class ChildrenBeanX {
        public int id;
        public String name;
        public int is_hot;
    }
}
