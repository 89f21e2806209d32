/*
 * Models a JSON response parsed with Gson: an int code, a menudesc object whose sub-objects sit
 * under numeric keys, and a list of rows. Gson fills the private fields by reflection, matching
 * JSON keys to field names or to @SerializedName values, so the getters and setters serve the rest
 * of the app rather than parsing. Every nested bean is a plain holder with no logic, and absent
 * JSON keys leave fields at null or zero.
 */
package com.zalratec.vmnovel.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookCity implements Serializable {

    /**
     * Stays 0 when the JSON has no code key, since an int field keeps its default; callers cannot
     * tell a missing code from a real 0.
     */
    private int code;
    private MenudescBean menudesc;
    /**
     * Null, not empty, when rows is absent or JSON null, so callers must check before iterating.
     */
    private List<RowsBean> rows;

    public int getCode() {
        return code;
    }

    public MenudescBean getMenudesc() {
        return menudesc;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMenudesc(MenudescBean menudesc) {
        this.menudesc = menudesc;
    }

    public void setRows(List<RowsBean> rows) {
        // Keeps the caller's list object itself, so later changes to that list show through
        // getRows.
        this.rows = rows;
    }

    /**
     * Groups the sub-objects stored under the keys 114, 112, 111, 110 and 109; Gson skips any
     * other key in that object because no field names it.
     */
    public static class MenudescBean {
        @SerializedName("114")
        private Menu114Bean menu114;

        @SerializedName("112")
        private Menu112Bean menu112;

        @SerializedName("111")
        private Menu111Bean menu111;

        @SerializedName("110")
        private Menu110Bean menu110;

        @SerializedName("109")
        private Menu109Bean menu109;

        public Menu114Bean getMenu114() {
            return menu114;
        }

        public Menu112Bean getMenu112() {
            return menu112;
        }

        public Menu111Bean getMenu111() {
            return menu111;
        }

        public Menu110Bean getMenu110() {
            return menu110;
        }

        public Menu109Bean getMenu109() {
            return menu109;
        }

        public void setMenu114(Menu114Bean menu114) {
            this.menu114 = menu114;
        }

        public void setMenu112(Menu112Bean menu112) {
            this.menu112 = menu112;
        }

        public void setMenu111(Menu111Bean menu111) {
            this.menu111 = menu111;
        }

        public void setMenu110(Menu110Bean menu110) {
            this.menu110 = menu110;
        }

        public void setMenu109(Menu109Bean menu109) {
            this.menu109 = menu109;
        }

        /**
         * The five Menu...Bean classes have identical fields: content, head_image and author, all
         * strings that stay null when absent. Adding a field to one leaves the other four
         * unchanged, so any shape change must be repeated in each.
         */
        public static class Menu114Bean {
            private String content;
            /**
             * Keeps its underscore form because, under Gson's default naming, the field name must
             * equal the JSON key exactly.
             */
            private String head_image;
            private String author;

            public String getContent() {
                return content;
            }

            public String getHead_image() {
                return head_image;
            }

            public String getAuthor() {
                return author;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public void setAuthor(String author) {
                this.author = author;
            }
        }

        /**
         * Same shape as Menu114Bean, bound to the JSON key 112.
         */
        public static class Menu112Bean {
            private String content;
            private String head_image;
            private String author;

            public String getContent() {
                return content;
            }

            public String getHead_image() {
                return head_image;
            }

            public String getAuthor() {
                return author;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public void setAuthor(String author) {
                this.author = author;
            }
        }

        /**
         * Same shape, bound to the key 111.
         */
        public static class Menu111Bean {
            private String content;
            private String head_image;
            private String author;

            public String getContent() {
                return content;
            }

            public String getHead_image() {
                return head_image;
            }

            public String getAuthor() {
                return author;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public void setAuthor(String author) {
                this.author = author;
            }
        }

        /**
         * Same shape, bound to the key 110.
         */
        public static class Menu110Bean {
            private String content;
            private String head_image;
            private String author;

            public String getContent() {
                return content;
            }

            public String getHead_image() {
                return head_image;
            }

            public String getAuthor() {
                return author;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public void setAuthor(String author) {
                this.author = author;
            }
        }

        /**
         * Same shape, bound to the key 109.
         */
        public static class Menu109Bean {
            private String content;
            private String head_image;
            private String author;

            public String getContent() {
                return content;
            }

            public String getHead_image() {
                return head_image;
            }

            public String getAuthor() {
                return author;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public void setAuthor(String author) {
                this.author = author;
            }
        }
    }

    public static class RowsBean {
        private String cover;
        /**
         * Parsed as an int: a missing key yields 0, and a value Gson cannot read as a number makes
         * parsing of the whole response fail.
         */
        private int book_id;
        private String author;
        private String intro;
        /**
         * Also an int that defaults to 0 when absent, so a status of 0 cannot be told apart from a
         * missing one.
         */
        private int status;
        private String book_name;
        private String cate_name;

        public String getCover() {
            return cover;
        }

        public int getBook_id() {
            return book_id;
        }

        public String getAuthor() {
            return author;
        }

        public String getIntro() {
            return intro;
        }

        public int getStatus() {
            return status;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setBook_id(int book_id) {
            this.book_id = book_id;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }
    }
}
