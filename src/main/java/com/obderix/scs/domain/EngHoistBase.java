/*
 * Holds one row of the eng_hoist_base table for a hoist device: its identity, its weight, speed,
 * tilt, wind and people limits, site entry and exit, owner, driver, position and alarm data.
 * MyBatis-Plus maps every instance field to a column, except the two fields marked exist=false.
 * Those two, clockInState and showState, are never read from the table. They are worked out in
 * memory by setClockInTime and setAlarmTime when a row is filled. Because setAlarmTime reads
 * alarmLevel at the moment it runs, alarmLevel has to be set before alarmTime for showState to
 * pick up the level. equals, hashCode and toString cover every instance field, the two in-memory
 * ones included.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.obderix.scs.utils.DateUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Binds the class to the eng_hoist_base table, so the field names here are what MyBatis-Plus turns
 * into column names.
 */
@TableName("eng_hoist_base")
public class EngHoistBase  implements Serializable {
    /**
     * Primary key column for the row. It is also the first field that equals compares and the
     * first that hashCode folds in.
     */
    @TableId
    private Long id;
    /**
    * 设备编号
    */
    private String deviceSn;
    /**
    * 设备名称
    */
    private String deviceName;
    /**
    * 最大额定重量
    */
    private Double maxWarningWeight;
    /**
    * 最大安全载重量
    */
    private Double maxAlarmWeight;
    /**
    * 最大额定高度
    */
    private Double maxRiseHeight;
    /**
    * 最大超速警戒值
    */
    private Double maxWarningSpeed;
    /**
    * 最大超速报警值
    */
    private Double maxAlarmSpeed;
    /**
    * 最大人数
    */
    private Double maxPeopleNum;
    /**
    * 倾斜变化警戒值
    */
    private Double tiltWarning;
    /**
    * 倾斜变化报警值
    */
    private Double tiltAlarm;
    /**
    * 风速警戒值
    */
    private Double windSpeedWarning;
    /**
    * 风速报警值
    */
    private Double windSpeedAlarm;
    /**
    * 入场时间
    */
    private java.util.Date inTime;
    /**
    * 出场时间
    */
    private java.util.Date outTime;
    /**
    * 入场出场状态（0出场，1入场）
    */
    private Integer inOutState;
    /**
    * 状态（0禁用，1启用）
    */
    private Integer state;
    /**
     * 项目id
     */
    private Long projectId;

    /**
     * 手机号码
     */
    private String phone;
    /**
     * 所属单位名称
     */
    private String unitName;
    /**
     * 添加设备的人员id
     */
    private Long personId;
    /**
     * 添加设备的单位id
     */
    private Long unitId;
    /**
     * 司机名称
     */
    private String driverName;
    /**
     * 司机身份证
     */
    private String idCard;

    /**
     * 经度
     */
    private Double lng;
    /**
     * 纬度
     */
    private Double lat;
    /**
     * 报警级别
     * 0 正常 1 警戒 2 报警
     */
    private Integer alarmLevel;

    /**
     * Time of the latest alarm. The two fields after it that are marked exist=false start at 0 and
     * change only through setAlarmTime, setClockInTime or their own setters.
     */
    private java.util.Date alarmTime;
    //打卡时间
    private java.util.Date clockInTime;
    //打卡状态
    @TableField(exist=false)
    private Integer clockInState=0;
    //最近10分钟内报警时取报警级别
    @TableField(
            exist = false
    )
    private Integer showState=0;

    /**
     * Stores the alarm time and may raise showState to the current alarmLevel. showState is only
     * ever raised here, never cleared. An old or null alarmTime leaves whatever showState already
     * held, which is 0 on a fresh object.
     */
    public void setAlarmTime(Date alarmTime) {
        this.alarmTime = alarmTime;

        // A null alarmTime is stored as is, and the recent-alarm check is skipped, so a row
        // without an alarm keeps showState unchanged.
        if (alarmTime != null) {
            // DateUtils decides whether the alarm time falls in the last ten minutes, measured
            // against the moment this setter runs, not against when the row was saved.
            boolean result = DateUtils.isWithinLast10Minutes(alarmTime);
            // The level is copied only if alarmLevel is already set on this object. Example:
            // alarmLevel 2 set first and an alarm 3 minutes ago gives showState 2. If setAlarmTime
            // runs before setAlarmLevel, alarmLevel is still null, so showState stays 0 even for a
            // recent alarm.
            if (result&&this.alarmLevel!=null) {
                showState = this.alarmLevel;
            }
        }
    }

    /**
     * Stores the clock-in time and marks clockInState as 1 when that time falls on the same day as
     * now. The day test formats both dates with DateUtils.YMD and compares the two strings. It
     * never sets clockInState back to 0, so an earlier 1 survives a later clock-in time from
     * another day.
     */
    public void setClockInTime(Date clockInTime) {
        this.clockInTime = clockInTime;

        // The null test comes first so that formatting never sees a null date. Example: clock-in
        // and the current time both formatting to the same YMD text gives clockInState 1. If the
        // formatted text differs, the default 0 stays.
        if (clockInTime != null && DateUtils.YMD.format(new Date()).equals(DateUtils.YMD.format(clockInTime))) {
            this.clockInState = 1;
        }
    }

    /**
     * The annotation keeps this static serialization id out of any column mapping. Keeping the
     * value at 1 lets serialized instances stay readable while the field layout is compatible.
     */
    @TableField(exist=false)
    private static final long serialVersionUID = 1L;

    /**
     * The getters return the stored fields directly. The Double and Integer fields can be null
     * whenever the column was null.
     */
    public Long getId() {
        return this.id;
    }

    public String getDeviceSn() {
        return this.deviceSn;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public Double getMaxWarningWeight() {
        return this.maxWarningWeight;
    }

    public Double getMaxAlarmWeight() {
        return this.maxAlarmWeight;
    }

    public Double getMaxRiseHeight() {
        return this.maxRiseHeight;
    }

    public Double getMaxWarningSpeed() {
        return this.maxWarningSpeed;
    }

    public Double getMaxAlarmSpeed() {
        return this.maxAlarmSpeed;
    }

    public Double getMaxPeopleNum() {
        return this.maxPeopleNum;
    }

    public Double getTiltWarning() {
        return this.tiltWarning;
    }

    public Double getTiltAlarm() {
        return this.tiltAlarm;
    }

    public Double getWindSpeedWarning() {
        return this.windSpeedWarning;
    }

    public Double getWindSpeedAlarm() {
        return this.windSpeedAlarm;
    }

    public java.util.Date getInTime() {
        return this.inTime;
    }

    public java.util.Date getOutTime() {
        return this.outTime;
    }

    public Integer getInOutState() {
        return this.inOutState;
    }

    public Integer getState() {
        return this.state;
    }

    public Long getProjectId() {
        return this.projectId;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public Long getPersonId() {
        return this.personId;
    }

    public Long getUnitId() {
        return this.unitId;
    }

    public String getDriverName() {
        return this.driverName;
    }

    public String getIdCard() {
        return this.idCard;
    }

    public Double getLng() {
        return this.lng;
    }

    public Double getLat() {
        return this.lat;
    }

    public Integer getAlarmLevel() {
        return this.alarmLevel;
    }

    public java.util.Date getAlarmTime() {
        return this.alarmTime;
    }

    public java.util.Date getClockInTime() {
        return this.clockInTime;
    }

    public Integer getClockInState() {
        return this.clockInState;
    }

    public Integer getShowState() {
        return this.showState;
    }

    /**
     * The setters below assign their field and nothing else. Only setAlarmTime and setClockInTime
     * above derive other state.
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

    public void setMaxWarningWeight(final Double maxWarningWeight) {
        this.maxWarningWeight = maxWarningWeight;
    }

    public void setMaxAlarmWeight(final Double maxAlarmWeight) {
        this.maxAlarmWeight = maxAlarmWeight;
    }

    public void setMaxRiseHeight(final Double maxRiseHeight) {
        this.maxRiseHeight = maxRiseHeight;
    }

    public void setMaxWarningSpeed(final Double maxWarningSpeed) {
        this.maxWarningSpeed = maxWarningSpeed;
    }

    public void setMaxAlarmSpeed(final Double maxAlarmSpeed) {
        this.maxAlarmSpeed = maxAlarmSpeed;
    }

    public void setMaxPeopleNum(final Double maxPeopleNum) {
        this.maxPeopleNum = maxPeopleNum;
    }

    public void setTiltWarning(final Double tiltWarning) {
        this.tiltWarning = tiltWarning;
    }

    public void setTiltAlarm(final Double tiltAlarm) {
        this.tiltAlarm = tiltAlarm;
    }

    public void setWindSpeedWarning(final Double windSpeedWarning) {
        this.windSpeedWarning = windSpeedWarning;
    }

    public void setWindSpeedAlarm(final Double windSpeedAlarm) {
        this.windSpeedAlarm = windSpeedAlarm;
    }

    public void setInTime(final java.util.Date inTime) {
        this.inTime = inTime;
    }

    public void setOutTime(final java.util.Date outTime) {
        this.outTime = outTime;
    }

    public void setInOutState(final Integer inOutState) {
        this.inOutState = inOutState;
    }

    public void setState(final Integer state) {
        this.state = state;
    }

    public void setProjectId(final Long projectId) {
        this.projectId = projectId;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setUnitName(final String unitName) {
        this.unitName = unitName;
    }

    public void setPersonId(final Long personId) {
        this.personId = personId;
    }

    public void setUnitId(final Long unitId) {
        this.unitId = unitId;
    }

    public void setDriverName(final String driverName) {
        this.driverName = driverName;
    }

    public void setIdCard(final String idCard) {
        this.idCard = idCard;
    }

    public void setLng(final Double lng) {
        this.lng = lng;
    }

    public void setLat(final Double lat) {
        this.lat = lat;
    }

    /**
     * Setting the level does not recompute showState. To reflect a new level, call setAlarmTime
     * again afterward.
     */
    public void setAlarmLevel(final Integer alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    /**
     * Overrides the value worked out by setClockInTime. A later setClockInTime with a same-day
     * time sets it back to 1.
     */
    public void setClockInState(final Integer clockInState) {
        this.clockInState = clockInState;
    }

    /**
     * Overrides the value worked out by setAlarmTime. A later setAlarmTime with a recent alarm and
     * a non-null alarmLevel replaces it.
     */
    public void setShowState(final Integer showState) {
        this.showState = showState;
    }

    /**
     * Two hoist rows are equal only when every instance field matches, not just id. That includes
     * the in-memory clockInState and showState, so the same stored row can compare unequal if its
     * setters ran at different times.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof EngHoistBase)) return false;
        final EngHoistBase other = (EngHoistBase) o;
        // Asks the other object whether it accepts this class. This keeps equality symmetric if a
        // subclass overrides canEqual to refuse plain EngHoistBase instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe test repeated for each field: two nulls match, a single null fails, otherwise
        // the field's own equals decides.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$maxWarningWeight = this.getMaxWarningWeight();
        final Object other$maxWarningWeight = other.getMaxWarningWeight();
        // Double.equals compares bit patterns, so 0.0 and -0.0 count as different limits, while
        // NaN matches NaN.
        if (this$maxWarningWeight == null ? other$maxWarningWeight != null : !this$maxWarningWeight.equals(other$maxWarningWeight)) return false;
        final Object this$maxAlarmWeight = this.getMaxAlarmWeight();
        final Object other$maxAlarmWeight = other.getMaxAlarmWeight();
        if (this$maxAlarmWeight == null ? other$maxAlarmWeight != null : !this$maxAlarmWeight.equals(other$maxAlarmWeight)) return false;
        final Object this$maxRiseHeight = this.getMaxRiseHeight();
        final Object other$maxRiseHeight = other.getMaxRiseHeight();
        if (this$maxRiseHeight == null ? other$maxRiseHeight != null : !this$maxRiseHeight.equals(other$maxRiseHeight)) return false;
        final Object this$maxWarningSpeed = this.getMaxWarningSpeed();
        final Object other$maxWarningSpeed = other.getMaxWarningSpeed();
        if (this$maxWarningSpeed == null ? other$maxWarningSpeed != null : !this$maxWarningSpeed.equals(other$maxWarningSpeed)) return false;
        final Object this$maxAlarmSpeed = this.getMaxAlarmSpeed();
        final Object other$maxAlarmSpeed = other.getMaxAlarmSpeed();
        if (this$maxAlarmSpeed == null ? other$maxAlarmSpeed != null : !this$maxAlarmSpeed.equals(other$maxAlarmSpeed)) return false;
        final Object this$maxPeopleNum = this.getMaxPeopleNum();
        final Object other$maxPeopleNum = other.getMaxPeopleNum();
        if (this$maxPeopleNum == null ? other$maxPeopleNum != null : !this$maxPeopleNum.equals(other$maxPeopleNum)) return false;
        final Object this$tiltWarning = this.getTiltWarning();
        final Object other$tiltWarning = other.getTiltWarning();
        if (this$tiltWarning == null ? other$tiltWarning != null : !this$tiltWarning.equals(other$tiltWarning)) return false;
        final Object this$tiltAlarm = this.getTiltAlarm();
        final Object other$tiltAlarm = other.getTiltAlarm();
        if (this$tiltAlarm == null ? other$tiltAlarm != null : !this$tiltAlarm.equals(other$tiltAlarm)) return false;
        final Object this$windSpeedWarning = this.getWindSpeedWarning();
        final Object other$windSpeedWarning = other.getWindSpeedWarning();
        if (this$windSpeedWarning == null ? other$windSpeedWarning != null : !this$windSpeedWarning.equals(other$windSpeedWarning)) return false;
        final Object this$windSpeedAlarm = this.getWindSpeedAlarm();
        final Object other$windSpeedAlarm = other.getWindSpeedAlarm();
        if (this$windSpeedAlarm == null ? other$windSpeedAlarm != null : !this$windSpeedAlarm.equals(other$windSpeedAlarm)) return false;
        final Object this$inOutState = this.getInOutState();
        final Object other$inOutState = other.getInOutState();
        if (this$inOutState == null ? other$inOutState != null : !this$inOutState.equals(other$inOutState)) return false;
        final Object this$state = this.getState();
        final Object other$state = other.getState();
        if (this$state == null ? other$state != null : !this$state.equals(other$state)) return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) return false;
        final Object this$personId = this.getPersonId();
        final Object other$personId = other.getPersonId();
        if (this$personId == null ? other$personId != null : !this$personId.equals(other$personId)) return false;
        final Object this$unitId = this.getUnitId();
        final Object other$unitId = other.getUnitId();
        if (this$unitId == null ? other$unitId != null : !this$unitId.equals(other$unitId)) return false;
        final Object this$lng = this.getLng();
        final Object other$lng = other.getLng();
        if (this$lng == null ? other$lng != null : !this$lng.equals(other$lng)) return false;
        final Object this$lat = this.getLat();
        final Object other$lat = other.getLat();
        if (this$lat == null ? other$lat != null : !this$lat.equals(other$lat)) return false;
        final Object this$alarmLevel = this.getAlarmLevel();
        final Object other$alarmLevel = other.getAlarmLevel();
        if (this$alarmLevel == null ? other$alarmLevel != null : !this$alarmLevel.equals(other$alarmLevel)) return false;
        // The two in-memory states take part in equality like stored columns. Their starting value
        // of 0, rather than null, means they never hit the null branch unless set to null through
        // their setters.
        final Object this$clockInState = this.getClockInState();
        final Object other$clockInState = other.getClockInState();
        if (this$clockInState == null ? other$clockInState != null : !this$clockInState.equals(other$clockInState)) return false;
        final Object this$showState = this.getShowState();
        final Object other$showState = other.getShowState();
        if (this$showState == null ? other$showState != null : !this$showState.equals(other$showState)) return false;
        final Object this$deviceSn = this.getDeviceSn();
        final Object other$deviceSn = other.getDeviceSn();
        if (this$deviceSn == null ? other$deviceSn != null : !this$deviceSn.equals(other$deviceSn)) return false;
        final Object this$deviceName = this.getDeviceName();
        final Object other$deviceName = other.getDeviceName();
        if (this$deviceName == null ? other$deviceName != null : !this$deviceName.equals(other$deviceName)) return false;
        final Object this$inTime = this.getInTime();
        final Object other$inTime = other.getInTime();
        if (this$inTime == null ? other$inTime != null : !this$inTime.equals(other$inTime)) return false;
        final Object this$outTime = this.getOutTime();
        final Object other$outTime = other.getOutTime();
        if (this$outTime == null ? other$outTime != null : !this$outTime.equals(other$outTime)) return false;
        final Object this$phone = this.getPhone();
        final Object other$phone = other.getPhone();
        if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
        final Object this$unitName = this.getUnitName();
        final Object other$unitName = other.getUnitName();
        if (this$unitName == null ? other$unitName != null : !this$unitName.equals(other$unitName)) return false;
        final Object this$driverName = this.getDriverName();
        final Object other$driverName = other.getDriverName();
        if (this$driverName == null ? other$driverName != null : !this$driverName.equals(other$driverName)) return false;
        final Object this$idCard = this.getIdCard();
        final Object other$idCard = other.getIdCard();
        if (this$idCard == null ? other$idCard != null : !this$idCard.equals(other$idCard)) return false;
        final Object this$alarmTime = this.getAlarmTime();
        final Object other$alarmTime = other.getAlarmTime();
        // Date.equals compares millisecond timestamps, so two alarm times in the same second but
        // different milliseconds differ.
        if (this$alarmTime == null ? other$alarmTime != null : !this$alarmTime.equals(other$alarmTime)) return false;
        final Object this$clockInTime = this.getClockInTime();
        final Object other$clockInTime = other.getClockInTime();
        if (this$clockInTime == null ? other$clockInTime != null : !this$clockInTime.equals(other$clockInTime)) return false;
        return true;
    }

    /**
     * Returns true for this class and its subclasses. equals calls it on the other object so that
     * both sides agree.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof EngHoistBase;
    }

    /**
     * Combines the same fields that equals compares, so objects that are equal always get equal
     * hash codes. Changing any field, including through setAlarmTime or setClockInTime, changes
     * the hash of an object already stored in a hash set or map.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Each step multiplies by 59 and adds the field's hash, or 43 for null. Example: a null id
        // gives 1*59+43=102, and a null maxWarningWeight next gives 102*59+43=6061. Int overflow
        // simply wraps around.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $maxWarningWeight = this.getMaxWarningWeight();
        result = result * PRIME + ($maxWarningWeight == null ? 43 : $maxWarningWeight.hashCode());
        final Object $maxAlarmWeight = this.getMaxAlarmWeight();
        result = result * PRIME + ($maxAlarmWeight == null ? 43 : $maxAlarmWeight.hashCode());
        final Object $maxRiseHeight = this.getMaxRiseHeight();
        result = result * PRIME + ($maxRiseHeight == null ? 43 : $maxRiseHeight.hashCode());
        final Object $maxWarningSpeed = this.getMaxWarningSpeed();
        result = result * PRIME + ($maxWarningSpeed == null ? 43 : $maxWarningSpeed.hashCode());
        final Object $maxAlarmSpeed = this.getMaxAlarmSpeed();
        result = result * PRIME + ($maxAlarmSpeed == null ? 43 : $maxAlarmSpeed.hashCode());
        final Object $maxPeopleNum = this.getMaxPeopleNum();
        result = result * PRIME + ($maxPeopleNum == null ? 43 : $maxPeopleNum.hashCode());
        final Object $tiltWarning = this.getTiltWarning();
        result = result * PRIME + ($tiltWarning == null ? 43 : $tiltWarning.hashCode());
        final Object $tiltAlarm = this.getTiltAlarm();
        result = result * PRIME + ($tiltAlarm == null ? 43 : $tiltAlarm.hashCode());
        final Object $windSpeedWarning = this.getWindSpeedWarning();
        result = result * PRIME + ($windSpeedWarning == null ? 43 : $windSpeedWarning.hashCode());
        final Object $windSpeedAlarm = this.getWindSpeedAlarm();
        result = result * PRIME + ($windSpeedAlarm == null ? 43 : $windSpeedAlarm.hashCode());
        final Object $inOutState = this.getInOutState();
        result = result * PRIME + ($inOutState == null ? 43 : $inOutState.hashCode());
        final Object $state = this.getState();
        result = result * PRIME + ($state == null ? 43 : $state.hashCode());
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $personId = this.getPersonId();
        result = result * PRIME + ($personId == null ? 43 : $personId.hashCode());
        final Object $unitId = this.getUnitId();
        result = result * PRIME + ($unitId == null ? 43 : $unitId.hashCode());
        final Object $lng = this.getLng();
        result = result * PRIME + ($lng == null ? 43 : $lng.hashCode());
        final Object $lat = this.getLat();
        result = result * PRIME + ($lat == null ? 43 : $lat.hashCode());
        final Object $alarmLevel = this.getAlarmLevel();
        result = result * PRIME + ($alarmLevel == null ? 43 : $alarmLevel.hashCode());
        final Object $clockInState = this.getClockInState();
        result = result * PRIME + ($clockInState == null ? 43 : $clockInState.hashCode());
        final Object $showState = this.getShowState();
        result = result * PRIME + ($showState == null ? 43 : $showState.hashCode());
        final Object $deviceSn = this.getDeviceSn();
        result = result * PRIME + ($deviceSn == null ? 43 : $deviceSn.hashCode());
        final Object $deviceName = this.getDeviceName();
        result = result * PRIME + ($deviceName == null ? 43 : $deviceName.hashCode());
        final Object $inTime = this.getInTime();
        result = result * PRIME + ($inTime == null ? 43 : $inTime.hashCode());
        final Object $outTime = this.getOutTime();
        result = result * PRIME + ($outTime == null ? 43 : $outTime.hashCode());
        final Object $phone = this.getPhone();
        result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
        final Object $unitName = this.getUnitName();
        result = result * PRIME + ($unitName == null ? 43 : $unitName.hashCode());
        final Object $driverName = this.getDriverName();
        result = result * PRIME + ($driverName == null ? 43 : $driverName.hashCode());
        final Object $idCard = this.getIdCard();
        result = result * PRIME + ($idCard == null ? 43 : $idCard.hashCode());
        final Object $alarmTime = this.getAlarmTime();
        result = result * PRIME + ($alarmTime == null ? 43 : $alarmTime.hashCode());
        final Object $clockInTime = this.getClockInTime();
        result = result * PRIME + ($clockInTime == null ? 43 : $clockInTime.hashCode());
        // The result depends on field order as well as values, so reordering these lines changes
        // every hash code produced.
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, nulls shown as the text null, and the derived
        // clockInState and showState last. The output therefore includes the phone and idCard
        // values wherever it is logged.
        return "EngHoistBase(id=" + this.getId() + ", deviceSn=" + this.getDeviceSn() + ", deviceName=" + this.getDeviceName() + ", maxWarningWeight=" + this.getMaxWarningWeight() + ", maxAlarmWeight=" + this.getMaxAlarmWeight() + ", maxRiseHeight=" + this.getMaxRiseHeight() + ", maxWarningSpeed=" + this.getMaxWarningSpeed() + ", maxAlarmSpeed=" + this.getMaxAlarmSpeed() + ", maxPeopleNum=" + this.getMaxPeopleNum() + ", tiltWarning=" + this.getTiltWarning() + ", tiltAlarm=" + this.getTiltAlarm() + ", windSpeedWarning=" + this.getWindSpeedWarning() + ", windSpeedAlarm=" + this.getWindSpeedAlarm() + ", inTime=" + this.getInTime() + ", outTime=" + this.getOutTime() + ", inOutState=" + this.getInOutState() + ", state=" + this.getState() + ", projectId=" + this.getProjectId() + ", phone=" + this.getPhone() + ", unitName=" + this.getUnitName() + ", personId=" + this.getPersonId() + ", unitId=" + this.getUnitId() + ", driverName=" + this.getDriverName() + ", idCard=" + this.getIdCard() + ", lng=" + this.getLng() + ", lat=" + this.getLat() + ", alarmLevel=" + this.getAlarmLevel() + ", alarmTime=" + this.getAlarmTime() + ", clockInTime=" + this.getClockInTime() + ", clockInState=" + this.getClockInState() + ", showState=" + this.getShowState() + ")";
    }
}
