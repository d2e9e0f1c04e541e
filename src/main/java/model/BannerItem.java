/*
 * A plain data holder with public, mutable fields, all null until assigned.
 */
package model;

/**
 * One page of the home banner: its picture, title and the link it opens.
 */
public class BannerItem {
    public String imageUrl;
    public String title;
    public String link;
    public String caption;
    public String type;
    public String url;
}
