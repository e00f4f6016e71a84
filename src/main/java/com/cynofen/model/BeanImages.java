/*
 * Extends the common status and message with one page of image Details.
 */
package com.cynofen.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's answer to images.php: status, message and one page of a category's images.
 */
public class BeanImages extends BeanSplash {
    public ArrayList<Detail> details = new ArrayList<>();

    /**
     * Serializable so that a list of these can travel in an Intent to the gallery.
     */
    public static class Detail implements Serializable {
        private String id;
        private String image;

        public String getImage() {
            return image;
        }
    }
}
