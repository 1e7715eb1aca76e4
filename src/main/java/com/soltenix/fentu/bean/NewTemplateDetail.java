/*
 * Holds a template response: a status envelope (ret, errcode, errstr) plus a list of DataBean
 * entries. Each entry carries share and size values, lists of text and image placement entries,
 * and a list of background URL strings. Every class here implements Android's Parcelable, so the
 * whole tree can travel inside an Intent or Bundle. writeToParcel flattens each object field by
 * field, and the protected Parcel constructor, reached through the static CREATOR, reads the same
 * fields back. Nested lists are written element by element, so at every level the read order must
 * mirror the write order exactly.
 */
package com.soltenix.fentu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NewTemplateDetail implements Parcelable {

    /**
     * Status fields are only stored and parcelled; nothing in this class checks them, so any
     * meaning of a given ret or errcode value is up to the code that reads them.
     */
    private int ret;
    private int errcode;
    private String errstr;
    /**
     * setData stores the given list reference as is and getData returns that same reference, so
     * changes made through either side are shared with the caller.
     */
    private List<DataBean> data;

    /**
     * Leaves data null; only the Parcel constructor guarantees a non-null list.
     */
    public NewTemplateDetail() {

    }

    /**
     * Reads in the exact order writeToParcel writes: int ret, int errcode, String errstr, then the
     * list. Swapping any two reads would shift every later value, e.g. ret would receive errcode's
     * number.
     */
    protected NewTemplateDetail(Parcel parcel) {
        ret = parcel.readInt();
        errcode = parcel.readInt();
        errstr = parcel.readString();
        // The list must exist before readList, because readList fills a given list rather than
        // returning one. A null data, written as length -1, therefore comes back as this empty
        // list, not as null.
        data = new ArrayList<>();
        // writeList stored each DataBean with its class name ahead of its fields; the class loader
        // lets that name be resolved to DataBean and its CREATOR.
        parcel.readList(data,DataBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static field named CREATOR; the Parcel machinery finds it by
     * name when rebuilding an instance.
     */
    public static final Creator<NewTemplateDetail> CREATOR = new Creator<NewTemplateDetail>() {
        @Override
        public NewTemplateDetail createFromParcel(Parcel parcel) {
            return new NewTemplateDetail(parcel);
        }

        @Override
        public NewTemplateDetail[] newArray(int size) {
            return new NewTemplateDetail[size];
        }
    };

    public List<DataBean> getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrstr() {
        return errstr;
    }

    public int getRet() {
        return ret;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(ret);
        parcel.writeInt(errcode);
        parcel.writeString(errstr);
        // writeList writes the size, then each DataBean through writeValue, which calls
        // DataBean.writeToParcel; a null list is written as length -1.
        parcel.writeList(data);
    }

    /**
     * One template entry. Its parcel order differs from its field declaration order, so a new
     * field must be added at the same position in both writeToParcel and the Parcel constructor,
     * not just appended to the field list.
     */
    public static class DataBean implements Parcelable{

        private String user_name;
        private String avatar;
        private String hide_imgs;
        private String thumbnail;
        private double share_price;
        private String share_url;
        private String share_text;
        /**
         * Stored as plain ints; no code here relates them to the pointX, pointY, width and height
         * of the text and image entries.
         */
        private int template_width;
        private int template_height;
        private int use_count;
        private List<TextTemplateBean> text_template;
        private List<ImageTemplateBean> image_template;
        private List<String > bg_urls;

        public DataBean() {

        }

        /**
         * Mirrors writeToParcel step by step: use_count, share_url, template_width,
         * template_height, share_text, thumbnail, hide_imgs, share_price, avatar, user_name, then
         * the two entry lists and bg_urls.
         */
        protected DataBean(Parcel parcel) {
            use_count = parcel.readInt();
            share_url = parcel.readString();
            template_width = parcel.readInt();
            template_height = parcel.readInt();
            share_text = parcel.readString();
            thumbnail = parcel.readString();
            hide_imgs = parcel.readString();
            // share_price is a double on both sides; reading it with readInt or readFloat would
            // consume the wrong number of bytes and corrupt every field after it.
            share_price = parcel.readDouble();
            avatar = parcel.readString();
            user_name = parcel.readString();
            // As in the outer class, a null list written here reads back as an empty ArrayList
            // rather than null.
            text_template = new ArrayList<>();
            parcel.readList(text_template,TextTemplateBean.class.getClassLoader());
            image_template = new ArrayList<>();
            parcel.readList(image_template,ImageTemplateBean.class.getClassLoader());
            // Unlike readList, createStringArrayList returns null when a null list was written, so
            // bg_urls can still be null after unparcelling while the two entry lists cannot.
            bg_urls = parcel.createStringArrayList();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel parcel) {
                return new DataBean(parcel);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getAvatar() {
            return avatar;
        }

        public List<String> getBg_urls() {
            return bg_urls;
        }

        public String getHide_imgs() {
            return hide_imgs;
        }

        public List<ImageTemplateBean> getImage_template() {
            return image_template;
        }

        public double getShare_price() {
            return share_price;
        }

        public String getShare_text() {
            return share_text;
        }

        public String getShare_url() {
            return share_url;
        }

        public int getTemplate_height() {
            return template_height;
        }

        public int getTemplate_width() {
            return template_width;
        }

        public List<TextTemplateBean> getText_template() {
            return text_template;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getUse_count() {
            return use_count;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBg_urls(List<String> bg_urls) {
            this.bg_urls = bg_urls;
        }

        public void setHide_imgs(String hide_imgs) {
            this.hide_imgs = hide_imgs;
        }

        public void setImage_template(List<ImageTemplateBean> image_template) {
            this.image_template = image_template;
        }

        public void setShare_price(double share_price) {
            this.share_price = share_price;
        }

        public void setShare_text(String share_text) {
            this.share_text = share_text;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setTemplate_height(int template_height) {
            this.template_height = template_height;
        }

        public void setTemplate_width(int template_width) {
            this.template_width = template_width;
        }

        public void setText_template(List<TextTemplateBean> text_template) {
            this.text_template = text_template;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setUse_count(int use_count) {
            this.use_count = use_count;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(use_count);
            parcel.writeString(share_url);
            parcel.writeInt(template_width);
            parcel.writeInt(template_height);
            parcel.writeString(share_text);
            parcel.writeString(thumbnail);
            parcel.writeString(hide_imgs);
            parcel.writeDouble(share_price);
            parcel.writeString(avatar);
            parcel.writeString(user_name);
            // Each entry is written with its class name ahead of its fields, which is what the
            // class loaders passed to readList in the constructor resolve.
            parcel.writeList(text_template);
            parcel.writeList(image_template);
            // writeStringList writes bare strings without class names and pairs with
            // createStringArrayList on the read side.
            parcel.writeStringList(bg_urls);
        }

        /**
         * One text entry of a DataBean. Its nine fields go to the parcel in alphabetical order of
         * name, alignment first and width last, and the constructor reads them in that same order.
         */
        public static class TextTemplateBean implements Parcelable{

            private String text;
            private int height;
            private int width;
            private int pointX;
            private int pointY;
            private String fontName;
            private int fontValue;
            /**
             * A raw int, stored and parcelled as is; this class maps it to no alignment constant.
             */
            private int alignment;
            /**
             * Kept as the received string; no parsing into a colour int happens here.
             */
            private String color;

            public TextTemplateBean() {

            }

            /**
             * Nine reads matching the nine writes, typed int, String, String, int, int, int, int,
             * String, int; a type mismatch at any step misreads all later fields.
             */
            protected TextTemplateBean(Parcel parcel) {
                alignment = parcel.readInt();
                color = parcel.readString();
                fontName = parcel.readString();
                fontValue = parcel.readInt();
                height = parcel.readInt();
                pointX = parcel.readInt();
                pointY = parcel.readInt();
                text = parcel.readString();
                width = parcel.readInt();
            }

            public static final Creator<TextTemplateBean> CREATOR = new Creator<TextTemplateBean>() {
                @Override
                public TextTemplateBean createFromParcel(Parcel parcel) {
                    return new TextTemplateBean(parcel);
                }

                @Override
                public TextTemplateBean[] newArray(int size) {
                    return new TextTemplateBean[size];
                }
            };

            public int getAlignment() {
                return alignment;
            }

            public String getColor() {
                return color;
            }

            public String getFontName() {
                return fontName;
            }

            public int getFontValue() {
                return fontValue;
            }

            public int getHeight() {
                return height;
            }

            public int getPointX() {
                return pointX;
            }

            public int getPointY() {
                return pointY;
            }

            public String getText() {
                return text;
            }

            public int getWidth() {
                return width;
            }

            public void setAlignment(int alignment) {
                this.alignment = alignment;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setFontName(String fontName) {
                this.fontName = fontName;
            }

            public void setFontValue(int fontValue) {
                this.fontValue = fontValue;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setPointX(int pointX) {
                this.pointX = pointX;
            }

            public void setPointY(int pointY) {
                this.pointY = pointY;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeInt(alignment);
                parcel.writeString(color);
                parcel.writeString(fontName);
                parcel.writeInt(fontValue);
                parcel.writeInt(height);
                parcel.writeInt(pointX);
                parcel.writeInt(pointY);
                parcel.writeString(text);
                parcel.writeInt(width);
            }
        }

        /**
         * One image entry of a DataBean. Its five fields are parcelled alphabetically: height,
         * imgUrl, pointX, pointY, width.
         */
        public static class ImageTemplateBean implements Parcelable{

            private String imgUrl;
            private int height;
            private int pointX;
            private int pointY;
            private int width;

            public ImageTemplateBean() {

            }

            /**
             * Reads int, String, int, int, int to mirror writeToParcel; imgUrl comes back null if
             * it was written null.
             */
            protected ImageTemplateBean(Parcel parcel) {
                height = parcel.readInt();
                imgUrl = parcel.readString();
                pointX = parcel.readInt();
                pointY = parcel.readInt();
                width = parcel.readInt();
            }

            public static final Creator<ImageTemplateBean> CREATOR = new Creator<ImageTemplateBean>() {
                @Override
                public ImageTemplateBean createFromParcel(Parcel parcel) {
                    return new ImageTemplateBean(parcel);
                }

                @Override
                public ImageTemplateBean[] newArray(int size) {
                    return new ImageTemplateBean[size];
                }
            };

            public int getHeight() {
                return height;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getPointX() {
                return pointX;
            }

            public int getPointY() {
                return pointY;
            }

            public int getWidth() {
                return width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setPointX(int pointX) {
                this.pointX = pointX;
            }

            public void setPointY(int pointY) {
                this.pointY = pointY;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeInt(height);
                parcel.writeString(imgUrl);
                parcel.writeInt(pointX);
                parcel.writeInt(pointY);
                parcel.writeInt(width);
            }
        }
    }
}
