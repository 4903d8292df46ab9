/*
 * Keeps the five display values of one notification, fixed at construction and read through
 * getters.
 */
package model;

/** One notification of get_all_notification.php: what its row shows. */
public class NotificationModel {

    private final String title;
    private final String message;
    private final String date;
    private final String image;
    private final String typeIcon;

    /**
     * Only title, message, date, image and typeIcon are stored; values are not checked, so nulls
     * reach the getters.
     */
    public NotificationModel(String id, String title, String message, String date, int isRead, String image, String type, String typeIcon) {
        this.title = title;
        this.message = message;
        this.date = date;
        this.image = image;
        this.typeIcon = typeIcon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the constructor's message value under the name description.
     */
    public String getDescription() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getTypeIcon() {
        return typeIcon;
    }
}
