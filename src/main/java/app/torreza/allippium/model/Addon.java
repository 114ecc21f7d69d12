/*
 * An immutable record of one add-on, built from its page or from a favourites row. The DAO matches
 * rows on url alone, so two add-ons with the same url count as one favourite even when their other
 * fields differ.
 */
package app.torreza.allippium.model;

/**
 * One add-on as read from its page and as stored in the favourites table addons (url is the
 * column webUrl, the key).
 */
public final class Addon {
    public final String title;
    public final String description;
    public final String author;
    public final String imageUrl;
    public final String url;
    public final int likes;
    public final int dislikes;

    public Addon(String title, String description, String author, String imageUrl, String url, int likes, int dislikes) {
        this.title = title;
        this.description = description;
        this.author = author;
        this.imageUrl = imageUrl;
        this.url = url;
        this.likes = likes;
        this.dislikes = dislikes;
    }
}
