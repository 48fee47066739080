/*
 * Receives the custom-made rules: the text in content and one picture whose webp text is kept.
 */
package com.fenmevex.jzh.bean;

/**
 * Reply of v1/custom-made/info: the custom-made rules.
 */
public class CustomRuleBean {

    /**
     * Text parts separated by "|".
     */
    public String content;
    /**
     * A rule text of "a|b" gives two parts, and a text with no bar gives one.
     */
    public ImageBean image;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public static class ImageBean {

        public String webp;

        public String getWebp() {
            return webp;
        }

        public void setWebp(String webp) {
            this.webp = webp;
        }
    }
}
