/*
 * Holds the string fields and timestamp that describe one analytics event, with plain getters and
 * setters for subclasses to share. copyTo moves every string field to another record, while
 * addToGroup collects records in a map of lists keyed by a type string.
 */
package com.hihonor.hianalytics.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class EventRecord {

    protected String eventId;
    protected String channel;
    protected String content;
    protected String type;
    protected String attribute;
    protected String tag;
    protected String url;
    protected String sessionId;
    /**
     * Starts at 0; no setter is declared here, so it changes only through direct access to the
     * protected field.
     */
    protected long timestamp = 0;

    public String getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTag() {
        return tag;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getUrl() {
        return url;
    }

    public String getEventId() {
        return eventId;
    }

    public String getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    /**
     * Copies all string fields into the given record; the timestamp is not copied.
     */
    public void copyTo(EventRecord record) {
        // A null target is ignored rather than raising an exception.
        if (record == null) {
            return;
        }
        record.setEventId(this.getEventId());
        record.setContent(this.getContent());
        record.setChannel(this.getChannel());
        record.setTag(this.getTag());
        record.setSessionId(this.getSessionId());
        record.setType(this.getType());
        record.setAttribute(this.getAttribute());
        record.setUrl(this.getUrl());
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Appends the record to the list stored under type, creating that list on first use, so
     * insertion order within each type is kept.
     */
    public static void addToGroup(Map<String, List<EventRecord>> events, EventRecord record,
                                  String type) {
        List<EventRecord> list = events.get(type);
        if (list == null) {
            list = new ArrayList<>();
        }

        // A null record is stored as an element, since ArrayList accepts nulls.
        list.add(record);

        // When the list already existed this re-puts the same instance; for a new type it is what
        // adds the key. For example, an empty map given records r1 then r2 under "a" ends as {"a":
        // [r1, r2]}.
        events.put(type, list);
    }
}
