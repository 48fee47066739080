/*
 * Models a JSON document as a tree of plain objects that Gson fills by reflection. HomeBean holds
 * single sections and lists of sections, and each section class nests its own image, video,
 * thumbnail or parameter classes. Every method reads or writes exactly one field, with no
 * validation, defaults or shared state, so any key missing from the JSON stays null. Prices,
 * sizes, dimensions and timestamps are kept as Strings for callers to parse, except
 * GoodsBlocksBean.ChildrenBean.price, which is a Float. Field names serve as the JSON keys, except
 * VideoBean's idX, which @SerializedName binds to "id".
 */
package com.fenmevex.jzh.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the tree. Because Gson matches JSON keys to field names by default, renaming any field
 * here or in a nested class silently stops that key from being read, and the field then stays
 * null. No field is initialised, so a freshly built instance, or one parsed from "{}", has every
 * member null.
 */
public class HomeBean {

    /**
     * A single object rather than a list, so a JSON array under this key fails parsing instead of
     * being read.
     */
    public CustomBgBean custom_bg;
    public ActivitiesBean activities;
    /**
     * Kept as whatever text the JSON holds. Nothing here checks its format, and it is null when
     * the key is absent.
     */
    public String customer_service_tel;
    public GoodsRecommendBean goods_recommend;
    public LooseDiamondBean loose_diamond;
    /**
     * Null when the key is missing and empty when the JSON array is empty. Callers iterating these
     * lists need to handle both cases.
     */
    public List<BannerBean> banner;
    public List<CategoryBean> category;
    public List<GoodsBlocksBean> goods_blocks;

    /**
     * Getters return the stored reference itself, so a caller that mutates a returned list or
     * nested object changes this instance too.
     */
    public CustomBgBean getCustom_bg() {
        return custom_bg;
    }


    public GoodsRecommendBean getGoods_recommend() {
        return goods_recommend;
    }


    public ActivitiesBean getActivities() {
        return activities;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<GoodsBlocksBean> getGoods_blocks() {
        return goods_blocks;
    }


    public String getCustomer_service_tel() {
        return customer_service_tel;
    }

    public LooseDiamondBean getLoose_diamond() {
        return loose_diamond;
    }



    /**
     * Gson writes the public fields directly and does not go through these setters, so any logic
     * added to a setter would not run during parsing.
     */
    public void setActivities(ActivitiesBean activities) {
        this.activities = activities;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setCustom_bg(CustomBgBean custom_bg) {
        this.custom_bg = custom_bg;
    }

    public void setCustomer_service_tel(String customer_service_tel) {
        this.customer_service_tel = customer_service_tel;
    }

    public void setGoods_blocks(List<GoodsBlocksBean> goods_blocks) {
        this.goods_blocks = goods_blocks;
    }

    public void setGoods_recommend(GoodsRecommendBean goods_recommend) {
        this.goods_recommend = goods_recommend;
    }

    public void setLoose_diamond(LooseDiamondBean loose_diamond) {
        this.loose_diamond = loose_diamond;
    }

    /**
     * Declared static, like every nested class here, so Gson can create it without an enclosing
     * HomeBean instance. It has the same link-style fields as BannerBean but no video.
     */
    public static class CustomBgBean {

        public String id;
        public String target_url;
        public String name;
        /**
         * target_type and target_url are both raw Strings. No enum or check here limits their
         * values, so any value the JSON sends passes through unchanged.
         */
        public String target_type;
        public String content;
        /**
         * Uses its own image class, although the fields match the other four-field image classes.
         * Each section therefore keeps its own type, and editing one class leaves the others
         * unchanged.
         */
        public ImageBeanXX image;

        public String getId() {
            return id;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getName() {
            return name;
        }

        public String getTarget_type() {
            return target_type;
        }

        public String getContent() {
            return content;
        }

        public ImageBeanXX getImage() {
            return image;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTarget_type(String target_type) {
            this.target_type = target_type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImage(ImageBeanXX image) {
            this.image = image;
        }

        /**
         * Four String variants of one image: smallOrg, smallWebp, org and webp. Any of them can be
         * null independently, so code that picks one has to be ready to fall back when the chosen
         * one is missing.
         */
        public static class ImageBeanXX {

            public String smallOrg;
            public String smallWebp;
            public String org;
            public String webp;

            public String getSmallOrg() {
                return smallOrg;
            }

            public String getSmallWebp() {
                return smallWebp;
            }

            public String getOrg() {
                return org;
            }

            public String getWebp() {
                return webp;
            }

            public void setSmallOrg(String smallOrg) {
                this.smallOrg = smallOrg;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }

            public void setOrg(String org) {
                this.org = org;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }
    }



    /**
     * A single section that combines a header image with a list of goods. Its field set matches
     * GoodsBlocksBean, but the types differ: tag_uri is a String here, and its children's price is
     * a String.
     */
    public static class GoodsRecommendBean {

        public String id;
        public String target_url;
        public String target_type;
        public String title;
        public String title1;
        public String type;
        /**
         * params is an undecoded String. Any structure inside it is left for callers to parse.
         */
        public String params;
        /**
         * Height and width are text. Using them for layout means parsing first, for example "300"
         * and "150" parse to a width-to-height ratio of 2.0. A null or non-numeric value makes
         * Integer.parseInt throw.
         */
        public String image_height;
        public String image_width;
        /**
         * A String here, while GoodsBlocksBean declares tag_uri as an object. The same JSON shape
         * therefore can't satisfy both: Gson fails when it finds an object where a String is
         * declared.
         */
        public String tag_uri;
        public ImageBeanXXXXX image;
        /**
         * Holds HomeBean.GoodsRecommendBean.ChildrenBean. That is a different class from the
         * ChildrenBean nested in GoodsBlocksBean, so the two lists are not interchangeable.
         */
        public List<ChildrenBean> children;

        public String getId() {
            return id;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getTarget_type() {
            return target_type;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle1() {
            return title1;
        }

        public String getType() {
            return type;
        }

        public String getParams() {
            return params;
        }

        public String getImage_height() {
            return image_height;
        }

        public String getImage_width() {
            return image_width;
        }

        public String getTag_uri() {
            return tag_uri;
        }

        /**
         * Returns null when the JSON has no image key, so callers reading its URLs need a null
         * check first.
         */
        public ImageBeanXXXXX getImage() {
            return image;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public void setTarget_type(String target_type) {
            this.target_type = target_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setImage_height(String image_height) {
            this.image_height = image_height;
        }

        public void setImage_width(String image_width) {
            this.image_width = image_width;
        }

        public void setTag_uri(String tag_uri) {
            this.tag_uri = tag_uri;
        }

        public void setImage(ImageBeanXXXXX image) {
            this.image = image;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Same four image fields as the other image classes, kept as a separate type for this
         * section only.
         */
        public static class ImageBeanXXXXX {

            public String smallOrg;
            public String smallWebp;
            public String org;
            public String webp;

            public String getSmallOrg() {
                return smallOrg;
            }

            public String getSmallWebp() {
                return smallWebp;
            }

            public String getOrg() {
                return org;
            }

            public String getWebp() {
                return webp;
            }

            public void setSmallOrg(String smallOrg) {
                this.smallOrg = smallOrg;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }

            public void setOrg(String org) {
                this.org = org;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }

        /**
         * One goods entry in the recommend section. All of its fields, including both prices, are
         * Strings.
         */
        public static class ChildrenBean {

            public String id;
            public String name;
            public String vice_title;
            public String goods_id;
            /**
             * original_price and price are text. Comparing or adding them requires parsing, for
             * example new BigDecimal("19.90") minus new BigDecimal("15.90") gives 4.00. Parsing
             * throws on null or malformed text.
             */
            public String original_price;
            public String price;
            /**
             * Thumbnail of the entry, held in its own four-field image class.
             */
            public ThumbBean thumb;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getVice_title() {
                return vice_title;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public String getPrice() {
                return price;
            }

            /**
             * May return null when the entry has no thumb key in the JSON.
             */
            public ThumbBean getThumb() {
                return thumb;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setVice_title(String vice_title) {
                this.vice_title = vice_title;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setThumb(ThumbBean thumb) {
                this.thumb = thumb;
            }

            /**
             * Four String URLs for one thumbnail. Each may be null on its own.
             */
            public static class ThumbBean {

                public String smallOrg;
                public String smallWebp;
                public String org;
                public String webp;

                public String getSmallOrg() {
                    return smallOrg;
                }

                public String getSmallWebp() {
                    return smallWebp;
                }

                public String getOrg() {
                    return org;
                }

                public String getWebp() {
                    return webp;
                }

                public void setSmallOrg(String smallOrg) {
                    this.smallOrg = smallOrg;
                }

                public void setSmallWebp(String smallWebp) {
                    this.smallWebp = smallWebp;
                }

                public void setOrg(String org) {
                    this.org = org;
                }

                public void setWebp(String webp) {
                    this.webp = webp;
                }
            }
        }
    }


    /**
     * One banner can carry both a video and an image object, and either can be null. Nothing here
     * decides which one applies, so callers must check both.
     */
    public static class BannerBean {

        public String id;
        public String target_url;
        public String name;
        public String target_type;
        public String content;
        /**
         * Null whenever the banner JSON has no video key, which leaves only the image fields
         * usable.
         */
        public VideoBean video;
        public ImageBeanXXX image;

        public String getId() {
            return id;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getName() {
            return name;
        }

        public String getTarget_type() {
            return target_type;
        }

        public String getContent() {
            return content;
        }

        public VideoBean getVideo() {
            return video;
        }

        public ImageBeanXXX getImage() {
            return image;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTarget_type(String target_type) {
            this.target_type = target_type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public void setImage(ImageBeanXXX image) {
            this.image = image;
        }

        /**
         * Metadata for a banner video. Every value, including the numbers and timestamps, is
         * stored as a String.
         */
        public static class VideoBean {

            @SerializedName("id")
            public String idX;
            /**
             * A separate value from idX. The two come from different JSON keys and are not
             * compared or merged here.
             */
            public String video_id;
            public String cover_uri;
            /**
             * mp4_uri and m3u8_uri are independent Strings. Either or both may be null, and
             * nothing here chooses between them.
             */
            public String mp4_uri;
            public String m3u8_uri;
            /**
             * width, height and size are text. Numeric use needs parsing first, for example
             * Long.parseLong("1048576") for a size, and null or non-numeric text throws.
             */
            public String width;
            public String height;
            public String size;
            /**
             * Timestamps are kept as raw Strings. Their format is not checked, so any date parsing
             * must match whatever the JSON sends.
             */
            public String created_at;
            public String updated_at;

            public String getIdX() {
                return idX;
            }

            public String getVideo_id() {
                return video_id;
            }

            public String getCover_uri() {
                return cover_uri;
            }

            public String getMp4_uri() {
                return mp4_uri;
            }

            public String getM3u8_uri() {
                return m3u8_uri;
            }

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }

            public String getSize() {
                return size;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public void setCover_uri(String cover_uri) {
                this.cover_uri = cover_uri;
            }

            public void setMp4_uri(String mp4_uri) {
                this.mp4_uri = mp4_uri;
            }

            public void setM3u8_uri(String m3u8_uri) {
                this.m3u8_uri = m3u8_uri;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }
        }

        /**
         * Unlike the other image classes, this one adds cover_uri, mp4_uri and type to the four
         * image URLs. A banner can therefore carry video-related values inside its image object as
         * well as in VideoBean.
         */
        public static class ImageBeanXXX {

            public String smallOrg;
            public String smallWebp;
            public String org;
            public String webp;
            /**
             * Not tied to VideoBean.cover_uri. The two are filled from different JSON objects and
             * can hold different values or be null separately.
             */
            public String cover_uri;
            public String mp4_uri;
            /**
             * Free-form String. Nothing in this class restricts or interprets its values.
             */
            public String type;

            public String getSmallOrg() {
                return smallOrg;
            }

            public String getSmallWebp() {
                return smallWebp;
            }

            public String getOrg() {
                return org;
            }

            public String getWebp() {
                return webp;
            }

            public String getCover_uri() {
                return cover_uri;
            }

            public String getMp4_uri() {
                return mp4_uri;
            }

            public String getType() {
                return type;
            }

            public void setSmallOrg(String smallOrg) {
                this.smallOrg = smallOrg;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }

            public void setOrg(String org) {
                this.org = org;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }

            public void setCover_uri(String cover_uri) {
                this.cover_uri = cover_uri;
            }

            public void setMp4_uri(String mp4_uri) {
                this.mp4_uri = mp4_uri;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * One category entry: id, name and an icon object, all optional in the sense that missing keys
     * leave nulls.
     */
    public static class CategoryBean {

        public String id;
        public String name;
        /**
         * Icon images use their own class, whose fields match the other four-field image classes.
         */
        public IconBean icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public IconBean getIcon() {
            return icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIcon(IconBean icon) {
            this.icon = icon;
        }

        /**
         * Four String URLs for the category icon. Any of them may be null.
         */
        public static class IconBean {

            public String smallOrg;
            public String smallWebp;
            public String org;
            public String webp;

            public String getSmallOrg() {
                return smallOrg;
            }

            public String getSmallWebp() {
                return smallWebp;
            }

            public String getOrg() {
                return org;
            }

            public String getWebp() {
                return webp;
            }

            public void setSmallOrg(String smallOrg) {
                this.smallOrg = smallOrg;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }

            public void setOrg(String org) {
                this.org = org;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }
    }

    /**
     * A single section with a button label, two image objects and two prices. LooseDiamondBean has
     * the same fields plus parm, but the two share no type, so a change to one class is not
     * mirrored in the other.
     */
    public static class ActivitiesBean {

        public String id;
        public String target_url;
        public String name;
        public String target_type;
        public String content;
        /**
         * Button text as given by the JSON. It is null when absent, and nothing here supplies a
         * default label.
         */
        public String btn;
        public ImageBean image;
        /**
         * A second image with its own class, filled from the JSON key "image2", separately from
         * image.
         */
        public Image2Bean image2;
        /**
         * Both prices are text. Any discount calculation has to parse them, for example 100 − 80 =
         * 20 after parsing "100" and "80", and parsing throws on null.
         */
        public String price;
        public String original_price;

        public String getId() {
            return id;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getName() {
            return name;
        }

        public String getTarget_type() {
            return target_type;
        }

        public String getContent() {
            return content;
        }

        public String getBtn() {
            return btn;
        }

        /**
         * Returns the stored object or null. Nothing checks that image and image2 are both
         * present.
         */
        public ImageBean getImage() {
            return image;
        }

        public Image2Bean getImage2() {
            return image2;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTarget_type(String target_type) {
            this.target_type = target_type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setBtn(String btn) {
            this.btn = btn;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public void setImage2(Image2Bean image2) {
            this.image2 = image2;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        /**
         * Four String URLs for the first image of the activities section.
         */
        public static class ImageBean {

            public String smallOrg;
            public String smallWebp;
            public String org;
            public String webp;

            public String getSmallOrg() {
                return smallOrg;
            }

            public String getSmallWebp() {
                return smallWebp;
            }

            public String getOrg() {
                return org;
            }

            public String getWebp() {
                return webp;
            }

            public void setSmallOrg(String smallOrg) {
                this.smallOrg = smallOrg;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }

            public void setOrg(String org) {
                this.org = org;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }

        /**
         * Same fields as ImageBean, but a distinct type bound to the "image2" key.
         */
        public static class Image2Bean {

            public String smallOrg;
            public String smallWebp;
            public String org;
            public String webp;

            public String getSmallOrg() {
                return smallOrg;
            }

            public String getSmallWebp() {
                return smallWebp;
            }

            public String getOrg() {
                return org;
            }

            public String getWebp() {
                return webp;
            }

            public void setSmallOrg(String smallOrg) {
                this.smallOrg = smallOrg;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }

            public void setOrg(String org) {
                this.org = org;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }
    }

    /**
     * A single section shaped like ActivitiesBean with one extra nested object, parm. Its image
     * classes are separate types from those in ActivitiesBean.
     */
    public static class LooseDiamondBean {

        public String id;
        public String target_url;
        public String name;
        public String target_type;
        public String content;
        public String btn;
        public ImageBeanX image;
        public Image2BeanX image2;
        /**
         * Prices are Strings here as in ActivitiesBean, so the same parsing rules apply before any
         * arithmetic.
         */
        public String price;
        public String original_price;
        /**
         * Extra parameters for this section, holding only category_id. It is null when the JSON
         * omits parm.
         */
        public ParmBean parm;

        public String getId() {
            return id;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getName() {
            return name;
        }

        public String getTarget_type() {
            return target_type;
        }

        public String getContent() {
            return content;
        }

        public String getBtn() {
            return btn;
        }

        public ImageBeanX getImage() {
            return image;
        }

        public Image2BeanX getImage2() {
            return image2;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        /**
         * Callers reading getParm().getCategory_id() must check getParm() for null first, or the
         * chained call throws NullPointerException.
         */
        public ParmBean getParm() {
            return parm;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTarget_type(String target_type) {
            this.target_type = target_type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setBtn(String btn) {
            this.btn = btn;
        }

        public void setImage(ImageBeanX image) {
            this.image = image;
        }

        public void setImage2(Image2BeanX image2) {
            this.image2 = image2;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public void setParm(ParmBean parm) {
            this.parm = parm;
        }

        /**
         * Four String URLs for this section's first image.
         */
        public static class ImageBeanX {

            public String smallOrg;
            public String smallWebp;
            public String org;
            public String webp;

            public String getSmallOrg() {
                return smallOrg;
            }

            public String getSmallWebp() {
                return smallWebp;
            }

            public String getOrg() {
                return org;
            }

            public String getWebp() {
                return webp;
            }

            public void setSmallOrg(String smallOrg) {
                this.smallOrg = smallOrg;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }

            public void setOrg(String org) {
                this.org = org;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }

        /**
         * Four String URLs for this section's second image, filled from the "image2" key.
         */
        public static class Image2BeanX {

            public String smallOrg;
            public String smallWebp;
            public String org;
            public String webp;

            public String getSmallOrg() {
                return smallOrg;
            }

            public String getSmallWebp() {
                return smallWebp;
            }

            public String getOrg() {
                return org;
            }

            public String getWebp() {
                return webp;
            }

            public void setSmallOrg(String smallOrg) {
                this.smallOrg = smallOrg;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }

            public void setOrg(String org) {
                this.org = org;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }

        /**
         * Wrapper for a single value. Other keys inside the JSON parm object are ignored by Gson
         * because they have no matching field.
         */
        public static class ParmBean {

            /**
             * Kept as a String, even though it names an id, so a JSON number here is stored as
             * text.
             */
            public String category_id;

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }
        }
    }

    /**
     * One entry of the goods_blocks list. Compared with GoodsRecommendBean, tag_uri is an object
     * with four image URLs instead of a String, and the children carry a Float price.
     */
    public static class GoodsBlocksBean {

        public String title;
        public String title1;
        public String type;
        public String id;
        public ImageBeanXXXX image;
        /**
         * Raw String with no parsing, as in GoodsRecommendBean.
         */
        public String params;
        public String target_url;
        public String target_type;
        /**
         * Dimensions are text. Parse them before computing sizes, for example a height of "200"
         * and width of "400" give a 0.5 height-to-width ratio.
         */
        public String image_height;
        public String image_width;
        /**
         * An object here. A JSON String under tag_uri therefore makes Gson fail for the whole
         * document, not only for this block.
         */
        public TagUriBean tag_uri;
        /**
         * Holds HomeBean.GoodsBlocksBean.ChildrenBean. It is null when the key is absent and empty
         * for an empty array.
         */
        public List<ChildrenBean> children;

        public String getTitle() {
            return title;
        }

        public String getTitle1() {
            return title1;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public ImageBeanXXXX getImage() {
            return image;
        }

        public String getParams() {
            return params;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getTarget_type() {
            return target_type;
        }

        /**
         * Returns the live list. Removing items from it also removes them from this block.
         */
        public List<ChildrenBean> getChildren() {
            return children;
        }

        public String getImage_height() {
            return image_height;
        }

        public String getImage_width() {
            return image_width;
        }

        public TagUriBean getTag_uri() {
            return tag_uri;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(ImageBeanXXXX image) {
            this.image = image;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public void setTarget_type(String target_type) {
            this.target_type = target_type;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public void setImage_height(String image_height) {
            this.image_height = image_height;
        }

        public void setImage_width(String image_width) {
            this.image_width = image_width;
        }

        public void setTag_uri(TagUriBean tag_uri) {
            this.tag_uri = tag_uri;
        }

        /**
         * Four String URLs for the block's header image.
         */
        public static class ImageBeanXXXX {

            public String smallOrg;
            public String smallWebp;
            public String org;
            public String webp;

            public String getSmallOrg() {
                return smallOrg;
            }

            public String getSmallWebp() {
                return smallWebp;
            }

            public String getOrg() {
                return org;
            }

            public String getWebp() {
                return webp;
            }

            public void setSmallOrg(String smallOrg) {
                this.smallOrg = smallOrg;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }

            public void setOrg(String org) {
                this.org = org;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }

        /**
         * Same four URL fields as the image classes, used as the block's tag_uri object.
         */
        public static class TagUriBean {

            public String smallOrg;
            public String smallWebp;
            public String org;
            public String webp;

            public String getSmallOrg() {
                return smallOrg;
            }

            public String getSmallWebp() {
                return smallWebp;
            }

            public String getOrg() {
                return org;
            }

            public String getWebp() {
                return webp;
            }

            public void setSmallOrg(String smallOrg) {
                this.smallOrg = smallOrg;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }

            public void setOrg(String org) {
                this.org = org;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }

        /**
         * One goods entry inside a block. It differs from the recommend section's ChildrenBean
         * only in that price is a Float.
         */
        public static class ChildrenBean {

            public String goods_id;
            public String id;
            public String name;
            public String vice_title;
            /**
             * Boxed Float, so a missing or null JSON value leaves it null. Float keeps about 7
             * significant digits, so 12345678.9 is stored as 12345679.0. original_price remains a
             * String, which means the two prices need different handling.
             */
            public Float price;
            public String original_price;
            public ThumbBean thumb;

            public String getGoods_id() {
                return goods_id;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getVice_title() {
                return vice_title;
            }

            /**
             * Assigning the result to a primitive float unboxes it, which throws
             * NullPointerException when price is null.
             */
            public Float getPrice() {
                return price;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public ThumbBean getThumb() {
                return thumb;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setVice_title(String vice_title) {
                this.vice_title = vice_title;
            }

            /**
             * Accepts null, which stores "no price" rather than zero.
             */
            public void setPrice(Float price) {
                this.price = price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public void setThumb(ThumbBean thumb) {
                this.thumb = thumb;
            }

            /**
             * Four String URLs for the goods thumbnail. This class is separate from the ThumbBean
             * in GoodsRecommendBean.
             */
            public static class ThumbBean {

                /**
                 * Each of the four URLs may be null independently of the others.
                 */
                public String smallOrg;
                public String smallWebp;
                public String org;
                public String webp;

                public String getSmallOrg() {
                    return smallOrg;
                }

                public String getSmallWebp() {
                    return smallWebp;
                }

                public String getOrg() {
                    return org;
                }

                public String getWebp() {
                    return webp;
                }

                public void setSmallOrg(String smallOrg) {
                    this.smallOrg = smallOrg;
                }

                public void setSmallWebp(String smallWebp) {
                    this.smallWebp = smallWebp;
                }

                public void setOrg(String org) {
                    this.org = org;
                }

                public void setWebp(String webp) {
                    this.webp = webp;
                }
            }
        }
    }
}
