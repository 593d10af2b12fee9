/*
 * Holds one row of the eng_unloading_base table through MyBatis-Plus: ids for project, person and
 * unit, load and tilt limits, driver and device details, entry and exit times, position, and the
 * latest alarm level and time. Besides the stored columns it keeps showState, an in-memory value
 * that setAlarmTime fills from alarmLevel when the alarm time is within the last ten minutes.
 * Because of that, alarmLevel must be set before alarmTime for a recent alarm to show. equals,
 * hashCode and toString all take in every instance field, showState included.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.obderix.scs.utils.DateUtils;

import java.io.Serializable;
import java.util.Date;

@TableName(value = "eng_unloading_base")
public class EngUnloadingBase implements Serializable {
    @TableId
    private Long id;

    private Long projectId;

    private Long personId;

    private Long unitId;

    /**
     * An Integer, whereas the two load values below are Doubles, so any comparison between them
     * has to cross boxed types.
     */
    private Integer ratedLoad;

    private Integer maximumTiltAngle;

    /**
     * Compared in equals with Double.equals, under which NaN equals NaN and 0.0 differs from -0.0,
     * unlike the == operator.
     */
    private Double warningLoadValue;

    private Double alarmLoadValue;

    /**
     * 铲车人员
     */
    private String driverName;

    /**
     * 铲车人员身份证
     */
    private String idCard;

    /**
     * 设备sn
     */
    private String deviceSn;
    //设备name
    private String deviceName;

    /**
     * 进场时间
     */
    private Date inTime;

    /**
     * 出场时间
     */
    private Date outTime;

    private Integer inOutState;

    private Integer state;

    /**
     * 手机号
     */
    private String phone;
    //单位名称
    private String unitName;

    /**
     * 纬度
     */
    private Double lat;

    /**
     * 经度
     */
    private Double lng;
    /**
     * Read only by setAlarmTime when it derives showState. Setting this field after alarmTime does
     * not update showState.
     */
    private Integer alarmLevel;
    /**
     * Setting this through its setter can change showState, so it is not a plain property like the
     * other fields.
     */
    private Date alarmTime;

    /**
     * Not a column, so MyBatis-Plus neither selects nor writes it. Each new object starts at 0,
     * which is also what stays when no recent alarm applies. If a mapper fills the object through
     * setters, showState only picks up the level when alarmLevel is assigned before alarmTime.
     */
    @TableField(exist = false)
    private Integer showState = 0;


    /**
     * Stores the time, then copies alarmLevel into showState only when the time is non-null,
     * DateUtils judges it within the last ten minutes at the moment of this call, and a level is
     * present. In every other case showState keeps its previous value and is not reset to 0.
     * Example: on a fresh object, level 2 and a time three minutes old give showState 2, while the
     * same level with a time thirty minutes old leaves showState at 0.
     */
    public void setAlarmTime(Date alarmTime) {
        this.alarmTime = alarmTime;
        // only alarms from the last 10 minutes are shown with their level
        if (alarmTime != null && DateUtils.isWithinLast10Minutes(alarmTime)) {
            // A null level leaves showState untouched instead of clearing it, so a value copied by
            // an earlier call survives.
            if (alarmLevel != null) {
                showState = alarmLevel;
            }
        }
    }

    /**
     * A fixed serialVersionUID keeps serialized instances readable across class changes until this
     * number is changed.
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

    public Integer getRatedLoad() {
        return ratedLoad;
    }

    public Integer getMaximumTiltAngle() {
        return maximumTiltAngle;
    }

    public Double getWarningLoadValue() {
        return warningLoadValue;
    }

    public Double getAlarmLoadValue() {
        return alarmLoadValue;
    }

    public Long getProjectId() {
        return projectId;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that mutates it changes this record
     * and its hash code.
     */
    public Date getInTime() {
        return inTime;
    }

    public Date getOutTime() {
        return outTime;
    }

    public Integer getInOutState() {
        return inOutState;
    }

    public Integer getState() {
        return state;
    }

    public String getPhone() {
        return phone;
    }

    public String getUnitName() {
        return unitName;
    }

    public Long getPersonId() {
        return personId;
    }

    public Long getUnitId() {
        return unitId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getIdCard() {
        return idCard;
    }

    public Double getLng() {
        return lng;
    }

    public Double getLat() {
        return lat;
    }

    public Integer getAlarmLevel() {
        return alarmLevel;
    }

    /**
     * Returns the stored Date itself. Mutating it does not re-run the ten-minute check that
     * setAlarmTime made.
     */
    public Date getAlarmTime() {
        return alarmTime;
    }

    /**
     * Returns the value fixed at the last setAlarmTime or setShowState call. It is not rechecked
     * against the clock, so a level set for a recent alarm is still returned after the ten minutes
     * have passed.
     */
    public Integer getShowState() {
        return showState;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setDeviceSn(final String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDeviceName(final String deviceName) {
        this.deviceName = deviceName;
    }

    public void setRatedLoad(final Integer ratedLoad) {
        this.ratedLoad = ratedLoad;
    }

    public void setMaximumTiltAngle(final Integer maximumTiltAngle) {
        this.maximumTiltAngle = maximumTiltAngle;
    }

    public void setWarningLoadValue(final Double warningLoadValue) {
        this.warningLoadValue = warningLoadValue;
    }

    public void setAlarmLoadValue(final Double alarmLoadValue) {
        this.alarmLoadValue = alarmLoadValue;
    }

    public void setProjectId(final Long projectId) {
        this.projectId = projectId;
    }

    public void setInTime(final Date inTime) {
        this.inTime = inTime;
    }

    public void setOutTime(final Date outTime) {
        this.outTime = outTime;
    }

    public void setInOutState(final Integer inOutState) {
        this.inOutState = inOutState;
    }

    public void setState(final Integer state) {
        this.state = state;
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
     * Only stores the level. showState changes only when setAlarmTime runs afterwards with a
     * recent time.
     */
    public void setAlarmLevel(final Integer alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    /**
     * Overwrites the derived value directly. A later setAlarmTime with a recent alarm and a
     * non-null level replaces it again.
     */
    public void setShowState(final Integer showState) {
        this.showState = showState;
    }

    /**
     * Two records are equal only when every instance field matches, two nulls counting as a match.
     * Records sharing an id still differ if, for example, one has a derived showState and the
     * other does not.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof EngUnloadingBase)) return false;
        final EngUnloadingBase other = (EngUnloadingBase) o;
        // Asking the other object whether it accepts this one keeps equality symmetric when a
        // subclass overrides canEqual to reject plain instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$ratedLoad = this.getRatedLoad();
        final Object other$ratedLoad = other.getRatedLoad();
        if (this$ratedLoad == null ? other$ratedLoad != null : !this$ratedLoad.equals(other$ratedLoad)) return false;
        final Object this$maximumTiltAngle = this.getMaximumTiltAngle();
        final Object other$maximumTiltAngle = other.getMaximumTiltAngle();
        if (this$maximumTiltAngle == null ? other$maximumTiltAngle != null : !this$maximumTiltAngle.equals(other$maximumTiltAngle))
            return false;
        final Object this$warningLoadValue = this.getWarningLoadValue();
        final Object other$warningLoadValue = other.getWarningLoadValue();
        if (this$warningLoadValue == null ? other$warningLoadValue != null : !this$warningLoadValue.equals(other$warningLoadValue))
            return false;
        final Object this$alarmLoadValue = this.getAlarmLoadValue();
        final Object other$alarmLoadValue = other.getAlarmLoadValue();
        if (this$alarmLoadValue == null ? other$alarmLoadValue != null : !this$alarmLoadValue.equals(other$alarmLoadValue))
            return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) return false;
        final Object this$inOutState = this.getInOutState();
        final Object other$inOutState = other.getInOutState();
        if (this$inOutState == null ? other$inOutState != null : !this$inOutState.equals(other$inOutState))
            return false;
        final Object this$state = this.getState();
        final Object other$state = other.getState();
        if (this$state == null ? other$state != null : !this$state.equals(other$state)) return false;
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
        if (this$alarmLevel == null ? other$alarmLevel != null : !this$alarmLevel.equals(other$alarmLevel))
            return false;
        // Including showState means equality can depend on when setAlarmTime ran, since the same
        // stored row read at different times may derive different values.
        final Object this$showState = this.getShowState();
        final Object other$showState = other.getShowState();
        if (this$showState == null ? other$showState != null : !this$showState.equals(other$showState)) return false;
        final Object this$deviceSn = this.getDeviceSn();
        final Object other$deviceSn = other.getDeviceSn();
        if (this$deviceSn == null ? other$deviceSn != null : !this$deviceSn.equals(other$deviceSn)) return false;
        final Object this$deviceName = this.getDeviceName();
        final Object other$deviceName = other.getDeviceName();
        if (this$deviceName == null ? other$deviceName != null : !this$deviceName.equals(other$deviceName))
            return false;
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
        if (this$driverName == null ? other$driverName != null : !this$driverName.equals(other$driverName))
            return false;
        final Object this$idCard = this.getIdCard();
        final Object other$idCard = other.getIdCard();
        if (this$idCard == null ? other$idCard != null : !this$idCard.equals(other$idCard)) return false;
        final Object this$alarmTime = this.getAlarmTime();
        final Object other$alarmTime = other.getAlarmTime();
        // alarmTime is compared last; Date.equals matches on the millisecond value.
        if (this$alarmTime == null ? other$alarmTime != null : !this$alarmTime.equals(other$alarmTime)) return false;
        return true;
    }

    /**
     * Hook used by equals. A subclass that adds fields to its own equality should override this to
     * accept only its own type, or base and subclass instances could compare equal one way but not
     * the other.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof EngUnloadingBase;
    }

    /**
     * Folds the same fields as equals, in the same order, into one int, so equal records always
     * hash alike. Each step multiplies by 59 and adds the field's hash, or 43 for null; a null id
     * first gives 1*59+43 = 102. The int arithmetic wraps silently on overflow. Because every
     * setter, setAlarmTime included, can change the result, a record should not be mutated while
     * it serves as a key in a hash-based collection.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $ratedLoad = this.getRatedLoad();
        result = result * PRIME + ($ratedLoad == null ? 43 : $ratedLoad.hashCode());
        final Object $maximumTiltAngle = this.getMaximumTiltAngle();
        result = result * PRIME + ($maximumTiltAngle == null ? 43 : $maximumTiltAngle.hashCode());
        final Object $warningLoadValue = this.getWarningLoadValue();
        result = result * PRIME + ($warningLoadValue == null ? 43 : $warningLoadValue.hashCode());
        final Object $alarmLoadValue = this.getAlarmLoadValue();
        result = result * PRIME + ($alarmLoadValue == null ? 43 : $alarmLoadValue.hashCode());
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $inOutState = this.getInOutState();
        result = result * PRIME + ($inOutState == null ? 43 : $inOutState.hashCode());
        final Object $state = this.getState();
        result = result * PRIME + ($state == null ? 43 : $state.hashCode());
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
        // showState takes part in the hash as well, so deriving it through setAlarmTime changes
        // the hash of an otherwise unchanged record.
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
        return result;
    }

    /**
     * Lists every instance field in a fixed order, showState last. Dates appear in Date.toString
     * form and nulls as the text null.
     */
    @Override
    public String toString() {
        return "EngUnloadingBase(id=" + this.getId() + ", deviceSn=" + this.getDeviceSn() + ", deviceName=" + this.getDeviceName() + ", ratedLoad=" + this.getRatedLoad() + ", maximumTiltAngle=" + this.getMaximumTiltAngle() + ", warningLoadValue=" + this.getWarningLoadValue() + ", alarmLoadValue=" + this.getAlarmLoadValue() + ", projectId=" + this.getProjectId() + ", inTime=" + this.getInTime() + ", outTime=" + this.getOutTime() + ", inOutState=" + this.getInOutState() + ", state=" + this.getState() + ", phone=" + this.getPhone() + ", unitName=" + this.getUnitName() + ", personId=" + this.getPersonId() + ", unitId=" + this.getUnitId() + ", driverName=" + this.getDriverName() + ", idCard=" + this.getIdCard() + ", lng=" + this.getLng() + ", lat=" + this.getLat() + ", alarmLevel=" + this.getAlarmLevel() + ", alarmTime=" + this.getAlarmTime() + ", showState=" + this.getShowState() + ")";
    }
}
