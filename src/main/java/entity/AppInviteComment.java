/*
 * Plain holder of one row's ten values, filled by the all-fields constructor or by setters.
 * Nothing here checks the values or links them to each other.
 */
package entity;

/**
 * One invitation event's server settings and when it was last shown (table APP_INVITE_COMMENT).
 */
public class AppInviteComment {

    private Long id;
    private String eventName;
    private long versionCode;
    private long createTime;
    private long userId;
    /**
     * delay, weight and trigger are boxed and may be null, so unboxing them without a check can
     * throw.
     */
    private Integer delay;
    private Integer weight;
    /**
     * state is a free string, and no allowed values are checked here.
     */
    private String state;
    private Integer trigger;
    /**
     * Stays 0 when the empty constructor is used and no setter is called.
     */
    private long alertTime;

    public AppInviteComment() {
    }

    /**
     * Arguments are positional. versionCode, createTime and userId are adjacent longs and
     * alertTime is another long, so swapping any of them compiles without warning.
     */
    public AppInviteComment(Long id, String eventName, long versionCode, long createTime, long userId, Integer delay, Integer weight, String state, Integer trigger, long alertTime) {
        this.id = id;
        this.eventName = eventName;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.userId = userId;
        this.delay = delay;
        this.weight = weight;
        this.state = state;
        this.trigger = trigger;
        this.alertTime = alertTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Integer getDelay() {
        return delay;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getTrigger() {
        return trigger;
    }

    public void setTrigger(Integer trigger) {
        this.trigger = trigger;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }
}
