/*
 * Describes the choices the add-to-cart sheet offers for one goods: finger sizes with a size table
 * and measuring video, materials, and two spec trees. specs is a list of carat specs, each holding
 * its colours; loose_diamond_specs is a three-level tree of named specs, colours and cleans,
 * beside the is_loose_diamond flag. Every spec level has a select flag, so the chosen combination
 * is the entry with select set at each level. Both Gson and fastjson annotations appear, so
 * renamed fields must keep mapping the same way for both binders.
 */
package com.fenmevex.jzh.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of v1/goods/params-for-cart: what the add-to-cart sheet offers for one goods.
 */
public class GoodsParamsBean {

    /**
     * A primitive boolean, unlike is_ring, so a missing key reads as false while a missing is_ring
     * stays null; compare is_ring as "1".equals(is_ring).
     */
    public boolean is_loose_diamond;
    /**
     * "1" when the goods is a ring and needs a finger size.
     */
    public String is_ring;
    /**
     * Primitive boolean: when absent from the reply it stays false, the same as an explicit false.
     */
    public boolean color_not_graded;
    public String not_graded_color_text;
    /**
     * Null when the goods has no custom finger size.
     */
    public String custom_finger_size;
    /**
     * Only the small webp address of the goods image is mapped.
     */
    public ThumbBean thumb;
    /**
     * These entries have no select flag, unlike the spec lists, so the picked size has to be
     * tracked outside these objects.
     */
    public List<FingerSizesBean> finger_sizes;
    /**
     * Nested two deep, so the video address is finger_size_image.video.mp4_uri, and either object
     * may be null.
     */
    public FingerSizeImageBean finger_size_image;
    /**
     * Every column of the size table is text, so sorting or comparing rows needs conversion first;
     * as strings "9" sorts after "10".
     */
    public List<FingerSizeDetailsBean> finger_size_details;
    /**
     * Materials carry only an id; no name or price is mapped.
     */
    public List<MaterialsBean> materials;
    /**
     * Named SpecsBeanX because its child type is SpecsBean; the reply's key is specs at both
     * levels.
     */
    public List<SpecsBeanX> specs;
    /**
     * Three levels deep: each spec has colours, each colour has cleans, and only the clean level
     * has an id and a price.
     */
    public List<LooseDiamondSpecsBean> loose_diamond_specs;

    public boolean isIs_loose_diamond() {
        return is_loose_diamond;
    }

    public void setIs_loose_diamond(boolean is_loose_diamond) {
        this.is_loose_diamond = is_loose_diamond;
    }

    public String getIs_ring() {
        return is_ring;
    }

    public void setIs_ring(String is_ring) {
        this.is_ring = is_ring;
    }

    public boolean isColor_not_graded() {
        return color_not_graded;
    }

    public void setColor_not_graded(boolean color_not_graded) {
        this.color_not_graded = color_not_graded;
    }

    public String getNot_graded_color_text() {
        return not_graded_color_text;
    }

    public void setNot_graded_color_text(String not_graded_color_text) {
        this.not_graded_color_text = not_graded_color_text;
    }

    public String getCustom_finger_size() {
        return custom_finger_size;
    }

    public void setCustom_finger_size(String custom_finger_size) {
        this.custom_finger_size = custom_finger_size;
    }

    public ThumbBean getThumb() {
        return thumb;
    }

    public void setThumb(ThumbBean thumb) {
        this.thumb = thumb;
    }

    public List<FingerSizesBean> getFinger_sizes() {
        return finger_sizes;
    }

    public void setFinger_sizes(List<FingerSizesBean> finger_sizes) {
        this.finger_sizes = finger_sizes;
    }

    public FingerSizeImageBean getFinger_size_image() {
        return finger_size_image;
    }

    public void setFinger_size_image(FingerSizeImageBean finger_size_image) {
        this.finger_size_image = finger_size_image;
    }

    public List<FingerSizeDetailsBean> getFinger_size_details() {
        return finger_size_details;
    }

    public void setFinger_size_details(List<FingerSizeDetailsBean> finger_size_details) {
        this.finger_size_details = finger_size_details;
    }

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsBean> materials) {
        this.materials = materials;
    }

    public List<SpecsBeanX> getSpecs() {
        return specs;
    }

    public void setSpecs(List<SpecsBeanX> specs) {
        this.specs = specs;
    }

    public List<LooseDiamondSpecsBean> getLoose_diamond_specs() {
        return loose_diamond_specs;
    }

    public void setLoose_diamond_specs(List<LooseDiamondSpecsBean> loose_diamond_specs) {
        this.loose_diamond_specs = loose_diamond_specs;
    }

    public static class ThumbBean {

        public String smallWebp;

        public String getSmallWebp() {
            return smallWebp;
        }

        public void setSmallWebp(String smallWebp) {
            this.smallWebp = smallWebp;
        }
    }

    public static class FingerSizesBean {

        public String id;
        public String size;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }

    public static class FingerSizeImageBean {

        public VideoBean video;

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        /**
         * The finger measuring video. Callers turn it into JSON with fastjson and back.
         */
        public static class VideoBean {

            public String mp4_uri;

            public String getMp4_uri() {
                return mp4_uri;
            }

            public void setMp4_uri(String mp4_uri) {
                this.mp4_uri = mp4_uri;
            }
        }
    }

    /**
     * One row of the size table. MeasureSizeDialog parses these from JSON with fastjson.
     */
    public static class FingerSizeDetailsBean {

        public String size;
        public String diameter;
        public String perimeter;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getDiameter() {
            return diameter;
        }

        public void setDiameter(String diameter) {
            this.diameter = diameter;
        }

        public String getPerimeter() {
            return perimeter;
        }

        public void setPerimeter(String perimeter) {
            this.perimeter = perimeter;
        }
    }

    public static class MaterialsBean {

        public String material_id;

        public String getMaterial_id() {
            return material_id;
        }

        public void setMaterial_id(String material_id) {
            this.material_id = material_id;
        }
    }

    /**
     * One carat spec with its colours.
     */
    public static class SpecsBeanX {

        /**
         * price and original_price belong to the carat spec itself; its colour entries carry their
         * own prices under the same keys, read through priceX and original_priceX.
         */
        public String id;
        public String name;
        public String price;
        public String original_price;
        /**
         * Set on the client only, like every select below.
         */
        public boolean select;
        /**
         * The inner list, mapped from the specs key inside each carat spec; a spec whose reply has
         * no such key leaves it null.
         */
        public List<SpecsBean> specs;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<SpecsBean> getSpecs() {
            return specs;
        }

        public void setSpecs(List<SpecsBean> specs) {
            this.specs = specs;
        }

        /**
         * One colour of a carat spec. AddCarDialog also builds these by hand for goods not
         * graded by colour.
         */
        public static class SpecsBean {

            /**
             * Entries built by hand start with every field null and select false; fill every field
             * readers use, since nothing here sets defaults.
             */
            public String id;
            public String color_id;
            public String color;
            /**
             * The server key is "price"; the name keeps it apart from the outer spec's price.
             */
            @SerializedName("price")
            @JSONField(name = "price")
            public String priceX;
            /**
             * Both annotations name the same key: Gson reads SerializedName and fastjson reads
             * JSONField, so each maps original_price into this field and writes it back under that
             * key. Dropping either annotation makes that binder use the name original_priceX
             * instead.
             */
            @SerializedName("original_price")
            @JSONField(name = "original_price")
            public String original_priceX;
            /**
             * Not excluded from serialization, so writing an entry to JSON with Gson or fastjson
             * includes select alongside the server keys.
             */
            public boolean select;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getColor_id() {
                return color_id;
            }

            public void setColor_id(String color_id) {
                this.color_id = color_id;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getPriceX() {
                return priceX;
            }

            public void setPriceX(String priceX) {
                this.priceX = priceX;
            }

            public String getOriginal_priceX() {
                return original_priceX;
            }

            public void setOriginal_priceX(String original_priceX) {
                this.original_priceX = original_priceX;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    /**
     * Has no id or price of its own; those exist only on CleansBean, so a choice at this level is
     * known by name only.
     */
    public static class LooseDiamondSpecsBean {

        public String name;
        public boolean select;
        public List<ColorsBean> colors;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<ColorsBean> getColors() {
            return colors;
        }

        public void setColors(List<ColorsBean> colors) {
            this.colors = colors;
        }

        /**
         * Also known by name only; its select flag applies within one spec's colour list, so flags
         * in other specs' lists are independent.
         */
        public static class ColorsBean {

            public String name;
            public boolean select;
            /**
             * Null or empty when a colour offers no clean, which leaves no price to read on that
             * path.
             */
            public List<CleansBean> cleans;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public List<CleansBean> getCleans() {
                return cleans;
            }

            public void setCleans(List<CleansBean> cleans) {
                this.cleans = cleans;
            }

            /**
             * The leaf of the tree and the only level with an id; a complete choice ends here.
             */
            public static class CleansBean {

                /**
                 * A null priceX makes Float.parseFloat throw NullPointerException and an empty one
                 * NumberFormatException; unlike SpecsBean, no original_price is mapped at this
                 * level.
                 */
                public String id;
                /**
                 * The server key is "price"; callers convert it with Float.parseFloat.
                 */
                @SerializedName("price")
                @JSONField(name = "price")
                public String priceX;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getPriceX() {
                    return priceX;
                }

                public void setPriceX(String priceX) {
                    this.priceX = priceX;
                }
            }
        }
    }
}
