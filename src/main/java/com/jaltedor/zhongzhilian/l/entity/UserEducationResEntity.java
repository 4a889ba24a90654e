/*
 * Holds a two-level list of picker entries: each top-level entry shows its title as picker text
 * and nests child entries in next_list. Both nested classes are inner, non-static classes, so each
 * instance needs an enclosing UserEducationResEntity.
 */
package com.jaltedor.zhongzhilian.l.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

public class UserEducationResEntity {
    public ArrayList<UserEducationEntity> list;

    public class UserEducationEntity implements IPickerViewData {
        public int id;
        public ArrayList<UserEducationNextEntity> next_list;
        public int p_id;
        public String title;

        @Override
        public String getPickerViewText() {
            return title;
        }
    }

    public class UserEducationNextEntity {
        public int id;
        public int p_id;
        public String title;
    }
}
