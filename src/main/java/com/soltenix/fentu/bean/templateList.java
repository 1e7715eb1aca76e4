/*
 * Data holders for one page of templates. templateList wraps the results list, and each
 * ResultsBean describes one template: its backgrounds, hidden images, text overlays and image
 * slots. ResultsBean is Parcelable by way of Gson: writeToParcel stores the whole object as one
 * JSON string and CREATOR parses it back. So every field, nested lists included, makes the trip
 * without field-by-field parcel code.
 */
package com.soltenix.fentu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of Template/templateList: one page of templates. A template travels between screens
 * as a Parcelable ("tempItem"), written as its JSON.
 */
public class templateList {
    private List<ResultsBean> results;
    /**
     * Only set here; nothing in this class reads it.
     */
    private int choosePositon;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setChoosePositon(int choosePositon) {
        this.choosePositon = choosePositon;
    }

    public static class ResultsBean implements Parcelable {
        private String name;
        private String avatar;
        private String createdAt;
        private String shareText;
        private String thumbnail;
        private double sharePrice;
        /** null: the template takes no hidden content of the user's. */
        private List<String> hideImgs;
        /** one background cut into nine, or nine backgrounds, one per cell */
        private List<String> bgUrls;
        private List<TextTemplatesBean> textTemplates;
        /** empty, not null, when absent: the editor reads its size */
        private List<ImgTemplatesBean> imgTemplates = new ArrayList<>();

        /**
         * Because this no-argument constructor exists, Gson builds the object through it. The
         * imgTemplates initialiser then runs, and the list stays empty when the JSON lacks the
         * key.
         */
        public ResultsBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getShareText() {
            return shareText;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public double getSharePrice() {
            return sharePrice;
        }

        public List<String> getHideImgs() {
            // May be null, so callers must check before iterating.
            return hideImgs;
        }

        public List<String> getBgUrls() {
            // Whether this has exactly one entry is what TemplatePopup filters on.
            return bgUrls;
        }

        public void setBgUrls(List<String> bgUrls) {
            this.bgUrls = bgUrls;
        }

        public List<TextTemplatesBean> getTextTemplates() {
            return textTemplates;
        }

        public List<ImgTemplatesBean> getImgTemplates() {
            return imgTemplates;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A new Gson per call turns the whole bean into one string, so adding a field needs no
            // change here.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel source) {
                // Reads back the single string written by writeToParcel; the reads must match the
                // writes, here one string each.
                return new Gson().fromJson(source.readString(), ResultsBean.class);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                return new ResultsBean[size];
            }
        };

        /** A text laid over cell i (its index in the list); color is hex without '#'. */
        public static class TextTemplatesBean {
            private String color;
            private String text;
            private int width;
            private int height;
            private int pointX;
            private int pointY;
            private int fontValue;

            public String getColor() {
                return color;
            }

            public String getText() {
                return text;
            }

            public int getWidth() {
                return width;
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

            public int getFontValue() {
                return fontValue;
            }
        }

        /**
         * Holds only an image URL and has no setter, so it is filled only when the JSON is read.
         */
        public static class ImgTemplatesBean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
