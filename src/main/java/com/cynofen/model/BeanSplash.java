/*
 * Shared base of the response models, holding status and message with getters and no setters.
 */
package com.cynofen.model;

/**
 * The server's answer to index.php, the registration of this install, and the status and message
 * that every answer carries.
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
