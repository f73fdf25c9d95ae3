/*
 * Response wrapper whose resultData bundles an AreaInfo together with two lists, one of MenuList
 * and one of MenuGroup. Each part stays null until its setter runs, and lists are stored and
 * returned by reference.
 */
package com.renrenex.das.modal;

import java.util.List;

public class RestaurantResult  extends BaseResult {
    private ResultData resultData;

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    public ResultData getResultData() {
        return resultData;
    }

    /**
     * Static nested holder, so RestaurantResult.ResultData can be built on its own. Nothing links
     * entries in menuList to entries in menuGroup; any matching is left to callers.
     */
    public static class ResultData {
        private AreaInfo area;
        private List<MenuList> menuList;
        private List<MenuGroup> menuGroup;

        public void setArea(AreaInfo area) {
            this.area = area;
        }

        public AreaInfo getArea() {
            return area;
        }

        /**
         * Null and empty are distinct here: an unset list reads as null, not as an empty list.
         */
        public void setMenuList(List<MenuList> menuList) {
            this.menuList = menuList;
        }

        public void setMenuGroup(List<MenuGroup> menuGroup) {
            this.menuGroup = menuGroup;
        }

        public List<MenuList> getMenuList() {
            return menuList;
        }

        public List<MenuGroup> getMenuGroup() {
            return menuGroup;
        }
    }
}
