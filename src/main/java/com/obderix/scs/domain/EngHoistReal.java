/*
 * Holds one row of the eng_hoist_real table as a mutable bean that MyBatis-Plus fills and reads
 * through the annotated fields and the plain getters and setters. Every measurement and flag is a
 * nullable Double, so a missing column value stays null instead of becoming zero. equals, hashCode
 * and toString cover all 25 instance fields, including id. Two objects therefore match only when
 * the key and every reading agree. canEqual lets a subclass opt out of equality so that the
 * comparison stays symmetric.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

@TableName(value = "eng_hoist_real")
public class EngHoistReal implements Serializable{

    @TableId
    private Long id;

    /**
     * Stored and compared as an ordinary string; the class applies no format or length rule to it.
     */
    private String deviceSn;

    private String deviceName;

    /**
     * java.util.Date is mutable and the getter returns the same reference, so changing the
     * returned Date also changes this object's equals and hashCode result.
     */
    private Date hoistTime;

    /**
     * Like every numeric reading below, this is a boxed Double. The class enforces no range, unit
     * or sign, and null is a legal value distinct from 0.0.
     */
    private Double weight;

    private Double weightPercentage;

    private Double peopleNum;

    private Double height;

    private Double heightPercentage;

    private Double speed;

    private Double speedDirection;

    /**
     * The two gradient and two tilt fields are kept as separate columns and are compared and
     * hashed independently; nothing ties 1 to 2.
     */
    private Double realTimeGradient1;

    private Double realTimeGradient2;

    private Double tiltPercentage1;

    private Double tiltPercentage2;

    /**
     * The alarm fields are Doubles like the readings, not booleans, so any value including null
     * can be stored. Equality compares them numerically through Double.equals.
     */
    private Double weightAlarm;

    private Double heightAlarm;

    private Double speedAlarm;

    private Double peopleAlarm;

    private Double tiltAlarm;

    /**
     * Door lock and door state fields follow the same pattern: nullable Doubles with no allowed
     * set of values enforced here.
     */
    private Double frontDoorLock;

    private Double afterDoorLock;

    private Double frontDoorState;

    private Double afterDoorState;

    /**
     * projectId is a plain column value. It takes part in equals and hashCode like every other
     * field, so two rows from different projects never compare equal.
     */
    private Long projectId;

    /**
     * Static and marked exist = false so that MyBatis-Plus does not treat it as a column; it only
     * fixes the serialization version for Serializable.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    public Long getId() {
        return id;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Date getHoistTime() {
        return hoistTime;
    }

    /**
     * Returns the boxed value as stored. A caller that unboxes it to double gets a
     * NullPointerException when the column was null.
     */
    public Double getWeight() {
        return weight;
    }

    public Double getWeightPercentage() {
        return weightPercentage;
    }

    public Double getPeopleNum() {
        return peopleNum;
    }

    public Double getHeight() {
        return height;
    }

    public Double getHeightPercentage() {
        return heightPercentage;
    }

    public Double getSpeed() {
        return speed;
    }

    public Double getSpeedDirection() {
        return speedDirection;
    }

    public Double getRealTimeGradient1() {
        return realTimeGradient1;
    }

    public Double getRealTimeGradient2() {
        return realTimeGradient2;
    }

    public Double getTiltPercentage1() {
        return tiltPercentage1;
    }

    public Double getTiltPercentage2() {
        return tiltPercentage2;
    }

    public Double getWeightAlarm() {
        return weightAlarm;
    }

    public Double getHeightAlarm() {
        return heightAlarm;
    }

    public Double getSpeedAlarm() {
        return speedAlarm;
    }

    public Double getPeopleAlarm() {
        return peopleAlarm;
    }

    public Double getTiltAlarm() {
        return tiltAlarm;
    }

    public Double getFrontDoorLock() {
        return frontDoorLock;
    }

    public Double getAfterDoorLock() {
        return afterDoorLock;
    }

    public Double getFrontDoorState() {
        return frontDoorState;
    }

    public Double getAfterDoorState() {
        return afterDoorState;
    }

    public Long getProjectId() {
        return projectId;
    }

    /**
     * Changing id, or any other field, after the object has been put into a HashSet or used as a
     * HashMap key changes its hashCode, and the entry can no longer be found.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setDeviceSn(final String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDeviceName(final String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHoistTime(final Date hoistTime) {
        this.hoistTime = hoistTime;
    }

    public void setWeight(final Double weight) {
        this.weight = weight;
    }

    public void setWeightPercentage(final Double weightPercentage) {
        this.weightPercentage = weightPercentage;
    }

    public void setPeopleNum(final Double peopleNum) {
        this.peopleNum = peopleNum;
    }

    public void setHeight(final Double height) {
        this.height = height;
    }

    public void setHeightPercentage(final Double heightPercentage) {
        this.heightPercentage = heightPercentage;
    }

    public void setSpeed(final Double speed) {
        this.speed = speed;
    }

    public void setSpeedDirection(final Double speedDirection) {
        this.speedDirection = speedDirection;
    }

    public void setRealTimeGradient1(final Double realTimeGradient1) {
        this.realTimeGradient1 = realTimeGradient1;
    }

    public void setRealTimeGradient2(final Double realTimeGradient2) {
        this.realTimeGradient2 = realTimeGradient2;
    }

    public void setTiltPercentage1(final Double tiltPercentage1) {
        this.tiltPercentage1 = tiltPercentage1;
    }

    public void setTiltPercentage2(final Double tiltPercentage2) {
        this.tiltPercentage2 = tiltPercentage2;
    }

    public void setWeightAlarm(final Double weightAlarm) {
        this.weightAlarm = weightAlarm;
    }

    public void setHeightAlarm(final Double heightAlarm) {
        this.heightAlarm = heightAlarm;
    }

    public void setSpeedAlarm(final Double speedAlarm) {
        this.speedAlarm = speedAlarm;
    }

    public void setPeopleAlarm(final Double peopleAlarm) {
        this.peopleAlarm = peopleAlarm;
    }

    public void setTiltAlarm(final Double tiltAlarm) {
        this.tiltAlarm = tiltAlarm;
    }

    public void setFrontDoorLock(final Double frontDoorLock) {
        this.frontDoorLock = frontDoorLock;
    }

    public void setAfterDoorLock(final Double afterDoorLock) {
        this.afterDoorLock = afterDoorLock;
    }

    public void setFrontDoorState(final Double frontDoorState) {
        this.frontDoorState = frontDoorState;
    }

    public void setAfterDoorState(final Double afterDoorState) {
        this.afterDoorState = afterDoorState;
    }

    public void setProjectId(final Long projectId) {
        this.projectId = projectId;
    }

    /**
     * Field-by-field value equality over all 25 instance fields, each compared with the same
     * null-safe pattern. Any later field added to the class is ignored here until a matching check
     * is written.
     */
    @Override
    public boolean equals(final Object o) {
        // Same reference short-circuits before any getter is called.
        if (o == this) return true;
        // Rejects null and unrelated types, since instanceof is false for null.
        if (!(o instanceof EngHoistReal)) return false;
        EngHoistReal other = (EngHoistReal) o;
        // Asks the other object whether it accepts this class. A subclass that overrides canEqual
        // can refuse, which keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual((Object) this)) return false;
        Object this$id = this.getId();
        Object other$id = other.getId();
        // Null-safe check used for every field: two nulls match, one null against a value fails,
        // otherwise the values' own equals decides. For Long this compares numeric value, so 5L
        // equals 5L even when the boxes are distinct objects.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$weight = this.getWeight();
        Object other$weight = other.getWeight();
        // Double.equals compares bit patterns. NaN therefore equals NaN, while 0.0 and -0.0 are
        // unequal, unlike the == operator on primitives.
        if (this$weight == null ? other$weight != null : !this$weight.equals(other$weight)) return false;
        Object this$weightPercentage = this.getWeightPercentage();
        Object other$weightPercentage = other.getWeightPercentage();
        if (this$weightPercentage == null ? other$weightPercentage != null : !this$weightPercentage.equals(other$weightPercentage))
            return false;
        Object this$peopleNum = this.getPeopleNum();
        Object other$peopleNum = other.getPeopleNum();
        if (this$peopleNum == null ? other$peopleNum != null : !this$peopleNum.equals(other$peopleNum)) return false;
        Object this$height = this.getHeight();
        Object other$height = other.getHeight();
        if (this$height == null ? other$height != null : !this$height.equals(other$height)) return false;
        Object this$heightPercentage = this.getHeightPercentage();
        Object other$heightPercentage = other.getHeightPercentage();
        if (this$heightPercentage == null ? other$heightPercentage != null : !this$heightPercentage.equals(other$heightPercentage))
            return false;
        Object this$speed = this.getSpeed();
        Object other$speed = other.getSpeed();
        if (this$speed == null ? other$speed != null : !this$speed.equals(other$speed)) return false;
        Object this$speedDirection = this.getSpeedDirection();
        Object other$speedDirection = other.getSpeedDirection();
        if (this$speedDirection == null ? other$speedDirection != null : !this$speedDirection.equals(other$speedDirection))
            return false;
        Object this$realTimeGradient1 = this.getRealTimeGradient1();
        Object other$realTimeGradient1 = other.getRealTimeGradient1();
        if (this$realTimeGradient1 == null ? other$realTimeGradient1 != null : !this$realTimeGradient1.equals(other$realTimeGradient1))
            return false;
        Object this$realTimeGradient2 = this.getRealTimeGradient2();
        Object other$realTimeGradient2 = other.getRealTimeGradient2();
        if (this$realTimeGradient2 == null ? other$realTimeGradient2 != null : !this$realTimeGradient2.equals(other$realTimeGradient2))
            return false;
        Object this$tiltPercentage1 = this.getTiltPercentage1();
        Object other$tiltPercentage1 = other.getTiltPercentage1();
        if (this$tiltPercentage1 == null ? other$tiltPercentage1 != null : !this$tiltPercentage1.equals(other$tiltPercentage1))
            return false;
        Object this$tiltPercentage2 = this.getTiltPercentage2();
        Object other$tiltPercentage2 = other.getTiltPercentage2();
        if (this$tiltPercentage2 == null ? other$tiltPercentage2 != null : !this$tiltPercentage2.equals(other$tiltPercentage2))
            return false;
        Object this$weightAlarm = this.getWeightAlarm();
        Object other$weightAlarm = other.getWeightAlarm();
        if (this$weightAlarm == null ? other$weightAlarm != null : !this$weightAlarm.equals(other$weightAlarm))
            return false;
        Object this$heightAlarm = this.getHeightAlarm();
        Object other$heightAlarm = other.getHeightAlarm();
        if (this$heightAlarm == null ? other$heightAlarm != null : !this$heightAlarm.equals(other$heightAlarm))
            return false;
        Object this$speedAlarm = this.getSpeedAlarm();
        Object other$speedAlarm = other.getSpeedAlarm();
        if (this$speedAlarm == null ? other$speedAlarm != null : !this$speedAlarm.equals(other$speedAlarm))
            return false;
        Object this$peopleAlarm = this.getPeopleAlarm();
        Object other$peopleAlarm = other.getPeopleAlarm();
        if (this$peopleAlarm == null ? other$peopleAlarm != null : !this$peopleAlarm.equals(other$peopleAlarm))
            return false;
        Object this$tiltAlarm = this.getTiltAlarm();
        Object other$tiltAlarm = other.getTiltAlarm();
        if (this$tiltAlarm == null ? other$tiltAlarm != null : !this$tiltAlarm.equals(other$tiltAlarm)) return false;
        Object this$frontDoorLock = this.getFrontDoorLock();
        Object other$frontDoorLock = other.getFrontDoorLock();
        if (this$frontDoorLock == null ? other$frontDoorLock != null : !this$frontDoorLock.equals(other$frontDoorLock))
            return false;
        Object this$afterDoorLock = this.getAfterDoorLock();
        Object other$afterDoorLock = other.getAfterDoorLock();
        if (this$afterDoorLock == null ? other$afterDoorLock != null : !this$afterDoorLock.equals(other$afterDoorLock))
            return false;
        Object this$frontDoorState = this.getFrontDoorState();
        Object other$frontDoorState = other.getFrontDoorState();
        if (this$frontDoorState == null ? other$frontDoorState != null : !this$frontDoorState.equals(other$frontDoorState))
            return false;
        Object this$afterDoorState = this.getAfterDoorState();
        Object other$afterDoorState = other.getAfterDoorState();
        if (this$afterDoorState == null ? other$afterDoorState != null : !this$afterDoorState.equals(other$afterDoorState))
            return false;
        Object this$projectId = this.getProjectId();
        Object other$projectId = other.getProjectId();
        // After the numeric fields, the string and date fields are compared last. The order only
        // affects which mismatch returns first, not the result.
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) return false;
        Object this$deviceSn = this.getDeviceSn();
        Object other$deviceSn = other.getDeviceSn();
        if (this$deviceSn == null ? other$deviceSn != null : !this$deviceSn.equals(other$deviceSn)) return false;
        Object this$deviceName = this.getDeviceName();
        Object other$deviceName = other.getDeviceName();
        if (this$deviceName == null ? other$deviceName != null : !this$deviceName.equals(other$deviceName))
            return false;
        Object this$hoistTime = this.getHoistTime();
        Object other$hoistTime = other.getHoistTime();
        // Date.equals compares the millisecond time values, so two distinct Date objects for the
        // same instant match.
        if (this$hoistTime == null ? other$hoistTime != null : !this$hoistTime.equals(other$hoistTime)) return false;
        // Reached only when all 25 comparisons passed.
        return true;
    }

    /**
     * Accepts any EngHoistReal or subclass instance. A subclass adding its own state should
     * override both this and equals.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof EngHoistReal;
    }

    /**
     * Folds the same 25 fields as equals, in the same order, so equal objects always get equal
     * hashes.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash. Int overflow
        // wraps silently, which is expected for a hash.
        final int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        // A null field contributes the constant 43 instead of calling hashCode. For example, with
        // id = 5L, Long's hash is 5 and result becomes 1 * 59 + 5 = 64; with id null it would be 1
        // * 59 + 43 = 102.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $weight = this.getWeight();
        // Double.hashCode is derived from the bit pattern. This is consistent with Double.equals,
        // so 0.0 and -0.0 hash differently just as they compare unequal.
        result = result * PRIME + ($weight == null ? 43 : $weight.hashCode());
        Object $weightPercentage = this.getWeightPercentage();
        result = result * PRIME + ($weightPercentage == null ? 43 : $weightPercentage.hashCode());
        Object $peopleNum = this.getPeopleNum();
        result = result * PRIME + ($peopleNum == null ? 43 : $peopleNum.hashCode());
        Object $height = this.getHeight();
        result = result * PRIME + ($height == null ? 43 : $height.hashCode());
        Object $heightPercentage = this.getHeightPercentage();
        result = result * PRIME + ($heightPercentage == null ? 43 : $heightPercentage.hashCode());
        Object $speed = this.getSpeed();
        result = result * PRIME + ($speed == null ? 43 : $speed.hashCode());
        Object $speedDirection = this.getSpeedDirection();
        result = result * PRIME + ($speedDirection == null ? 43 : $speedDirection.hashCode());
        Object $realTimeGradient1 = this.getRealTimeGradient1();
        result = result * PRIME + ($realTimeGradient1 == null ? 43 : $realTimeGradient1.hashCode());
        Object $realTimeGradient2 = this.getRealTimeGradient2();
        result = result * PRIME + ($realTimeGradient2 == null ? 43 : $realTimeGradient2.hashCode());
        Object $tiltPercentage1 = this.getTiltPercentage1();
        result = result * PRIME + ($tiltPercentage1 == null ? 43 : $tiltPercentage1.hashCode());
        Object $tiltPercentage2 = this.getTiltPercentage2();
        result = result * PRIME + ($tiltPercentage2 == null ? 43 : $tiltPercentage2.hashCode());
        Object $weightAlarm = this.getWeightAlarm();
        result = result * PRIME + ($weightAlarm == null ? 43 : $weightAlarm.hashCode());
        Object $heightAlarm = this.getHeightAlarm();
        result = result * PRIME + ($heightAlarm == null ? 43 : $heightAlarm.hashCode());
        Object $speedAlarm = this.getSpeedAlarm();
        result = result * PRIME + ($speedAlarm == null ? 43 : $speedAlarm.hashCode());
        Object $peopleAlarm = this.getPeopleAlarm();
        result = result * PRIME + ($peopleAlarm == null ? 43 : $peopleAlarm.hashCode());
        Object $tiltAlarm = this.getTiltAlarm();
        result = result * PRIME + ($tiltAlarm == null ? 43 : $tiltAlarm.hashCode());
        Object $frontDoorLock = this.getFrontDoorLock();
        result = result * PRIME + ($frontDoorLock == null ? 43 : $frontDoorLock.hashCode());
        Object $afterDoorLock = this.getAfterDoorLock();
        result = result * PRIME + ($afterDoorLock == null ? 43 : $afterDoorLock.hashCode());
        Object $frontDoorState = this.getFrontDoorState();
        result = result * PRIME + ($frontDoorState == null ? 43 : $frontDoorState.hashCode());
        Object $afterDoorState = this.getAfterDoorState();
        result = result * PRIME + ($afterDoorState == null ? 43 : $afterDoorState.hashCode());
        Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        Object $deviceSn = this.getDeviceSn();
        result = result * PRIME + ($deviceSn == null ? 43 : $deviceSn.hashCode());
        Object $deviceName = this.getDeviceName();
        result = result * PRIME + ($deviceName == null ? 43 : $deviceName.hashCode());
        Object $hoistTime = this.getHoistTime();
        result = result * PRIME + ($hoistTime == null ? 43 : $hoistTime.hashCode());
        // Every field read here can change through a setter, so the returned value is only stable
        // while the object is not modified.
        return result;
    }

    /**
     * Builds the text from the getters in declaration order rather than equals order. Null fields
     * print as "null", and hoistTime uses Date's own toString format.
     */
    public String toString() {
        // All 25 fields are concatenated in one expression. A field added to the class will not
        // appear in the output unless it is appended here too.
        return "EngHoistReal(id=" + this.getId() + ", deviceSn=" + this.getDeviceSn() + ", deviceName=" + this.getDeviceName() + ", hoistTime=" + this.getHoistTime() + ", weight=" + this.getWeight() + ", weightPercentage=" + this.getWeightPercentage() + ", peopleNum=" + this.getPeopleNum() + ", height=" + this.getHeight() + ", heightPercentage=" + this.getHeightPercentage() + ", speed=" + this.getSpeed() + ", speedDirection=" + this.getSpeedDirection() + ", realTimeGradient1=" + this.getRealTimeGradient1() + ", realTimeGradient2=" + this.getRealTimeGradient2() + ", tiltPercentage1=" + this.getTiltPercentage1() + ", tiltPercentage2=" + this.getTiltPercentage2() + ", weightAlarm=" + this.getWeightAlarm() + ", heightAlarm=" + this.getHeightAlarm() + ", speedAlarm=" + this.getSpeedAlarm() + ", peopleAlarm=" + this.getPeopleAlarm() + ", tiltAlarm=" + this.getTiltAlarm() + ", frontDoorLock=" + this.getFrontDoorLock() + ", afterDoorLock=" + this.getAfterDoorLock() + ", frontDoorState=" + this.getFrontDoorState() + ", afterDoorState=" + this.getAfterDoorState() + ", projectId=" + this.getProjectId() + ")";
    }
}
