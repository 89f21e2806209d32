/*
 * One comment on a book: the book and user ids, nickname, picture, text, score, like count, reply
 * and creation time. Most fields are public and also have setters, while is_praise is private and
 * is reached only through its accessor pair.
 */
package com.zalratec.vmnovel.data.entity;

public class CommentBean {
    public int id;
    public int book_id;
    public int user_id;
    public String nickname;
    public String pic;
    public String content;
    /** 0..10 */
    public int score;
    public int likes;
    public String reply_msg;
    public String create_time;
    /**
     * The only private field, so outside code must use is_praise() and set_praise(), whose names
     * do not follow the usual get and set pattern.
     */
    private int is_praise;

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int is_praise() {
        return is_praise;
    }

    public void set_praise(int is_praise) {
        this.is_praise = is_praise;
    }
}
