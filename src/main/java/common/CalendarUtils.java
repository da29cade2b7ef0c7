/*
 * Writes to the calendar provider through the context's ContentResolver: addCalendarReminder finds
 * or creates a calendar, inserts a daily-repeating event, then attaches an alert reminder to the
 * new event's id, while removeCalendarReminder deletes events by title. Calendar read and write
 * permissions must be granted first, which needCalendarPermission checks; without them the
 * provider calls throw SecurityException.
 */
package common;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.dalnora.pack.utils.SignInStatusUtil;

import java.util.TimeZone;

/**
 * Daily reminders in the system calendar (CalendarContract), found again by their title.
 */
public class CalendarUtils {
    private static final String ACCOUNT_NAME = "djmfxs";

    public static boolean needCalendarPermission(Context context) {
        // True when either permission is missing, so false only when both are granted.
        return context.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Adds an event repeating every day from begin to end ("HH:mm", today) that alerts at its start.
     */
    public static boolean addCalendarReminder(Context context, String title, String desc, String begin, String end) {
        long calendarId = getCalendarId(context);
        // A negative id means no calendar was found and none could be created.
        if (calendarId < 0) {
            return false;
        }
        // The start is begin on today's date as todayAt computes it; later days come from the
        // daily rule, not from new rows.
        long start = SignInStatusUtil.todayAt(begin);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, desc);
        event.put(CalendarContract.Events.DTSTART, start);
        // Recurring events take a DURATION instead of an end time: begin 09:00 and end 09:30
        // differ by 1800000 ms, giving "P1800S", and an end before begin clamps to "P0S".
        event.put(CalendarContract.Events.DURATION, "P" + Math.max(0, (SignInStatusUtil.todayAt(end) - start) / 1000) + "S");
        event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider rejects event inserts without a time zone, so the device default is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // The new event's id is the last segment of the returned uri, and the reminder row must
        // point at it.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        // Zero minutes before, so the alert fires at the event start.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    public static void removeCalendarReminder(Context context, String title) {
        // Deletes every event with exactly this title in every calendar, whoever added it; nothing
        // is returned, so a title with no events passes silently.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=?", new String[]{title});
    }

    /** The first calendar on the device, or a local one made for the app; -1 when there is none. */
    private static long getCalendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes the cursor and skips the close when the query returns null.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The first row is taken as is, whatever its account or access level.
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // A new calendar can only be inserted as a sync adapter, with the account name and type
        // repeated in the uri; a plain insert into Calendars is refused.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        // -1 when the insert fails.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
