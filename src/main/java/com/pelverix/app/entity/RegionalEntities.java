/*
 * Models a node in a region tree with public fields, a parent link and a depth index.
 */
package com.pelverix.app.entity;

import java.util.ArrayList;
import java.util.List;

public class RegionalEntities {
    public int index = 0;
    public int id;
    public String name;
    public String code;
    public RegionalEntities parent;
    public RegionalLevelEntity enty;
    public List<RegionalEntities> childs;

    public RegionalEntities() {
    }

    public RegionalEntities(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public RegionalEntities(RegionalLevelEntity enty) {
        this.enty = enty;
        this.name = enty.getAreaName();
        this.code = enty.getId();
    }

    /**
     * Builds ten placeholder children on the first call and returns the same list afterwards. For
     * code "11", the children get ids 0 to 9, codes "110" to "119" and names "name110" to
     * "name119", with index one deeper and this node as parent.
     */
    public List<RegionalEntities> getChilds() {
        if (childs == null) {
            childs = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                RegionalEntities child = new RegionalEntities(i, "name" + code + i, code + i);
                child.index = this.index + 1;
                child.setParent(this);
                childs.add(child);
            }
            return childs;
        }
        return childs;
    }

    public RegionalEntities getParent() {
        return parent;
    }

    public void setParent(RegionalEntities parent) {
        this.parent = parent;
    }
}
