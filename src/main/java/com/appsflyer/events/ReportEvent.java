/*
 * One queued event: its category key and payload, its creation time in seconds, the msgid assigned
 * at first send (0 until then) and its count of send attempts, which duplicate-id handling reads.
 */
package com.appsflyer.events;

import payload.EventData;

class ReportEvent {

  private String eventType;
  private EventData eventData;
  private long msgId = 0;
  private int sentTimes = 0;
  private int createTime = CorePrefs.currentTimeSeconds();


  ReportEvent(String eventType, EventData eventData) {
    this.eventType = eventType;
    this.eventData = eventData;
  }

  String getEventType() {
    return eventType;
  }

  long getMsgId() {
    return msgId;
  }

  public void setSentTimes(int sentTimes) {
    this.sentTimes = sentTimes;
  }

  void setMsgId(long msgId) {
    this.msgId = msgId;
  }

  public int getSentTimes() {
    return sentTimes;
  }

  EventData getEventData() {
    return eventData;
  }

  int getCreateTime() {
    return createTime;
  }
}
