/*
 * Gson reply with a list of regions. Each region has a numeric id and its "areaname".
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class AddressEntity {
    private List<RegionListBean> regionList;

    public List<RegionListBean> getRegionList() {
        return regionList;
    }

    public static class RegionListBean {
        /**
         * The id is an int here, while CityAndAreaEntity reads its id as a String.
         */
        private int id;
        private String areaname;

        public int getId() {
            return id;
        }

        public String getAreaname() {
            return areaname;
        }
    }
}
