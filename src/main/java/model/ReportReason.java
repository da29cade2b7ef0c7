package model;

/**
 * One reason a user can report content for.
 */
public class ReportReason {
    private final int id;
    private final String text;

    public ReportReason(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
