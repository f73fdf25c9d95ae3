/*
 * Adds to BaseResult one nested ResultData that groups an AreaInfo, a list of AdvertInfo from the
 * entity package, and two separate lists of ShopInfo named shopList and recommend. The two shop
 * lists are set independently. The same ShopInfo can appear in both, and either list may be null
 * while the other is set.
 */
package com.renrenex.das.modal;

import com.renrenex.das.entity.AdvertInfo;

import java.util.List;

public class HomeResult extends BaseResult {
    private ResultData resultData;

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    public ResultData getResultData() {
        return resultData;
    }

    /**
     * Static nested, so it can be built before being set on a HomeResult.
     */
    public static class ResultData {
        private AreaInfo area;
        private List<AdvertInfo> advert;
        private List<ShopInfo> shopList;
        private List<ShopInfo> recommend;

        public void setArea(AreaInfo area) {
            this.area = area;
        }

        public AreaInfo getArea() {
            return area;
        }

        public void setAdvert(List<AdvertInfo> advert) {
            this.advert = advert;
        }

        public List<AdvertInfo> getAdvert() {
            return advert;
        }

        public void setShopList(List<ShopInfo> shopList) {
            this.shopList = shopList;
        }

        public List<ShopInfo> getShopList() {
            return shopList;
        }

        public void setRecommend(List<ShopInfo> recommend) {
            this.recommend = recommend;
        }

        public List<ShopInfo> getRecommend() {
            return recommend;
        }
    }
}
