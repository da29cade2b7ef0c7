package entity;

/**
 * The reply to a content report; the server sends no fields the app reads.
 */
public class ReportResponse {
}
