package com.ralrelix.calendar.event;

import com.ralrelix.calendar.bean.Remind;

/**
 * Posted when reminders were added, changed or deleted; the reminder lists reload on it.
 */
public class RemindEvent {
    public Remind remind;
    public EventType type = EventType.REMINDCHANGE;

    public RemindEvent() {
    }

    public RemindEvent(Remind remind) {
        this.remind = remind;
    }

    public RemindEvent(EventType type) {
        this.type = type;
    }
}
