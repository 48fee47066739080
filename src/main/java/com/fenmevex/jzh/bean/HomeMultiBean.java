/*
 * Wraps one section of the home screen so a multi-type adapter from BaseRecyclerViewAdapterHelper
 * can hold every section in one list; the adapter calls getItemType, and the int it returns picks
 * the provider for the row. Each row fills only the field for its own section, so a provider that
 * reads a field meant for another type gets null.
 */
package com.fenmevex.jzh.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * One row of the home list. Built on the client from the v3/index reply; itemType picks the
 * provider that draws it. The section fields stay null until set.
 */
public class HomeMultiBean implements MultiItemEntity {

    /**
     * Must match a type the adapter registered a provider for; a value with no registered provider
     * has nothing to draw it.
     */
    public int itemType;
    public List<HomeBean.BannerBean> banner;
    /**
     * The raw v3/index reply, handed to the home web page as it is.
     */
    public String json;
    public List<HomeBean.GoodsBlocksBean> goods_blocks;
    public HomeBean.LooseDiamondBean looseDiamond;
    public HomeBean.CustomBgBean custom_bg;
    public HomeBean.GoodsRecommendBean recommendBean;

    /**
     * The only constructor, and it sets just itemType, banner and json; a row for any other
     * section passes an unused banner and then gets its section through the matching setter.
     */
    public HomeMultiBean(int itemType, List<HomeBean.BannerBean> banner, String json) {
        this.itemType = itemType;
        this.banner = banner;
        this.json = json;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<HomeBean.BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<HomeBean.BannerBean> banner) {
        this.banner = banner;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public List<HomeBean.GoodsBlocksBean> getGoods_blocks() {
        return goods_blocks;
    }

    public void setGoods_blocks(List<HomeBean.GoodsBlocksBean> goods_blocks) {
        this.goods_blocks = goods_blocks;
    }

    public HomeBean.LooseDiamondBean getLooseDiamond() {
        return looseDiamond;
    }

    public void setLooseDiamond(HomeBean.LooseDiamondBean looseDiamond) {
        this.looseDiamond = looseDiamond;
    }

    public HomeBean.CustomBgBean getCustom_bg() {
        return custom_bg;
    }

    public void setCustom_bg(HomeBean.CustomBgBean custom_bg) {
        this.custom_bg = custom_bg;
    }

    public HomeBean.GoodsRecommendBean getRecommendBean() {
        return recommendBean;
    }

    public void setRecommendBean(HomeBean.GoodsRecommendBean recommendBean) {
        this.recommendBean = recommendBean;
    }
}
