package com.cynofen.model;

/**
 * The server's answer to index.php, the registration of this install.
 */
public class BeanSplash {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
