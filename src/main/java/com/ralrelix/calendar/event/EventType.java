/*
 * Kinds of RemindEvent; REMINDCHANGE is the type it gets by default.
 */
package com.ralrelix.calendar.event;

public enum EventType {
    REMINDCHANGE
}
