/*
 * Carries six String values for one article: title, image address, publish time, read count,
 * description and link address. There is no explicit constructor, so a new instance starts with
 * every field null, and each field is then filled through its setter. Even the read count is kept
 * as text, so any arithmetic on it needs parsing outside this class.
 */
package com.telbelia.http.entity;

public class ColleageArticleDataBean {
    private String article_title;           //文章标题
    private String article_image_url;       //文章图片
    private String article_publish_time;    //文章发布时间
    /**
     * Kept as a String, so values such as "1200" and "1.2k" are stored alike and nothing here
     * compares them as numbers.
     */
    private String article_been_readed_num; //文章阅读量
    private String article_describe;        //文章描述
    private String article_read_url;        //文章跳转连接

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticle_image_url() {
        return article_image_url;
    }

    public void setArticle_image_url(String article_image_url) {
        this.article_image_url = article_image_url;
    }

    public String getArticle_publish_time() {
        return article_publish_time;
    }

    public void setArticle_publish_time(String article_publish_time) {
        this.article_publish_time = article_publish_time;
    }

    public String getArticle_been_readed_num() {
        return article_been_readed_num;
    }

    public void setArticle_been_readed_num(String article_been_readed_num) {
        this.article_been_readed_num = article_been_readed_num;
    }

    public String getArticle_describe() {
        return article_describe;
    }

    public void setArticle_describe(String article_describe) {
        this.article_describe = article_describe;
    }

    public String getArticle_read_url() {
        return article_read_url;
    }

    public void setArticle_read_url(String article_read_url) {
        this.article_read_url = article_read_url;
    }

    @Override
    public String toString() {
        // Every field prints in declaration order inside single quotes, and any field not yet set
        // shows as 'null'.
        return "ColleageArticleDataBean{" +
                "article_title='" + article_title + '\'' +
                ", article_image_url='" + article_image_url + '\'' +
                ", article_publish_time='" + article_publish_time + '\'' +
                ", article_been_readed_num='" + article_been_readed_num + '\'' +
                ", article_describe='" + article_describe + '\'' +
                ", article_read_url='" + article_read_url + '\'' +
                '}';
    }
}
